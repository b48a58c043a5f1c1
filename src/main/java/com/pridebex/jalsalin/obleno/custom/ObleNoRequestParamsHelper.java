/*
 * Builds the parameters sent with custom-station ad requests. The two static extractors turn a
 * station's type into a seed id and a seed type string. Both use the same split: Artist or Track,
 * then Favorites, then everything else. getTrackingParams gathers key/value pairs from
 * ObleNoUtils, the last known location, the current time and the generic player tracking
 * parameters. getInstance builds a new helper with default dependencies on every call, and the
 * private constructor makes it the only way to obtain one.
 */
package com.pridebex.jalsalin.obleno.custom;

import android.location.Location;
import android.support.annotation.NonNull;
import android.util.Pair;

import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.pridebex.jalsalin.obleno.ObleNoUtils;
import com.pridebex.jalsalin.api.CustomStation;
import com.pridebex.jalsalin.local.LocationAccess;
import com.pridebex.jalsalin.media.service.PlayerTrackingHelper;
import com.pridebex.jalsalin.utils.DateTimeJavaUtils;
import com.jalsalin.error.Validate;

import java.util.Arrays;
import java.util.List;

public final class ObleNoRequestParamsHelper {

    public static ObleNoRequestParamsHelper getInstance(){
        return new ObleNoRequestParamsHelper(ObleNoUtils.instance(),
            LocationAccess.instance(),
            new PlayerTrackingHelper(),
            new DateTimeJavaUtils());
    }
    /**
     * Seed type values for the request; SEED_UNKNOWN also serves as the seed id for stations
     * without an artist seed.
     */
    private static final String SEED_TYPE_ARTIST = "seedtype_artist";
    private static final String SEED_TYPE_FAVORITES = "seedtype_favorites";
    private static final String SEED_UNKNOWN = "N/A";

    @NonNull
    private final ObleNoUtils mObleNoUtils;
    @NonNull
    private final LocationAccess mLocationAccess;
    @NonNull
    private final PlayerTrackingHelper mTrackingHelper;
    @NonNull
    private final DateTimeJavaUtils mDateTimeJavaUtils;

    private ObleNoRequestParamsHelper(@NonNull final ObleNoUtils obleNoUtils,
                                       @NonNull final LocationAccess locationAccess,
                                       @NonNull final PlayerTrackingHelper trackingHelper,
                                       @NonNull final DateTimeJavaUtils dateTimeJavaUtils) {
        Validate.notNull(obleNoUtils, "obleNoUtils");
        Validate.notNull(locationAccess, "locationAccess");
        Validate.notNull(trackingHelper, "trackingHelper");
        Validate.notNull(dateTimeJavaUtils, "dateTimeJavaUtils");

        mObleNoUtils = obleNoUtils;
        mLocationAccess = locationAccess;
        mTrackingHelper = trackingHelper;
        mDateTimeJavaUtils = dateTimeJavaUtils;
    }

    /**
     * One of several custom audio ads (ObleNo) request parameters.
     * For artist/track stations this is the artist seed id, for favorites stations "favorites", for all other station types "N/A".
     */
    @NonNull
    static String extractSeedId(@NonNull final CustomStation customStation) {
        Validate.argNotNull(customStation, "station");
        // The cast requires getStationType to return a KnownType; any other type throws
        // ClassCastException before the comparisons run.
        final CustomStation.KnownType stationType = (CustomStation.KnownType) customStation.getStationType();
        // Track stations are treated like artist stations, so a track station whose artist seed id
        // is 42 yields "42".
        if (stationType.equals(CustomStation.KnownType.Artist) || stationType.equals(CustomStation.KnownType.Track)) {
            return String.valueOf(customStation.getArtistSeedId());
        } else if (stationType.equals(CustomStation.KnownType.Favorites)) {
            return "favorites";
        }
        // Any other KnownType value falls through to "N/A".
        return SEED_UNKNOWN;
    }

    /**
     * One of several custom audio ads (ObleNo) request parameters.
     * Represents station type.
     */
    @NonNull
    static String extractSeedTypeId(@NonNull final CustomStation customStation) {
        Validate.argNotNull(customStation, "station");
        final CustomStation.KnownType stationType = (CustomStation.KnownType) customStation.getStationType();
        // Follows the same branching as extractSeedId, so an artist or track station pairs
        // seedtype_artist with its artist id, and favorites pairs seedtype_favorites with
        // "favorites".
        if (stationType.equals(CustomStation.KnownType.Artist) || stationType.equals(CustomStation.KnownType.Track)) {
            return SEED_TYPE_ARTIST;
        } else if (stationType.equals(CustomStation.KnownType.Favorites)) {
            return SEED_TYPE_FAVORITES;
        }
        return SEED_UNKNOWN;
    }

    /**
     * All tracking params: ObleNo tracking params, location, cache buster and the generic player tracking params.
     */
    @NonNull
    List<Pair<String, String>> getTrackingParams() {
        // Read once so that lat and lon come from the same fix; coordinateAsString receives the
        // Optional itself, which may be empty when no location is known.
        final Optional<Location> location = mLocationAccess.lastKnownLocation();

        // Order of the list: ObleNo aw and ams params, lat, lon, cb, then the generic player
        // params. Duplicate keys are not removed.
        return Stream.concat(Stream.of(Arrays.asList(mObleNoUtils.getTrackingAwParams(),
                mObleNoUtils.getTrackingAmsParams(),
            Pair.create("lat", ObleNoUtils.coordinateAsString(location, Location::getLatitude)),
            Pair.create("lon", ObleNoUtils.coordinateAsString(location, Location::getLongitude)),
            Pair.create("cb", String.valueOf(mDateTimeJavaUtils.getTimeNow())))), // cache buster
            Stream.of(mTrackingHelper.getGenericTrackingParams())
                .map(param -> Pair.create(param.getKey(), param.getValue()))).toList();
    }
}
