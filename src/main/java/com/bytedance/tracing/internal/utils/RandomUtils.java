/*
 * Gives each thread its own lazily created Random and draws nonzero ids from it.
 */
package com.bytedance.tracing.internal.utils;

import java.util.Random;

public class RandomUtils {

    /**
     * initialValue runs on the first get in each thread, so threads never share one Random.
     */
    private static final ThreadLocal<Random> threadRandom
            = new ThreadLocal<Random>() {
        @Override
        protected Random initialValue() {
            return createRandom();
        }

        protected Random createRandom() {
            return new Random();
        }
    };

    public static long uniqueId() {
        long value = 0;
        // Redraws until nextLong is nonzero; Math.abs never turns a nonzero value into zero, so
        // the id is never 0.
        while (true) {
            value = current().nextLong();
            if (value != 0) {
                break;
            }
        }
        return Math.abs(value);
    }

    public static Random current() {
        return threadRandom.get();
    }

}
