/*
 * Sends a map of preference name/value pairs to the profile save call and keeps the custom.radio
 * value from the first returned profile, which callers read through customRadio. Success and
 * failure are reported through handleComplete and handleError from AbstractOperation.
 */
package com.pridebex.jalsalin.utils;

import android.content.Context;

import com.pridebex.jalsalin.api.ProfileResponse;
import com.pridebex.jalsalin.api.ProfileResponseReader;
import com.pridebex.jalsalin.api.connection.AsyncCallback;
import com.pridebex.jalsalin.api.connection.ConnectionError;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Save a profile based on a Map of name/value pair preferences.
 */
public class SaveProfileOperation extends AbstractOperation {

	private final Map<String, String> _map;

	private String _customRadio;
	
	public String customRadio() {
		return _customRadio;
	}

	@SuppressWarnings("UnusedDeclaration")
	public SaveProfileOperation(final Context pContext, final Map<String, String> pMap ) {
		super( pContext );
		_map = pMap;
	}

	public SaveProfileOperation(final Context pContext, final boolean customRadioPreference) {
		super( pContext );
		_map = new HashMap<String, String>();
		// The boolean is sent as the string 1 or 0 under the key custom.radio.
		_map.put("custom.radio", customRadioPreference ? "1" : "0");
	}

	@Override
	public void perform() {

		final AsyncCallback<ProfileResponse> callback = new AsyncCallback<ProfileResponse>( ProfileResponseReader.LIST_FROM_JSON_STRING ) {
			@Override
			public void onResult(final List<ProfileResponse> pResult) {
				
				// An empty reply still completes, leaving customRadio at its previous value, which
				// is null unless an earlier run set it.
				if(pResult.size() > 0){
					final ProfileResponse response = pResult.get(0);
					final Map<String, String> stringMap = response.getPreferences();
					if (stringMap != null) {
						_customRadio = stringMap.get("custom.radio");
					}
				}
				handleComplete();
			}

			@Override
			public void onError(final ConnectionError pError) {
				handleError( pError );
			}
		};

		ThumbplayHttpUtilsFacade.profileSavePreferences(_map, callback);
	}
}
