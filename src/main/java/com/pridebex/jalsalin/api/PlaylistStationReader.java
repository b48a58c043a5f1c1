/*
 * Turns a JSON response with a "hits" array into a list of Station objects, choosing a reader for
 * each entry from its "stationType". Live types go to LiveStationReader, talk types to
 * TalkStationReader, and the artist, track, featured, favorite and collection types to
 * CustomStationReader. An entry is dropped if its type maps to no case or its reader throws, so
 * the result keeps the order of the remaining hits.
 */
package com.pridebex.jalsalin.api;

import com.annimon.stream.Optional;
import com.pridebex.jalsalin.api.connection.parsing.ParseResponse;
import com.pridebex.jalsalin.http.PlaylistStationType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PlaylistStationReader {

    private static final String KEY_HITS = "hits";
    private static final String KEY_STATION_TYPE = "stationType";

    public static final ParseResponse<List<Station>, String> LIST_FROM_JSON = json -> {
        JSONObject jsonObject = new JSONObject(json);
        EntityWithParser.handleError(jsonObject);
        // isNull is true for a missing key and for an explicit JSON null, and both cases give an
        // empty list rather than an error.
        if (jsonObject.isNull(KEY_HITS)) {
            return Collections.emptyList();
        }

        final List<Station> stationList = new ArrayList<>();

        JSONArray stations = jsonObject.getJSONArray(KEY_HITS);

        for (int i = 0; i < stations.length(); i++) {
            final JSONObject stationObject = stations.getJSONObject(i);
            // getString sits outside the try below, so an entry without stationType throws
            // JSONException out of the whole parse instead of being skipped.
            PlaylistStationType.fromValue(stationObject.getString(KEY_STATION_TYPE))
                    .map(type -> {
                        try {
                            switch (type) {
                                case LIVE:
                                    return LiveStationReader.FROM_PLAYLIST_JSON_OBJECT.parse(stationObject);
                                case ARTIST:
                                    return CustomStationReader.FROM_JSON_OBJECT.parse(stationObject);
                                case TRACK:
                                    return CustomStationReader.FROM_JSON_OBJECT.parse(stationObject);
                                case FEATURED:
                                    return CustomStationReader.FROM_JSON_OBJECT.parse(stationObject);
                                case FAVORITE:
                                    return CustomStationReader.FROM_JSON_OBJECT.parse(stationObject);
                                case COLLECTION:
                                    return CustomStationReader.FROM_JSON_OBJECT.parse(stationObject);
                                case TALK_SHOW:
                                    return TalkStationReader.FROM_JSON_OBJECT.parse(stationObject);
                                case TALK_THEME:
                                    return TalkStationReader.FROM_JSON_OBJECT.parse(stationObject);
                                default:
                                    return null;
                            }
                        } catch (Exception e) {
                            // An exception from any reader drops only this entry, because the
                            // flatMap below filters out the null.
                            return null;
                        }
                    })
                    .flatMap(station -> Optional.ofNullable(station))
                    .ifPresent(stationList::add);
        }
        return stationList;
    };
}
