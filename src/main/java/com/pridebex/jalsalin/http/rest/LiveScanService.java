/*
 * Asks the LiveScanEndpoint for live radio recommendations tied to one station and passes the
 * request and callback to the inherited execute.
 */
package com.pridebex.jalsalin.http.rest;

import com.pridebex.jalsalin.api.LiveScanServiceResponse;
import com.pridebex.jalsalin.api.connection.AsyncCallback;
import com.pridebex.jalsalin.http.IHRHttpUtils;
import com.pridebex.jalsalin.http.OkRequest;
import com.pridebex.jalsalin.http.endpoint.LiveScanEndpoint;

public class LiveScanService extends AmpService {

	private final LiveScanEndpoint mEndPoint;

	public LiveScanService(IHRHttpUtils utils, LiveScanEndpoint endPoint) {
		super(utils);
		mEndPoint = endPoint;
	}
	
	public LiveScanService() {
		this(IHRHttpUtils.instance(), new LiveScanEndpoint());
	}

	public void getLiveRadioRecs(String value,
			AsyncCallback<LiveScanServiceResponse> callback) {
		
		OkRequest.Builder builder = new OkRequest.Builder(mEndPoint.liveRadios());
		// The caller's value is sent unchanged as liveRadioStationId, with no null or format check
		// here.
		builder.addParam("liveRadioStationId", value);

		execute(builder.build(), callback);
	}

}
