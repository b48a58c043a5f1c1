/*
 * Builds custom-radio requests for one profile: create, list, delete, fetch tracks, rate tracks
 * and reset a rating. The URLs come from CustomRadioEndPoint, and each request goes with the
 * caller's callback to the inherited execute. Every method returns void and discards what execute
 * returns, so results reach the caller only through the callback. Each request carries profileId
 * and sessionId; only getRadioTracks checks them for null before building anything.
 */
package com.pridebex.jalsalin.http.rest;

import com.pridebex.jalsalin.api.CustomStation;
import com.pridebex.jalsalin.api.Entity;
import com.pridebex.jalsalin.api.RadioGetTracksResponse;
import com.pridebex.jalsalin.api.connection.AsyncCallback;
import com.pridebex.jalsalin.api.connection.ConnectionError;
import com.pridebex.jalsalin.http.IHRHttpUtils;
import com.pridebex.jalsalin.http.OkRequest;
import com.pridebex.jalsalin.http.endpoint.CustomRadioEndPoint;
import com.pridebex.jalsalin.http.endpoint.EndPoint;

public class CustomRadioService extends AmpService {

	private final CustomRadioEndPoint mEndPoint;

	public CustomRadioService() {
		this(IHRHttpUtils.instance(), new CustomRadioEndPoint());
	}
	
	/**
	 * Lets callers supply their own utilities and endpoint instead of the shared defaults.
	 */
	public CustomRadioService(IHRHttpUtils utils, CustomRadioEndPoint endPoint) {
		super(utils);
		mEndPoint = endPoint;
	}

	/**
	 * The station id is used in the URL and as radioStationId. trackId is passed as a long here,
	 * whereas updateRadioTrackThumbs turns it into a string first.
	 */
	public void thumbsResetTrack(String profileId, String sessionId, String stationId, long trackId, AsyncCallback<Entity> requestCallback) {
		OkRequest.Builder builder = new OkRequest.Builder(mEndPoint.thumbsResetTrack(profileId, stationId));
		builder.addParam("profileId", profileId);
		builder.addParam("radioStationId", stationId);
		builder.addParam("sessionId", sessionId);
		builder.addParam("trackId", trackId);
		execute(builder.build(), requestCallback);
	}

	public void deleteRadio(String profileId, String stationId, String sessionId, AsyncCallback<Entity> requestCallback) {
		
		OkRequest.Builder builder = new OkRequest.Builder(mEndPoint.radioDelete(profileId, stationId));
		builder.addParam("profileId", profileId);
		builder.addParam("sessionId", sessionId);
		execute(builder.build(), requestCallback);
	}

	/**
	 * name is added only when non-null. The seed id is sent as artistId only when category is the
	 * very KnownType.Artist object; any other value, null included, sends it as featuredStationId.
	 * returnFullStation is always false.
	 */
	public void addRadio(String profileId, String sessionId, String unusedId, long seedId, CustomStation.Type category,
                         String name, AsyncCallback<CustomStation> requestCallback) {
		
		OkRequest.Builder builder = new OkRequest.Builder(mEndPoint.radioAdd(profileId));
		if (name != null) builder.addParam("name", name);
		if (category == CustomStation.KnownType.Artist) {
			builder.addParam("artistId", seedId);
		} else {
			builder.addParam("featuredStationId", seedId);
		}
		builder.addParam("profileId", profileId);
		builder.addParam("sessionId", sessionId);
		builder.addParam("returnFullStation", false);
		
		execute(builder.build(), requestCallback);
	}

	public void updateRadioTrackThumbs(String profileId, String sessionId, String stationId, long trackId, boolean thumbsUp,
                                       AsyncCallback<Entity> requestCallback) {
		
		// thumbsUp picks the up or the down endpoint; both requests then get the same parameters.
		EndPoint endPoint = thumbsUp ? mEndPoint.thumbsUpTrack(profileId, stationId) : mEndPoint.thumbsDownTrack(profileId,
                stationId);
		
		OkRequest.Builder builder = new OkRequest.Builder(endPoint);
		builder.addParam("profileId", profileId);
		builder.addParam("sessionId", sessionId);
		builder.addParam("trackId", Long.toString(trackId));
		
		execute(builder.build(), requestCallback);
	}

	public void getRadioTracks(String radioStationId, int variance, int requestedTracks, String profileId, String sessionId,
			AsyncCallback<RadioGetTracksResponse> requestCallback) {
		
		// A null profileId or sessionId fails at once through fireNotLoggedIn, so no request is
		// built or sent.
		if (profileId == null || sessionId == null) {
			fireNotLoggedIn(requestCallback);
		} else {
			OkRequest.Builder builder = new OkRequest.Builder(mEndPoint.radioGetTracks(profileId, radioStationId));
			builder.addParam("profileId", profileId);
			builder.addParam("sessionId", sessionId);
			// variance goes out as variety and requestedTracks as reqTracks, both as decimal
			// strings.
			builder.addParam("variety", Integer.toString(variance));
			builder.addParam("reqTracks", Integer.toString(requestedTracks));
			
			execute(builder.build(), requestCallback);
		}
	}

	/**
	 * Reports the logged-out state by calling onError with a workflowProblem carrying
	 * Code_UserLoggedOut; being protected, subclasses can reuse or replace it.
	 */
	protected void fireNotLoggedIn(AsyncCallback<? extends Entity> requestCallback) {
		requestCallback.onError(ConnectionError.workflowProblem().withCode(ConnectionError.Code_UserLoggedOut));
	}

	public void getAllRadios(String profileId, String sessionId, AsyncCallback<CustomStation> requestCallback) {
		
		OkRequest.Builder builder = new OkRequest.Builder(mEndPoint.radioAll(profileId));
		builder.addParam("profileId", profileId);
		builder.addParam("sessionId", sessionId);
		// Asks for the station list ordered by name.
		builder.addParam("orderBy", "NAME");

		execute(builder.build(), requestCallback);
	}
}
