/*
 * Concatenates several PlayerTrackLists into one flat index space. count sums the parts, while get
 * and remove walk the parts in order, subtracting each part's size until the index falls inside
 * one. Empty parts are dropped each time a list is added.
 */
package com.pridebex.jalsalin.player.legacy.media.track;

import com.pridebex.jalsalin.player.track.PlayerTrackList;
import com.pridebex.jalsalin.player.track.Track;

import java.util.ArrayList;
import java.util.List;

public class TrackListSequence implements PlayerTrackList {

	/**
	 * Insertion order of the parts is the order of the combined indexes.
	 */
	List<PlayerTrackList> _sequence = new ArrayList<PlayerTrackList>();
	
	public void add(PlayerTrackList list) {
		_sequence.add(list);
		purge();
	}
	
	public int count() {
		int totalCount = 0;
		int numSubsequences = _sequence.size();
		for (int i = 0; i < numSubsequences; ++i) {
			int countInThisSubsequence = _sequence.get(i).count();
			totalCount += countInThisSubsequence;
		}
		return totalCount;
	}
	
	public Track get(int indexInSequence) {
		int numSubsequences = _sequence.size();
		// Example: with parts of sizes 2 and 3, index 3 skips the first part (3-2=1) and returns
		// item 1 of the second. An index at or past the total returns null.
		for (int i = 0; i < numSubsequences; ++i) {
			PlayerTrackList currentList = _sequence.get(i);
			int countInThisSubsequence = currentList.count();
			if (indexInSequence < countInThisSubsequence) {
				return currentList.get(indexInSequence);
			}
			indexInSequence -= countInThisSubsequence;
		}
		
		return null;
	}

	@Override
	public void remove(int index) {
		int numSubsequences = _sequence.size();
		// An index past the total matches no part and nothing is removed. A part emptied here
		// stays in the sequence until the next add runs purge.
		for (int i = 0; i < numSubsequences; ++i) {
			PlayerTrackList currentList = _sequence.get(i);
			int countInThisSubsequence = currentList.count();
			if (index < countInThisSubsequence) {
				currentList.remove(index);
				break;
			}
			index -= countInThisSubsequence;
		}
	}

	private void purge() {
		int numSubsequences = _sequence.size();
		for (int i = 0; i < numSubsequences; ++i) {
			// After removing at i, stepping i and the bound back one keeps the element that
			// shifted into slot i from being skipped.
			if (_sequence.get(i).count() == 0) {
				_sequence.remove(i);
				--i;
				--numSubsequences;
			}
		}
	}
	
}
