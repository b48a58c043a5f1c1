/*
 * Keeps a snapshot of the last metadata, image, duration and text lines sent to the media session.
 * updateMetadata compares each incoming update with that snapshot and drops it if nothing changed.
 * It also drops an update that would replace a known duration with none, or whose lines are all
 * blank while the configuration forbids blank metadata. Otherwise it builds a MediaMetadataCompat
 * under the configured line keys and then updates the snapshot. reset clears the snapshot so the
 * next update is compared against nothing.
 */
package com.jalsalin.mbs.view.player;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;

import com.pridebex.jalsalin.appinterface.player.meta.DisplayMetadata;
import com.jalsalin.mbs.config.MediaBrowserConfigFactory;
import com.jalsalin.mbs.domain.ItemFactory;
import com.jalsalin.mbs.utils.LogHelper;
import com.jalsalin.util.StringUtils;

import javax.inject.Inject;

/**
 * Pushes display metadata, image and duration to the media session, skipping updates that change nothing
 */
public class PlayerViewAdapter {
    private static final String TAG = LogHelper.makeLogTag(PlayerViewAdapter.class);

    /**
     * Marks an unknown track length; reset stores it, and updateMetadata refuses to let it
     * overwrite a known length.
     */
    private static final long DURATION_NONE = -1;

    private final MediaSessionCompat mMediaSession;
    private final MediaBrowserConfigFactory mMediaBrowserConfigFactory;
    private final ItemFactory mItemFactory;

    /**
     * Snapshot of the last values actually sent; it changes only after setMetadata, never on a
     * skipped call.
     */
    private DisplayMetadata mDisplayMetadata;
    private Bitmap mImage;
    private long mDuration;
    private String mLine1;
    private String mLine2;
    private String mLine3;

    @Inject
    public PlayerViewAdapter(@NonNull MediaSessionCompat mediaSession,
                             @NonNull MediaBrowserConfigFactory mediaBrowserConfigFactory,
                             @NonNull ItemFactory itemFactory) {
        LogHelper.d(TAG, "New PlayerViewAdapter : " + this);
        mMediaSession = mediaSession;
        mMediaBrowserConfigFactory = mediaBrowserConfigFactory;
        mItemFactory = itemFactory;
    }

    public void updateMetadata(DisplayMetadata displayMetadata, Bitmap image, long duration) {
        // equals against a null snapshot is false, so the first update after reset is never
        // treated as unchanged. The image is compared by reference, so a new bitmap with identical
        // pixels still counts as a change.
        final boolean sameMetadata = displayMetadata.equals(mDisplayMetadata);
        final boolean sameImage = image == mImage;
        final boolean sameDuration = duration == mDuration;

        if (sameMetadata && sameImage && sameDuration) {
            LogHelper.d(TAG, "updateMetadata: skip no change");
            return;
        }

        LogHelper.d(TAG, "updateMetadata: updating...");

        // Missing lines become empty strings, so the comparisons and the emptiness test below
        // never see null.
        String line1 = replaceNull(displayMetadata.get("line_1"));
        String line2 = replaceNull(displayMetadata.get("line_2"));
        String line3 = replaceNull(displayMetadata.get("line_3"));

        // The metadata keys that carry the three lines come from the configuration rather than
        // being fixed.
        String line1UsedKey = mMediaBrowserConfigFactory.get().playerMetaLine1Key;
        String line2UsedKey = mMediaBrowserConfigFactory.get().playerMetaLine2Key;
        String line3UsedKey = mMediaBrowserConfigFactory.get().playerMetaLine3Key;
        // Lines are compared without regard to case against the previously sent lines; a null
        // previous line never matches.
        boolean sameUsedMetadata = line1.equalsIgnoreCase(mLine1) && line2.equalsIgnoreCase(mLine2) && line3.equalsIgnoreCase(mLine3);

        LogHelper.d(TAG, "sameMetadata : " + sameMetadata);
        LogHelper.d(TAG, "sameUsedMetadata : " + sameUsedMetadata);
        LogHelper.d(TAG, "sameImage : " + sameImage);
        LogHelper.d(TAG, "sameDuration : " + sameDuration);

        if (sameMetadata && sameImage && sameDuration && sameUsedMetadata) {
            LogHelper.d(TAG, "updateMetadata: Same metadata, skipping");
            return;
        } else if (sameMetadata && mDuration != DURATION_NONE && duration == DURATION_NONE) {
            // Keep the known duration when the same metadata arrives without one
            LogHelper.d(TAG, "updateMetadata: False duration, skipping");
            // Example: with 180000 stored and equal metadata arriving with -1, the call returns
            // here and the session keeps 180000, even if the image changed.
            return;
        } else if (StringUtils.isEmpty(line1) &&
                StringUtils.isEmpty(line2) &&
                StringUtils.isEmpty(line3) &&
                !mMediaBrowserConfigFactory.get().sendBlankMetadata) {
            // Blank lines are dropped only when sendBlankMetadata is off; with it on, they are
            // sent like any other update.
            LogHelper.d(TAG, "updateMetadata: Empty metadata, skipping");
            return;
        }

        // On every update the genre is cleared and the item is reported as track 0 of 1; the media
        // id is derived from the display metadata through the item factory.
        final MediaMetadataCompat mediaMetadata = new MediaMetadataCompat.Builder()
                .putString(line1UsedKey, line1)
                .putString(line2UsedKey, line2)
                .putString(line3UsedKey, line3)
                .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, duration)
                .putString(MediaMetadataCompat.METADATA_KEY_GENRE, null)
                .putLong(MediaMetadataCompat.METADATA_KEY_TRACK_NUMBER, 0)
                .putLong(MediaMetadataCompat.METADATA_KEY_NUM_TRACKS, 1)
                .putBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART, image)
                .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, getMediaId(displayMetadata))
                .build();

        LogHelper.d(TAG, "Sending Metadata: " +
                "this : " + this + " " + line1UsedKey + " : " + mediaMetadata.getString(line1UsedKey) + " , " +
                line2UsedKey + " : " + mediaMetadata.getString(line2UsedKey) + " , " +
                line3UsedKey + " : " + mediaMetadata.getString(line3UsedKey) + " , " +
                "Duration : " + mediaMetadata.getLong(MediaMetadataCompat.METADATA_KEY_DURATION) + " , " +
                "icon : " + mediaMetadata.getBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART) + " , " +
                "MediaId : " + mediaMetadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID)
        );
        // The snapshot is updated only after the session receives the metadata, so any early
        // return above leaves the last sent values as the reference.
        mMediaSession.setMetadata(mediaMetadata);

        mDisplayMetadata = displayMetadata;
        mImage = image;
        mDuration = duration;
        mLine1 = line1;
        mLine2 = line2;
        mLine3 = line3;
    }

    public void reset() {
        LogHelper.d(TAG, "resetting this : " + this);
        // Clearing the metadata makes the next update pass the unchanged check. Setting the
        // duration to none disables the duration rule until a real length has been sent.
        mDisplayMetadata = null;
        mImage = null;
        mDuration = DURATION_NONE;
        mLine1 = null;
        mLine2 = null;
        mLine3 = null;

    }

    private String getMediaId(final DisplayMetadata metadata) {
        // Builds a full item from the metadata only to read its id.
        final String id = mItemFactory.createFromMetadata(metadata).id;
        LogHelper.d(TAG, "Media id : " + id);
        return id;
    }

    private String replaceNull(String str) {
        return str == null ? "" : str;
    }
}
