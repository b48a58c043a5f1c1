/*
 * Holds the player's tracks as one flat sequence built from appended track lists and moves a
 * cursor over it through a LinearTrackListTraverser. setTracks replaces the sequence and rewinds
 * the cursor to 0, while addTracks appends without moving it. The navigation calls delegate to the
 * traverser.
 */
package com.pridebex.jalsalin.player.legacy.media.service;

import com.pridebex.jalsalin.player.legacy.media.track.LinearTrackListTraverser;
import com.pridebex.jalsalin.player.legacy.media.track.TrackListSequence;
import com.pridebex.jalsalin.player.track.PlayerTrackList;
import com.pridebex.jalsalin.player.track.Track;

/*
 * Wraps the tracks collections and keeps the linear track index.
 */
public class PlayerList {

	TrackListSequence _linearCollection;
	LinearTrackListTraverser _traverser;

	/**
	 * Starts with an empty sequence, so both fields are set before any other call.
	 */
	public PlayerList() {
		setTracks(null);
	}

	public void addTracks(final PlayerTrackList trackListToAdd) {
		_linearCollection.add(trackListToAdd);
	}

	public void setTracks(final PlayerTrackList newTrackList) {
		// add all the tracks.
		_linearCollection = new TrackListSequence();
		if (newTrackList != null) {
			_linearCollection.add(newTrackList);
		}
		// The traverser is created once and reused across setTracks calls; only its list and index
		// are reset.
		if (null == _traverser) {
			_traverser = new LinearTrackListTraverser();
		}
		_traverser.setTrackList(_linearCollection);
		_traverser.setIndex(0);
	}

	public boolean next() {
		return _traverser.next();
	}

	public boolean prev() {
		return _traverser.prev();
	}

	public Track current() {
		return _traverser.current();
	}

	/**
	 * 
	 * @return next track but does not switch to it.
	 */
	public Track peekNext() {
		// Saves the index, advances, reads, then restores it, so the cursor is unchanged. When
		// next() fails, null is returned rather than whatever is current.
		int keeptPosition = _traverser.index();
		boolean switched = _traverser.next();
		Track track = _traverser.current();
		_traverser.setIndex(keeptPosition);
		if (!switched) {
			track = null;
		}
		return track;
	}

	/**
	 * Linear search using Track.compare, and the first match wins. When none matches or the target
	 * is null, the index is left as it was and false is returned.
	 */
	public boolean switchTo(final Track targetTrack) {
		boolean rc = false;
		if (null != targetTrack) {
			final int count = count();
			for (int i = 0; i < count; i++) {
				if (targetTrack.compare(get(i))) {
					_traverser.setIndex(i);
					rc = true;
					break;
				}
			}
		}
		return rc;
	}

	public int count() {
		return _linearCollection.count();
	}

	public Track getLinear(int index) {
		return _linearCollection.get(index);
	}

	public Track get(int index) {
		return _linearCollection.get(index);
	}

	public boolean removeCurrentGoNext() {
		return _traverser.removeCurrentGoNext();
	}

}
