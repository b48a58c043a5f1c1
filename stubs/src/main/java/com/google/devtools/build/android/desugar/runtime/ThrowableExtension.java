package com.google.devtools.build.android.desugar.runtime;

/**
 * Stand-in for the desugaring tool's runtime helper, which is not served: it prints a throwable's
 * stack trace the way the platform does.
 */
public final class ThrowableExtension {

    private ThrowableExtension() {
    }

    public static void printStackTrace(Throwable throwable) {
        throwable.printStackTrace();
    }
}
