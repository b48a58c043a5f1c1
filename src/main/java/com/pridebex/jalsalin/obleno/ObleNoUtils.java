/*
 * Builds ObleNo ad-request and stream URLs by appending listener, location and targeting query
 * parameters. A lazy singleton from instance(), created on the UI thread, wires in the ad
 * preferences, location access and current user. The listener id is read from preferences, cached
 * in memory, and generated and stored when missing. Two static suppliers, for the player id and
 * the audience abbreviations, are shared by all instances and can be replaced at any time. Unknown
 * values are sent as the literal text "null", and the aw and ams parameters each pack several
 * key-value pairs into one value.
 */
package com.pridebex.jalsalin.obleno;

import android.content.SharedPreferences;
import android.location.Location;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Pair;

import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.annimon.stream.function.Function;
import com.annimon.stream.function.Supplier;
import com.pridebex.jalsalin.ApplicationManager;
import com.pridebex.jalsalin.IHeartApplication;
import com.pridebex.jalsalin.IdGenerator;
import com.pridebex.jalsalin.UserDataManager;
import com.pridebex.jalsalin.local.LocationAccess;
import com.pridebex.jalsalin.local.LocationUtils;
import com.pridebex.jalsalin.logging.Log;
import com.pridebex.jalsalin.utils.DateTimeJavaUtils;
import com.pridebex.jalsalin.utils.PreferencesUtils;
import com.pridebex.jalsalin.utils.ProxyUtils;
import com.jalsalin.error.Validate;
import com.jalsalin.util.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static android.text.TextUtils.isEmpty;
import static android.util.Pair.create;
import static com.pridebex.jalsalin.obleno.ObleNoConstants.AD_REQUEST_BASE_URL;
import static com.pridebex.jalsalin.obleno.ObleNoConstants.AMS_KEY_PLAYER_ID;
import static com.pridebex.jalsalin.obleno.ObleNoConstants.AMS_KEY_SECURITY_KEY;
import static com.pridebex.jalsalin.obleno.ObleNoConstants.AMS_VALUE_PLAYER_ID;
import static com.pridebex.jalsalin.obleno.ObleNoConstants.AW_KEY_AGE;
import static com.pridebex.jalsalin.obleno.ObleNoConstants.AW_KEY_COMPANION_ADS;
import static com.pridebex.jalsalin.obleno.ObleNoConstants.AW_KEY_CROWD_CONTROL;
import static com.pridebex.jalsalin.obleno.ObleNoConstants.AW_KEY_GENDER;
import static com.pridebex.jalsalin.obleno.ObleNoConstants.KEY_CONTEXT;
import static com.pridebex.jalsalin.obleno.ObleNoConstants.KEY_DECORATED_URL_CONTEXT;
import static com.pridebex.jalsalin.obleno.ObleNoConstants.KEY_LISTENER_ID;
import static com.pridebex.jalsalin.obleno.ObleNoConstants.PARAM_AMS;
import static com.pridebex.jalsalin.obleno.ObleNoConstants.PARAM_AW;
import static com.pridebex.jalsalin.obleno.ObleNoConstants.PARAM_CACHE_BUSTER;
import static com.pridebex.jalsalin.obleno.ObleNoConstants.PARAM_CONTEXT;
import static com.pridebex.jalsalin.obleno.ObleNoConstants.PARAM_LATITUDE;
import static com.pridebex.jalsalin.obleno.ObleNoConstants.PARAM_LISTENER_ID;
import static com.pridebex.jalsalin.obleno.ObleNoConstants.PARAM_LONGITUDE;
import static com.pridebex.jalsalin.obleno.ObleNoConstants.PARAM_ZONE_ID;
import static com.pridebex.jalsalin.obleno.ObleNoConstants.VALUE_DEFAULT;
import static com.pridebex.jalsalin.utils.VerificationUtils.throwIfNotUiThread;

/**
 * Helper class to modify ObleNo request params.
 */
public class ObleNoUtils {

    /**
     * Created lazily by instance(); the UI-thread check there is what keeps the check-and-create
     * sequence on a single thread.
     */
    private static ObleNoUtils sInstance;
    private static final String TAG = "ObleNoUtils";

