/*
 * Builds the "my stations" list for the media browser. Each load asks the provider factory for a
 * new station provider capped by an integer resource and subscribes to it. Each station is then
 * mapped to an Item: stations found in favourites take the favourite form and the rest the plain
 * form. An empty result or a failed load delivers a single placeholder item whose form depends on
 * whether the user is logged in, so the receiver is never handed an empty list.
 */
package com.jalsalin.mbs.view.mystations;

import android.support.annotation.NonNull;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.pridebex.jalsalin.api.Station;
import com.pridebex.jalsalin.appinterface.DataProvider;
import com.pridebex.jalsalin.appinterface.DataProviderFactory;
import com.pridebex.jalsalin.appinterface.favorites.FavoritesProvider;
import com.pridebex.jalsalin.appinterface.network.NetworkStateProvider;
import com.pridebex.jalsalin.appinterface.user.UserProvider;
import com.jalsalin.functional.Receiver;
import com.jalsalin.mbs.R;
import com.jalsalin.mbs.config.MediaBrowserConfigFactory;
import com.jalsalin.mbs.dagger.RadioServiceScope;
import com.jalsalin.mbs.domain.Item;
import com.jalsalin.mbs.domain.ItemFactory;
import com.jalsalin.mbs.images.ItemsImageLoaderFactory;
import com.jalsalin.mbs.utils.ResourceUtils;
import com.jalsalin.mbs.view.BaseListPresenter;
import com.jalsalin.mbs.view.BaseListView;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

@RadioServiceScope
public class MyStationsPresenter extends BaseListPresenter {
    /**
     * Asked for a new my-stations provider on every load rather than holding one.
     */
    private final DataProviderFactory mDataProviderFactory;
    private final ResourceUtils mResourceUtils;
    /**
     * Consulted only when building the placeholder item, at delivery time.
     */
    private final UserProvider mUserProvider;
    private final FavoritesProvider mFavoritesProvider;

    @Inject
    public MyStationsPresenter(
            @NonNull final DataProviderFactory dataProviderFactory,
            @NonNull final ResourceUtils resourceUtils,
            @NonNull final UserProvider userProvider,
            @NonNull final MediaBrowserConfigFactory configFactory,
            @NonNull final NetworkStateProvider networkStateProvider,
            @NonNull final ItemFactory itemFactory,
            @NonNull final ItemsImageLoaderFactory itemsImageLoaderFactory,
            @NonNull final FavoritesProvider favoritesProvider) {
        super(configFactory, networkStateProvider, itemFactory, itemsImageLoaderFactory);
        mDataProviderFactory = dataProviderFactory;
        mResourceUtils = resourceUtils;
        mUserProvider = userProvider;
        mFavoritesProvider = favoritesProvider;
    }

    @Override
    protected void loadItems(final Receiver<List<Item>> onReceive) {
        // Unlike local radio, the cap is read from resources and a provider is obtained on each
        // load, so both are current for that load.
        final DataProvider<List<Station>> dataProvider
            = mDataProviderFactory.getMyStationsProvider(mResourceUtils.getInteger(R.integer.mbs_max_my_stations_items));
        dataProvider.get()
            .subscribe(stations -> {
                final List<Item> items = Stream.of(stations).map(station -> {
                        // Checked per station when results arrive, so the favourite form reflects
                        // favourites as they stand at that moment.
                        if(mFavoritesProvider.isInFavorite(station)) {
                            return mItemFactory.createFromFavoriteStation(station, true,
                                    ((BaseListView) getView()).hasSubtitle());
                        } else {
                            return mItemFactory.createFromStation(station, ((BaseListView) getView()).hasSubtitle());
                        }
                    }).collect(Collectors.toList());

                // The collected list is added to in place, leaving exactly one placeholder item
                // when the provider returned no stations.
                if(items.isEmpty()) {
                    items.add(mItemFactory.createForEmptyMyStation(mUserProvider.isLoggedIn()));
                }

                // Success path; the error handler below sends a one-element list holding the same
                // kind of placeholder, so both paths answer the receiver.
                onReceive.receive(items);
            }, e -> onReceive.receive(Collections.singletonList(
                    mItemFactory.createForEmptyMyStation(mUserProvider.isLoggedIn()))));
    }
}
