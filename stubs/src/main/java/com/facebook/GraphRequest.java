package com.facebook;

import android.os.Bundle;

import org.json.JSONObject;

/**
 * Stand-in for a Facebook Graph request (the SDK is not served). There is no Graph service to
 * ask, so executing it answers with an error response and no object.
 */
public final class GraphRequest {

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final GraphJSONObjectCallback mCallback;
    private Bundle mParameters = new Bundle();

    private GraphRequest(final GraphJSONObjectCallback callback) {
        mCallback = callback;
    }

    public static GraphRequest newMeRequest(final AccessToken accessToken, final GraphJSONObjectCallback callback) {
        return new GraphRequest(callback);
    }

    public void setParameters(final Bundle parameters) {
        mParameters = parameters;
    }

    public void executeAsync() {
        mCallback.onCompleted(null, new GraphResponse(
                new FacebookRequestError(503, -1, -1, "Facebook is not available")));
    }
}
