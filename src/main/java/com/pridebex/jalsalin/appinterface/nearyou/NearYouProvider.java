package com.pridebex.jalsalin.appinterface.nearyou;

import com.pridebex.jalsalin.api.LiveStation;
import com.pridebex.jalsalin.appinterface.DataProvider;

import java.util.List;

import rx.Single;

/**
 * Adds a lookup based on the home location, delivered as an rx Single that emits one list.
 */
public interface NearYouProvider extends DataProvider<List<LiveStation>> {

    /**
     * Get Stations Near by Home Location.
     *
     * @return list of live stations that are around by home location.
     */
    Single<List<LiveStation>> getStationsNearByHomeLocation();

}
