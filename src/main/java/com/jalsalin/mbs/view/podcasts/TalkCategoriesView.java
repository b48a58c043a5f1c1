package com.jalsalin.mbs.view.podcasts;

import android.media.browse.MediaBrowser;
import android.service.media.MediaBrowserService;
import android.support.annotation.NonNull;

import com.jalsalin.mbs.view.BaseListView;

import java.util.List;

/**
 * {@link BaseListView} that is responsible for displaying the Podcast Genres available to browse
 */
public class TalkCategoriesView extends BaseListView {

    /**
     * Delivers the presenter's category items for parentId into result. All list handling comes
     * from BaseListView.
     */
    public TalkCategoriesView(@NonNull final String parentId,
                              @NonNull final MediaBrowserService.Result<List<MediaBrowser.MediaItem>> result,
                              @NonNull final TalkCategoriesPresenter presenter) {
        super(parentId, result, presenter);
    }

}
