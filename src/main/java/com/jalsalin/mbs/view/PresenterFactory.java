/*
 * Builds the presenters that depend on a media id, stations by genre and talk category shows,
 * giving each the id's last path segment. It keeps the injected shared services and passes them
 * into each new presenter. Presenters that need no id are not built here.
 */
package com.jalsalin.mbs.view;

import android.net.Uri;
import android.support.annotation.NonNull;

import com.pridebex.jalsalin.appinterface.DataProviderFactory;
import com.pridebex.jalsalin.appinterface.network.NetworkStateProvider;
import com.jalsalin.mbs.R;
import com.jalsalin.mbs.config.MediaBrowserConfigFactory;
import com.jalsalin.mbs.dagger.RadioServiceScope;
import com.jalsalin.mbs.domain.ItemFactory;
import com.jalsalin.mbs.images.ItemsImageLoaderFactory;
import com.jalsalin.mbs.utils.ResourceUtils;
import com.jalsalin.mbs.view.genres.StationsByGenrePresenter;
import com.jalsalin.mbs.view.podcasts.TalkCategoryShowsPresenter;

import java.util.List;

import javax.inject.Inject;

/**
 * Factory that build the right Presenter based on the given mediaId
 */

@RadioServiceScope
public class PresenterFactory {

    private final NetworkStateProvider mNetworkStateProvider;
    private final MediaBrowserConfigFactory mMediaBrowserConfigFactory;
    private final ResourceUtils mResourceUtils;
    private final DataProviderFactory mDataProviderFactory;
    private final ItemFactory mItemFactory;
    private final ItemsImageLoaderFactory mItemsImageLoaderFactory;

    @Inject
    public PresenterFactory(@NonNull NetworkStateProvider networkStateProvider,
                            @NonNull MediaBrowserConfigFactory mediaBrowserConfigFactory,
                            @NonNull DataProviderFactory dataProviderFactory,
                            @NonNull ResourceUtils resourceUtils,
                            @NonNull ItemFactory itemFactory,
                            @NonNull ItemsImageLoaderFactory itemsImageLoaderFactory) {
        mNetworkStateProvider = networkStateProvider;
        mMediaBrowserConfigFactory = mediaBrowserConfigFactory;
        mDataProviderFactory = dataProviderFactory;
        mResourceUtils = resourceUtils;
        mItemFactory = itemFactory;
        mItemsImageLoaderFactory = itemsImageLoaderFactory;
    }

    /**
     * A new presenter per call. The recommendations provider is created with the item limit read
     * from the mbs_max_for_you_items integer resource.
     */
    public StationsByGenrePresenter getStationsByGenrePresenter(@NonNull String mediaId) {
        return new StationsByGenrePresenter(parseGenreId(mediaId),
                mDataProviderFactory.getRecommendationsProvider(mResourceUtils.getInteger(R.integer.mbs_max_for_you_items)),
                mNetworkStateProvider, mMediaBrowserConfigFactory, mItemFactory, mItemsImageLoaderFactory);
    }

    /**
     * Also a new presenter per call; the data provider factory and ResourceUtils are handed over
     * unresolved for the presenter to use itself.
     */
    public TalkCategoryShowsPresenter getTalkCategoryShowsPresenter(@NonNull String mediaId) {
        return new TalkCategoryShowsPresenter(parseGenreId(mediaId),
                mDataProviderFactory, mResourceUtils, mMediaBrowserConfigFactory, mNetworkStateProvider,
                mItemFactory, mItemsImageLoaderFactory);
    }

    /**
     * Parses the id as a URI and takes the last path segment; for example, x/y/42 yields 42. An id
     * with no path segments makes get(-1) throw IndexOutOfBoundsException.
     */
    private String parseGenreId(String mediaId) {
        List<String> segments = Uri.parse(mediaId).getPathSegments();
        return segments.get(segments.size() - 1);
    }

    /**
     * Same last-segment extraction as parseGenreId, as a static method.
     */
    private static String parseTalkCategory(String mediaId) {
        List<String> segments = Uri.parse(mediaId).getPathSegments();
        return segments.get(segments.size() - 1);
    }
}
