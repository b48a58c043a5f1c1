/*
 * Keeps the user's taste-genre ids and the list of genres on offer, storing the ids through the
 * app's UserDataManager. Reads and writes go to the profile set while the user is logged in and to
 * a local set otherwise, but setTasteProfile writes only when logged in. Any login change replaces
 * the profile set with an empty one.
 */
package com.pridebex.jalsalin.taste;

import com.pridebex.jalsalin.ApplicationManager;
import com.pridebex.jalsalin.UserDataManager;
import com.pridebex.jalsalin.api.GenreItem;
import com.pridebex.jalsalin.api.TasteProfile;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class LocalProfileService {

    private List<GenreItem> availableGenres;

    public LocalProfileService() {
        availableGenres = new ArrayList<>();
        // Field initialisers run before the constructor body, so onUserChangedObserver is already
        // assigned when it is subscribed here.
        ApplicationManager.instance().user().onEvent().subscribeWeak(onUserChangedObserver);
    }

    private final UserDataManager.Observer onUserChangedObserver = new UserDataManager.Observer() {
        @Override
        public void onLoginChanged() {
            user().setProfileTasteGenreIds(new HashSet<Integer>());
        }
    };

    public String getTag() {
        return LocalProfileService.class.getSimpleName();
    }

    public List<GenreItem> getAvailableGenres() {
        // Returns the stored list itself, so a caller that changes it changes this service's list.
        return availableGenres;
    }

    public void setAvailableGenres(List<GenreItem> availableGenres) {
        this.availableGenres = availableGenres;
    }

    public TasteProfile getTasteProfile() {
        return new TasteProfile(getTasteProfileGenres());
    }

    public void setTasteProfile(TasteProfile tasteProfile) {
        if (user().isLoggedIn()) {
            user().setProfileTasteGenreIds(tasteProfile.getTasteGenres());
        }
    }

    public void setTasteProfileGenres(Set<Integer> genreItems) {
        if (user().isLoggedIn()) {
            user().setProfileTasteGenreIds(genreItems);
        } else {
            user().setLocalTasteGenreIds(genreItems);
        }
    }

    private UserDataManager user() {
        return ApplicationManager.instance().user();
    }

    public Set<Integer> getTasteProfileGenres() {
        return user().isLoggedIn() ?
                user().profileTasteGenreIds() : user().localTasteGenredIds();
    }
}
