/*
 * Media browser list view for local radio; it forwards its id, the pending browser result and its
 * presenter to BaseListView and adds nothing else.
 */
package com.jalsalin.mbs.view.localradio;

import android.media.browse.MediaBrowser;
import android.service.media.MediaBrowserService;
import android.support.annotation.NonNull;

import com.jalsalin.mbs.view.BaseListView;

import java.util.List;

public class LocalRadioView extends BaseListView {
    /**
     * Typed to LocalRadioPresenter, so this view can only be paired with that presenter.
     */
    public LocalRadioView(@NonNull final String id,
                          @NonNull final MediaBrowserService.Result<List<MediaBrowser.MediaItem>> result,
                          @NonNull final LocalRadioPresenter presenter) {
        super(id, result, presenter);
    }
}
