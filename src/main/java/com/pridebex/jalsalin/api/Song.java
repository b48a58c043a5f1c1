/*
 * Immutable song record whose fields Gson fills by the JSON keys in @SerializedName, which can be
 * copied and changed through a Builder, and which is written to and read from an Android Parcel.
 * Image path, playback rights and version are stored as nullable fields and handed back wrapped in
 * Optional, so callers never see null for them. Equality and hashing use only the numeric id,
 * while compare() checks most content fields. ParentId is a two-case value over a playlist or
 * album id that callers handle through map(). writeToParcel and the Parcel constructor must keep
 * the same field order.
 */
package com.pridebex.jalsalin.api;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.annimon.stream.Optional;
import com.annimon.stream.function.Function;
import com.google.gson.annotations.SerializedName;
import com.jalsalin.util.Comparators;
import com.jalsalin.util.StringUtils;
import com.jalsalin.util.ToStringBuilder;
import com.jalsalin.utils.OptionalUtils;

import static com.jalsalin.error.Validate.argNotNull;

public class Song implements Entity, Parcelable {

    /**
     * Instances come from the two factories here; map applies whichever mapper matches the held
     * id, so callers handle both cases without instanceof checks.
     */
    public abstract static class ParentId {
        public static ParentId fromPlaylistId(@NonNull final PlaylistId id) {
            return new Playlist(id);
        }

        public static ParentId fromAlbumId(@NonNull final AlbumId id) {
            return new Album(id);
        }

        /**
         * Implementations return the result of exactly one mapper: the playlist one for a playlist
         * parent, the album one for an album parent.
         */
        public abstract <T> T map(@NonNull final Function<PlaylistId, T> playlistIdMapper,
                                  @NonNull final Function<AlbumId, T> albumIdMapper);

        /**
         * Both cases fall back to the id's own toString, so the text does not say whether it came
         * from a playlist or an album.
         */
        public String asString() {
            return map(p -> p.toString(), a -> a.toString());
        }

        private static class Playlist extends ParentId {

            @NonNull
            private final PlaylistId mId;

            private Playlist(@NonNull final PlaylistId id) {
                argNotNull(id, "id");
                mId = id;
            }

            @Override
            public <T> T map(@NonNull final Function<PlaylistId, T> playlistIdMapper,
                             @NonNull final Function<AlbumId, T> albumIdMapper) {
                // Both mappers are checked even though only one is applied, so a null mapper fails
                // whichever case this is.
                argNotNull(playlistIdMapper, "playlistIdMapper");
                argNotNull(albumIdMapper, "albumIdMapper");

                return playlistIdMapper.apply(mId);
            }
        }

        private static class Album extends ParentId {

            @NonNull
            private final AlbumId mId;

            private Album(@NonNull final AlbumId id) {
                argNotNull(id, "id");
                mId = id;
            }

            @Override
            public <T> T map(@NonNull final Function<PlaylistId, T> playlistIdMapper,
                             @NonNull final Function<AlbumId, T> albumIdMapper) {
                argNotNull(playlistIdMapper, "playlistIdMapper");
                argNotNull(albumIdMapper, "albumIdMapper");

                return albumIdMapper.apply(mId);
            }
        }

    }

    /**
     * The only constructor copies an existing Song, so every field starts from that song and
     * setters change just the ones given.
     */
    public static final class Builder {

        private long mId;
        private String mTitle;
        private long mAlbumId;
        private String mAlbumName;
        private long mArtistId;
        private String mArtistName;
        private String mPreviewPath;
        private double mTrackLength;
        private boolean mExplicitLyrics;
        private long mLyricsId;
        private Optional<String> mImagePath = Optional.empty();
        private Optional<PlaybackRights> mExplicitPlaybackRights = Optional.empty();
        private Optional<String> mVersion = Optional.empty();

        public Builder(Song copy) {
            this.mId = copy.getId();
            this.mTitle = copy.getTitle();
            this.mAlbumId = copy.getAlbumId();
            this.mAlbumName = copy.getAlbumName();
            this.mArtistId = copy.getArtistId();
            this.mArtistName = copy.getArtistName();
            this.mPreviewPath = copy.getPreviewPath();
            // Reads the field directly rather than getTrackLength(), which would cut off the
            // fractional part.
            this.mTrackLength = copy.mTrackLength;
            this.mExplicitLyrics = copy.mExplicitLyrics;
            this.mLyricsId = copy.getLyricsId();
            this.mImagePath = copy.getImagePath();
            // Uses the Optional getters, so a null stored field becomes Optional.empty() here.
            this.mExplicitPlaybackRights = copy.explicitPlaybackRights();
            this.mVersion = copy.version();
        }

        public Builder setId(long id) {
            this.mId = id;
            return this;
        }

        public Builder setTitle(String title) {
            this.mTitle = title;
            return this;
        }

        public Builder setAlbumId(long albumId) {
            this.mAlbumId = albumId;
            return this;
        }

        public Builder setAlbumName(String albumName) {
            this.mAlbumName = albumName;
            return this;
        }

