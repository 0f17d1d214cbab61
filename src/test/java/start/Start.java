/*
 * Runs StartRun through JUnit from a plain main, prints each failure's trace to stderr, and exits
 * with 0 on success and 1 otherwise.
 */
package start;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;

/**
 * Runs the app in its host: the REST server stand-in on 127.0.0.1, then Robolectric with the app's manifest
 * (MyApp, then the launcher WelcomeActivity), printing what the screen shows. See StartRun.
 */
public class Start {
    public static void main(String[] args) {
        Result result = new JUnitCore().run(StartRun.class);
        result.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
