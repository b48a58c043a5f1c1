/*
 * Fetches the top songs through the HTTP helper. The helper parses the JSON reply into a song
 * list, and this class passes the list or the connection error to the caller's callback unchanged.
 */
package com.pridebex.jalsalin.views.song;

import com.pridebex.jalsalin.api.Song;
import com.pridebex.jalsalin.api.SongReader;
import com.pridebex.jalsalin.api.ThumbplayHttpUtils;
import com.pridebex.jalsalin.api.connection.AsyncCallback;
import com.pridebex.jalsalin.api.connection.ConnectionError;
import com.pridebex.jalsalin.utils.lists.DataAccessor;

import java.util.List;

public class TopSongsDataAccessor implements DataAccessor<Song> {

	public void execute(AsyncCallback<Song> callback) {
		// Subclasses build on this: the limited accessor wraps the callback it hands here and
		// trims the list.
		ThumbplayHttpUtils.getTopSongs(new AsyncCallback<Song>(SongReader.LIST_FROM_JSON_STRING) {
			public void onError(ConnectionError connError) {	callback.onError(connError); }
	
			public void onResult(List<Song> result) { callback.onResult(result); }			
		});
	}
}
