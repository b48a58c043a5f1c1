/*
 * Turns HLS playlist track entries into parsed metadata and a song-spot value, offered both as
 * current snapshots and as streams. The listener from getExtInfoListener pushes each received
 * TrackInfo into a BehaviorSubject, and every read or subscription runs the stored entry's title
 * through MetaDataParser before taking the song spot from the parsed result.
 */
package com.pridebex.jalsalin.media.service;

import com.obleno.openhls.HLSProxy;
import com.annimon.stream.Optional;
import com.pridebex.jalsalin.player.metadata.MetaData;
import com.jalsalin.m3u8.data.TrackInfo;
import com.jalsalin.util.StringUtils;

import rx.Observable;
import rx.subjects.BehaviorSubject;

public class MediaPlaylistMetaDataManager {

    /**
     * Seeded with an empty Optional, so reads before any entry arrives give empty results, and
     * each new subscriber gets the latest entry at once.
     */
    private final BehaviorSubject<Optional<TrackInfo>> mTrackInfoSubject = BehaviorSubject.create(Optional.empty());

    private final HLSProxy.ExtInfoListener mExtInfoListener =
            trackInfo -> mTrackInfoSubject.onNext(Optional.of(trackInfo));

    private final MetaDataParser mMetaDataParser;

    private static MediaPlaylistMetaDataManager sInstance;

    public MediaPlaylistMetaDataManager(MetaDataParser metaDataParser) {
        mMetaDataParser = metaDataParser;
    }

    /**
     * Lazily builds one shared manager with a default parser on the first call.
     */
    public static MediaPlaylistMetaDataManager instance() {
        if (sInstance == null) {
            sInstance = new MediaPlaylistMetaDataManager(new MetaDataParser());
        }
        return sInstance;
    }

    HLSProxy.ExtInfoListener getExtInfoListener() {
        return mExtInfoListener;
    }

    public Optional<MetaData> getMetaData() {
        return toMetaData(mTrackInfoSubject.getValue());
    }

    public Optional<String> getSongSpot() {
        return toSongSpot(getMetaData());
    }

    public Observable<Optional<MetaData>> observeMetaData() {
        return mTrackInfoSubject.map(this::toMetaData);
    }

    public Observable<Optional<String>> observeSongSpot() {
        return observeMetaData().map(this::toSongSpot);
    }

    /**
     * Parsing is redone on every read and every emission; a missing entry, or a title the parser
     * rejects, gives an empty result.
     */
    final Optional<MetaData> toMetaData(Optional<TrackInfo> trackInfo) {
        return trackInfo.map(info -> info.title).flatMap(mMetaDataParser::parse);
    }

    final Optional<String> toSongSpot(Optional<MetaData> metaData) {
        // The parser stores an absent song_spot as an empty string, so this filter turns that case
        // into an empty Optional.
        return metaData.map(data -> data.songSpot).filter(spot -> !StringUtils.isEmpty(spot));
    }

}
