/*
 * Walks a PlayerTrackList with a cursor. setTrackList must be called before any other method,
 * since each one reads _list. index() clamps the stored cursor into range every time it is read,
 * so next, prev, current and removeCurrentGoNext act on a valid position even after the list
 * shrinks.
 */
package com.pridebex.jalsalin.player.legacy.media.track;

import com.pridebex.jalsalin.player.track.PlayerTrackList;
import com.pridebex.jalsalin.player.track.Track;

/**
 * A traversal and iteration model for PlayerTrackLists.
 */
public class LinearTrackListTraverser {

	protected PlayerTrackList _list;
	protected int _currentIndex = 0;
	
	public void setTrackList(PlayerTrackList list) {
		_list = list;
	}
	
	public int index() {
		// Clamping writes back into _currentIndex; with an empty list the second check leaves it
		// at -1, which is what gets returned.
		if (_currentIndex < 0) {
			_currentIndex = 0;
		}
		if (_currentIndex >= _list.count()) {
			_currentIndex = _list.count() - 1;
		}
		return _currentIndex;
	}
	
	public void setIndex(int newIndex) {
		_currentIndex = newIndex;
	}
	
	public boolean next() {
		// Stops at the last track: with 3 tracks at index 2 it returns false and stays put.
		if (index() >= _list.count() - 1) {
			return false;
		}
		++_currentIndex;
		return true;
	}
	
	public boolean prev() {
		if (index() <= 0) {
			return false;
		}
		--_currentIndex;
		return true;
	}
	
	public Track current() {
		return _list.count() == 0 ? null : _list.get(index());
	}
	
	public boolean removeCurrentGoNext() {
		if (_list.count() == 0) {
			return false;
		}
		// The cursor keeps its index, so it now points at the track that followed the removed one.
		_list.remove(index());
		if (_currentIndex < 0) {
			return false;
		}
		// Removing the last track moves the cursor back: 3 tracks at index 2 leaves index 1. If
		// the list becomes empty the cursor becomes -1, yet true is still returned.
		if (_currentIndex >= _list.count()) {
		    _currentIndex = _list.count() - 1;
		}
		return true;
	}

}
