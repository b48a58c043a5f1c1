package com.pridebex.jalsalin.appinterface.mystations;

import com.pridebex.jalsalin.api.Station;
import com.pridebex.jalsalin.appinterface.DataProvider;

import java.util.List;

/**
 * NO_LIMIT is Integer.MAX_VALUE, so adding to it overflows to a negative int. Compare against it
 * and do no arithmetic on it.
 */
public interface MyStationsProvider extends DataProvider<List<Station>> {

    /**
     * Limit that should be used when in particular scenario there is no need to have a valid limit.
     */
    int NO_LIMIT = Integer.MAX_VALUE;

}
