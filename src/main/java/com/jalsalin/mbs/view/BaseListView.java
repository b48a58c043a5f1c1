/*
 * Turns domain Items into MediaBrowser.MediaItems and sends them through the browser Result. It
 * sends at most once per view: the first update wins and later ones are logged and dropped.
 * Entering the view detaches the Result so the attached presenter can answer asynchronously.
 */
package com.jalsalin.mbs.view;

import android.media.MediaDescription;
import android.media.browse.MediaBrowser;
import android.os.Bundle;
import android.service.media.MediaBrowserService;
import android.support.annotation.NonNull;

import com.jalsalin.mbs.domain.Item;
import com.jalsalin.mbs.utils.LogHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Base class for MBS view having the responsibility to send his content to the MBS
 * only once.
 */
public class BaseListView extends BaseView implements ListView {

    protected final MediaBrowserService.Result<List<MediaBrowser.MediaItem>> mResult;
    private static final String TAG = LogHelper.makeLogTag(BaseListView.class);
    /**
     * Set after the first sendResult; a Result accepts only one answer.
     */
    private boolean mIsResultSent;

    public BaseListView(@NonNull String id,
                        @NonNull MediaBrowserService.Result<List<MediaBrowser.MediaItem>> result,
                        @NonNull Presenter presenter) {
        super(id, presenter);
        mResult = result;
    }

    @Override
    public void update(List<Item> items) {
        // Later updates, for example the bitmap pass arriving after a no-network list, are ignored
        // here.
        if (mIsResultSent) {
            LogHelper.d(TAG, "Result already sent, ignore");
            return;
        }
        List<MediaBrowser.MediaItem> mediaItems = new ArrayList<>();
        for (com.jalsalin.mbs.domain.Item item : items) {
            MediaDescription.Builder description = new MediaDescription.Builder()
                    .setMediaId(item.id)
                    .setTitle(item.title)
                    .setSubtitle(item.subtitle);
            // Only items with a fullPathId get extras, stored under the key fullPathMediaId.
            if (item.fullPathId != null) {
                final Bundle extras = new Bundle();
                extras.putString("fullPathMediaId", item.fullPathId);
                description.setExtras(extras);
            }
            // A loaded bitmap takes priority over the image URI, and only one of the two is set.
            if(item.imageBitmap != null){
                description.setIconBitmap(item.imageBitmap);
            } else {
                description.setIconUri(item.imageUri);
            }
            // Each item is either playable or browsable, never both, chosen from isPlayable.
            MediaBrowser.MediaItem mediaItem =
                    new MediaBrowser.MediaItem(description.build(), item.isPlayable ?
                            MediaBrowser.MediaItem.FLAG_PLAYABLE :
                            MediaBrowser.MediaItem.FLAG_BROWSABLE);
            mediaItems.add(mediaItem);
        }
        // The flag is set after sending, so an exception from sendResult leaves it false.
        mResult.sendResult(mediaItems);
        mIsResultSent = true;
    }

    @Override
    public void onEnter() {
        // detach() must come before super.onEnter, because the presenter may call update, and so
        // sendResult, synchronously inside onViewAttach; MediaBrowserService.Result rejects
        // detach() after a result has been sent.
        mResult.detach();
        super.onEnter();
    }

    @Override
    public boolean hasSubtitle() {
        return false;
    }

}