    /**
     * Static and shared, so a replacement through setApplicationPlayerIdGetter affects every
     * instance from the next request on.
     */
    private static Supplier<String> sApplicatonPlayerIdGetter = () -> AMS_VALUE_PLAYER_ID;
    /**
     * May still be null when read; getCrowdControlValue then sends "[null]".
     */
    private static Supplier<Set<String>> sAudienceAbbreviationGetter;

    private final SharedPreferences mSharedPreferences;
    private final LocationAccess mLocationAccess;
    private final UserDataManager mUserDataManager;
    private final IdGenerator mIdGenerator;
    private final DateTimeJavaUtils mDateTimeJavaUtils;
    /**
     * Starts as a no-op implementation so generateListenerId is never handed a null supplier;
     * setAdvertisingIdGetter refuses null for the same reason.
     */
    private Supplier<String> mAdvertisingIdGetter = ProxyUtils.implementNoOp(Supplier.class);
    /**
     * Stays null until a non-null id has been read from preferences.
     */
    private String mCachedListenerId;

    public static ObleNoUtils instance() {
        // Throws when called off the UI thread.
        throwIfNotUiThread();
        if(sInstance == null){
            // Passes the current static audience getter, which the constructor writes straight
            // back into the same static field.
            sInstance = new ObleNoUtils(PreferencesUtils.instance().get(PreferencesUtils.PreferencesName.ADS_WIZZ),
                    LocationAccess.instance(), ApplicationManager.instance().user(), sAudienceAbbreviationGetter,
                    new DateTimeJavaUtils(), new IdGenerator(IHeartApplication.instance()));
        }
        return sInstance;
    }

    ObleNoUtils(final SharedPreferences sharedPreferences, final LocationAccess locationAccess, final UserDataManager userDataManager,
                 final Supplier<Set<String>> audienceAbbreviationGetter, DateTimeJavaUtils dateTimeJavaUtils,
                 IdGenerator idGenerator) {
        mSharedPreferences = sharedPreferences;
        mLocationAccess = locationAccess;
        mUserDataManager = userDataManager;
        // Writes a static field from an instance constructor, so building any instance replaces
        // the audience getter for all of them; passing null makes crowd control "[null]" until
        // setAudienceAbbreviationGetter is called.
        sAudienceAbbreviationGetter = audienceAbbreviationGetter;
        mDateTimeJavaUtils = dateTimeJavaUtils;
        mIdGenerator = idGenerator;

    }

    public static void setApplicationPlayerIdGetter(final Supplier<String> getter) {
        // Null is rejected before the thread check, so a null getter fails the same way on any
        // thread.
        Validate.argNotNull(getter, "sApplicatonPlayerIdGetter");
        throwIfNotUiThread();
        sApplicatonPlayerIdGetter = getter;
    }

    public static void setAudienceAbbreviationGetter(final Supplier<Set<String>> getter) {
        Validate.argNotNull(getter, "audienceAbbreviationGetter");
        throwIfNotUiThread();
        sAudienceAbbreviationGetter = getter;
    }

    /**
     * Extracts the ObleNo context value, i.e. everything after the '=' that follows the context key
     * @param uri - The url of the ad
     * @return Ad context string, or an empty string if none is found
     */
    public String parseContext(final String uri) {
        // The first key found wins. KEY_DECORATED_URL_CONTEXT is tried only when KEY_CONTEXT is
        // absent, and a key without a following '=' yields "". Everything after the first '=' is
        // returned, including any later parameters. Example: "x?oblenoContext=abc&y=1" gives
        // "abc&y=1".
        String context = "";
        if (!TextUtils.isEmpty(uri)) {
            int contextValIndex = uri.indexOf(KEY_CONTEXT);
            if (contextValIndex == -1) {
                contextValIndex = uri.indexOf(KEY_DECORATED_URL_CONTEXT);
            }
            if (contextValIndex != -1) {
                int contextEndIndex = uri.indexOf("=", contextValIndex);
                if (contextEndIndex != -1) {
                    context = uri.substring(contextEndIndex + 1);
                }
            }
        }
        return context;
    }

    public void setAdvertisingIdGetter(final Supplier<String> supplier) {
        // A null supplier is ignored with a warning and the previous supplier stays in place.
        if (supplier != null) {
            mAdvertisingIdGetter = supplier;
        } else {
            Log.w(TAG, "null advertisingIdGetter being set");
        }
    }

