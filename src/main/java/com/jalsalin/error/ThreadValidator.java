package com.jalsalin.error;

/**
 * Utility class that is used to validate threads for access
 */
public class ThreadValidator {

    /**
     * Eagerly created and stateless. Both checks delegate to static Validate methods.
     */
    private static final ThreadValidator INSTANCE = new ThreadValidator();

    public static ThreadValidator getInstance() {
        return INSTANCE;
    }

    private ThreadValidator() {

    }

    /**
     * Ensures that the current thread is the applications main thread
     */
    public void isMain() {
        // A failed check throws, because Validate's dispatch always ends by throwing.
        Validate.isMainThread();
    }

    /**
     * Ensures that the current thread is not the applications main thread
     */
    public void isWorker() {
        Validate.isWorkerThread();
    }

}
