/*
 * Keeps a clock set from network time: init starts a TimeRequest, and its result stores the server
 * time and the elapsedRealtime it matches in SharedPreferences, then sets mReady.
 * currentTimeMillis adds the elapsedRealtime passed since that moment to the stored server time
 * and throws until mReady is set. While not ready, each connectivity callback starts a new fetch.
 * Public methods and the result callback call Validate.isMainThread.
 */
package com.jalsalin.time;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;

import com.jalsalin.error.Validate;
import com.jalsalin.functional.Receiver;

public class NtpTime {

    private static final String KEY_BASE = "BASE_TIME";
    private static final String KEY_ELAPSED_START = "ELAPSED_START";

    private static NtpTime sInstance;

    public static NtpTime instance() {
        Validate.isMainThread();
        if (sInstance == null) {
            sInstance = new NtpTime(IhrTime.context().getSharedPreferences(Constants.PREF_NAME, Context.MODE_PRIVATE));
        }
        return sInstance;
    }

    NtpTime(SharedPreferences sharedPreferences) {
        if (sharedPreferences == null) {
            throw new IllegalArgumentException("sharedPreferences is null");
        }
        mPreferences = sharedPreferences;
    }

    private final SharedPreferences mPreferences;
    private boolean mReady;

    private TimeRequest mRequest;
    private boolean mInit;

    public void init() {
        Validate.isMainThread();
        // init may run only once per instance, so the connectivity callback is registered once.
        if (mInit) {
            throw new IllegalStateException("already init");
        }
        mInit = true;
        fetchServerTime();
        ConnectivityReceiver.setOnConnected(new Runnable() {
            @Override
            public void run() {
                if (!mReady) {
                    fetchServerTime();
                }
                // fetchServerTime returns before its request completes, so this is true only once
                // an earlier fetch has delivered; the callback then clears itself.
                if (mReady) {
                    ConnectivityReceiver.clearOnConnected();
                }
            }
        });
    }

    public boolean isReady() {
        Validate.isMainThread();
        return mReady;
    }

    public long currentTimeMillis() {
        Validate.isMainThread();
        if (!mReady) {
            throw new IllegalStateException("not allowed to access StableTime when not ready");
        }
        // E.g. base 1,000,000 saved at elapsed 5,000 and read at elapsed 8,000 returns 1,003,000.
        return getBase() + SystemClock.elapsedRealtime() - getElapsedStart();
    }

    private long getBase() {
        return mPreferences.getLong(KEY_BASE, 0);
    }

    private void setBase(long value) {
        mPreferences.edit().putLong(KEY_BASE, value).apply();
    }

    private long getElapsedStart() {
        return mPreferences.getLong(KEY_ELAPSED_START, 0);
    }

    private void setElapsedStart(long value) {
        mPreferences.edit().putLong(KEY_ELAPSED_START, value).apply();
    }

    private void fetchServerTime() {
        // Stopping the older request leaves only the newest one able to deliver a result.
        if (mRequest != null) {
            mRequest.stop();
        }
        mRequest = new TimeRequest(new Receiver<TimeRequest.Result>() {
            @Override
            public void receive(TimeRequest.Result current) {
                Validate.isMainThread();
                Validate.argNotNull(current, "current");
                // Clearing mRequest marks no fetch in flight, so a later fetchServerTime has
                // nothing to stop.
                mRequest = null;
                setBase(current.currentMsec());
                setElapsedStart(current.elapsedMsec());
                mReady = true;
            }
        });
    }

}
