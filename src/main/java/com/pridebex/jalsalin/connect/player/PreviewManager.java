/*
 * Fetches and caches preview data for stations: recently played songs and on-air info for live
 * stations, and a small random sample of artists for custom stations. Each getter hands its result
 * to the caller's Consumer, straight away on a cache hit and otherwise from an asynchronous
 * callback, and passes null on an error or an empty result without caching it. The live data sits
 * in TTLMaps keyed by station id with a 120-second interval, while the artist samples sit in plain
 * HashMaps keyed by id. The singleton exists only between init and release.
 */
package com.pridebex.jalsalin.connect.player;

import android.content.Context;

import com.annimon.stream.function.Consumer;
import com.pridebex.jalsalin.AppConfig;
import com.pridebex.jalsalin.ConnectApplication;
import com.pridebex.jalsalin.api.Artist;
import com.pridebex.jalsalin.api.CustomStation;
import com.pridebex.jalsalin.api.LiveSong;
import com.pridebex.jalsalin.api.LiveSongReader;
import com.pridebex.jalsalin.api.LiveStation;
import com.pridebex.jalsalin.api.OnAirInfo;
import com.pridebex.jalsalin.api.connection.AsyncCallback;
import com.pridebex.jalsalin.api.connection.ConnectionError;
import com.pridebex.jalsalin.api.connection.parsing.ParseEntityTemplateJson;
import com.pridebex.jalsalin.http.rest.LiveMetaDataService;
import com.pridebex.jalsalin.http.rest.MiscService;
import com.pridebex.jalsalin.utils.ttl.TTLMap;
import com.jalsalin.time.TimeInterval;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class PreviewManager {

    /**
     * Null until init and again after release, so instance() can return null.
     */
    private static PreviewManager INSTANCE;
    private static final int NUM_FEATURING_ARTISTS = 3;
    /**
     * Milliseconds; divided by 1000 where the caches are built.
     */
    private static final long LIVE_PREVIEW_CACHE_TTL = 120000; // 2mins

    private PreviewManager() {}

    public static PreviewManager instance() {
        return INSTANCE;
    }

    /**
     * A repeated init keeps the existing instance and its caches.
     */
    public static void init(Context context) {
        if(INSTANCE == null) {
            INSTANCE = new PreviewManager();
        }
    }

    public static void release() {
        INSTANCE =  null;
    }

    public void getRecentlyPlayed(LiveStation liveStation, final Consumer<LiveSong[]> consumer) {
        // Cached by station id; a null result is passed on without caching, so the next call
        // fetches again.
        LiveSong[] recent = mRecentlyPlayed.get(liveStation.getId());
        if (recent != null) {
            consumer.accept(recent);
        }
        else {
            // Nothing marks a request as in flight, so two calls before the first answer each
            // start their own request.
            AsyncCallback<LiveSong> callback = new AsyncCallback<LiveSong>(LiveSongReader.LIST_FROM_JSON_STRING) {
                @Override
                public void onResult(List<LiveSong> result) {
                    if(result != null) {
                        LiveSong[] recentResult = result.toArray(new LiveSong[result.size()]);
                        mRecentlyPlayed.put(liveStation.getId(), recentResult);
                        consumer.accept(recentResult);
                    }
                    else {
                        consumer.accept(null);
                    }
                }

                @Override
                public void onError(ConnectionError error) {
                    consumer.accept(null);
                }
            };

            String ccrdApiKey = AppConfig.instance().getCcrdApikey();
            new LiveMetaDataService().getRecentlyPlayed(liveStation.getId(), ccrdApiKey, callback);
        }
    }

    public void getOnAirInfo(LiveStation liveStation, final Consumer<OnAirInfo> consumer) {
        // Only the first element of a result is used and cached; an empty or null list yields
        // null.
        OnAirInfo result = mOnAirInfoMap.get(liveStation.getId());
        if (result != null) {
            consumer.accept(result);
            return;
        }

        MiscService miscService = new MiscService();
        String ccrdApiKey = AppConfig.instance().getCcrdApikey();
        miscService.getOnAirInfo(liveStation.getId(), ccrdApiKey, new AsyncCallback<OnAirInfo>(ParseEntityTemplateJson.create(new OnAirInfo())) {
            @Override
            public void onResult(List<OnAirInfo> result) {
                OnAirInfo info = null;
                if (result != null && result.size() > 0) {
                    info = result.get(0);
                    mOnAirInfoMap.put(liveStation.getId(), info);
                    consumer.accept(info);
                }
                else {
                    consumer.accept(null);
                }
            }

            @Override
            public void onError(ConnectionError error) {
                consumer.accept(null);
            }
        });
    }

    /**
     * An artist seed id above 0 takes precedence over a featured station id; when neither is above
     * 0 the consumer gets null, provided it is non-null.
     */
    public void getArtists(CustomStation customStation, final Consumer<Artist[]> consumer) {
        if(customStation.getArtistSeedId() > 0) {
            getArtistsByArtistId(customStation.getArtistSeedId(), consumer);
        }
        else if(customStation.getFeaturedStationId() > 0) {
            getArtistsByFeaturedStationId(customStation.getFeaturedStationId(), consumer);
        }
        else if(consumer != null) {
            consumer.accept(null);
        }
    }

    public void getArtistsByArtistId(final long artistId, final Consumer<Artist[]> consumer) {
        // Entries in this map are never removed, so a station's random sample stays the same until
        // release.
        Artist[] artists = mArtistsByArtistId.get(artistId);
        if (artists != null) {
            consumer.accept(artists);
        }
        else {
            ConnectApplication.instance().getDataProviderFactory()
                    .getSimilarArtistsProvider(artistId)
                    .get()
                    .subscribe(artistList -> {
                            if(artistList != null) {
                                // The list is copied to an array and wrapped again before
                                // sampling; an error from the provider yields null.
                                Artist[] a = getRandomArtists(Arrays.asList(artistList.toArray(new Artist[artistList.size()])));
                                mArtistsByArtistId.put(artistId, a);
                                consumer.accept(a);
                            } else {
                                consumer.accept(null);
                            }
                        }, throwable -> {
                            consumer.accept(null);
                        });
        }
    }

    public void getArtistsByFeaturedStationId(final long stationId, final Consumer<Artist[]> consumer) {
        Artist[] artist = mArtistsByFeaturedStationId.get(stationId);
        if (artist != null) {
            consumer.accept(artist);
        }
        else {
            ConnectApplication.instance().getDataProviderFactory()
                    .getFeaturedStationProvider(stationId)
                    .get()
                    .subscribe(stationList -> {
                        if (stationList != null && stationList.size() > 0) {
                            // Only the first returned station's artists are sampled.
                            Artist[] a = getRandomArtists(stationList.get(0).getArtists());
                            mArtistsByFeaturedStationId.put(stationId, a);
                            consumer.accept(a);
                        }
                        else {
                            consumer.accept(null);
                        }
                    }, throwable -> {
                        consumer.accept(null);
                    });
        }
    }

    /**
     * Up to three artists are returned: smaller lists come back whole in order, while longer ones
     * are sampled without replacement by removing a random index from a copy, e.g. five artists
     * draw from 5, then 4, then 3, leaving the caller's list untouched. A null list gives null.
     */
    private Artist[] getRandomArtists(List<Artist> artists) {
        if(artists == null) {
            return null;
        }

        List<Artist> all = new ArrayList<>(artists);
        if(all.size() <= NUM_FEATURING_ARTISTS) {
            return all.toArray(new Artist[all.size()]);
        }

        Artist[] limit = new Artist[NUM_FEATURING_ARTISTS];
        Random random = new Random();
        for(int i = 0; i < NUM_FEATURING_ARTISTS; i++) {
            Artist artist = all.remove(random.nextInt(all.size()));
            limit[i] = artist;
        }
        return limit;
    }

    /**
     * 120000 / 1000 gives an interval of 120 seconds for both live-station caches.
     */
    private TTLMap<String, LiveSong[]> mRecentlyPlayed = new TTLMap<String, LiveSong[]>(TimeInterval.fromSeconds(LIVE_PREVIEW_CACHE_TTL / 1000));
    private TTLMap<String, OnAirInfo> mOnAirInfoMap = new TTLMap<String, OnAirInfo>(TimeInterval.fromSeconds(LIVE_PREVIEW_CACHE_TTL / 1000));
    /**
     * Plain maps with no interval, unlike the live-station caches above.
     */
    private Map<Long, Artist[]> mArtistsByArtistId = new HashMap<>();
    private Map<Long, Artist[]> mArtistsByFeaturedStationId = new HashMap<>();
}
