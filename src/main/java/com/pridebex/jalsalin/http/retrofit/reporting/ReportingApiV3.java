/*
 * Sends a playback progress report. report builds a JSON body from the playback details, logs it,
 * posts it with profile and session headers, and turns the HTTP result into an Either that holds
 * either a ConnectionError or the first parsed ReportStreamResponse. getPostBody puts the scalar
 * fields in through a map and collects the boolean flags into a "modes" array. Parser converts a
 * raw response into the result and maps every failure to a parser-problem error. The factory is
 * the only field and no other state is kept between calls.
 */
package com.pridebex.jalsalin.http.retrofit.reporting;

import com.pridebex.jalsalin.api.EntityWithParser;
import com.pridebex.jalsalin.api.ReportStreamResponse;
import com.pridebex.jalsalin.api.connection.ConnectionError;
import com.pridebex.jalsalin.api.connection.parsing.ParseEntityTemplateJson;
import com.pridebex.jalsalin.http.retrofit.RetrofitApiFactory;
import com.pridebex.jalsalin.http.retrofit.RetrofitUtils;
import com.pridebex.jalsalin.logging.Log;
import com.pridebex.jalsalin.utils.rx.Rx;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jalsalin.functional.Either;

import java.net.HttpURLConnection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import retrofit2.Response;

import rx.Single;

public class ReportingApiV3 {

    private final RetrofitApiFactory mApiFactory;

    public ReportingApiV3(final RetrofitApiFactory apiFactory) {
        mApiFactory = apiFactory;
    }

    /**
     * sessionId comes before profileId here, but the service takes them the other way round, as
     * the call below shows. The shuffle, offline and lost-connection flags are not sent as fields
     * of their own; they only add entries to "modes".
     */
    public Single<Either<ConnectionError, ReportStreamResponse>> report(
            final String sessionId,
            final String profileId,
            final Date playedDate,
            final long secondsPlayed,
            final String status,
            final boolean isOfflineMode,
            final boolean isLostConnectionMode,
            final boolean replay,
            final boolean shuffle,
            final String reportPayload,
            final String stationId,
            final String stationType,
            final String mainPlaybackMode) {
        final JsonObject requestBody = getPostBody(playedDate, secondsPlayed, status,
                isOfflineMode, isLostConnectionMode, replay, shuffle, reportPayload, stationId,
                stationType, mainPlaybackMode);
        logRequest(status, requestBody);
        // A left from toEitherWithResponse is wrapped again unchanged. A right response goes to
        // Parser.parse, which can itself return either side.
        return apiService().report(requestBody, profileId, sessionId)
                .map(RetrofitUtils::toEitherWithResponse)
                .map(either -> either.<Either<ConnectionError, ReportStreamResponse>>map(Either::left, Parser::parse))
                .compose(Rx::applyRetrofitSchedulers);
    }

    private JsonObject getPostBody(Date playedDate, long secondsPlayed, String status,
            boolean isOfflineMode, boolean isLostConnectionMode, boolean replay, boolean shuffle
            , String reportPayload, String stationId, String stationType,
            String mainPlaybackMode) {
        final Map<String, Object> map = new HashMap<>();
        // Sent as epoch milliseconds; a null playedDate throws here, before any request is made.
        map.put("playedDate", playedDate.getTime());
        map.put("secondsPlayed", secondsPlayed);
        map.put("status", status);
        map.put("reportPayload", reportPayload);
        map.put("replay", replay);
        map.put("stationId", stationId);
        map.put("stationType", stationType);
        // A default Gson leaves out null map values, so a null status, payload, station id or
        // station type is omitted from the body rather than sent as null.
        final Gson gson = new GsonBuilder().create();
        final JsonElement element = new JsonParser().parse(gson.toJson(map));
        final JsonObject object = element.getAsJsonObject();
        // The main mode always comes first and the flags follow in a fixed order. For example,
        // main mode "X" with shuffle and offline set gives ["X","SHUFFLE","OFFLINE"].
        final JsonArray modesArray = new JsonArray();
        modesArray.add(mainPlaybackMode);
        if (shuffle) {
            modesArray.add("SHUFFLE");
        }
        if (isOfflineMode) {
            modesArray.add("OFFLINE");
        }
        if (isLostConnectionMode) {
            modesArray.add("DISCONNECTED");
        }
        object.add("modes", modesArray);
        return object;
    }

    private ReportingApiServiceV3 apiService() {
        return mApiFactory.createApi(ReportingApiServiceV3.class);
    }

    private void logRequest(String status, JsonObject requestBody) {

        // Logs the whole body, reportPayload included, at debug level.
        Log.d("IHR_Report", String.format("IHR Report %s with request- %s", status, requestBody
                .toString()));
    }

    static class Parser {

        private Parser() {
            //Private to avoid instantiation
        }

        static Either<ConnectionError, ReportStreamResponse> parse(final Response<JsonObject> response) {
            final int responseCode = response.code();
            try {
                // Any code other than 200, including other 2xx codes, is passed to handleError
                // with the error body. If handleError returns without throwing, parsing goes on
                // with response.body(), which Retrofit leaves null for unsuccessful responses, and
                // the resulting exception is caught below.
                if (responseCode != HttpURLConnection.HTTP_OK) {
                    EntityWithParser.handleError(new JSONObject(response.errorBody().string()));
                }
                final List<ReportStreamResponse> parse =
                        ParseEntityTemplateJson.create(new ReportStreamResponse()).parse(response.body()
                                .toString());
                // An empty parse result gives a parser problem with no throwable attached.
                if (parse.isEmpty()) {
                    return Either.left(ConnectionError.parserProblem());
                }
                return Either.right(parse.get(0));

            } catch (Exception e) {
                return Either.left(ConnectionError.parserProblem()
                        .withThrowable(e)
                        .withMessage(e.getMessage()));
            }
        }

    }

}