        public Builder setArtistId(long artistId) {
            this.mArtistId = artistId;
            return this;
        }

        public Builder setArtistName(String artistName) {
            this.mArtistName = artistName;
            return this;
        }

        public Builder setPreviewPath(String previewPath) {
            this.mPreviewPath = previewPath;
            return this;
        }

        /**
         * Takes an int, so a copied length such as 215.7 is replaced by a whole number, for
         * example 215.0 after setTrackLength(215).
         */
        public Builder setTrackLength(int trackLength) {
            this.mTrackLength = trackLength;
            return this;
        }

        public Builder setExplicitLyrics(boolean explicitLyrics) {
            this.mExplicitLyrics = explicitLyrics;
            return this;
        }

        public Builder setLyricsId(long lyricsId) {
            this.mLyricsId = lyricsId;
            return this;
        }

        /**
         * A null Optional is rejected; pass Optional.empty() to clear the image path.
         */
        public Builder setImagePath(final Optional<String> imagePath) {
            argNotNull(imagePath, "imagePath");

            this.mImagePath = imagePath;
            return this;
        }

        public Builder setPlaybackRights(final Optional<PlaybackRights> playbackRights) {
            argNotNull(playbackRights, "playbackRights");

            mExplicitPlaybackRights = playbackRights;
            return this;
        }

        public Builder setVersion(Optional<String> version) {
            argNotNull(version, "version");

            this.mVersion = version;
            return this;
        }

        public Song build() {
            // No field is validated here; the raw id is wrapped in a SongId and passed to the
            // public constructor.
            return new Song(new SongId(mId),
                    mTitle,
                    mAlbumId,
                    mAlbumName,
                    mArtistId,
                    mArtistName,
                    mPreviewPath,
                    mTrackLength,
                    mExplicitLyrics,
                    mLyricsId,
                    mImagePath,
                    mExplicitPlaybackRights,
                    mVersion);
        }
    }

    /**
     * Song with id 0, no optional values and empty strings; since equals goes by id, it equals any
     * other song whose id is 0.
     */
    public static final Song ZERO = new Song(new SongId(0), "", 0, "", 0, "", "", 0, false, 0, Optional.empty(), Optional.empty(), Optional.empty());
    private static final long serialVersionUID = -7257828657312056208L;

    @SerializedName("id")
    private final long mId;

    @SerializedName("title")
    private final String mTitle;

    @SerializedName("albumId")
    private final long mAlbumId;

    @SerializedName("albumName")
    private final String mAlbumName;

    @SerializedName("artistId")
    private final long mArtistId;

    @SerializedName("artistName")
    private final String mArtistName;

    @SerializedName("previewPath")
    private final String mPreviewPath;

    /**
     * The JSON key is "duration" and the value is kept as a double, while getTrackLength() exposes
     * it as a truncated int.
     */
    @SerializedName("duration")
    private final double mTrackLength;

    @SerializedName("explicitLyrics")
    private final boolean mExplicitLyrics;

    @SerializedName("lyricsId")
    private final long mLyricsId;

    /**
     * Stored as nullable so Gson and the Parcel can carry an absent value; getImagePath() rewraps
     * it.
     */
    @SerializedName("imageUrl")
    @Nullable
    private final String mImagePath;

    @SerializedName("playbackRights")
    @Nullable
    private final PlaybackRights mPlaybackRights;

    @SerializedName("version")
    @Nullable
    private final String mVersion;

    public Song(final SongId id,
                final String title,
                final long albumId,
                final String albumName,
                final long artistId,
                final String artistName,
                final String previewPath,
                final double trackLength,
                final boolean hasExplicitLyrics,
                final long lyricsId,
                final Optional<String> imagePath,
                final Optional<PlaybackRights> playbackRights,
                Optional<String> version) {
        // The id is unwrapped to a long and a new SongId is made on each id() call; a null id or a
        // null Optional argument throws NullPointerException here or below.
        mId = id.asLong();
        mTitle = title;
        mAlbumId = albumId;
        mAlbumName = albumName;
        mArtistId = artistId;
        mArtistName = artistName;
        mPreviewPath = previewPath;
        mLyricsId = lyricsId;
        mTrackLength = trackLength;
        mExplicitLyrics = hasExplicitLyrics;
        // orElse(null) turns an empty Optional back into the nullable field form.
        mImagePath = imagePath.orElse(null);
        mPlaybackRights = playbackRights.orElse(null);
        mVersion = version.orElse(null);
    }

    /**
     * Checks content, unlike equals, which looks only at the id. Playback rights and version are
     * not in the chain, so songs differing only in those match here. Track length goes through the
     * int getter, so 215.2 and 215.9 both become 215 and match.
     */
    public boolean compare(Song incomingSong) {
        return Comparators.<Song>compare(this, incomingSong)
                .compare(Song::id, SongId::equals)
                .compare(Song::getTitle, StringUtils::compare)
                .compare(Song::getAlbumId, Long::equals)
                .compare(Song::getAlbumName, StringUtils::compare)
                .compare(Song::getArtistId, Long::equals)
                .compare(Song::getArtistName, StringUtils::compare)
                .compare(Song::getPreviewPath, StringUtils::compare)
                .compare(Song::getTrackLength, Integer::equals)
                .compare(Song::getExplicitLyrics, Boolean::equals)
                .compare(Song::getLyricsId, Long::equals)
                .compare(Song::getImagePath, OptionalUtils.compareOptionals(StringUtils::compare))
                .isEquals();
    }

