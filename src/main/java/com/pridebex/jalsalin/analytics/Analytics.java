package com.pridebex.jalsalin.analytics;

import com.pridebex.jalsalin.logging.Log;
import com.pridebex.jalsalin.utils.ProxyUtils;
import com.pridebex.jalsalin.utils.functional.Getter;

/**
 * Holds the analytics implementations used throughout the app. Until an implementation is set,
 * a no-op implementation is returned.
 */
public final class Analytics {

    /**
     * Log tag for the warnings issued when a null implementation is passed in.
     */
    private static final String TAG = "Analytics";

    /**
     * Each implementation starts as a no-op proxy, and every setter ignores null. The accessors
     * therefore never return null, and callers need no null checks.
     */
    private static AnalyticsInterface analyticsImplementation = ProxyUtils.implementNoOp(AnalyticsInterface.class);
    private static CrowdControlInterface crowdControlImplementation = ProxyUtils.implementNoOp(CrowdControlInterface.class);
    private static SongStateInterface songStateImplementation = ProxyUtils.implementNoOp(SongStateInterface.class);
    private static LiveRadioStateInterface liveRadioStateImplementation = ProxyUtils.implementNoOp(LiveRadioStateInterface.class);
    private static RateTheAppStateInterface rateTheAppStateImplementation = ProxyUtils.implementNoOp(RateTheAppStateInterface.class);
    private static SearchStateInterface searchStateImplementation = ProxyUtils.implementNoOp(SearchStateInterface.class);
    private static GenrePickerInterface genrePickerImplementation = ProxyUtils.implementNoOp(GenrePickerInterface.class);
    private static AdStateInterface adStateImplementation = ProxyUtils.implementNoOp(AdStateInterface.class);

    /**
     * Unlike the fields above, this has no no-op default. getAuthContext returns null until a
     * getter is set.
     */
    private static Getter<AnalyticsConstants.AuthContext> authContextGetter = null;

    /**
     * Will set an instance of AnalyticsInterface for use throughout the app.
     *
     * If analytics is null, it will NOT be set.
     *
     * @param analytics The new AnalyticsInterface to use. Ignored if null.
     */
    public static void setAnalytics(AnalyticsInterface analytics) {

        // Null is rejected rather than stored, so the non-null guarantee of instance() holds. A
        // null argument leaves the previous implementation in place.
        if (null != analytics) {

            analyticsImplementation = analytics;
        } else {
            Log.w(TAG, "null analytics being set");
        }
    }

    /**
     * Will set the crowd control analytics.
     *
     * If analytics is null, it will NOT be set.
     *
     * @param analytics The new CrowdControlInterface to use. Ignored if null.
     */
    public static void setCrowdControl(CrowdControlInterface analytics) {

        if (null != analytics) {

            crowdControlImplementation = analytics;
        } else {
            Log.w(TAG, "null analytics being set");
        }
    }

    /**
     * Will set an instance to track songs.
     *
     * If songState is null, it will NOT be set.
     *
     * @param songState The new SongStateInterface to use. Ignored if null.
     */
    public static void setSongState(SongStateInterface songState) {

        if (null != songState) {

            songStateImplementation = songState;
        } else {
            Log.w(TAG, "null songState being set");
        }
    }

    /**
     * Will set an instance to track which live stations were tuned to.
     *
     * If liveRadioState is null, it will NOT be set.
     *
     * @param liveRadioState The new LiveRadioStateInterface to use. Ignored if null.
     */
    public static void setLiveRadioState(LiveRadioStateInterface liveRadioState) {

        if (null != liveRadioState) {

            liveRadioStateImplementation = liveRadioState;
        } else {
            Log.w(TAG, "null liveRadioState being set");
        }
    }

    /**
     * Will set an instance to track the Rate The App interaction states.
     *
     * If rateTheAppState is null, it will NOT be set.
     *
     * @param rateTheAppState The new RateTheAppStateInterface to use. Ignored if null.
     */
    public static void setRateTheAppState(RateTheAppStateInterface rateTheAppState) {

        if (null != rateTheAppState) {

            rateTheAppStateImplementation = rateTheAppState;
        } else {
            Log.w(TAG, "null rateTheAppState being set");
        }
    }

    /**
     * Will set an instance to track the Search states.
     *
     * If searchState is null, it will NOT be set.
     *
     * @param searchState The new SearchStateInterface to use. Ignored if null.
     */
    public static void setSearchState(SearchStateInterface searchState) {

        if (null != searchState) {

            searchStateImplementation = searchState;
        } else {
            Log.w(TAG, "null searchState being set");
        }
    }


    /**
     * Will set an instance to track the Genre Picker states.
     *
     * If genrePickerState is null, it will NOT be set.
     *
     * @param genrePickerState The new GenrePickerInterface to use. Ignored if null.
     */
    public static void setGenrePickerState(GenrePickerInterface genrePickerState) {

        if (null != genrePickerState) {

            genrePickerImplementation = genrePickerState;
        } else {
            Log.w(TAG, "null genrePickerState being set");
        }
    }


    /**
     * Will set an instance to track the Ad states.
     *
     * If adState is null, it will NOT be set.
     *
     * @param adState The new AdStateInterface to use. Ignored if null.
     */
    public static void setAdState(AdStateInterface adState) {

        if (null != adState) {

            adStateImplementation = adState;
        } else {
            Log.w(TAG, "null adState being set");
        }
    }

    /**
     * Will set a getter to fetch the current auth context.
     * @param getter the AuthContext Getter.
     */
    public static void setAuthContextGetter(Getter<AnalyticsConstants.AuthContext> getter) {
        // Accepts null, unlike the other setters. Passing null makes getAuthContext return null
        // again.
        authContextGetter = getter;
    }

    public static AnalyticsConstants.AuthContext getAuthContext() {
        // Asks the getter on every call, so the result tracks its current state.
        return (authContextGetter == null) ? null : authContextGetter.get();
    }

    /**
     * Returns whatever is set at call time. A caller that keeps the result will not see a later
     * setAnalytics.
     */
    public static AnalyticsInterface instance() {

        return analyticsImplementation;
    }

    public static CrowdControlInterface crowdControl() {

        return crowdControlImplementation;
    }

    public static SongStateInterface songState() {

        return songStateImplementation;
    }

    public static LiveRadioStateInterface liveRadioState() {

        return liveRadioStateImplementation;
    }

    public static RateTheAppStateInterface rateTheAppState() {

        return rateTheAppStateImplementation;
    }

    public static SearchStateInterface searchState() {

        return searchStateImplementation;
    }

    public static GenrePickerInterface genrePickerState() {

        return genrePickerImplementation;
    }

    public static AdStateInterface adState() {

        return adStateImplementation;
    }

    /**
     * Builds a new array on each call, holding only the current live-radio state implementation.
     * That entry may still be the no-op proxy.
     */
    public static SideNavBrowsable[] getSideNavBrowsables() {
        return new SideNavBrowsable[] {
            liveRadioStateImplementation
        };
    }


}
