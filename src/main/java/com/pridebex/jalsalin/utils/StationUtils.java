/*
 * Station helpers for display names and list lookup. getDisplayStationName builds the visible name
 * for the three station kinds it accepts. getCurrentPlayingPositionInList finds where the station
 * PlayerManager reports as current sits in a list of mixed items, matching either by equality or
 * by the ids that kind of station is seeded from.
 */
package com.pridebex.jalsalin.utils;

import com.pridebex.jalsalin.api.Artist;
import com.pridebex.jalsalin.api.CustomStation;
import com.pridebex.jalsalin.api.FeaturedStation;
import com.pridebex.jalsalin.api.LiveStation;
import com.pridebex.jalsalin.api.Station;
import com.pridebex.jalsalin.api.TalkShow;
import com.pridebex.jalsalin.api.TalkStation;
import com.pridebex.jalsalin.player.PlayerManager;

public class StationUtils {

    private StationUtils() {
    }

    /**
     * Live stations keep their name, custom stations always get the radio suffix, and talk
     * stations get it only when they are theme stations. Any other Station subtype throws
     * IllegalArgumentException.
     */
    public static String getDisplayStationName(Station station) {
        final String stationName;
        if (station instanceof LiveStation) {
            stationName = ((LiveStation)station).getName();
        } else if (station instanceof CustomStation) {
            stationName = ((CustomStation)station).getName() + Strings.getRadioSuffix();
        } else if (station instanceof TalkStation) {
            final TalkStation talkStation = (TalkStation)station;
            stationName = talkStation.getName() + (talkStation.isThemeStation() ? Strings.getRadioSuffix() : "");
        } else {
            throw new IllegalArgumentException("Unknown station type");
        }

        return stationName;
    }

    /**
     * Returns the index of the first matching item. It returns -1 when nothing is playing, the
     * array is null or empty, or no item matches. equals is called on each item, so the array must
     * not contain nulls.
     */
    public static int getCurrentPlayingPositionInList(final Object[] stations) {
        int position = -1;

        Station currentStation = PlayerManager.instance().getCurrentStation();

        if (currentStation != null) {

            if (stations != null && stations.length > 0) {

                // Live stations match by equality only.
                if (currentStation instanceof LiveStation) {

                    for (int i = 0; i < stations.length; i++) {
                        Object radio = stations[i];
                        if (radio.equals(currentStation)) {
                            position = i;
                            break;
                        }
                    }

                } else if (currentStation instanceof CustomStation) {
                    // A custom station matches an Artist whose id is its artist seed, a
                    // FeaturedStation whose id is its featured-station id, or an equal item. With
                    // artist seed 42 and items [a live station, Artist 42], the result is 1.
                    final CustomStation cs = (CustomStation)currentStation;

                    for (int i = 0; i < stations.length; i++) {
                        Object radio = stations[i];
                        if (radio instanceof Artist) {
                            Artist artist = (Artist)radio;
                            if (artist.getId() == cs.getArtistSeedId()) {
                                position = i;
                                break;
                            }

                        } else if (radio instanceof FeaturedStation) {
                            FeaturedStation fs = (FeaturedStation)radio;
                            if (fs.getId() == cs.getFeaturedStationId()){
                                position = i;
                                break;
                            }
                        } else if (radio.equals(currentStation)) {
                            position = i;
                            break;
                        }
                    }
                } else if (currentStation instanceof TalkStation) {
                    // A talk station matches a TalkShow whose id, turned into a string, equals its
                    // seed show, or an equal item.
                    TalkStation ts = (TalkStation)currentStation;

                    for (int i = 0; i < stations.length; i++) {
                        Object station = stations[i];
                        if (station instanceof TalkShow) {
                            TalkShow talkShow = (TalkShow)station;
                            if (String.valueOf(talkShow.getId()).equals(ts.getSeedShow())) {
                                position = i;
                                break;
                            }
                        } else if (station.equals(currentStation)) {
                            position = i;
                            break;
                        }
                    }
                }

            }

        }

        // A current station of any other kind leaves the position at -1.
        return position;
    }

}
