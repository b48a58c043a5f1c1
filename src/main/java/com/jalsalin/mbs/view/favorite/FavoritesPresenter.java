/*
 * Loads the user's favorite stations and turns them into list items for the favorites view.
 * loadItems subscribes to the favorites data source and sorts the stations with the most recently
 * played first. It caps the count with a resource integer, maps each station through the
 * ItemFactory and hands the list to the receiver. An empty result and a failed load both give a
 * single placeholder item whose form depends on whether the user is logged in.
 */
package com.jalsalin.mbs.view.favorite;

import android.support.annotation.NonNull;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.pridebex.jalsalin.appinterface.DataProviderFactory;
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
public class FavoritesPresenter extends BaseListPresenter {

    private final DataProviderFactory mDataProviderFactory;
    private final UserProvider mUserProvider;
    private final ResourceUtils mResourceUtils;

    @Inject
    public FavoritesPresenter(@NonNull DataProviderFactory dataProviderFactory,
                              @NonNull ResourceUtils resourceUtils,
                              @NonNull UserProvider userProvider,
                              @NonNull MediaBrowserConfigFactory mediaBrowserConfigFactory,
                              @NonNull NetworkStateProvider networkStateProvider,
                              @NonNull ItemFactory itemFactory,
                              @NonNull ItemsImageLoaderFactory itemsImageLoaderFactory) {
        super(mediaBrowserConfigFactory, networkStateProvider, itemFactory, itemsImageLoaderFactory);
        mDataProviderFactory = dataProviderFactory;
        mUserProvider = userProvider;
        mResourceUtils = resourceUtils;
    }

    @Override
    protected void loadItems(Receiver<List<Item>> result) {
        mDataProviderFactory
                .getFavoritesProvider()
                .get()
                .subscribe(favoriteStations -> {
                    List<Item> items = Stream.of(favoriteStations)
                            .sorted((s1, s2) -> Long.valueOf(s2.getLastPlayedDate()).compareTo(s1.getLastPlayedDate()))
                            .limit(mResourceUtils.getInteger(R.integer.mbs_max_favorites_items))
                            .map(staion -> mItemFactory.createFromFavoriteStation(staion, false, ((BaseListView) getView()).hasSubtitle()))
                            .collect(Collectors.toList());

                    // The placeholder is added to the collected list, so the receiver always gets
                    // at least one item.
                    if (items.isEmpty()) {
                        items.add(mItemFactory.createForEmptyFavorites(mUserProvider.isLoggedIn()));
                    }

                    result.receive(items);

                }, error -> result.receive(Collections.singletonList(
                        mItemFactory.createForEmptyFavorites(mUserProvider.isLoggedIn()))));
    }
}
