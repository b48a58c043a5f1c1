/*
 * Contract over an OkHttp client: exposes the client, creates raw calls, and runs an OkRequest
 * with an AsyncCallback.
 */
package com.pridebex.jalsalin.http.adapter;

import com.pridebex.jalsalin.api.connection.AsyncCallback;
import com.pridebex.jalsalin.http.OkRequest;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public interface IHttpExecutor {
    OkHttpClient getOkHttpClient();

    Call newCall(Request req);

    Call execute(OkRequest okRequest, AsyncCallback<?> callback);
}
