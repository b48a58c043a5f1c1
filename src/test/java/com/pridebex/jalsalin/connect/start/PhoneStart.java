package com.pridebex.jalsalin.connect.start;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * Starts the program under Robolectric: the application from the manifest, then the launcher
 * screen, and prints the screen the user reaches. Run with
 * {@code mvn -q test-compile exec:java -Dexec.mainClass=com.pridebex.jalsalin.connect.start.PhoneStart}.
 */
public final class PhoneStart {

    private PhoneStart() {
    }

    public static void main(String[] args) {
        final Result result = new JUnitCore().run(PhoneStartRun.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
