/*
 * Starts an SNTP query on a new thread as soon as it is constructed, retrying up to four times
 * with growing sleeps, and posts the result to the constructing thread's Looper. stop sets a
 * volatile flag read before each attempt, before posting and again on the Looper thread, so a
 * request stopped before the posted task runs does not call its receiver.
 */
package com.jalsalin.time;

import android.annotation.SuppressLint;
import android.net.SntpClient;
import android.os.Handler;
import android.os.SystemClock;

import com.jalsalin.functional.Receiver;

@SuppressLint("NewApi")
final class TimeRequest {

    private static final String TIME_SERVER = "time-a.nist.gov";
    private static final int NUM_TRIES = 4;

    private volatile boolean mCancelled;

    public TimeRequest(final Receiver<TimeRequest.Result> receiver) {
        // The no-argument Handler binds to the calling thread's Looper, so the constructor needs a
        // thread that has one.
        final Handler handler = new Handler();
        Thread t = new Thread(() -> {
            final Result r = performSync();
            if (r == null) {
                return;
            }
            if (mCancelled) {
                return;
            }
            handler.post(() -> {
                if (mCancelled) {
                    return;
                }
                receiver.receive(r);
            });
        });
        t.start();
    }

    private Result performSync() {
        try {
            final SntpClient client = new SntpClient();
            // After failed tries one to four it sleeps 5, 25, 125 and 625 seconds, the last just
            // before giving up.
            final ExponentialBackoff backoff = new ExponentialBackoff.Builder()
                    .withInitialDuration(5000)
                    .withBackoffMultiple(5)
                    .build();
            for (int i = 0; i < NUM_TRIES; i++) {
                if (mCancelled) {
                    return null;
                }
                if (!client.requestTime(TIME_SERVER, 2000)) {
                    if (mCancelled) {
                        return null;
                    }
                    SystemClock.sleep(backoff.nextMillis());
                    continue;
                }
                // Moves the server time forward by the elapsedRealtime passed since the client's
                // reference reading; e.g. server 1,000,000 at reference 5,000 and elapsed 5,020
                // gives 1,000,020.
                final long ntpTime = client.getNtpTime() + SystemClock.elapsedRealtime() - client.getNtpTimeReference();
                final long boot = SystemClock.elapsedRealtime();
                return new Result(ntpTime, boot);
            }
        } catch (final Exception e) {
            IhrTime.crashReporter().receive(e);
        }
        return null;
    }

    public void stop() {
        mCancelled = true;
    }

    public final class Result {

        private final long mCurrentMsec;
        private final long mElapsedMsec;

        public Result(long currentMsec, long elapsedMsec) {
            this.mCurrentMsec = currentMsec;
            this.mElapsedMsec = elapsedMsec;
        }

        public long currentMsec() {
            return mCurrentMsec;
        }

        public long elapsedMsec() {
            return mElapsedMsec;
        }

    }
}
