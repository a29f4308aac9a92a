package jp.dravitia.girl;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * The start command's main (README, "Start"): runs StartSession, the program under Robolectric
 * with Unity's calls read from standard input.
 */
public class Start {
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(StartSession.class);
        for (Failure f : result.getFailures()) {
            System.out.println("FAILED " + f.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
