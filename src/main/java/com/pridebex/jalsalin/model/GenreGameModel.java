/*
 * Builds the state for a genre picker by joining two server loads: the list of available genres
 * and the user's taste profile. getAvailableGenres starts the chain. When genres arrive,
 * mGenreReceiver stores them and calls loadTastes. mProfileReceiver then rebuilds the checked
 * states from the profile's genre ids and notifies the listener. saveTasteGenres gathers the
 * checked ids, tags analytics on whether any new genre was picked, and sends the set to the
 * service. A separate "seen" flag is kept in the SETTINGS shared preferences.
 */
package com.pridebex.jalsalin.model;

import android.content.SharedPreferences;

import com.pridebex.jalsalin.UserDataManager;
import com.pridebex.jalsalin.analytics.SUIAnalyticsModel;
import com.pridebex.jalsalin.api.GenreItem;
import com.pridebex.jalsalin.api.connection.ConnectionError;
import com.pridebex.jalsalin.api.taste.TasteProfile;
import com.pridebex.jalsalin.logging.Log;
import com.pridebex.jalsalin.taste.TasteProfileService;
import com.pridebex.jalsalin.utils.PreferencesUtils;
import com.pridebex.jalsalin.utils.ProxyUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GenreGameModel {

    private static final String TAG = GenreGameModel.class.getSimpleName();

    public interface GenreModelListener {
        void onFailedToLoadGenres();

        void onFailedToLoadTastes();

        void onLoadedTastes();
    }

    /**
     * Never null: a no-op proxy from ProxyUtils stands in when no listener is set, so callbacks
     * need no null checks.
     */
    private GenreModelListener mListener;
    private List<GenreState> mGenreStates;
    private List<GenreItem> mGenres;
    /**
     * Genre ids from the last loaded taste profile; null until a profile load succeeds.
     */
    private Set<Integer> mTastes;
    /**
     * Filled in setGenres and never cleared, so ids from earlier loads stay in the map.
     */
    private Map<Integer, GenreItem> mGenreIDMap;
    private TasteProfileService mService;
    private SUIAnalyticsModel mAnalyticsModel;
    private UserDataManager mUserDataManager;

    /**
     * Key for the boolean flag stored in the SETTINGS preferences.
     */
    private static String SEEN_GENRE_GAME = "SEEN_GENRE_GAME";

    public GenreGameModel(TasteProfileService service,
                          UserDataManager userDataManager) {
        this(service, userDataManager, SUIAnalyticsModel.instance());
    }

    public GenreGameModel(TasteProfileService service, UserDataManager userDataManager, SUIAnalyticsModel analyticModel) {
        mService = service;
        mAnalyticsModel = analyticModel;
        mUserDataManager = userDataManager;
        mListener = ProxyUtils.implementNoOp(GenreModelListener.class);
    }

    public void setGenreGamePreference(boolean seenGenreGame) {
        SharedPreferences settings = PreferencesUtils.instance().get(PreferencesUtils.PreferencesName.SETTINGS);
        // apply() writes asynchronously, so a read right after this returns the new value from
        // memory.
        settings.edit().putBoolean(SEEN_GENRE_GAME, seenGenreGame).apply();
    }

    public boolean getGenrePreference() {
        SharedPreferences settings = PreferencesUtils.instance().get(PreferencesUtils.PreferencesName.SETTINGS);
        // Defaults to false when the flag has never been written.
        return settings.getBoolean(SEEN_GENRE_GAME, false);
    }


    public void setListener(GenreModelListener listener) {
        // Passing null restores the no-op listener rather than storing null.
        if (listener == null) {
            mListener = ProxyUtils.implementNoOp(GenreModelListener.class);
        } else {
            mListener = listener;
        }
    }

    /**
     * getAvailableGenres loads the available genres
     */
    public void getAvailableGenres() {
        // The result lands in mGenreReceiver, which goes on to request the taste profile.
        mService.getAvailableGenres(mGenreReceiver);
    }

    /**
     * saveTasteGenres saves updated Tastes to the server
     *
     * @param receiver - the call back method indicating success or failure
     */
    public void saveTasteGenres(TasteProfileService.GenericReceiver receiver) {
        // True only if some checked id is missing from the loaded tastes. For example, with tastes
        // {1,2}, checking {1} gives false, while checking {1,3} gives true; removing genres alone
        // never sets it.
        boolean isUpdate = false;
        Set<Integer> taste = getTasteGenresAsSet();

        // taste is null when genres were never loaded; the check is then skipped and null is
        // passed to the service.
        if (taste != null) {
            for (Integer i : taste) {
                if (mTastes == null || !mTastes.contains(i)) {
                    isUpdate = true;
                    break;
                }
            }
        }

        mAnalyticsModel.tagEventGenreCombo(getGenreStates());

        Log.v(TAG, "isUpdate:" + isUpdate);

        if (isUpdate) {
            mAnalyticsModel.tagEventGenrePicker("is_update", "true");
        } else {
            mAnalyticsModel.tagEventGenrePicker("is_update", "false");
        }
        mService.saveTasteGenres(receiver, taste);
    }

    /**
     * getTasteGenresAsSet returns the current selected checkboxes
     *
     * @return - selected item Ids
     */
    private Set<Integer> getTasteGenresAsSet() {
        // A null return when no states exist tells "not loaded" apart from an empty set, which
        // means none are checked.
        Set<Integer> set = new HashSet<Integer>();

        if (mGenreStates == null) {
            return null;
        }

        for (GenreState s : mGenreStates) {
            if (s.isCheched()) {
                set.add(s.getGenre().getId());
            }
        }

        return set;
    }

    public void loadTastes() {
        mService.getTasteProfile(mProfileReceiver);
    }

    private void setGenres(List<GenreItem> genres) {
        mGenres = genres;
        // States are built from whatever mTastes holds now; on a first load it is still null, so
        // every genre starts unchecked.
        mGenreStates = genresToGenreStates();

        if (mGenreIDMap == null) {
            mGenreIDMap = new HashMap<Integer, GenreItem>();
        }

        for (GenreItem item : genres) {
            mGenreIDMap.put(item.getId(), item);
        }
        mAnalyticsModel.tagEventGenreLoadRaw(mGenreStates);
    }

    public List<GenreState> getGenreStates() {
        return mGenreStates;
    }

    public List<GenreItem> getGenres() {
        return mGenres;
    }

    private List<GenreState> genresToGenreStates() {
        List<GenreState> states = new ArrayList<GenreState>();

        // Returns an empty list rather than null when no genres are loaded.
        if (mGenres == null) {
            return states;
        }
        for (GenreItem item : mGenres) {
            GenreState state = new GenreState(item);
            // A null or empty taste set leaves every genre unchecked; otherwise a genre is checked
            // only when its id is in the set.
            if (mTastes == null || mTastes.isEmpty()) {
                state.setChecked(false);
            } else {
                if (mTastes.contains(item.getId())) {
                    state.setChecked(true);
                } else {
                    state.setChecked(false);
                }
            }

            states.add(state);
        }

        return states;
    }

    private final TasteProfileService.ProfileReceiver mProfileReceiver = new TasteProfileService.ProfileReceiver() {

        @Override
        public void onResult(TasteProfile profile, boolean isContinue) {
            // Rebuilding creates new GenreState objects, so checks the user made before the
            // profile arrived are replaced by the server's tastes.
            mTastes = profile.getGenreIds();
            mGenreStates = genresToGenreStates();
            mListener.onLoadedTastes();
        }

        @Override
        public void onError(ConnectionError error) {
            mListener.onFailedToLoadTastes();
        }
    };

    private final TasteProfileService.GenreReceiver mGenreReceiver = new TasteProfileService.GenreReceiver() {

        @Override
        public void onResult(List<GenreItem> result, boolean isContinue) {
            // Genres must be set before tastes are loaded so the profile callback has genres to
            // mark as checked.
            setGenres(result);
            loadTastes();
        }

        @Override
        public void onError(ConnectionError error) {
            // On failure the taste profile is not requested, and the listener hears only about the
            // genre failure.
            mListener.onFailedToLoadGenres();
        }
    };

}
