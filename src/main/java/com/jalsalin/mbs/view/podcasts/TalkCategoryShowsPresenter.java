/*
 * Loads the shows of one talk category, identified by the id given at construction, for a media
 * browser list. It subscribes to the data provider's source for that id and keeps at most a
 * resource-configured number of shows. Each show is mapped to an Item through the inherited item
 * factory, and the list goes to the callback. On error the callback gets an empty list. Unlike the
 * category-list presenter, it has no injected constructor and records nothing in analytics.
 */
package com.jalsalin.mbs.view.podcasts;

import android.support.annotation.NonNull;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.pridebex.jalsalin.appinterface.DataProviderFactory;
import com.pridebex.jalsalin.appinterface.network.NetworkStateProvider;
import com.jalsalin.functional.Receiver;
import com.jalsalin.mbs.R;
import com.jalsalin.mbs.config.MediaBrowserConfigFactory;
import com.jalsalin.mbs.domain.Item;
import com.jalsalin.mbs.domain.ItemFactory;
import com.jalsalin.mbs.images.ItemsImageLoaderFactory;
import com.jalsalin.mbs.utils.ResourceUtils;
import com.jalsalin.mbs.view.BaseListPresenter;

import java.util.ArrayList;
import java.util.List;

public class TalkCategoryShowsPresenter extends BaseListPresenter {

    /**
     * Fixed for the presenter's lifetime; every load requests shows for this same category.
     */
    private final String mTalkCategoryId;
    private final ResourceUtils mResourceUtils;
    private final DataProviderFactory mDataProviderFactory;

    public TalkCategoryShowsPresenter(@NonNull final String talkCategoryId,
                                      @NonNull final DataProviderFactory dataProviderFactory,
                                      @NonNull final ResourceUtils resourceUtils,
                                      @NonNull final MediaBrowserConfigFactory mediaBrowserConfigFactory,
                                      @NonNull final NetworkStateProvider networkStateProvider,
                                      @NonNull final ItemFactory itemFactory,
                                      @NonNull final ItemsImageLoaderFactory itemsImageLoaderFactory) {
        super(mediaBrowserConfigFactory, networkStateProvider, itemFactory, itemsImageLoaderFactory);
        mTalkCategoryId = talkCategoryId;
        mResourceUtils = resourceUtils;
        mDataProviderFactory = dataProviderFactory;
    }

@Override
protected void loadItems(final Receiver<List<Item>> callback) {
        // The limit comes from a different resource than the category list. With 30 shows and a
        // limit of 20, the first 20 in source order are delivered.
        mDataProviderFactory.getTalkCategoryShows(mTalkCategoryId).get().subscribe(talkShows -> {
        callback.receive(Stream.of(talkShows)
        .limit(mResourceUtils.getInteger(R.integer.mbs_max_stations_by_podcast_genre_items))
        .map(show -> mItemFactory.createFromTalkShow(show))
        .collect(Collectors.toList()));
        }, e -> {
        callback.receive(new ArrayList<>());
        });
}

}