    // Add listener id, user age, user location, and audience filter tags
    public String modifyStreamUrl(String url, Optional<String> from) {
        // buildUpon keeps the query already in url; lat and lon are appended first, then the pairs
        // below in list order, e.g.
        // "?lat=..&lon=..&listenerId=..&playedFrom=..&awparams=..&amsparams=..".
        final Uri.Builder builder = Uri.parse(url).buildUpon();
        addLocation(builder, mLocationAccess.lastKnownLocation());

        List<Pair<String, String>> pairs = new ArrayList<>();


        // May generate and persist a new listener id on the first call.
        pairs.add(create(PARAM_LISTENER_ID, getListenerId()));
        // playedFrom is added only when from holds a value; an empty Optional simply omits it.
        from.ifPresent(f -> pairs.add(Pair.create("playedFrom", f)));
        pairs.add(getTrackingAwParams());
        pairs.add(getTrackingAmsParams());

        Stream.of(pairs)
                .forEach(pair -> builder.appendQueryParameter(pair.first, pair.second));

        return builder.build().toString();
    }

    /**
     * Matching ignores case, so "MALE" gives "1" and "Female" gives "2"; null, empty or any other
     * text gives null.
     */
    final String convertGender(final String gender) {
        String convertedGender = null;
        if (!isEmpty(gender)) {
            if (gender.equalsIgnoreCase("male")) {
                convertedGender = ObleNoConstants.GENDER_VALUE_MALE;
            } else if (gender.equalsIgnoreCase("female")) {
                convertedGender = ObleNoConstants.GENDER_VALUE_FEMALE;
            }
        }
        return convertedGender;
    }

    public Pair<String, String> getTrackingAmsParams() {
        final List<Pair<String, String>> amsParams = new ArrayList<>();
        // Reads the shared static supplier on every call, so a replaced getter takes effect
        // immediately.
        amsParams.add(new Pair<>(AMS_KEY_PLAYER_ID, sApplicatonPlayerIdGetter.get()));
        // The security key is the current time in seconds as a decimal string, so it changes from
        // one call to the next.
        amsParams.add(new Pair<>(AMS_KEY_SECURITY_KEY, String.valueOf(mDateTimeJavaUtils.getTimeNowSeconds())));
        return new Pair<>(PARAM_AMS, StringUtils.joinPairs(";", ":", amsParams));
    }

    @NonNull
    public Pair<String, String> getTrackingAwParams() {
        // The pairs keep this fixed order: age, gender, crowd control, companion ads; companion
        // ads is always "true".
        final List<Pair<String, String>> awParams = Arrays.asList(
                // Key is user age, value is the age or null if unknown
                create(AW_KEY_AGE, getUserAge()),
                // Key is the gender, value is 1 for male, 2 for female
                create(AW_KEY_GENDER, getUserGender()),
                // Key is the CC audience, value is the audience abbreviation (abv)
                create(AW_KEY_CROWD_CONTROL, getCrowdControlValue()),
                create(AW_KEY_COMPANION_ADS, ObleNoConstants.VALUE_TRUE)
        );

        return create(PARAM_AW, StringUtils.joinPairs(";", ":", awParams));
    }

    public String getCrowdControlValue() {
        // A null getter, a null set and an empty set all give "[null]".
        final Set<String> ccaud = sAudienceAbbreviationGetter != null ? sAudienceAbbreviationGetter.get() : null;
        String value;
        if (ccaud == null || ccaud.isEmpty()) {
            value = VALUE_DEFAULT;
        } else {
            // Copying into a HashSet means the joined order follows hash order, not the supplier's
            // order; for {"a","b"} the result is "[a,b]" or "[b,a]".
            final Set<String> mNanoList = new HashSet<>();
            for (String abv : ccaud) {
                mNanoList.add(abv);
            }
            value = TextUtils.join(",", mNanoList);
        }

        return "[" + value + "]";
    }

    public Uri makeAdRequestUrl(String context, String zoneId) {
        // Uses the last known location at the moment of the call.
        return makeAdRequestUrl(context, zoneId, mLocationAccess.lastKnownLocation());
    }

