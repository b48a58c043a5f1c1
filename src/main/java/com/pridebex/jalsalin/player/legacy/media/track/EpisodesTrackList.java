/*
 * Builds a PlayerTrackList by wrapping each Episode, in input order, in an EpisodeTrack tied to
 * the given TalkStation; count, get and remove go straight to the backing list.
 */
package com.pridebex.jalsalin.player.legacy.media.track;

import com.pridebex.jalsalin.api.Episode;
import com.pridebex.jalsalin.api.TalkStation;
import com.pridebex.jalsalin.player.track.PlayerTrackList;
import com.pridebex.jalsalin.player.track.Track;

import java.util.ArrayList;
import java.util.List;

public class EpisodesTrackList implements PlayerTrackList {

    public EpisodesTrackList(List<Episode> episodes, TalkStation talk) {
        // Field initializers run before the constructor body, so _tracks already exists here even
        // though it is declared below.
        for (Episode episode : episodes) {
            _tracks.add(new EpisodeTrack(episode, talk));
        }
    }

    private final List<Track> _tracks = new ArrayList<Track>();

    @Override
    public int count() {
        return _tracks.size();
    }

    @Override
    public Track get(int index) {
        return _tracks.get(index);
    }

    @Override
    public void remove(int index) {
        // Out-of-range indexes throw from the list; nothing is clamped here.
        _tracks.remove(index);
    }
}
