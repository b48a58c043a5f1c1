package com.pridebex.jalsalin.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * One shared Handler on the main looper. Anything posted through it runs on the UI thread whatever
 * thread posts it.
 */
public class CTHandler 
{
    private static UiThreadHandler mUiThreadHandler;

    /**
     * Call early to create the handler up front instead of on first use.
     */
    public static void init()
    {
        get();
    }

    //Use this handler for non-blocking UI work and 
    //UI actions that don't benefit from timing (like an Animation Runnable)
    public static UiThreadHandler get() {
        if (mUiThreadHandler == null) {
            mUiThreadHandler = new UiThreadHandler();
        }
        
        return mUiThreadHandler;
    }

    public static void post(Runnable action) {
        get().post(action);
    }

    public static void postDelayed(Runnable action, long delayMillis) {
        get().postDelayed(action, delayMillis);
    }

    /**
     * Thin wrapper so callers need not manage a Handler or Looper themselves.
     */
    public static class UiThreadHandler
    {
        private Handler mHandler;

        public UiThreadHandler()
        {
            mHandler = new Handler(Looper.getMainLooper());
        }

        public void post(Runnable r)
        {
            mHandler.post(r);
        }

        public void postDelayed(Runnable action, long delayMillis) {
            mHandler.postDelayed(action, delayMillis);
        }

        /**
         *  Useful for cancellable posts, so all tasks
         *  with this token can be cancelled at once
         */
        public void postAtTime(Runnable r, Object token, long uptimeMillis)
        {
            mHandler.postAtTime(r, token, uptimeMillis);
        }

        public void removeCallbacksAndMessages(Object token)
        {
            mHandler.removeCallbacksAndMessages(token);
        }

        public void removeCallbacks(Runnable r)
        {
            mHandler.removeCallbacks(r);
        }

        public Handler getHandler()
        {
            return mHandler;
        }
    }

}
