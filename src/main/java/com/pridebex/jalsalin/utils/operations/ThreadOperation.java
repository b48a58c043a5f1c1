/*
 * Runs runInThread on a Worker once start() is called, then delivers results on the main thread
 * through CTHandler and ends the operation after the first delivered result. Errors thrown in the
 * thread or in result code go to the fatal-error handler on the main thread; the default handler
 * rethrows them wrapped in a RuntimeException. The end flag is checked on both threads, so work
 * and results are dropped once the operation is terminated.
 */
package com.pridebex.jalsalin.utils.operations;

import com.pridebex.jalsalin.utils.concurrency.NewThreadWorker;
import com.pridebex.jalsalin.utils.concurrency.Worker;
import com.jalsalin.error.Validate;
import com.jalsalin.functional.Receiver;
import com.jalsalin.threading.CTHandler;

// Works in background and returns main-thread result.
public abstract class ThreadOperation extends SimpleOperation {

    private final Receiver<Throwable> mFatalErrorHandler;

    private final Worker mWorker;
    private boolean mStarted;


    public ThreadOperation() {
        this(NewThreadWorker.forRandomBackgroundTasks());
    }


    public ThreadOperation(Worker worker) {
        this(worker, new Receiver<Throwable>() {

            @Override
            public void receive(Throwable error) {
                throw new RuntimeException("fatal error in thread", error);
            }
        });
    }


    public ThreadOperation(Worker worker, Receiver<Throwable> fatalErrorHandler) {
        Validate.isMainThread();
        Validate.argNotNull(fatalErrorHandler, "fatalErrorHandler");
        Validate.argNotNull(worker, "worker");

        mWorker = worker;
        mFatalErrorHandler = fatalErrorHandler;
    }


    protected final void start() {
        Validate.isMainThread();
        // Repeated calls are ignored, so runInThread is submitted at most once.
        if (mStarted) return;
        mStarted = true;

        mWorker.submit(new Runnable() {

            @Override
            public void run() {
                threadMethod();
            }
        });
    }


    private void threadMethod() {
        try {
            // Runs on the worker thread; the end flag is volatile, so a termination on the main
            // thread before the work starts is seen here.
            if (isEnded()) return;
            runInThread();
        }
        catch (final Throwable error) {
            // The error is sent through postResult, so it is dropped if the operation has already
            // ended by then.
            postResult(new Runnable() {

                @Override
                public void run() {
                    mFatalErrorHandler.receive(error);
                }
            });
        }
    }


    protected abstract void runInThread(); // Do whatever here... and call postResult(...) when done.


    protected interface Result {

        void run();


        void cleanupIfTerminated();
    }


    protected final void postResult(final Runnable result) {
        if (isEnded()) return;
        CTHandler.get().post(new Runnable() {

            @Override
            public void run() {
                // Checked again on the main thread because terminate() may run between posting and
                // execution.
                if (isEnded()) return;
                try {
                    result.run();
                }
                catch (final Throwable error) {
                    mFatalErrorHandler.receive(error);
                }
                // A separate try block means terminate() still runs when the result throws.
                try {
                    terminate();
                }
                catch (final Throwable error) {
                    mFatalErrorHandler.receive(error);
                }
            }
        });
    }


    /**
     * Always posts, so a Result holding resources still gets cleanupIfTerminated when the
     * operation ended before delivery.
     */
    protected final void postResult(final Result result) {
        CTHandler.get().post(new Runnable() {

            @Override
            public void run() {
                try {
                    if (isEnded())
                        result.cleanupIfTerminated();
                    else
                        result.run();
                }
                catch (final Throwable error) {
                    mFatalErrorHandler.receive(error);
                }
                if (isEnded()) return;
                try {
                    terminate();
                }
                catch (final Throwable error) {
                    mFatalErrorHandler.receive(error);
                }
            }
        });
    }
}
