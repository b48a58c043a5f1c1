package com.pridebex.jalsalin.radios.local.sources;

import com.pridebex.jalsalin.radios.local.GenericStationSource;
import com.pridebex.jalsalin.radios.local.StationSource;
import com.pridebex.jalsalin.utils.ttl.TTLCache;
import com.jalsalin.error.Validate;
import com.jalsalin.functional.Receiver;

import java.util.ArrayList;
import java.util.List;

/**
 * Creates a StationSource from a TTLCache. Warning: This function does the assumption that the
 * match does not require an http access. Then, it's ok to access the cache in the UI Thread.
 */
public final class TTLCacheStationsSource {

    /**
     * Stations are used as they are. The cache is read synchronously, on the main thread, each
     * time a search runs.
     */
    public static <Station> StationSource<Station> fromTTLCache(final TTLCache<List<Station>> cache) {
        Validate.argNotNull(cache, "cache");

        final GenericStationSource.GetStationContainers<Station> getStations =
            new GenericStationSource.GetStationContainers<Station>() {
                @Override
                public void get(Receiver<List<Station>> onStations) {
                    Validate.isMainThread();
                    Validate.argNotNull(onStations, "onStations");

                    // A null from the cache is passed on as an empty list, because
                    // GenericStationSource rejects a null list.
                    final List<Station> stations = cache.get();
                    if (stations != null) {
                        onStations.receive(stations);
                    } else {
                        onStations.receive(new ArrayList<Station>());
                    }
                }
            };

        return GenericStationSource.noConversion(getStations);
    }
}
