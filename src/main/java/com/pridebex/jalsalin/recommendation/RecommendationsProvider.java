/*
 * Fetches station recommendations for the current user and reports them through a
 * RecommendationsCallBack. The public entry first asks LocationHelper for a location. It then
 * picks the logged-in or the anonymous request, depending on whether the user has a profile id.
 * Dismissing a recommendation is sent only for logged-in users, and on success it stamps the
 * shared static dismissal time. For the next hour after that, logged-in fetches carry a
 * cacheBuster parameter. Server responses are parsed by GetRecommendationResponseCallback and
 * forwarded as plain lists or error strings.
 */
package com.pridebex.jalsalin.recommendation;

import android.location.Location;
import android.util.Log;
import android.util.Pair;

import com.pridebex.jalsalin.ApplicationManager;
import com.pridebex.jalsalin.api.Entity;
import com.pridebex.jalsalin.api.IHRRecommendation;
import com.pridebex.jalsalin.api.IHRRecommendationsResponse;
import com.pridebex.jalsalin.api.ThumbplayHttpUtils;
import com.pridebex.jalsalin.api.VoidEntityReader;
import com.pridebex.jalsalin.api.connection.AsyncCallback;
import com.pridebex.jalsalin.api.connection.ConnectionError;
import com.pridebex.jalsalin.api.connection.parsing.ParseEntityTemplateJson;
import com.pridebex.jalsalin.local.LocationHelper;
import com.pridebex.jalsalin.utils.functional.Receiver;

