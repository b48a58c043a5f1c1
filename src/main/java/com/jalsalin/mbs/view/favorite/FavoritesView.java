/*
 * A list view for favorites: a BaseListView tied to a FavoritesPresenter, passing the parent media
 * id, the pending browser result and the presenter straight to the base class.
 */
package com.jalsalin.mbs.view.favorite;

import android.media.browse.MediaBrowser;
import android.service.media.MediaBrowserService;
import android.support.annotation.NonNull;

import com.jalsalin.mbs.view.BaseListView;

import java.util.List;

public class FavoritesView extends BaseListView {
    @SuppressWarnings("WeakerAccess")
    public FavoritesView(@NonNull String parentMediaId, @NonNull MediaBrowserService.Result<List<MediaBrowser.MediaItem>> result, @NonNull FavoritesPresenter presenter) {
        super(parentMediaId, result, presenter);
    }
}
