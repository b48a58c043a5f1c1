/*
 * Builds the browse list of stations for one genre. The presenter is made by hand with a genre id,
 * not by injection. Its load asks the recommendations provider for that genre and turns each
 * result into an Item, with subtitles as the attached view reports. A failed request is answered
 * with an empty list.
 */
package com.jalsalin.mbs.view.genres;

import android.support.annotation.NonNull;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.pridebex.jalsalin.appinterface.network.NetworkStateProvider;
import com.pridebex.jalsalin.appinterface.recommendations.RecommendationsProvider;
import com.jalsalin.functional.Receiver;
import com.jalsalin.mbs.config.MediaBrowserConfigFactory;
import com.jalsalin.mbs.domain.Item;
import com.jalsalin.mbs.domain.ItemFactory;
import com.jalsalin.mbs.images.ItemsImageLoaderFactory;
import com.jalsalin.mbs.view.BaseListPresenter;
import com.jalsalin.mbs.view.BaseListView;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;

public class StationsByGenrePresenter extends BaseListPresenter {
    /**
     * Must be decimal integer text, since loadItems parses it with Integer.valueOf.
     */
    private final String mGenreId;
    private final RecommendationsProvider mRecommendationsProvider;

    public StationsByGenrePresenter(@NonNull String genreId,
                                    @NonNull RecommendationsProvider recommendationsProvider,
                                    @NonNull NetworkStateProvider networkStateProvider,
                                    @NonNull MediaBrowserConfigFactory mediaBrowserConfigFactory,
                                    @NonNull ItemFactory itemFactory,
                                    @NonNull ItemsImageLoaderFactory imageLoaderFactory) {
        super(mediaBrowserConfigFactory, networkStateProvider, itemFactory, imageLoaderFactory);
        mGenreId = genreId;
        mRecommendationsProvider = recommendationsProvider;
    }

    @Override
    protected void loadItems(Receiver<List<Item>> receiver) {
        // The id is wrapped in a one-element mutable set, so "12" becomes {12}; text that is not a
        // number throws here, before any request is made.
        mRecommendationsProvider.getRecommendationsByGenreId(new HashSet<>(Collections.singleton(Integer.valueOf(mGenreId))))
                .subscribe(list -> receiver.receive(Stream.of(list)
                        .map(item -> mItemFactory.createFromRecommendation(item, ((BaseListView)getView()).hasSubtitle()))
                        .collect(Collectors.toList())), e -> {
                    // Collections.emptyList() is immutable, unlike the ArrayList the other
                    // presenters send on error.
                    receiver.receive(Collections.emptyList());
                });
    }
}