import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class RecommendationsProvider {
    /**
     * One hour in milliseconds (3,600,000); the window after a dismissal during which logged-in
     * requests add a cacheBuster.
     */
    private static final long CACHE_DURATION = TimeUnit.HOURS.toMillis(1);

    /**
     * Static, so it is shared by every provider instance; 0 means no dismissal yet, which puts the
     * first request far outside the window so no cacheBuster is sent.
     */
    private static long mLastDismissedTime = 0;

    /**
     * Work is asynchronous: the callback fires after both the location lookup and the network
     * request finish, not before this method returns.
     */
    public void getRecommendations(final int offset, final int limit, final RecommendationsCallBack callBack) {
        final LocationHelper locationHelper = new LocationHelper();

        Receiver<Location> locationReceiver = new Receiver<Location>() {
            @Override
            public void receive(Location location) {
                String lat = null;
                String lng = null;
                String zipCode = null;
                // Without a location, the saved zip code is sent and latitude and longitude stay
                // null; with one, only coordinates are sent and the zip code stays null.
                if (location == null) {
                    zipCode = locationHelper.getUserZipcode();
                } else {
                    lat = String.valueOf(location.getLatitude());
                    lng = String.valueOf(location.getLongitude());
                }

                getRecommendations(offset, limit, callBack, zipCode, lat, lng);
            }
        };

        locationHelper.requestLocation(locationReceiver);
    }

    /**
     * Logged-in users are identified by profile id; anonymous users get recommendations based on
     * their locally stored taste genre ids instead.
     */
    private void getRecommendations(int offset, int limit, RecommendationsCallBack callback, String zipCode, String latitude, String longitude) {
        Set<Integer> genreIds = genreIds();

        if (isLoggedIn()) {
            getRecommendationsForLoggedInUsers(offset, limit, callback, zipCode, latitude, longitude);
        } else {
            getRecommendationsForAnonymousUsers(offset, limit, callback, zipCode, latitude, longitude, genreIds);
        }
    }

    private boolean isLoggedIn() {
        return profileId() != null;
    }

    private void getRecommendationsForLoggedInUsers(final int offset, final int limit, final RecommendationsCallBack callback, String zipCode, String latitude,
                                                    String longitude) {
        // Forwards both outcomes to the caller unchanged.
        RecommendationsCallBack cacheResultWrapperCallback = new RecommendationsCallBack() {

            @Override
            public void onReceive(List<IHRRecommendation> recommendations) {
                callback.onReceive(recommendations);
            }

            @Override
            public void onError(String errorMessage) {
                callback.onError(errorMessage);
            }
        };

        // The last argument is null unless a dismissal succeeded within the last hour.
        ThumbplayHttpUtils.recommendationsGet(profileId(), offset, limit, new GetRecommendationResponseCallback(cacheResultWrapperCallback), zipCode, latitude,
                longitude, setCacheBusterIfNecessary());
    }

    private void getRecommendationsForAnonymousUsers(final int offset, final int limit, final RecommendationsCallBack callback, String zipCode, String latitude,
                                                     String longitude, Set<Integer> genreIds) {
        RecommendationsCallBack cacheResultWrapperCallback = new RecommendationsCallBack() {

            @Override
            public void onReceive(List<IHRRecommendation> recommendations) {
                callback.onReceive(recommendations);
            }

            @Override
            public void onError(String errorMessage) {
                callback.onError(errorMessage);
            }
        };

        // This request takes no cacheBuster argument, so dismissal timing never affects anonymous
        // results.
        ThumbplayHttpUtils.recommendationsGet(genreIds, offset, limit, new GetRecommendationResponseCallback(cacheResultWrapperCallback), zipCode, latitude, longitude);
    }

    /**
     * Sends the content id and type as a single pair. Anonymous users get no request and no change
     * of state; errors are only logged, and the caller is not told about them.
     */
    public void dismissRecommendation(IHRRecommendation ihrRecommendation) {
        if (isLoggedIn()) {
            ThumbplayHttpUtils.dismissRecommendationStations(profileId(), Arrays.asList(new Pair<String, String>(String.valueOf(ihrRecommendation.getContentId()),
                    ihrRecommendation.getType())), new AsyncCallback<Entity>(VoidEntityReader.LIST_FROM_JSON_STRING) {
                @Override
                public void onResult() {
                    // Stamped only on success, which opens the one-hour cacheBuster window for
                    // later logged-in fetches.
                    mLastDismissedTime = System.currentTimeMillis();
                }

                @Override
                public void onError(ConnectionError error) {
                    Log.e(getClass().getSimpleName(), error.message());
                }
            });
        }
    }

    /**
     * Example: a dismissal 10 minutes ago gives 600,000 ms, below 3,600,000, so the list holds
     * cacheBuster with the current time; after 61 minutes the method returns null.
     */
    private List<Pair<String, String>> setCacheBusterIfNecessary() {
        long timeNow = System.currentTimeMillis();
        return (timeNow - mLastDismissedTime) < CACHE_DURATION ? Arrays.asList(new Pair<String, String>("cacheBuster", String.valueOf(timeNow))) : null;
    }

    private Set<Integer> genreIds() {
        return ApplicationManager.instance().user().localTasteGenredIds();
    }

    private String profileId() {
        return ApplicationManager.instance().user().profileId();
    }

    /**
     * Parses the JSON into IHRRecommendationsResponse and hands the caller only the recommendation
     * list or the text of the error message.
     */
    public static class GetRecommendationResponseCallback extends AsyncCallback<IHRRecommendationsResponse> {
        final RecommendationsCallBack mCallBack;

        public GetRecommendationResponseCallback(RecommendationsCallBack callBack) {
            super(new ParseEntityTemplateJson<IHRRecommendationsResponse>(new IHRRecommendationsResponse()));
            mCallBack = callBack;
        }

        @Override
        public void onResult(List<IHRRecommendationsResponse> list) {
            // Only the first parsed response is read, so the list must hold at least one element.
            mCallBack.onReceive(list.get(0).getRecommendations());
        }

        @Override
        public void onError(ConnectionError connectionError) {
            mCallBack.onError(connectionError.message());
        }
    }

    public interface RecommendationsCallBack {

        void onReceive(List<IHRRecommendation> recommendations);

        void onError(String errorMessage);
    }
}
