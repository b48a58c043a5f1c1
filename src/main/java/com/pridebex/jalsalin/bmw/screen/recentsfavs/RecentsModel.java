/*
 * Holds the recent stations list for a player screen and hands it out on request. The constructor
 * subscribes once to the recents provider. Each result replaces the cached list and fires the
 * update event, and so does each failure, which is stored as null. getData then reports whatever
 * is cached at the time it is called.
 */
package com.pridebex.jalsalin.bmw.screen.recentsfavs;

import android.support.annotation.NonNull;

import com.pridebex.jalsalin.api.Station;
import com.pridebex.jalsalin.appinterface.DataProvider;
import com.pridebex.jalsalin.appinterface.DataProviderFactory;
import com.pridebex.jalsalin.bmw.dagger.BMWPlayerScreenScope;
import com.pridebex.jalsalin.bmw.screen.BaseListModel;
import com.pridebex.jalsalin.utils.subscriptions.RunnableSubscription;
import com.pridebex.jalsalin.utils.subscriptions.Subscription;
import com.jalsalin.functional.Receiver;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

@BMWPlayerScreenScope
public class RecentsModel extends BaseListModel<List<Station>> {

    private final DataProvider<List<Station>> mRecentsProvider;
    private List<Station> mRecents;

    /**
     * Run after every replacement of the cached list, whether the load succeeded or failed.
     */
    private final RunnableSubscription mOnUpdateEvent = new RunnableSubscription();

    @Inject
    public RecentsModel(@NonNull DataProviderFactory dataProviderFactory) {
        mRecentsProvider = dataProviderFactory.getRecentsProvider();
        // Starts as an empty list rather than null, so a getData call before the first result
        // delivers an empty list instead of an error.
        mRecents = Collections.emptyList();

        // Errors go down the same path as results by passing null, so a failure still fires the
        // update event.
        mRecentsProvider.get().subscribe(this::updateRecents, e -> updateRecents(null));
    }

    @Override
    public void getData(@NonNull Receiver<List<Station>> onSuccess,
                    @NonNull Runnable onError) {
        if (mRecents == null) {
            onError.run();
        } else {
            onSuccess.receive(mRecents);
        }
    }

    @Override
    public Subscription<Runnable> onUpdateEvent() {
        return mOnUpdateEvent;
    }

    // A null list marks a failed load, which getData reports through its error callback.
    private void updateRecents(List<Station> recents) {
        // Wrapping stops callers from changing the cached list through the reference that getData
        // hands out.
        mRecents = recents == null ? null : Collections.unmodifiableList(recents);
        mOnUpdateEvent.run();
    }
}
