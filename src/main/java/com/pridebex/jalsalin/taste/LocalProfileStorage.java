/*
 * Caches taste data. Available genres are held in memory, while profile genre IDs are stored
 * through the UserDataManager, which is fetched from ApplicationManager on every call. On any
 * login change the stored genre IDs are replaced with an empty set.
 */
package com.pridebex.jalsalin.taste;

import com.pridebex.jalsalin.ApplicationManager;
import com.pridebex.jalsalin.UserDataManager;
import com.pridebex.jalsalin.api.GenreItem;
import com.jalsalin.functional.Immutability;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class LocalProfileStorage {
    private List<GenreItem> mAvailableGenres = new ArrayList<>();
    // Held as a field because it is subscribed weakly.
    private final UserDataManager.Observer mOnUserChangedObserver = new UserDataManager.Observer() {
        @Override
        public void onLoginChanged() {
            // Resetting to an empty set makes hasTasteProfile false for the next user until a
            // profile is fetched or saved.
            user().setProfileTasteGenreIds(new HashSet<>());
        }
    };

    public String getTag() {
        return LocalProfileStorage.class.getSimpleName();
    }

    public LocalProfileStorage() {
        ApplicationManager.instance().user().onEvent().subscribeWeak(mOnUserChangedObserver);
    }

    public List<GenreItem> getAvailableGenres() {
        // Empty until setAvailableGenres is called; callers treat an empty list as having no
        // cache.
        return mAvailableGenres;
    }

    public void setAvailableGenres(List<GenreItem> receivedGenres) {
        mAvailableGenres = Immutability.frozenCopy(receivedGenres);
    }

    public void setTasteProfileGenreIds(Set<Integer> genreIds) {
        user().setProfileTasteGenreIds(genreIds);
    }

    public Set<Integer> getTasteProfileGenresIds() {
        // Reads from the current user manager each time, so the value follows whichever user is
        // logged in.
        return user().profileTasteGenreIds();
    }

    private UserDataManager user(){
        return ApplicationManager.instance().user();
    }
}