    /**
     * Rejects a null argument instead of returning false.
     */
    public boolean isSameId(final Song other) {
        argNotNull(other, "other");
        return id().equals(other.id());
    }

    @Override
    public boolean equals(final Object object) {
        // Delegates to isSameId on the other song, so only ids decide equality; a non-Song or null
        // object gives false.
        if (object instanceof Song)
            return ((Song) object).isSameId(this);
        return false;
    }

    @Override
    public int hashCode() {
        // Hashes the same long id that equals compares, keeping equal songs in the same hash
        // bucket.
        return Long.valueOf(getId()).hashCode();
    }

    @Deprecated
    public long getId() {
        return mId;
    }

    /**
     * Returns a new SongId each time, so compare results with equals, not ==.
     */
    public SongId id() {
        return new SongId(mId);
    }

    public String getTitle() {
        return mTitle;
    }

    public long getAlbumId() {
        return mAlbumId;
    }

    public String getAlbumName() {
        return mAlbumName;
    }

    public long getArtistId() {
        return mArtistId;
    }

    public String getArtistName() {
        return mArtistName;
    }

    public String getPreviewPath() {
        return mPreviewPath;
    }

    /**
     * The cast truncates toward zero, dropping any fractional seconds in the stored double.
     */
    public int getTrackLength() {
        return (int) mTrackLength;
    }

    public boolean getExplicitLyrics() {
        return mExplicitLyrics;
    }

    public long getLyricsId() {
        return mLyricsId;
    }

    /**
     * Wraps the nullable field, giving Optional.empty() when no image path was set.
     */
    public Optional<String> getImagePath() {
        return Optional.ofNullable(mImagePath);
    }

    public Optional<PlaybackRights> explicitPlaybackRights() {
        return Optional.ofNullable(mPlaybackRights);
    }

    public Optional<String> version() {
        return Optional.ofNullable(mVersion);
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; adding, removing or reordering
     * a field in one method without the other misreads every field after it.
     */
    public Song(final Parcel in) {
        mId = in.readLong();
        mTitle = in.readString();
        mAlbumId = in.readLong();
        mAlbumName = in.readString();
        mArtistId = in.readLong();
        mArtistName = in.readString();
        mPreviewPath = in.readString();
        mTrackLength = in.readDouble();
        // Paired with writeValue below, so the boolean comes back boxed and is unboxed by the
        // cast.
        mExplicitLyrics = (boolean) in.readValue(Boolean.class.getClassLoader());
        mLyricsId = in.readLong();
        mImagePath = in.readString();
        // Playback rights travel as a Serializable and may come back null, matching the nullable
        // field.
        mPlaybackRights = (PlaybackRights) in.readSerializable();
        mVersion = in.readString();
    }

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeLong(mId);
        dest.writeString(mTitle);
        dest.writeLong(mAlbumId);
        dest.writeString(mAlbumName);
        dest.writeLong(mArtistId);
        dest.writeString(mArtistName);
        dest.writeString(mPreviewPath);
        dest.writeDouble(mTrackLength);
        // Written with writeValue, not a primitive write, so the constructor must read it with
        // readValue.
        dest.writeValue(mExplicitLyrics);
        dest.writeLong(mLyricsId);
        dest.writeString(mImagePath);
        // Writes null when no playback rights are set; readSerializable then returns null.
        dest.writeSerializable(mPlaybackRights);
        dest.writeString(mVersion);
    }

    @Override
    public String toString() {
        // The image path is labelled "mImage" in the output, not by its field name.
        return new ToStringBuilder(this)
                .field("mId", mId)
                .field("mTitle", mTitle)
                .field("mAlbumId", mAlbumId)
                .field("mAlbumName", mAlbumName)
                .field("mArtistId", mArtistId)
                .field("mArtistName", mArtistName)
                .field("mPreviewPath", mPreviewPath)
                .field("mTrackLength", mTrackLength)
                .field("mExplicitLyrics", mExplicitLyrics)
                .field("mLyricsId", mLyricsId)
                .field("mImage", mImagePath)
                .field("mPlaybackRights", mPlaybackRights)
                .field("mVersion", mVersion)
                .toString();
    }

    /**
     * Android finds this public static field by name to rebuild Song objects from a Parcel, so it
     * must keep the name CREATOR.
     */
    public static final Creator<Song> CREATOR = new Creator<Song>() {
        @Override
        public Song createFromParcel(final Parcel in) {
            return new Song(in);
        }

        @Override
        public Song[] newArray(final int size) {
            // Returns an array of nulls of the requested size, which the Parcel code then fills.
            return new Song[size];
        }
    };
}
