/*
 * Adapts an array of Tracks to PlayerTrackList by copying it into a growable ArrayList, so
 * removals work without touching the caller's array.
 */
package com.pridebex.jalsalin.player.legacy.media.track;

import com.pridebex.jalsalin.player.track.PlayerTrackList;
import com.pridebex.jalsalin.player.track.Track;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A Track list backed by an array of Tracks.
 */
public class ArrayTrackList implements PlayerTrackList {
	
	private List<Track> _arrayTrackList;

	public ArrayTrackList(Track[] arrayOfTracks) {
		// Arrays.asList alone is fixed-size and would reject remove; the ArrayList copy allows it.
		_arrayTrackList = new ArrayList<Track>(Arrays.asList(arrayOfTracks));
	}
	
	/** @see PlayerTrackList#count()
	 */
	public int count() {
	    return _arrayTrackList != null ? _arrayTrackList.size() : 0;
	}
	
	/** @see PlayerTrackList#get(int)
	 */
	public Track get(int index) {
	    return _arrayTrackList != null ? _arrayTrackList.get(index) : null;
	}

    @Override
    public void remove(int index) {
        // Indexes at or past the end are ignored instead of throwing; with 3 tracks, remove(3)
        // does nothing.
        if (index < _arrayTrackList.size()) {
            _arrayTrackList.remove(index);
        }
    }
}
