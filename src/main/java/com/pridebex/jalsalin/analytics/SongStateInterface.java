package com.pridebex.jalsalin.analytics;

/**
 * Entry points for states that have "Song" scope.
 */
public interface SongStateInterface {
    
    /**
     * @param assetId Id of the song to tag.
     * @param streamId Guid associated with current stream.
     * @param provider That vends the source that is currently playing.
     */
    public abstract void onStart(long assetId, String streamId, String provider);
    
    /**
     * Takes no arguments, so it ends the song scope opened by the latest onStart.
     */
    public abstract void onEnd();
    
    /**
     * Flag the current song as one of which we've seen lyrics.
     */
    public abstract void onLyricsViewed();
    
    /**
     * Tag a thumbs down of the current song.
     */
    public abstract void onThumbsDown();
    
    /**
     * Tag a thumbs up of the current song.
     */
    public abstract void onThumbsUp();
    
    /**
     * To alert the sink that an In-App Purchase (IAP) has occurred.
     */
    public abstract void onInAppPurchase();
}
