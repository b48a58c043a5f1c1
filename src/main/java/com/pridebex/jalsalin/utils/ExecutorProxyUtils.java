/*
 * Provides an InvocationHandler for java.lang.reflect.Proxy. It forwards each call made on a proxy
 * to a worker object and runs that call later on a given executor.
 */
package com.pridebex.jalsalin.utils;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.concurrent.Executor;

import timber.log.Timber;

final public class ExecutorProxyUtils {
    private static final String TAG = ExecutorProxyUtils.class.getSimpleName();

    private ExecutorProxyUtils() {
    }

    /**
     * The proxy caller returns immediately with null, so the handler fits interfaces whose methods
     * return void.
     */
    public static class ExecutorHandler implements InvocationHandler {

        private final Object mWorker;
        private final Executor mExecutor;

        public ExecutorHandler(final Object worker, Executor executor) {
            this.mWorker = worker;
            this.mExecutor = executor;
        }

        protected Object getWorker() {
            return mWorker;
        }

        @Override
        public Object invoke(Object proxy, final Method method, final Object[] args) throws Throwable {
            // Run the call on the worker through the executor instead of the calling thread.
            mExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Anything the worker method throws arrives wrapped in
                        // InvocationTargetException and is only logged, because the caller has
                        // already returned.
                        method.invoke(mWorker, args);
                    } catch (IllegalAccessException | InvocationTargetException e) {
                        Timber.e(e);
                    }
                }
            });

            // The call runs asynchronously, so no result can be returned.
            return null;
        }
    }

}
