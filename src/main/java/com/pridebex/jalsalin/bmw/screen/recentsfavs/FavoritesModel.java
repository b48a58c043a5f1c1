/*
 * Supplies the logged-in user's favorite stations to a list screen. At construction it asks the
 * favorites provider once, sorts the answer newest-played first and caches it as an unmodifiable
 * list; a failed request caches an empty list instead. Every cache update, and every update event
 * from the UserProvider, fires this model's own update event so listeners call getData again,
 * which reports an error while nobody is logged in.
 */
package com.pridebex.jalsalin.bmw.screen.recentsfavs;

import android.support.annotation.NonNull;

import com.pridebex.jalsalin.api.Station;
import com.pridebex.jalsalin.appinterface.DataProvider;
import com.pridebex.jalsalin.appinterface.DataProviderFactory;
import com.pridebex.jalsalin.appinterface.user.UserProvider;
import com.pridebex.jalsalin.bmw.dagger.BMWPlayerScreenScope;
import com.pridebex.jalsalin.bmw.screen.BaseListModel;
import com.pridebex.jalsalin.utils.subscriptions.RunnableSubscription;
import com.pridebex.jalsalin.utils.subscriptions.Subscription;
import com.jalsalin.functional.Receiver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

@BMWPlayerScreenScope
public class FavoritesModel extends BaseListModel<List<Station>> {

    private static final String TAG = "iHRBMW." + FavoritesModel.class.getSimpleName();

    private final DataProvider<List<Station>> mFavoritesProvider;
    private final UserProvider mUserProvider;
    private final RunnableSubscription mOnUpdatedEvent = new RunnableSubscription();
    /**
     * Kept in a field so the same instance registered through subscribeWeak stays reachable for as
     * long as the model is.
     */
    private final Runnable mOnLoginChanged = () -> mOnUpdatedEvent.run();
    private List<Station> mFavs;

    @Inject
    public FavoritesModel(@NonNull final DataProviderFactory factory,
                          @NonNull UserProvider userProvider) {
        mFavoritesProvider = factory.getFavoritesProvider();
        mUserProvider = userProvider;

        mUserProvider.onUpdateEvent().subscribeWeak(mOnLoginChanged);
        // Empty until the provider answers, so an early getData from a logged-in user receives an
        // empty list rather than an error.
        mFavs = Collections.emptyList();
        mFavoritesProvider.get()
                .map(favs -> {
                    // Sorts in place by last played date, descending because b is compared to a:
                    // dates 100, 300, 200 become 300, 200, 100. The provider's list must therefore
                    // be modifiable.
                    Collections.sort(favs, (a,b) -> Long.valueOf(b.getLastPlayedDate()).compareTo(a.getLastPlayedDate()));
                    return favs;
                })
                .subscribe(this::updateFavs, throwable -> updateFavs(new ArrayList<>()));
    }

    @Override
    public void getData(@NonNull Receiver<List<Station>> onResult, @NonNull Runnable onError) {
        if (!mUserProvider.isLoggedIn()) {
            onError.run();
        } else if (mFavs == null) {
            onError.run();
        } else {
            onResult.receive(mFavs);
        }
    }

    @Override
    public Subscription<Runnable> onUpdateEvent() {
        return mOnUpdatedEvent;
    }

    private void updateFavs(List<Station> favs) {
        mFavs = Collections.unmodifiableList(favs);
        mOnUpdatedEvent.run();
    }
}
