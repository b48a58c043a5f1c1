/*
 * Loads the about text through an asset cache and reports it asynchronously. execute reads the
 * about URL from the connect config and hands it to the cache together with the shared callback
 * field. It then returns a pending response at once. The callback later calls notifyComplete with
 * either the built object or a command-failed status. The cache is either created by the default
 * constructor or passed in.
 */
package com.pridebex.jalsalin.connectapi.command.v1_0;

import com.pridebex.jalsalin.api.connection.ConnectionError;
import com.pridebex.jalsalin.connectapi.applayer.IAPISyntax;
import com.pridebex.jalsalin.connectapi.core.APICommandStatus;
import com.pridebex.jalsalin.connectapi.core.AssetCache;
import com.pridebex.jalsalin.connectapi.core.BaseAPICommand;
import com.pridebex.jalsalin.connectapi.core.WebData;
import com.pridebex.jalsalin.connectapi.core.WebDataCallback;
import com.pridebex.jalsalin.connectapi.resp.CommandResponse;
import com.pridebex.jalsalin.connectapi.resp.GenericResponse;
import com.pridebex.jalsalin.logging.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches the about text and completes with an object holding
 * "about", "errors" and "ihrcp".
 *
 * @see BaseAPICommand#notifyComplete(JSONObject)
 */
public class AboutInfo extends BaseAPICommand implements IAPISyntax {
	CommandResponse mResponse;
	/**
	 * Built once per instance and reused for every execute call; each path through it ends in
	 * exactly one notifyComplete call.
	 */
	WebDataCallback callback = new WebDataCallback(new WebData()) {
		@Override
		public void onResult(WebData data) {
			JSONObject returnedData = new JSONObject();
			// A null string is treated as a failed fetch rather than as an empty about text.
			if (data.getString() != null) {
				try {
					returnedData.put("about", data.getString());
					returnedData.put("errors", JSONObject.NULL);
					returnedData.put("ihrcp", apiVersion);
				} catch (JSONException e) {
					Log.e(appLayer.getLogTag(),
							"JSONException in aboutInfo Command: ", e);
					notifyComplete(APICommandStatus
							.getCommandFailed(apiVersion));
					return;
				}
			} else {
				notifyComplete(APICommandStatus.getCommandFailed(apiVersion));
				return;
			}
			notifyComplete(returnedData);
		}

		@Override
		public void onError(ConnectionError errorConnecting) {
			Log.e(appLayer.getLogTag(),
					"Retrival of web data failed with error : "
							+ errorConnecting.message());
			notifyComplete(APICommandStatus.getCommandFailed(apiVersion));
		}

		
	};

	AssetCache cache;

	public AboutInfo() {
		cache = new AssetCache();
	}

	public AboutInfo(AssetCache assetCache) {
		cache = assetCache;
	}

	@Override
	public GenericResponse execute() {
		mResponse = new CommandResponse();
		String url = singletonManager.getConnectConfig().getAboutInfoUrl();
		cache.getWebData(url, callback);
		// Pending tells the caller that the real result arrives later, through notifyComplete from
		// the callback.
		return mResponse.setStatusPending(true);
	}

}
