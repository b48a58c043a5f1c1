/*
 * Lazily builds one process-wide object that posts, schedules and cancels Runnables on the Android
 * main looper and checks whether the caller runs on that looper's thread. get is synchronized, so
 * concurrent first callers share the single instance, and init only forces that creation early.
 * Every posting and removal method forwards straight to one Handler bound to the main Looper,
 * which getHandler also exposes.
 */
package com.jalsalin.threading;

import android.os.Handler;
import android.os.Looper;

import com.jalsalin.error.Validate;

public class CTHandler {

    private static UiThreadHandler mUiThreadHandler;

    public static void init() {
        get();
    }

    public static synchronized UiThreadHandler get() {
        if (mUiThreadHandler == null) {
            final Looper looper = Looper.getMainLooper();
            final Handler handler = new Handler(looper);
            mUiThreadHandler = new UiThreadHandler() {
                @Override
                public void assertIsMainThread() {
                    // Compares Thread objects, so the check passes only on the thread that owns
                    // the main looper, whichever thread first called get.
                    Validate.assertIsTrue(looper.getThread() == Thread.currentThread(), "Expected to be main thread.");
                }

                @Override
                public void post(Runnable runnable) {
                    handler.post(runnable);
                }

                @Override
                public void postDelayed(Runnable runnable, long delay) {
                    handler.postDelayed(runnable, delay);
                }

                @Override
                public void postAtTime(Runnable runnable, Object token, long uptime) {
                    // uptime follows the Handler time base of SystemClock.uptimeMillis; the token
                    // lets removeCallbacksAndMessages cancel this post later.
                    handler.postAtTime(runnable, token, uptime);
                }

                @Override
                public void removeCallbacksAndMessages(Object token) {
                    handler.removeCallbacksAndMessages(token);
                }

                @Override
                public void removeCallbacks(Runnable r) {
                    handler.removeCallbacks(r);
                }


                @Override
                public Handler getHandler() {
                    return handler;
                }
            };
        }
        return mUiThreadHandler;
    }

    public interface UiThreadHandler {
        void assertIsMainThread();

        void post(Runnable runnable);

        void postDelayed(Runnable runnable, long delay);

        void postAtTime(Runnable runnable, Object token, long uptime);

        void removeCallbacksAndMessages(Object token);

        void removeCallbacks(Runnable r);

        Handler getHandler();
    }
}
