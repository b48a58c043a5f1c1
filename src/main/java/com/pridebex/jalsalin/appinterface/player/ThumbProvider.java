/*
 * Thumb up and thumb down rating for the current item, with a state query, an update subscription,
 * and callbacks that return an AbstractStation on success.
 */
package com.pridebex.jalsalin.appinterface.player;

import com.pridebex.jalsalin.api.AbstractStation;
import com.pridebex.jalsalin.utils.subscriptions.Subscription;
import com.jalsalin.functional.Receiver;

public interface ThumbProvider {
    Subscription<Runnable> onUpdateEvent();

    ThumbState getThumbState();

    void thumbUp(Receiver<AbstractStation> onSuccessCallback, Receiver<Error> onErrorCallback);

    void thumbDown(Receiver<AbstractStation> onSuccessCallback, Receiver<Error> onErrorCallback);

    /**
     * This nested Error, separate from StationProvider.Error, is the value the failure receivers
     * get.
     */
    enum Error {
        NOT_POSSIBLE,
        SKIPPED,
        SKIP_FAILED,
        AMP_UNDEFINED_ERROR,
        USER_NOT_LOGGED_IN
    }
}
