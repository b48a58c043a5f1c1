/*
 * Gathers the user's live, custom and talk stations into one Station array through chained
 * asynchronous callbacks and can sort it in place by play count or by last played date. Every
 * fetch step and both public getters pass null on to the caller as soon as any source returns
 * null, instead of delivering a partial list. The sort helpers and concatenateArrays are also
 * public for callers that already hold arrays.
 */
package com.pridebex.jalsalin.radios;

import com.pridebex.jalsalin.api.CustomStation;
import com.pridebex.jalsalin.api.LiveStation;
import com.pridebex.jalsalin.api.Station;
import com.pridebex.jalsalin.api.TalkStation;
import com.pridebex.jalsalin.mystations.MyLiveStationsManager;
import com.jalsalin.functional.Receiver;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public class StationsUtils {

    private StationsUtils() {
    }

    /**
     * The combined array is sorted newest first in place before delivery; a null from any source
     * reaches the receiver as null.
     */
    public static void getStationsByLastPlayedDate(final Receiver<Station[]> receiver) {
        getStations(new Receiver<Station[]>() {
            @Override
            public void receive(Station[] stations) {
                if (stations != null) {
                    sortStationsByLastPlayedDate(stations);
                    receiver.receive(stations);
                } else {
                    receiver.receive(null);
                }
            }
        });
    }

    /**
     * Same as the last-played variant, but the combined array is ordered by descending play count.
     */
    public static void getStationsByPlayCount(final Receiver<Station[]> receiver) {
        getStations(new Receiver<Station[]>() {
            @Override
            public void receive(Station[] stations) {
                if (stations != null) {
                    sortStationsByPlayCount(stations);
                    receiver.receive(stations);
                } else {
                    receiver.receive(null);
                }
            }
        });
    }

    public static void sortStationsByPlayCount(Station[] stations) {
        Arrays.sort(stations, new Comparator<Station>() {
            @Override
            public int compare(Station lhs, Station rhs) {
                // Descending order: with counts 3 and 7, compare(3, 7) returns 4, so the station
                // with 7 comes first.
                return rhs.getPlayCount() - lhs.getPlayCount();
            }
        });
    }

    /**
     * Fetches run one after another: live, then custom, then talk. Each step starts only after the
     * previous one returns non-null, and the result keeps that order.
     */
    private static void getStations(final Receiver<Station[]> receiver) {
        getLiveStations(new Receiver<LiveStation[]>() {
            @Override
            public void receive(final LiveStation[] liveStations) {
                if (liveStations != null) {
                    getCustomStations(new Receiver<CustomStation[]>() {
                        @Override
                        public void receive(final CustomStation[] customStations) {
                            if (customStations != null) {
                                getTalkStations(new Receiver<TalkStation[]>() {
                                    @Override
                                    public void receive(TalkStation[] talkStations) {
                                        if (talkStations != null) {
                                            Station[] stations = concatenateArrays(liveStations, customStations, talkStations);
                                            receiver.receive(stations);
                                        } else {
                                            receiver.receive(null);
                                        }
                                    }
                                });
                            } else {
                                receiver.receive(null);
                            }
                        }
                    });
                } else {
                    receiver.receive(null);
                }
            }
        });
    }

    /**
     * Null arrays are skipped in both passes. Example: lengths 2, null and 3 give a result of
     * length 5, with the third array starting at index 2.
     */
    public static Station[] concatenateArrays(Station[]... stationsArray) {
        int totalLength = 0;
        for (Station[] stations : stationsArray) {
            if (stations != null) {
                totalLength += stations.length;
            }
        }
        Station[] result = new Station[totalLength];
        int currentIdx = 0;
        for (Station[] stations : stationsArray) {
            if (stations != null) {
                System.arraycopy(stations, 0, result, currentIdx, stations.length);
                currentIdx += stations.length;
            }
        }
        return result;
    }

    /**
     * A null array is left alone. Comparing right to left puts the newest first: dates 100 and 200
     * order the 200 station before the 100 one.
     */
    public static void sortStationsByLastPlayedDate(Station[] myStations) {
        if (myStations == null) {
            return;
        }

        Arrays.sort(myStations, new Comparator<Station>() {
            @Override
            public int compare(Station lhs, Station rhs) {
                Long leftLastPlayed = lhs.getLastPlayedDate();
                Long rightLastPlayed = rhs.getLastPlayedDate();
                return rightLastPlayed.compareTo(leftLastPlayed);
            }
        });
    }

    /**
     * Converts the manager's list into an array of the same size; a null list is passed on as
     * null.
     */
    private static void getLiveStations(final Receiver<LiveStation[]> receiver) {
        MyLiveStationsManager.instance().getAllMyLiveStations(new MyLiveStationsManager.Listener() {
            @Override
            public void retrieveMyLiveStations(List<LiveStation> myLiveStations) {
                if (myLiveStations != null) {
                    LiveStation[] result = new LiveStation[myLiveStations.size()];
                    result = myLiveStations.toArray(result);
                    receiver.receive(result);
                } else {
                    receiver.receive(null);
                }
            }
        });
    }

    /**
     * Uses a RadiosManager refresh, so the custom stations come from a new request rather than
     * from an already held list.
     */
    private static void getCustomStations(final Receiver<CustomStation[]> receiver) {
        RadiosManager.instance().refreshRadios(receiver);
    }

    private static void getTalkStations(final Receiver<TalkStation[]> receiver) {
        TalkManager.instance().refreshTalks(receiver);
    }
}
