package com.jalsalin.time;

import android.os.SystemClock;

import com.annimon.stream.Optional;
import com.annimon.stream.function.Supplier;

/**
 * Starts the timer when {@link TimeToLive#reset()} is called.
 * <p>
 * Doesn't automatically start because your data isn't
 * actually initialized. {@link TimeToLive#reset()} should
 * be called explicitly when your data is initialized.
 */
public class TimeToLive {

    private final TimeInterval mDuration;

    private final TimeProvider mTimeProvider;
    /**
     * Long.MIN_VALUE makes isValid false until the first reset(), so new instances start expired.
     */
    private long mExpirationMillis;

    /**
     * Creates a time to live object which will
     * expire the TimeInterval time after {@link #reset()} is called.
     *
     * @param duration The TimeInterval after which this time to live object's isExpired() will return true.
     */
    public TimeToLive(TimeInterval duration) {
        // Defaults to elapsedRealtime, which keeps counting through deep sleep and ignores
        // wall-clock changes.
        this(duration,() -> elapsedRealtime());
    }

    /**
     * Creates a time to live object which will
     * expire the TimeInterval time after {@link #reset()} is called, using the provided
     * TimeProvider.
     *
     * @param duration     The TimeInterval after which this time to live object's isExpired() will return true.
     * @param timeProvider The time provider to use.
     */
    public TimeToLive(TimeInterval duration, TimeProvider timeProvider){
        mDuration = duration;
        mTimeProvider = timeProvider;
        mExpirationMillis = Long.MIN_VALUE;
    }

    private static long elapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }

    public void reset() {
        // Restarts the window from now. For example, a 30,000 ms duration reset at time 1,000
        // expires at 31,000. An UNKNOWN duration adds -1, so the object is expired at once.
        mExpirationMillis = mTimeProvider.getTime() + mDuration.msec();
    }

    public boolean isValid() {
        // Strict less-than: with expiry 31,000 it is valid at 30,999 and expired at exactly
        // 31,000.
        return mTimeProvider.getTime() < mExpirationMillis;
    }

    public boolean isExpired() {
        return !isValid();
    }



    /**
     * @param object the object to return when time to live is still valid.
     * @param <T>    the type to return
     * @return the object in an Optional if is has not timed out, or if the
     * time to live has timed out return an empty Optional.
     */
    public <T> Optional<T> toOptional(T object) {
        // The validity check is made once per call, so later calls can give a different answer as
        // time passes.
        return isValid() ? Optional.of(object) : Optional.empty();
    }

    /**
     * @param whenValid   the object to return when time to live is still valid.
     * @param whenExpired the object to return if the time to live has timed out.
     * @param <T>         the type to return
     * @return whenValid if not expired, whenExpired if expired.
     */
    public <T> T validOrExpired(T whenValid, T whenExpired) {
        // Both values are evaluated by the caller; use the Supplier overloads when building either
        // one is costly.
        return isValid() ? whenValid : whenExpired;
    }

    /**
     * @param whenValid   the value to return if time to live is still valid.
     * @param whenExpired a supplier to be invoked if the time to live is expired
     * @param <T>         the type to return
     * @return whenValid if not expired, whenExpired if expired.
     */
    public <T> T validOrExpired(T whenValid, Supplier<T> whenExpired) {
        return isValid() ? whenValid : whenExpired.get();
    }

    /**
     * @param whenValid   the supplier to be invoked if the time to live is not expired.
     * @param whenExpired the supplier to be invoked if the time to live is expired
     * @param <T>         the type to return
     * @return whenValid if not expired, whenExpired if expired.
     */
    public <T> T validOrExpired(Supplier<T> whenValid, Supplier<T> whenExpired) {
        // Only the supplier for the current state is invoked; the other is never called.
        return isValid() ? whenValid.get() : whenExpired.get();
    }


}
