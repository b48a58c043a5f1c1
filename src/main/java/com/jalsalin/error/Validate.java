package com.jalsalin.error;

import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * Utility class used to check arguments of methods
 */
public class Validate {

    public interface Dispatcher {
        void dispatch(Throwable throwable);
    }

    /**
     * Dispatchers run in list order.
     */
    private static List<Dispatcher> sDispatchers = new ArrayList<>();

    public static void prependDispatcher(Dispatcher dispatcher) {
        // Inserting at index 0 makes the most recently registered dispatcher run first, ahead of
        // earlier ones.
        sDispatchers.add(0, dispatcher);
    }

    /**
     * @see #argNotNull(Object, String)
     */
    public static void notNull(Object object, String argName) {
        argNotNull(object, argName);
    }

    /**
     * Dispatches a {@link RuntimeException} if the condition is false
     * @param expectedToBeTrue
     * @param errorMessage
     */
    public static void assertIsTrue(boolean expectedToBeTrue, String errorMessage) {
        if(!expectedToBeTrue) {
            // For example, assertIsTrue(false, "ready") reports "ready is expected to be true.".
            dispatch(new RuntimeException(errorMessage + " is expected to be true."));
        }
    }

    /**
     * Dispatches an {@link IllegalArgumentException} if the object is null
     * @param object
     * @param argName
     */
    public static void argNotNull(Object object, String argName) {
        throwIf(object, IS_NULL, ARGUMENT_EXCEPTION, argName);
    }

    /**
     * Dispatches an {@link IllegalStateException} if the object is null
     * @param object
     * @param objectName
     */
    public static void stateNotNull(Object object, String objectName) {
        throwIf(object, IS_NULL, STATE_EXCEPTION, objectName);
    }

    /**
     * @see #argNotEmpty(String, String)
     */
    public static void notEmpty(String string, String argName) {
        argNotEmpty(string, argName);
    }

    /**
     * Dispatches an {@link IllegalArgumentException} if the string is null or empty
     * @param string
     * @param argName
     */
    public static void argNotEmpty(String string, String argName) {
        throwIf(string, STRING_IS_EMPTY, ARGUMENT_EXCEPTION, argName);
    }

    /**
     * Dispatches an {@link IllegalStateException} if the string is null or empty
     * @param string
     * @param stateName
     */
    public static void stateNotEmpty(String string, String stateName) {
        throwIf(string, STRING_IS_EMPTY, STATE_EXCEPTION, stateName);
    }

    /**
     * @see #argNotEmpty(Collection, String)
     */
    public static void notEmpty(Collection<?> collection, String argName) {
        argNotEmpty(collection, argName);
    }

    /**
     * Dispatches an {@link IllegalArgumentException} if the collection is null or empty
     * @param collection
     * @param argName
     */
        public static void argNotEmpty(Collection<?> collection, String argName) {
        throwIf(collection, COLLECTION_IS_EMPTY, ARGUMENT_EXCEPTION, argName);
    }
    /**
     * Dispatches an {@link IllegalStateException} if the collection is null or empty
     * @param collection
     * @param stateName
     */
    public static void stateNotEmpty(Collection<?> collection, String stateName) {
        throwIf(collection, COLLECTION_IS_EMPTY, STATE_EXCEPTION, stateName);
    }

    /**
     * Dispatches an {@link IllegalStateException} if current thread is not main
     */
    @Deprecated
    public static void isMainThread() {
        // Compares Thread objects, not ids, against the thread owning the main looper.
        if(Looper.getMainLooper().getThread() != Thread.currentThread()) {
            String errorMessage = "Method can only be accessed on the applications main thread, " +
                    "current thread: " + Thread.currentThread().getName();
            dispatch(new IllegalStateException(errorMessage));
        }
    }

