/*
 * Tells subscribed listeners when the device clock looks wrong, checked only after a request
 * fails. onError triggers the check when the failure's throwable is an SSLException and at least
 * one listener is subscribed. The check fetches the current time through ThumbplayHttpUtils. When
 * the reply arrives, TimeUtils compares it with the device time, and on a mismatch every listener
 * gets the server time. instance() lazily creates the one shared notifier.
 */
package com.pridebex.jalsalin.api.connection;

import com.pridebex.jalsalin.api.CurrentTime;
import com.pridebex.jalsalin.api.CurrentTimeReader;
import com.pridebex.jalsalin.api.ThumbplayHttpUtils;
import com.pridebex.jalsalin.utils.TimeUtils;
import com.pridebex.jalsalin.utils.subscriptions.BaseSubscription;
import com.pridebex.jalsalin.utils.subscriptions.CountSubscribers;

import java.util.Calendar;
import java.util.Date;

import javax.net.ssl.SSLException;

/**
 * Simple listener helper for when network request events need to be known by multiple pieces.
 */

public class SimpleRequestEventNotifier {

    static public interface EventListener {
        public void onInCorrectTime(CurrentTime currentTime);
    }

    private final BaseSubscription<EventListener> mEvents = new BaseSubscription<EventListener>();

    private static SimpleRequestEventNotifier sInstance;

    private SimpleRequestEventNotifier() {
    }

    public static SimpleRequestEventNotifier instance() {
        if (null == sInstance) {
            sInstance = new SimpleRequestEventNotifier();
        }
        return sInstance;
    }

    /**
     * With no subscribers this is false, so onError makes no time request at all.
     */
    public boolean isEnabled() {
        return CountSubscribers.countSubscribers(mEvents) > 0;
    }

    /**
     * Listeners are subscribed weakly, so a caller must keep its own reference for the listener to
     * keep receiving events.
     */
    public void subscribeListenerWeak(final EventListener listener) {
        mEvents.subscribeWeak(listener);
    }

    public void unsubscribeListener(final EventListener listener) {
        mEvents.unsubscribe(listener);
    }

    private void notifyIncorrectTime(final CurrentTime currentTime) {
        mEvents.run(new BaseSubscription.Action<EventListener>() {
            public void doIt(final EventListener listener) {
                listener.onInCorrectTime(currentTime);
            }
        });
    }

    private void checkForIncorrectDeviceTime() {
        ThumbplayHttpUtils.getCurrentTime(new AsyncCallback<CurrentTime>(CurrentTimeReader.LIST_FROM_JSON_STRING) {
            @Override
            public void onResult(CurrentTime data) {
                // The device time is read only once the server reply arrives, not when the request
                // was sent.
                final Date deviceTime = Calendar.getInstance().getTime();
                if (TimeUtils.isDeviceTimeIncorrect(data.getTime(), deviceTime)) {
                    notifyIncorrectTime(data);
                }
            }

            // A failed time request is ignored, so listeners hear only of mismatches that were
            // actually measured.
            @Override
            public void onError(ConnectionError error) {
              // NOOP
            }
        });
    }

    private boolean shallCheckForIncorrectDeviceTime(final ConnectionError error) {
        // Any failure other than an SSLException skips the check, even when listeners exist.
        return isEnabled() && error.throwable() instanceof SSLException;
    }

    public void onError(final ConnectionError error) {
        if (shallCheckForIncorrectDeviceTime(error)) {
            checkForIncorrectDeviceTime();
        }
    }
}
