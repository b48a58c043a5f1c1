package com.pridebex.jalsalin.signin;

/**
 * Interface for all operations that should be performed on sign-in completion
 */
public interface OperationProcess {
    /**
     * perform should handle all errors by calling observer#onError(..).
     * perform should call observer#onComplete(..)
     * in case of successful completion of its operation.
     *
     * @param observer observer
     * @param params   params
     */
    void perform(Observer observer, Object params);

    /**
     * Undoes what perform did. A sequence calls this on every step it started, including the one
     * that failed.
     */
    void rollback();

    /**
     * Receives the outcome of perform: an error, a result for the next step, or a cancellation.
     */
    interface Observer {
        void onError(Object error);

        void onComplete(Object results);

        void onCancelled();
    }
}