    private Uri makeAdRequestUrl(String context, String zoneId, final Optional<Location> locationOptional) {
        // Query values are percent-encoded by appendQueryParameter; the cb value comes from the
        // current time, so each request URL differs from the last.
        Uri.Builder uri = Uri.parse(ObleNoConstants.AD_REQUEST_BASE_URL).buildUpon()
                .appendQueryParameter(PARAM_ZONE_ID, zoneId)
                .appendQueryParameter(PARAM_CONTEXT, context)
                .appendQueryParameter(PARAM_LISTENER_ID, getListenerId())
                .appendQueryParameter(PARAM_CACHE_BUSTER, String.valueOf(mDateTimeJavaUtils.getTimeNow()));

        // Location goes last, so lat and lon follow cb in the query.
        addLocation(uri, locationOptional);

        return uri.build();
    }

    private void addLocation(Uri.Builder uri, Optional<Location> locationOptional) {
        // Both coordinates come from the same Optional, so an absent location yields lat=null and
        // lon=null together.
        uri.appendQueryParameter(PARAM_LATITUDE, coordinateAsString(locationOptional, Location::getLatitude));
        uri.appendQueryParameter(PARAM_LONGITUDE, coordinateAsString(locationOptional, Location::getLongitude));
    }

    /**
     * @param locationOptional The location to be processed. Optional is used to avoid null checks.
     * @param coordinateGetter The function to extract latitude of longitude (or any double value) from the given location
     */
    @NonNull
    public static String coordinateAsString(@NonNull final Optional<Location> locationOptional,
            @NonNull final Function<Location, Double> coordinateGetter) {
        Validate.argNotNull(locationOptional, "location");
        Validate.argNotNull(coordinateGetter, "coordinateGetter");

        // An absent location gives VALUE_DEFAULT; otherwise the coordinate is passed through
        // LocationUtils.reducedPrecisionAsString.
        return locationOptional
                .map(coordinateGetter)
                .map(LocationUtils::reducedPrecisionAsString)
                .orElse(VALUE_DEFAULT);
    }

    @NonNull
    public String getListenerId() {
        // Lookup order is the in-memory cache, then preferences, then a newly generated id.
        String listenerId = loadListenerId();
        if (StringUtils.isNotEmpty(listenerId)) {
            return listenerId;
        } else {
            listenerId = mIdGenerator.generateListenerId(mAdvertisingIdGetter);
            // apply() writes to disk asynchronously but updates the in-memory preferences at once;
            // mCachedListenerId is not set here, so the next call reads the new id back from
            // preferences.
            saveListenerId(listenerId);
            return listenerId;
        }
    }

    private String loadListenerId() {
        if (mCachedListenerId == null) {
            // A missing entry leaves the cache null, so preferences are read again on every call
            // until an id is stored.
            mCachedListenerId = mSharedPreferences.getString(KEY_LISTENER_ID, null);
        }
        return mCachedListenerId;
    }

    private void saveListenerId(final String listenerId) {
        mSharedPreferences.edit()
                .putString(KEY_LISTENER_ID, listenerId)
                .apply();
    }

    /**
     * Null or empty input becomes VALUE_DEFAULT; any other value is returned unchanged.
     */
    private String sanitizeValue(final String value) {
        if (TextUtils.isEmpty(value)) {
            return VALUE_DEFAULT;
        }

        return value;
    }

    public static boolean shouldOpenOnDefaultBrowser(String url) {
        // The url must be non-null. Only ObleNo ad request URLs stay in the app, and everything
        // else opens in the default browser.
        return !url.startsWith(AD_REQUEST_BASE_URL);
    }

    public String getUserAge() {
        // Ages of zero or below count as unknown: 25 gives "25", 0 gives "null".
        return Optional.of(mUserDataManager.getUserAge())
                .filter(userAge -> userAge > 0)
                .map(String::valueOf)
                .orElse(VALUE_DEFAULT);
    }

    public String getUserGender() {
        // A null gender gives "null"; an unrecognised one converts to null, which map turns into
        // an empty Optional, so it also gives "null".
        return Optional.ofNullable(mUserDataManager.getUserGender())
                .map(this::convertGender)
                .orElse(VALUE_DEFAULT);
    }

    public String getGeoString(final Function<Location, Double> coordinateGetter) {
        // Reads the last known location on each call, so two calls can use different positions.
        return coordinateAsString(mLocationAccess.lastKnownLocation(), coordinateGetter);
    }
}
