/*
 * Media browser list view for the user's stations; it forwards its id, the pending browser result
 * and its presenter to BaseListView and adds nothing else.
 */
package com.jalsalin.mbs.view.mystations;

import android.media.browse.MediaBrowser;
import android.service.media.MediaBrowserService;
import android.support.annotation.NonNull;

import com.jalsalin.mbs.view.BaseListView;

import java.util.List;

public class MyStationsView extends BaseListView {
    /**
     * Typed to MyStationsPresenter, so this view can only be paired with that presenter.
     */
    public MyStationsView(@NonNull final String id,
                          @NonNull final MediaBrowserService.Result<List<MediaBrowser.MediaItem>> result,
                          @NonNull final MyStationsPresenter presenter) {
        super(id, result, presenter);
    }
}
