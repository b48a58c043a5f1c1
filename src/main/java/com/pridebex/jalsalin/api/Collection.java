/*
 * Holds one playlist as parsed from the server: its identity, owner, name, ordered track entries,
 * timestamps, permission flags and display metadata. CollectionReader.parseCollection builds it
 * from JSON. Every field is set once in the constructor and there are no setters, so an instance
 * is read-only after construction. The playlist kind lives in the type string, which isDefault,
 * isUserPlaylist and isNew4uPlaylist test.
 */
package com.pridebex.jalsalin.api;

import android.support.annotation.Nullable;

import com.annimon.stream.Optional;
import com.pridebex.jalsalin.utils.StreamUtils;
import com.jalsalin.functional.Immutability;

import java.util.List;

public class Collection implements Entity {

    /**
     * Marker value for mAllowedPosition. CollectionReader stores it when the JSON has no "allowed"
     * value, so -1 means the server sent no position.
     */
    public static final int UPSELL_BANNER_POSITION_DOES_NOT_EXISTS = -1;
    public static final String TYPE_DEFAULT_PLAYLIST = "default";
    private static final String TYPE_USER_PLAYLIST = "user";
    private static final String TYPE_NEW4U = "new4u";

    /**
     * Kept as the string form of the PlaylistId; id() wraps it in a new PlaylistId on every call.
     */
    private String mId;
    private String mProfileId;
    private String mName;
    /**
     * Each entry pairs a song with its own in-playlist id. getTracks keeps that entry id, while
     * getTrackIds drops it.
     */
    private List<InPlaylist<SongId>> mTracks;
    private long mDataCreated;
    private long mLastUpdated;
    private String mType;
    private boolean mDeletable;
    private boolean mWritable;
    private boolean mCurated;
    private boolean mShareable;
    private String mAuthor;
    private String mDescription;
    private long mDuration;
    @Nullable private String mImageUrl;
    private String mWebUrl;
    private String mReportingKey;
    private int mAllowedPosition;
    private boolean mRenameable;
    private boolean mFollowed;
    private boolean mFollowable;
    private boolean mIsPremium;

    /**
     * Mind the parameter order at call sites: writable, deletable and renameable come before type,
     * and followable comes before followed. CollectionReader passes them in exactly this order. A
     * null id fails at id.toString() with a NullPointerException.
     */
    public Collection(
            PlaylistId id,
            String profileId,
            String name,
            List<InPlaylist<SongId>> tracks,
            long dataCreated,
            long lastUpdated,
            boolean writable,
            boolean deletable,
            boolean renameable,
            String type,
            boolean curated,
            boolean shareable,
            String author,
            String description,
            long duration,
            @Nullable String imageUrl,
            String webUrl,
            String reportingKey,
            int allowedPosition,
            final boolean followable,
            final boolean followed,
            final boolean isPremium) {
        mId = id.toString();
        mProfileId = profileId;
        mName = name;
        // The stored list is whatever Immutability.frozenCopy returns, and getTracks hands out
        // that same instance.
        mTracks = Immutability.frozenCopy(tracks);
        mDataCreated = dataCreated;
        mLastUpdated = lastUpdated;
        mWritable = writable;
        mDeletable = deletable;
        mType = type;
        mCurated = curated;
        mShareable = shareable;
        mAuthor = author;
        mDescription = description;
        mDuration = duration;
        mImageUrl = imageUrl;
        mWebUrl = webUrl;
        mReportingKey = reportingKey;
        mAllowedPosition = allowedPosition;
        mRenameable = renameable;
        mFollowed = followed;
        mFollowable = followable;
        mIsPremium = isPremium;
    }

    public PlaylistId id() {
        return new PlaylistId(mId);
    }

    public String getProfileId() {
        return mProfileId;
    }

    public String getName() {
        return mName;
    }

    public List<InPlaylist<SongId>> getTracks() {
        return mTracks;
    }

    public List<SongId> getTrackIds() {
        // Builds a list of bare song ids by taking element() from each entry, which drops the
        // in-playlist ids.
        return StreamUtils.mapList(mTracks, pltrack -> pltrack.element());
    }

    public long getLastUpdated() {
        return mLastUpdated;
    }

    public long getDataCreated() {
        return mDataCreated;
    }

    public String getType() {
        return mType;
    }

    public boolean isCurated() {
        return mCurated;
    }

    public boolean isShareable() {
        return mShareable;
    }

    public boolean isWritable() {
        return mWritable;
    }

    public boolean isDeletable() {
        return mDeletable;
    }

    public boolean isRenameable() {
        return mRenameable;
    }

    public String getAuthor() {
        return mAuthor;
    }

    public String getDescription() {
        return mDescription;
    }

    public long getDuration() {
        return mDuration;
    }

    /**
     * mImageUrl is null when the JSON had no urls.image, so the Optional is empty in that case.
     */
    public Optional<String> getImageUrl() {
        return Optional.ofNullable(mImageUrl);
    }

    public String getWebUrl() {
        return mWebUrl;
    }

    public String getReportingKey() {
        return mReportingKey;
    }

    public int getAllowedPosition() {
        return mAllowedPosition;
    }

    public boolean isFollowable() {
        return mFollowable;
    }

    public boolean isFollowed() {
        return mFollowed;
    }

    public boolean isDefault() {
        // The constant is the receiver of equals, so a null mType yields false here and in the two
        // checks below instead of throwing.
        return TYPE_DEFAULT_PLAYLIST.equals(mType);
    }

    public boolean isUserPlaylist() {
        return TYPE_USER_PLAYLIST.equals(mType);
    }

    public boolean isNew4uPlaylist() {
        return TYPE_NEW4U.equals(mType);
    }

    public boolean isPremium() {
        return mIsPremium;
    }
}
