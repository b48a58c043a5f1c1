/*
 * A ListView for media ids with no matching screen. It answers the browser request with an empty
 * list as soon as it is entered, and it ignores exit and item updates.
 */
package com.jalsalin.mbs.utils;

import android.media.browse.MediaBrowser;
import android.service.media.MediaBrowserService;

import com.jalsalin.mbs.domain.Item;
import com.jalsalin.mbs.view.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Not implemented view that will send an empty result when entering.
 */
public class NoOpListview implements ListView {

    private final String mId;
    private final MediaBrowserService.Result<List<MediaBrowser.MediaItem>> mResult;

    public NoOpListview(String id, MediaBrowserService.Result<List<MediaBrowser.MediaItem>> result) {
        mId = id;
        mResult = result;
    }

    @Override
    public String getId() {
        return mId;
    }

    @Override
    public void onEnter() {
        // Sends an empty list on each onEnter call, with no presenter involved; sendResult is
        // called on the Result without detach().
        mResult.sendResult(new ArrayList<>());
    }

    @Override
    public void onExit() {
    }

    /**
     * Items are discarded, so nothing beyond the empty list is ever sent.
     */
    @Override
    public void update(List<Item> items) {
    }

    @Override
    public boolean hasSubtitle() {
        return false;
    }

}
