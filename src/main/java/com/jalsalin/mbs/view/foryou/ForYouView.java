/*
 * Browse list view for the for-you root, whose only change from BaseListView is to ask for
 * subtitles on each item.
 */
package com.jalsalin.mbs.view.foryou;

import android.media.browse.MediaBrowser;
import android.service.media.MediaBrowserService;
import android.support.annotation.NonNull;

import com.jalsalin.mbs.view.BaseListView;

import java.util.List;

public class ForYouView extends BaseListView {
    public ForYouView(@NonNull String rootId, @NonNull MediaBrowserService.Result<List<MediaBrowser.MediaItem>> result, @NonNull ForYouPresenter presenter) {
        super(rootId, result, presenter);
    }

    /**
     * ForYouPresenter reads this flag and passes true to createFromRecommendation for every item.
     */
    @Override
    public boolean hasSubtitle() {
        return true;
    }
}
