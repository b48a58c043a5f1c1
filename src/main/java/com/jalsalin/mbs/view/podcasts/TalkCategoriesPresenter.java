/*
 * Loads the list of talk categories for a media browser list. It subscribes to the data provider's
 * talk-category source, keeps at most a resource-configured number of entries and turns each into
 * an Item. It then records the result with the analytics model and passes it to the caller's
 * callback. On an error the callback gets an empty list and the analytics model is left untouched.
 * The presenter is built by injection and marked with the radio-service scope.
 */
package com.jalsalin.mbs.view.podcasts;

import android.support.annotation.NonNull;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.pridebex.jalsalin.appinterface.DataProviderFactory;
import com.pridebex.jalsalin.appinterface.network.NetworkStateProvider;
import com.jalsalin.functional.Receiver;
import com.jalsalin.mbs.R;
import com.jalsalin.mbs.analytics.MbsAnalyticsModel;
import com.jalsalin.mbs.config.MediaBrowserConfigFactory;
import com.jalsalin.mbs.dagger.RadioServiceScope;
import com.jalsalin.mbs.domain.Item;
import com.jalsalin.mbs.domain.ItemFactory;
import com.jalsalin.mbs.images.ItemsImageLoaderFactory;
import com.jalsalin.mbs.utils.ResourceUtils;
import com.jalsalin.mbs.view.BaseListPresenter;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Presenter that is responsible for getting the Podcast genres to browse via {{@link TalkCategoriesView}}
 */
@RadioServiceScope
public class TalkCategoriesPresenter extends BaseListPresenter {

    private final DataProviderFactory mDataProviderFactory;
    private final MbsAnalyticsModel mAnalyticsModel;
    private final ResourceUtils mResourceUtils;

    @Inject
    public TalkCategoriesPresenter(@NonNull final DataProviderFactory dataProviderFactory,
                                   @NonNull final MbsAnalyticsModel mbsAnalyticsModel,
                                   @NonNull final ResourceUtils resourceUtils,
                                   @NonNull final MediaBrowserConfigFactory mediaBrowserConfigFactory,
                                   @NonNull final NetworkStateProvider networkStateProvider,
                                   @NonNull final ItemFactory itemFactory,
                                   @NonNull final ItemsImageLoaderFactory itemsImageLoaderFactory) {
        // The config, network, item and image-loader dependencies go to the base list presenter.
        // The item factory used in loadItems is reached through that base class rather than a
        // field declared here.
        super(mediaBrowserConfigFactory, networkStateProvider, itemFactory, itemsImageLoaderFactory);
        mDataProviderFactory = dataProviderFactory;
        mResourceUtils = resourceUtils;
        mAnalyticsModel = mbsAnalyticsModel;
	}

@Override
protected void loadItems(final Receiver<List<Item>> callback) {
        // Each time the source delivers categories, the limit is read from resources and applied
        // before mapping. So with 12 categories and a limit of 8, only the first 8 in source order
        // become items, and a limit of 0 yields an empty list.
        mDataProviderFactory.getTalkCategoriesProvider().get().subscribe(talkCategories -> {
        final List<Item> talkCategoryList = Stream.of(talkCategories)
        .limit(mResourceUtils.getInteger(R.integer.mbs_max_podcast_genres_items))
        .map(talkCategory -> mItemFactory.createFromTalkCategory(talkCategory))
        .collect(Collectors.toList());
        // The analytics model is given the same list instance that the callback receives. It is
        // set first, so it already holds this list when the callback runs.
        mAnalyticsModel.setPodcasts(talkCategoryList);
        callback.receive(talkCategoryList);
        }, e -> callback.receive(new ArrayList<>()));
}


}
