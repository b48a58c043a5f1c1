/*
 * Requests recently played data for one stream from a LiveMetaDataEndPoint URL and hands the
 * request and LiveSong callback to the inherited execute; nothing is returned.
 */
package com.pridebex.jalsalin.http.rest;

import com.pridebex.jalsalin.api.LiveSong;
import com.pridebex.jalsalin.api.connection.AsyncCallback;
import com.pridebex.jalsalin.http.IHRHttpUtils;
import com.pridebex.jalsalin.http.OkRequest;
import com.pridebex.jalsalin.http.endpoint.LiveMetaDataEndPoint;

public class LiveMetaDataService extends AmpService {

	private final LiveMetaDataEndPoint mEndPoint;

	public LiveMetaDataService() {
		this(IHRHttpUtils.instance(), new LiveMetaDataEndPoint());
	}
	
	public LiveMetaDataService(IHRHttpUtils utils, LiveMetaDataEndPoint endPoint) {
		super(utils);
		mEndPoint = endPoint;
	}

	public void getRecentlyPlayed(String streamId, String apiKey,
			AsyncCallback<LiveSong> requestCallback) {
		
		// streamId both picks the URL and is sent again as the streamid parameter, alongside
		// apikey.
		OkRequest.Builder builder = new OkRequest.Builder(mEndPoint.getRecentlyPlayedUrl(streamId));
		builder.addParam("apikey", apiKey);
		builder.addParam("streamid", streamId);
		
		execute(builder.build(), requestCallback);
	}
}
