package com.pridebex.jalsalin.api;

import android.location.Location;

import com.annimon.stream.Optional;
import com.pridebex.jalsalin.ApplicationManager;
import com.pridebex.jalsalin.api.connection.AsyncCallback;
import com.pridebex.jalsalin.api.connection.HttpUtils;
import com.pridebex.jalsalin.http.HeaderHelper;
import com.pridebex.jalsalin.http.rest.SubscriptionService;

import okhttp3.Headers;

@Deprecated
public class ThumbplayApiStreaming extends ThumbplayApiBase {

	/**
	 * Created once per instance and reused to build default headers for each stream request.
	 */
	private final HeaderHelper mHeaderHelper;

    public ThumbplayApiStreaming(final HttpUtils http) {
        super(http);

        mHeaderHelper = new HeaderHelper();
    }

    /**
     * Gets stream URL with auth token
     *
     * @param station
     * @param userAgent
     * @param streamUrl
     * @param callback
     * @param bitrate
     * @param location
     */
    public void getStreamUrl(long station, String userAgent, String streamUrl,
                             AsyncCallback<GetStreamUrlResponse> callback, String bitrate,
                             final Optional<Location> location) {
        Headers headers = mHeaderHelper.getDefaultHeader(userAgent);
        // A new SubscriptionService is created on every call and not kept.
        SubscriptionService subService = new SubscriptionService();

        // profileId() and sessionId() resolve to the overrides below, so a provider set with
        // setBaseParamsProvider does not affect these values.
        subService.getStreamUrl(station, headers, streamUrl, callback, false, bitrate, profileId(), sessionId(), location);
    }

    /** Parses PLS to get stream url */
    public void getStreamUrlsFromPls(final String url, final AsyncCallback<PlsParser> callback) {
        SubscriptionService subService = new SubscriptionService();
        subService.getStreamUrlsFromPls(url, callback);
    }

    /**
     * Get profileId of signed on user from inside the ApplicationManager.
     */
    @Override
    public String profileId() {
        return ApplicationManager.instance().user().profileId();
    }

    /**
     * Get sessionId of signed on user from inside the ApplicationManager.
     */
    @Override
    public String sessionId() {
        return ApplicationManager.instance().user().sessionId();
    }

}
