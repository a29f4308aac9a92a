package com.bytedance.ttgame.core.scheduler;

import java.util.concurrent.CountDownLatch;

public class RaceExecutor {

    /**
     * 在默认线程池中并发执行所有任务，每个任务完成后latch减一
     */
    public static CountDownLatch start(Runnable... runnables) {
        
        // Returns null when there are no tasks, so callers must check for it before waiting.
        if (runnables == null || runnables.length < 1) {
            return null;
        }
        CountDownLatch countDownLatch = new CountDownLatch(runnables.length);
        
        for (Runnable runnable : runnables) {
            SchedulerService.getInstance().getExecutor(0).execute(() -> {
                try {
                    runnable.run();
                } finally {
                    // countDown runs whether run returns normally or throws, so the latch always
                    // reaches zero once every task has ended.
                    countDownLatch.countDown();
                }
            });
        }
        return countDownLatch;
    }

    /**
     * 调用之后，直接wait
     */
    public static void wait(CountDownLatch latch) {

        try {
            latch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
