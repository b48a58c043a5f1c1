/*
 * Command that fetches privacy text from the configured URL through an AssetCache and answers
 * asynchronously. execute starts the fetch with the shared callback and returns a pending response
 * at once. Later the callback calls notifyComplete with one of two results: a JSON object holding
 * the text under "privacy", a null "errors" and the API version, or the command-failed status. The
 * second constructor lets a caller supply its own AssetCache.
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
 * PrivacyInfo Command implementation. Retrieves the privacy content and formats the result as JSON.
 */

public class PrivacyInfo extends BaseAPICommand implements IAPISyntax {
	private CommandResponse mResponse;

	/**
	 * This field initialiser runs before either constructor body, so the callback exists whichever
	 * constructor is used, and every execute on this instance reuses it.
	 */
	WebDataCallback callback = new WebDataCallback(new WebData()) {

		@Override
		public void onResult(WebData webData) {
			JSONObject response = new JSONObject();
			// A null body counts as a failed fetch, not as empty privacy text.
			if (webData.getString() != null) {
				try {
					response.put("privacy", webData.getString());
					response.put("errors", JSONObject.NULL);
					response.put("ihrcp", apiVersion);
				} catch (JSONException e) {
					Log.e(appLayer.getLogTag(), "JSONException in aboutInfo Command: ", e);
					notifyComplete(APICommandStatus.getCommandFailed(apiVersion));
					// Returning here keeps the final notifyComplete from also sending the partly
					// built response.
					return;
				}
			} else {
				notifyComplete(APICommandStatus.getCommandFailed(apiVersion));
				return;
			}
			notifyComplete(response);
		}

		@Override
		public void onError(ConnectionError connectionError) {
			Log.e(appLayer.getLogTag(), "Retrival of web data failed with error : " + connectionError.message());
			notifyComplete(APICommandStatus.getCommandFailed(apiVersion));
		}
	};
	AssetCache cache;

	public PrivacyInfo() {
		this.cache = new AssetCache();
	}

	public PrivacyInfo(AssetCache _cache) {
		this.cache = _cache;
	}

	@Override
	public GenericResponse execute() {
		mResponse = new CommandResponse();
		String url = singletonManager.getConnectConfig().getPrivacyInfoUrl();
		cache.getWebData(url, callback);
		// The real result arrives later through the callback, so the caller must treat this
		// response as pending.
		return mResponse.setStatusPending(true);
	}
}
