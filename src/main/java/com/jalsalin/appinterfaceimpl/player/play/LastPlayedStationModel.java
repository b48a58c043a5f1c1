/*
 * Remembers the last played station id in a named preferences store and reorders station lists so
 * that station comes first. The rest of the list is sorted by last played date, newest first. If
 * the saved station is not in the list, it is fetched by id from the content provider and placed
 * on top, and the result arrives through the receiver rather than as a return value. The saved id
 * is read again at each use, so a call to onPlayed made while a fetch is pending changes which
 * station is filtered out of the list.
 */
package com.jalsalin.appinterfaceimpl.player.play;

import android.support.annotation.NonNull;

import com.annimon.stream.Collectors;
import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.pridebex.jalsalin.api.LiveStation;
import com.pridebex.jalsalin.api.LiveStationReader;
import com.pridebex.jalsalin.api.Station;
import com.pridebex.jalsalin.api.connection.AsyncCallback;
import com.pridebex.jalsalin.api.connection.ConnectionError;
import com.pridebex.jalsalin.logging.Log;
import com.pridebex.jalsalin.model.data.ContentDataProvider;
import com.pridebex.jalsalin.utils.PreferencesUtils;
import com.jalsalin.functional.Receiver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

public class LastPlayedStationModel {

    private final static String TAG = "LastPlayedStationModel";
    private final static String LAST_PLAYED_STATION_ID = "last_played_id";
    private final static String PREF_NAME = "REPLAY";

    private final PreferencesUtils mPreferencesUtils;

    @Inject
    public LastPlayedStationModel(@NonNull final PreferencesUtils preferencesUtils) {
        mPreferencesUtils = preferencesUtils;
    }

    public void onPlayed(Station station) {
        Log.d(TAG, "Saving station in onPlayed: " + station);
        // Only the id is stored, so the saved station is found later by id, and a new save
        // replaces the old one.
        mPreferencesUtils.get(PREF_NAME).edit().putString(LAST_PLAYED_STATION_ID, station.getId()).apply();
    }

    private String getLastPlayedId() {
        // Gives null when nothing has been saved yet.
        String lastPlayed = mPreferencesUtils.get(PREF_NAME).getString(LAST_PLAYED_STATION_ID, null);
        Log.d(TAG, "Saved station in getLastPlayedId: " + lastPlayed);
        return lastPlayed;
    }

    public void putLastPlayedStationOnTop(List<Station> stations, final Receiver<List<Station>> reorderedStations) {
        // Ids are matched ignoring case. When no id is saved, String.equalsIgnoreCase(null)
        // returns false, so nothing matches.
        final Optional<Station> lastPlayedStationInList = Stream.of(stations)
                .filter(station -> station.getId().equalsIgnoreCase(getLastPlayedId())).findFirst();

        // Fetches only when an id is saved but missing from the list; with no saved id, the else
        // branch sorts the whole list.
        if (getLastPlayedId() != null && !lastPlayedStationInList.isPresent()) {
            Log.d(TAG, "Last saved station in getLastPlayedId NOT FOUND, FETCHING IT : " + mPreferencesUtils.get(PREF_NAME).getString(LAST_PLAYED_STATION_ID, null));
            AsyncCallback callback = new AsyncCallback<LiveStation>(LiveStationReader.LIST_FROM_JSON_STRING) {
                @Override
                public void onResult(List<LiveStation> result) {
                    List<Station> finalList = new ArrayList<>();
                    List<Station> listWithoutLastPlayed = Stream.of(stations)
                            .filter(station -> !station.getId()
                                    .equalsIgnoreCase(getLastPlayedId()))
                            .sorted((o1, o2) -> Long.valueOf(o2.getLastPlayedDate())
                                    .compareTo(o1.getLastPlayedDate()))
                            .collect(Collectors.toList());
                    if (result != null && result.size() > 0) {
                        // Only the first fetched station is used, and it goes ahead of the sorted
                        // remaining stations.
                        finalList.add(0, result.get(0));
                        finalList.addAll(finalList.size(), listWithoutLastPlayed);
                    } else {
                        // With no fetched station, the caller gets the input list in its original
                        // order, unsorted.
                        finalList.addAll(stations);
                    }
                    reorderedStations.receive(finalList);
                }

                @Override
                public void onError(ConnectionError error) {
                    // On a connection error the original list is delivered unchanged, so the
                    // caller still receives a list.
                    reorderedStations.receive(stations);
                }
            };

            new ContentDataProvider().getLiveStationById(Collections.singletonList(getLastPlayedId()), callback);
        } else {
            // Every station whose id matches the saved id goes first, keeping its input order, and
            // duplicates are kept.
            List<Station> firstPart = Stream.of(stations)
                    .filter(station -> station.getId().equalsIgnoreCase(getLastPlayedId()))
                    .collect(Collectors.toList());
            List<Station> secondPart = Stream.of(stations).filter(station -> !station.getId().equalsIgnoreCase(getLastPlayedId()))
                    .sorted((o1, o2) -> Long.valueOf(o2.getLastPlayedDate()).compareTo(o1.getLastPlayedDate())).collect(Collectors.toList());
            // Appends the sorted rest after the matched stations; an empty input delivers an empty
            // list.
            firstPart.addAll(firstPart.size(), secondPart);
            reorderedStations.receive(firstPart);
        }
    }
}
