/*
 * Browse list view for the stations of one genre, adding nothing to BaseListView beyond binding it
 * to a StationsByGenrePresenter.
 */
package com.jalsalin.mbs.view.genres;

import android.media.browse.MediaBrowser;
import android.service.media.MediaBrowserService;
import android.support.annotation.NonNull;

import com.jalsalin.mbs.view.BaseListView;

import java.util.List;

public class StationsByGenreView extends BaseListView {
    public StationsByGenreView(@NonNull String rootId, @NonNull MediaBrowserService.Result<List<MediaBrowser.MediaItem>> result, @NonNull StationsByGenrePresenter presenter) {
        super(rootId, result, presenter);
    }
}
