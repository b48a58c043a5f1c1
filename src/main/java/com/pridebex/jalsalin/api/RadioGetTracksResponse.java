/*
 * Wraps the list of playlist items for one track response, keeping the list reference it is given;
 * PlaylistTrackResponseReader builds it from an items array.
 */
package com.pridebex.jalsalin.api;

import com.jalsalin.util.ToStringBuilder;

import java.util.List;

public class RadioGetTracksResponse extends EntityWithParser<RadioGetTracksResponse> {

	private final List<PlayListItem> mPlayListItems;
	
	public RadioGetTracksResponse(List<PlayListItem> list) {
		mPlayListItems = list;
	}
	
	public List<PlayListItem> getPlayListItems() {
		return mPlayListItems;
	}
	
	@Override
	public String toString() {
		return new ToStringBuilder(this)
				.field("mPlayListItems", mPlayListItems)
				.toString();
	}

}