    /**
     * Dispatches an {@link IllegalStateException} if current thread is the main thread
     */
    @Deprecated
    public static void isWorkerThread() {
        if(Looper.getMainLooper().getThread() == Thread.currentThread()) {
            String errorMessage = "Method can only be accessed on the worker thread, " +
                    "current thread: " + Thread.currentThread().getName();
            dispatch(new IllegalStateException(errorMessage));
        }
    }

    public interface ValidateThread {
       void validate();
    }

    public static ValidateThread rememberThread(){
        // The id is captured once, at creation. validate() later compares against it, so create
        // the checker on the thread that must own the work.
        final long currentThreadId = Thread.currentThread().getId();
        return new ValidateThread() {
            @Override
            public void validate() {
                if (Thread.currentThread().getId() != currentThreadId) {
                    String errorMessage = "This method can not be used on this thread," +
                            " current thread: " + Thread.currentThread().getName();
                    dispatch(new IllegalStateException(errorMessage));
                }
            }
        };
    }

    /**
     * Validates the expression and dispatches an {@link IllegalArgumentException} if it is false
     * @param expression
     * @param message
     * @param messageArgs
     */
    public static void isTrue(boolean expression, String message, Object... messageArgs) {
        if (!expression) {
            String finalMessage;
            try {
                // Formatting failures fall back to plain concatenation. This covers a null message
                // or a mismatched specifier. For example, isTrue(false, "size %d", "x") reports
                // "size %d [x]".
                finalMessage = String.format(message, messageArgs);
            } catch (RuntimeException e) {
                finalMessage = message + " " + Arrays.toString(messageArgs);
            }

            dispatch(new IllegalArgumentException(finalMessage));
        }
    }

    private interface FailCheck<T> {
        boolean check(T value);
        String message();
    }

    private interface ExceptionFactory {
        RuntimeException newException(String message);
    }

    private static final ExceptionFactory STATE_EXCEPTION = new ExceptionFactory() {
        @Override
        public RuntimeException newException(String message) {
            return new IllegalStateException(message);
        }
    };

    private static final ExceptionFactory ARGUMENT_EXCEPTION = new ExceptionFactory() {
        @Override
        public RuntimeException newException(String message) {
            return new IllegalArgumentException(message);
        }
    };

    private static final FailCheck<Object> IS_NULL = new FailCheck<Object>() {
        @Override
        public boolean check(Object value) {
            return value == null;
        }

        @Override
        public String message() {
            return "must not be null";
        }
    };

    private static final FailCheck<String> STRING_IS_EMPTY = new FailCheck<String>() {
        @Override
        public boolean check(String value) {
            // Null counts as empty, so argNotEmpty and stateNotEmpty also reject null.
            return value == null || value.length() == 0;
        }

        @Override
        public String message() {
            return "must not be empty";
        }
    };

    private static final FailCheck<Collection<?>> COLLECTION_IS_EMPTY = new FailCheck<Collection<?>>() {
        @Override
        public boolean check(Collection<?> value) {
            return value == null || value.size() == 0;
        }

        @Override
        public String message() {
            return "must not be empty";
        }
    };

    private static <T> void throwIf(T value, FailCheck<T> check, ExceptionFactory exceptionFactory, String arg) {
        if(check.check(value)) {
            // The message is the name followed by the check's text. For example, argNotNull(null,
            // "user") reports "user must not be null".
            dispatch(exceptionFactory.newException(arg + " " + check.message()));
        }
    }

    private static void dispatch(Throwable throwable) {
        // Each dispatcher receives the original, unwrapped exception. If one dispatcher throws,
        // later dispatchers are skipped and its exception propagates instead.
        for (Dispatcher dispatcher : sDispatchers) {
            dispatcher.dispatch(throwable);
        }
        // This is reached whenever every dispatcher returns, even when none are registered, so a
        // failed check never lets the caller continue. What propagates is a RuntimeException
        // wrapping the specific exception, so handlers must look at the cause to see
        // IllegalArgumentException or IllegalStateException.
        throw new RuntimeException(throwable);
    }

}
