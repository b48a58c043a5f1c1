/*
 * Caps how many top songs reach the caller. When the limit is zero or more, it wraps the caller's
 * callback so the parent's fetch delivers a trimmed list; otherwise the callback goes to the
 * parent unchanged.
 */
package com.pridebex.jalsalin.views.song;

import com.pridebex.jalsalin.api.Song;
import com.pridebex.jalsalin.api.SongReader;
import com.pridebex.jalsalin.api.connection.AsyncCallback;
import com.pridebex.jalsalin.api.connection.ConnectionError;

import java.util.List;

public class LimitedTopSongsDataAccessor extends TopSongsDataAccessor {

	static public final int ALL = -1;
	
	private int limitedSize;
	
	public LimitedTopSongsDataAccessor(int limitedSize) {
		super();
		this.limitedSize = limitedSize;
	}

	@Override
	public void execute(AsyncCallback<Song> callback) {
		AsyncCallback<Song> localCallback = callback;
		
		// ALL, or any other negative size, skips the wrapper, so the full list passes through.
		if ( limitedSize >= 0 ) {
			localCallback = new AsyncCallback<Song>(SongReader.LIST_FROM_JSON_STRING) {
				public void onError(ConnectionError connError) {
					callback.onError(connError);
				}
	
				public void onResult(List<Song> result) {
					// Math.min keeps subList within range: a limit of 10 on 4 results yields all
					// 4, and a limit of 0 yields an empty list.
					callback.onResult(result.subList(0, Math.min(limitedSize, result.size())));
				}			
			}; 
		}
		super.execute(localCallback);
	}
}
