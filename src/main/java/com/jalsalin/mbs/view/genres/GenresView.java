/*
 * Browse list view for the genres root, adding nothing to BaseListView beyond binding it to a
 * GenresPresenter.
 */
package com.jalsalin.mbs.view.genres;

import android.media.browse.MediaBrowser;
import android.service.media.MediaBrowserService;
import android.support.annotation.NonNull;

import com.jalsalin.mbs.view.BaseListView;

import java.util.List;

public class GenresView extends BaseListView {
    public GenresView(@NonNull String rootId, @NonNull MediaBrowserService.Result<List<MediaBrowser.MediaItem>> result, @NonNull GenresPresenter presenter) {
        super(rootId, result, presenter);
    }
}
