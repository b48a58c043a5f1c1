/*
 * Reads the clientInstanceId string from a JSON response and returns it in a one-element list of
 * RegisterClientResponse.
 */
package com.pridebex.jalsalin.api;

import com.jalsalin.util.ToStringBuilder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterClientResponse extends EntityWithParser<RegisterClientResponse> {

	private static final String CLIENT_INSTANCE_ID_TAG = "clientInstanceId";
	private String clientInstanceId;

	private static final long serialVersionUID = 3356813485169829062L;

	/**
	 * Leaves clientInstanceId null until parseJSONList assigns it on a new instance.
	 */
	public RegisterClientResponse() {
	}

	public RegisterClientResponse(String clientInstanceId) {
		this.clientInstanceId = clientInstanceId;
	}

	public String getClientInstanceId() {
		return clientInstanceId;
	}

	/**
	 * Builds a new response rather than filling this one, so the instance it is called on keeps
	 * its id. A missing clientInstanceId throws JSONException after handleError has run.
	 */
	@Override
	public List<RegisterClientResponse> parseJSONList(String json) throws JSONException, DataError {
		final List<RegisterClientResponse> list = new ArrayList<RegisterClientResponse>();
		RegisterClientResponse response = new RegisterClientResponse();

		JSONObject result = new JSONObject(json);
		handleError(result);

		response.clientInstanceId = result.getString(CLIENT_INSTANCE_ID_TAG);

		list.add(response);
		return list;
	}

	@Override
	public String toString() {
		return new ToStringBuilder(this)
				.field("clientInstanceId", clientInstanceId)
				.toString();
	}
}
