/*
 * Keeps a shared map of live stations excluded from the user timeout. The ids come from a
 * comma-separated list in ClientConfig, and CacheManager returns the matching station and genre
 * ids. The map is static and filled only once, so later results are ignored.
 */
package com.pridebex.jalsalin.utils;

import com.pridebex.jalsalin.ClientConfig;
import com.pridebex.jalsalin.api.LiveStationGenre;
import com.pridebex.jalsalin.caching.CacheManager;

import java.util.HashMap;
import java.util.Map;

public class StationGenreListManager {

    private static StationGenreListManager _sharedInstance;
    private static Map<String, String>     excludedStations;

    /**
     * Created on the first call and reused afterwards.
     */
    public static StationGenreListManager instance() {
        if (_sharedInstance == null) {

            _sharedInstance = new StationGenreListManager();

        }

        return _sharedInstance;

    }

    public void populateGenreStationList() {


        String[] ids = getExcludedIds();
        CacheManager.instance().listOfLiveStationGenreByIds(new CacheManager.DataReceiver<LiveStationGenre>() {
            @Override
            public void receive(LiveStationGenre[] result) {

                populateMap(result);
            }
        }, ids);
    }

    private String[] getExcludedIds() {
        ClientConfig conf = new ClientConfig();
        String exceptionList = conf.LiveRadioUserTimeOutExceptionList();

        // A null list gives an empty array, and "12,34" gives {"12", "34"}; spaces are not
        // trimmed.
        return (exceptionList == null) ? new String[0] : exceptionList.split(",");
    }

    /**
     * Returns false while the map is unfilled and starts filling it, so a real answer comes only
     * on a call after the receiver has run.
     */
    public boolean isExcludedStation(String stationId) {

        boolean isExcluded = false;

        if (excludedStations == null) {
            populateGenreStationList();
        } else {
            isExcluded = excludedStations.containsKey(stationId);
        }

        return isExcluded;

    }

    private void populateMap(LiveStationGenre[] stationGenres) {

        if (excludedStations == null) {

            excludedStations = new HashMap<String, String>();

            for (LiveStationGenre sg : stationGenres) {

                // Keyed by the station id as a string, to match the ids passed to
                // isExcludedStation; the genre id is stored but not read here.
                excludedStations.put(String.valueOf(sg.getStationId()), String.valueOf(sg.getGenreId()));
            }

        }
    }

}
