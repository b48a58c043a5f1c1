/*
 * Wraps ThumbplayHttpUtils for station delta, genre and city requests, supplying the current host
 * name on each call and passing the results to the given callback.
 */
package com.pridebex.jalsalin.utils;

import com.pridebex.jalsalin.IHeartApplication;
import com.pridebex.jalsalin.api.IHRCity;
import com.pridebex.jalsalin.api.IHRGenre;
import com.pridebex.jalsalin.api.LiveStation;
import com.pridebex.jalsalin.api.ThumbplayHttpUtils;
import com.pridebex.jalsalin.api.connection.AsyncCallback;

public class SMTv2ApiFacade {
    public void getStationDelta(String stationId, int stationCount, AsyncCallback<LiveStation> callback) {
        ThumbplayHttpUtils.getStationDelta(stationId, host(), stationCount, callback);
    }

    public void getIHRGenreV2(AsyncCallback<IHRGenre> callback) {
        ThumbplayHttpUtils.getIHRGenreV2(host(), callback);
    }

    public void getIHRCityV2(AsyncCallback<IHRCity> callback) {
        ThumbplayHttpUtils.getIHRCityV2(host(), callback);
    }

    /**
     * Read again on every request, so a host change in the application applies to the next call.
     */
    private String host() {
        return IHeartApplication.instance().getHostName();
    }
}
