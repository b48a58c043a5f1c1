/*
 * Immutable value for one song: numeric song and artist ids plus title and artist name, with a
 * static create that gives the same result as the public constructor.
 */
package com.pridebex.jalsalin.api;

import com.jalsalin.util.ToStringBuilder;

public class LiveSong implements Entity{

    private final long mSongId;
    private final long mArtistId;
    private final String mSongTitle;
    private final String mArtistName;

    public static LiveSong create(long songId, long artistId, String songTitle, String artistName) {
        return new LiveSong(songId, artistId, songTitle, artistName);
    }

    /**
     * No argument is checked, so title and artist name may be null and the ids may be any long,
     * including 0 or negative.
     */
    public LiveSong(final long songId, final long artistId, final String songTitle, final String artistName) {
        mSongId = songId;
        mArtistId = artistId;
        mSongTitle = songTitle;
        mArtistName = artistName;
    }

    public String getSongTitle() {
        return mSongTitle;
    }

    public long getSongId() {
        return mSongId;
    }

    public long getArtistId() {
        return mArtistId;
    }
    
    public String getArtistName() {
        return mArtistName;
    }

    @Override
    public String toString() {
        return new ToStringBuilder(this)
                .field("mSongId", mSongId)
                .field("mArtistId", mArtistId)
                .field("mSongTitle", mSongTitle)
                .field("mArtistName", mArtistName).toString();
    }

}
