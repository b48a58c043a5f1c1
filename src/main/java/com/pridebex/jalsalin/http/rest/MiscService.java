/*
 * Sends GET requests to URLs that do not come from an endpoint object: the on-air info URL built
 * on the application's T3 base, the programmable pivot URL from ServerUrls, or any URL the caller
 * passes. Each method builds an OkRequest and hands it, with the callback, to the inherited
 * execute.
 */
package com.pridebex.jalsalin.http.rest;

import com.pridebex.jalsalin.IHeartApplication;
import com.pridebex.jalsalin.api.HtmlResponse;
import com.pridebex.jalsalin.api.IntegrationConfigResponse;
import com.pridebex.jalsalin.api.OnAirInfo;
import com.pridebex.jalsalin.api.ProgrammablePivotResponse;
import com.pridebex.jalsalin.api.ServerUrls;
import com.pridebex.jalsalin.api.connection.AsyncCallback;
import com.pridebex.jalsalin.http.HeaderHelper;
import com.pridebex.jalsalin.http.IHRHttpUtils;
import com.pridebex.jalsalin.http.OkRequest;

import java.util.Map;

import okhttp3.Headers;

public class MiscService extends AmpService {

	// base URL for OnAirInfo requests
	private final String mCCRDUrlBase;

	public MiscService() {
		this(IHRHttpUtils.instance());
	}

	public MiscService(IHRHttpUtils utils) {
		super(utils);
		// The base is read once here, so a later change to the application's T3 URL does not reach
		// an existing instance.
		mCCRDUrlBase = IHeartApplication.instance().getT3Url();
	}

	public void getOnAirInfo(String streamId, String apiKey, AsyncCallback<OnAirInfo> callback) {

		OkRequest.Builder builder = new OkRequest.Builder(OkRequest.Method.GET, getOnAirInfoUrl());
		builder.addParam("apikey", apiKey);
		builder.addParam("streamid", streamId);
	
		execute(builder.build(), callback);
	}

	public String getOnAirInfoUrl() {
		// No separator is added, so the base must already end with the one the path needs; a base
		// ending in "/" yields ".../stream_info".
		return mCCRDUrlBase + "stream_info";
	}

	public void getUrlGet(String url, Headers headers, Map<String, String> params, AsyncCallback<?> callback) {
		

		OkRequest.Builder builder = new OkRequest.Builder(OkRequest.Method.GET, url);
		// A null map sends no parameters; otherwise each entry becomes one request parameter.
		if (params != null) {
			for (String key : params.keySet()) {
				builder.addParam(key, params.get(key));
			}
		}
		// The given headers are applied after the parameters are added.
		builder.headers(headers);

		execute(builder.build(), callback);
	}

	public void getUrlGet(String url, AsyncCallback<?> callback) {
		// Uses the default headers from HeaderHelper and sends no parameters.
		getUrlGet(url, new HeaderHelper().getDefaultHeader(), null, callback);
	}

	public void getIntegrationConfigResponse(String url, AsyncCallback<IntegrationConfigResponse> callback){
		OkRequest.Builder builder = new OkRequest.Builder(OkRequest.Method.GET, url);
		execute(builder.build(), callback);
	}
	
	public void getProgrammablePivot(AsyncCallback<ProgrammablePivotResponse> callback) {

		OkRequest request = new OkRequest.Builder(OkRequest.Method.GET, ServerUrls.instance().programmablePivotUrl()).build();

		execute(request, callback);
	}

	public void getHtmlResponse(String url, AsyncCallback<HtmlResponse> callback) {

		OkRequest request = new OkRequest.Builder(OkRequest.Method.GET, url).build();

		execute(request, callback);
	}

}
