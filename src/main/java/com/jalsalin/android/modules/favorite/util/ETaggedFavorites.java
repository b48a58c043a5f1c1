/*
 * Pairs an ETag string with an ordered list of favorite stations, and converts between plain
 * Station lists and StationHolder wrappers. Each wrapper carries a station in its custom, live or
 * talk slot. withStations and withHolders build instances from either form, and holders() rebuilds
 * wrappers by letting each station pick its own convert branch.
 */
package com.jalsalin.android.modules.favorite.util;

import com.pridebex.jalsalin.api.CustomStation;
import com.pridebex.jalsalin.api.LiveStation;
import com.pridebex.jalsalin.api.Station;
import com.pridebex.jalsalin.api.TalkStation;
import com.pridebex.jalsalin.utils.StreamUtils;
import com.jalsalin.error.Validate;
import com.jalsalin.functional.Immutability;

import java.util.List;

public class ETaggedFavorites {
    private final String mETag;
    private final List<Station> mFavorites;

    public static ETaggedFavorites withStations(String eTag, List<Station> favorites) {
        // The list passes through Immutability.frozenCopy here, while withHolders keeps the list
        // produced by StreamUtils.mapList as it is.
        return new ETaggedFavorites(eTag, Immutability.frozenCopy(favorites));
    }

    public static ETaggedFavorites withHolders(String eTag, List<StationHolder> holders) {
        return new ETaggedFavorites(eTag, StreamUtils.mapList(holders, StationHolder::station));
    }

    private ETaggedFavorites(String ETag, List<Station> favorites) {
        this.mETag = ETag;
        this.mFavorites = favorites;
    }

    public String eTag() {
        return mETag;
    }

    public List<Station> favorites() {
        return mFavorites;
    }

    /**
     * Builds a new list of new holders on each call. The first convert callback fills the live
     * slot, the second the custom slot and the third the talk slot, so station() on each holder
     * returns the original station.
     */
    public List<StationHolder> holders() {
        return StreamUtils.mapList(mFavorites, s -> s.convert(
                ihrs -> new StationHolder(null, ihrs, null),
                crs -> new StationHolder(crs, null, null),
                ctss -> new StationHolder(null, null, ctss)
        ));
    }

    public static final class StationHolder {
        private final CustomStation _radio;
        private final LiveStation _ihrStation;
        private final TalkStation _talk;

        /**
         * At least one of the three must be non-null, or the Validate check fails. More than one
         * may be set.
         */
        public StationHolder(CustomStation _radio, LiveStation _ihrStation, TalkStation _talk) {
            Validate.assertIsTrue(
                    _radio != null || _ihrStation != null || _talk != null,
                    "custom != null || live != null || talk != null"
            );
            this._radio = _radio;
            this._ihrStation = _ihrStation;
            this._talk = _talk;
        }

        /**
         * Checks the slots in a fixed order: custom, then live, then talk. When several slots are
         * set, only the first in that order is returned. The final branch cannot be reached after
         * the constructor check.
         */
        public Station station(){
            if (_radio != null) {
                return _radio;
            }else if(_ihrStation != null){
                return _ihrStation;
            }else if(_talk != null){
                return _talk;
            }else{
                throw new RuntimeException("Should never happen");
            }
        }
    }
}
