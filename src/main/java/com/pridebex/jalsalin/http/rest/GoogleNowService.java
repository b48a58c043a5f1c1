/*
 * Checks and updates a customer's Google Now credential through GoogleNowEndpoint URLs, sending
 * each request through the inherited execute. The status check is a bare request with no
 * parameters, while the update posts a JSON body.
 */
package com.pridebex.jalsalin.http.rest;

import com.pridebex.jalsalin.api.GoogleNowAuthStatus;
import com.pridebex.jalsalin.api.IgnoredResponse;
import com.pridebex.jalsalin.api.connection.AsyncCallback;
import com.pridebex.jalsalin.http.IHRHttpUtils;
import com.pridebex.jalsalin.http.OkRequest;
import com.pridebex.jalsalin.http.endpoint.EndPoint;
import com.pridebex.jalsalin.http.endpoint.GoogleNowEndpoint;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class GoogleNowService extends AmpService {

	private final GoogleNowEndpoint mEndPoint;

    /**
     * JSON key of the auth code in the request body.
     */
    private final String AUTH_CODE_PARAM = "authCode";

	public GoogleNowService() {
		super(IHRHttpUtils.instance());
		mEndPoint = new GoogleNowEndpoint();
	}

	public void checkGoogleNowAuthStatus(String customerId, AsyncCallback<GoogleNowAuthStatus> callback) {
		EndPoint endPoint = mEndPoint.getCredentialStatus(customerId);
		OkRequest request = new OkRequest.Builder(endPoint).build();
		execute(request, callback);
	}

    public void updateGoogleNowAuthCode(String customerId, String authCode, AsyncCallback<IgnoredResponse> callback) {

		EndPoint endPoint = mEndPoint.updateCredentials();

		OkRequest.Builder builder = new OkRequest.Builder(endPoint);
		String jsonBody;

		Map<String, Object> params = new HashMap<>();

		params.put(AUTH_CODE_PARAM, authCode);
		// customerId must parse as a decimal int, or Integer.valueOf throws NumberFormatException
		// before any request is sent. It is stored as a number, so "42" is written as 42 in the
		// JSON, not as "42".
		params.put("profileId", Integer.valueOf(customerId));

		jsonBody = new JSONObject(params).toString();
		builder.postBody(jsonBody);

		OkRequest request = builder.build();
		execute(request, callback);

	}
}
