/*
 * Fetches the stations to scan for a seed live station in two asynchronous requests started by the
 * constructor: first the recommended station ids for the seed, then the stations for those ids. If
 * either stage comes back empty, or the id request fails, onFail is called. A failed station
 * request is turned into an empty list, so it reaches onFail the same way. On success onStations
 * receives the seed followed by the fetched stations. After stop, non-empty results that arrive
 * are dropped instead of being passed on.
 */
package com.pridebex.jalsalin.player.legacy.media.livescan;

import com.pridebex.jalsalin.IHeartApplication;
import com.pridebex.jalsalin.api.LiveScanServiceResponse;
import com.pridebex.jalsalin.api.LiveScanServiceResponseReader;
import com.pridebex.jalsalin.api.LiveStation;
import com.pridebex.jalsalin.api.LiveStationReader;
import com.pridebex.jalsalin.api.ThumbplayApiStreaming;
import com.pridebex.jalsalin.api.connection.AsyncCallback;
import com.pridebex.jalsalin.api.connection.ConnectionError;
import com.pridebex.jalsalin.http.rest.ContentService;
import com.pridebex.jalsalin.http.rest.LiveScanService;
import com.jalsalin.error.Validate;
import com.jalsalin.functional.Receiver;

import java.util.ArrayList;
import java.util.List;

final class GetScanStationsFromServer {
	
	private final ThumbplayApiStreaming mApi;
	private final LiveStation mSeed;
	private final Receiver<List<LiveStation>> mOnStations;
	private final Runnable mOnFail;
	/**
	 * Set by stop; checked when each stage's non-empty result arrives.
	 */
	private boolean mStopped;
	
	public GetScanStationsFromServer(ThumbplayApiStreaming api, LiveStation seed, Receiver<List<LiveStation>> onStations, Runnable onFail) {
		Validate.argNotNull(api, "api");
		Validate.argNotNull(seed, "seed");
		Validate.argNotNull(onStations, "onStations");
		Validate.argNotNull(onFail, "onFail");
		mApi = api;
		mSeed = seed;
		mOnStations = onStations;
		mOnFail = onFail;
		getFromServer();
	}
	
	public boolean isPreparingFor(LiveStation station) {
		Validate.argNotNull(station, "station");
		// Compares the seed by equals, and a stopped fetch never counts as preparing.
		return !mStopped && station.equals(mSeed);
	}
	
	public void stop() {
		mStopped = true;
	}

	private void getFromServer() {
		
		final Receiver<List<LiveStation>> onStationsFromDb = failIfEmpty(
			new Receiver<List<LiveStation>>() { public void receive(List<LiveStation> stations) {
				if (mStopped) {
					return;
				}
				final List<LiveStation> fromExternalSource = new ArrayList<LiveStation>();
				// The seed is placed first, so the caller can put the cursor on it and the first
				// next yields the first fetched station.
				fromExternalSource.add(mSeed);
				fromExternalSource.addAll(stations);
				mOnStations.receive(fromExternalSource);
			}});
		
		final Receiver<List<String>> idsFromServer = failIfEmpty(
			new Receiver<List<String>>() { public void receive(List<String> ids) {
				if (mStopped) {
					return;
				}
				listOfStationsFromServer(ids, onStationsFromDb);
			}});
		
		stationIdsFromServer(mApi, mSeed, idsFromServer, mOnFail);
		
	}
	
	/**
	 * Wraps a receiver so that an empty result calls onFail and only a non-empty one is forwarded.
	 * This check runs before the wrapped receiver's own stopped check.
	 */
	private <T> Receiver<List<T>> failIfEmpty(final Receiver<List<T>> slave) {
		return new Receiver<List<T>>() { public void receive(List<T> result) {
			if (result.isEmpty()) {
				mOnFail.run();
				return;
			}
			slave.receive(result);
		}};
	}
	
	private static void stationIdsFromServer(ThumbplayApiStreaming api, final LiveStation station, final Receiver<List<String>> onIds, final Runnable onFail) {

		AsyncCallback<LiveScanServiceResponse> callback = new AsyncCallback<LiveScanServiceResponse>(LiveScanServiceResponseReader.LIST_FROM_JSON_STRING) {
			
			@Override
			public void onResult(LiveScanServiceResponse result) {
				Validate.argNotNull(result, "result");
				Validate.argNotNull(result.getObjectIds(), "result.getObjectIds()");
				onIds.receive(result.getObjectIds());
			}

			@Override
			public void onError(ConnectionError e) {
				onFail.run();
			}
		};
		
		// The recommendation request is keyed by the seed's id; results go to onIds and connection
		// errors go to onFail.
		new LiveScanService().getLiveRadioRecs(station.getId(), callback);
	}
	
	private static void listOfStationsFromServer(List<String> ids, final Receiver<List<LiveStation>> onStations) {
		Validate.argNotNull(ids, "ids");
		Validate.argNotNull(onStations, "onStations");

		final String[] idsArray = ids.toArray(new String[ids.size()]);

		new ContentService().getLiveStations(
				idsArray, 
				IHeartApplication.instance().getHostName(), 
				new AsyncCallback<LiveStation>(LiveStationReader.LIST_FROM_JSON_STRING) {
			
			@Override
			public void onResult(List<LiveStation> stations) {
				onStations.receive(stations);
			}

			@Override
			public void onError(ConnectionError e) {
				// an empty list reports the failure
				onStations.receive(new ArrayList<LiveStation>());
			}
			
		});
		
	}
	
}
