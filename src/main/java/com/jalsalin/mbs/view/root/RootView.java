/*
 * List view for the root menu that passes its media id, the MediaBrowserService result and a
 * RootPresenter straight to BaseListView, adding no behaviour of its own.
 */
package com.jalsalin.mbs.view.root;

import android.media.browse.MediaBrowser;
import android.service.media.MediaBrowserService;
import android.support.annotation.NonNull;

import com.jalsalin.mbs.view.BaseListView;

import java.util.List;

public class RootView extends BaseListView {

    public RootView(@NonNull final String id,
                    @NonNull final MediaBrowserService.Result<List<MediaBrowser.MediaItem>> result,
                    @NonNull final RootPresenter presenter) {
        super(id, result, presenter);
    }
}
