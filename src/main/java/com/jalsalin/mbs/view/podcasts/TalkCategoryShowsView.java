/*
 * Media browser list view for a talk category's shows; it hands the parent id, the pending browser
 * result and its presenter to the base list view.
 */
package com.jalsalin.mbs.view.podcasts;

import android.media.browse.MediaBrowser;
import android.net.Uri;
import android.service.media.MediaBrowserService;
import android.support.annotation.NonNull;

import com.jalsalin.mbs.view.BaseListView;

import java.util.List;

public class TalkCategoryShowsView extends BaseListView {

    public TalkCategoryShowsView(@NonNull final String parentId,
                                 @NonNull final MediaBrowserService.Result<List<MediaBrowser.MediaItem>> result,
                                 @NonNull final TalkCategoryShowsPresenter presenter) {
        super(parentId, result, presenter);
    }

    private static String parseTalkCategory(final String sectionUri) {
        final List<String> split = Uri.parse(sectionUri).getPathSegments();
        return split.get(split.size() - 1);
    }

}
