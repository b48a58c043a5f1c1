/*
 * Drives the recents-and-favorites list screen: it pulls recent stations, and for a logged-in user
 * favorite stations, from two list models, then merges, trims and renders them through the base
 * list presenter. Attaching a view shows loading, sets a title from the login state, draws once
 * and subscribes to update events from both models and the UserProvider; each event redraws
 * through updateDisplay. Detaching or clicking a station drops those subscriptions and clears the
 * cached lists. Each render removes favorites from recents, then caps favorites, then caps recents
 * using the trimmed favorite count.
 */
package com.pridebex.jalsalin.bmw.screen.recentsfavs;

import android.support.annotation.NonNull;

import com.pridebex.jalsalin.api.Station;
import com.pridebex.jalsalin.appinterface.alert.AlertController;
import com.pridebex.jalsalin.appinterface.network.NetworkStateProvider;
import com.pridebex.jalsalin.appinterface.player.PlayProvider;
import com.pridebex.jalsalin.appinterface.user.UserProvider;
import com.pridebex.jalsalin.appinterface.utils.StationDisplayNameProvider;
import com.pridebex.jalsalin.bmw.R;
import com.pridebex.jalsalin.bmw.dagger.BMWPlayerScreenScope;
import com.pridebex.jalsalin.bmw.image.ListEntityImageLoader;
import com.pridebex.jalsalin.bmw.screen.BaseListModel;
import com.pridebex.jalsalin.bmw.screen.BaseListPresenter;
import com.pridebex.jalsalin.bmw.screen.View;
import com.pridebex.jalsalin.bmw.screen.widget.ListEntityWithLogo;
import com.pridebex.jalsalin.bmw.screen.widget.SingleLineListEntityWithLogo;
import com.pridebex.jalsalin.bmw.screen.widget.SubListOfEntities;
import com.pridebex.jalsalin.bmw.utils.ResourceUtil;
import com.pridebex.jalsalin.logging.Log;
import com.jalsalin.functional.Receiver;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;

@BMWPlayerScreenScope
public class RecentsFavsPresenter extends BaseListPresenter<Station> {

    private static final String TAG = "iHRBMW." + RecentsFavsPresenter.class.getSimpleName();

    private final BaseListModel<List<Station>> mRecentModel;
    private final BaseListModel<List<Station>> mFavoritesModel;
    private final UserProvider mUserProvider;
    private final PlayProvider mPlayProvider;
    private final StationDisplayNameProvider mStationDisplayNameProvider;
    private final ResourceUtil mResourceUtil;
    /**
     * Mutable copies of the last results, or null after a model error or cleanup. While logged out
     * mFavorites is not refreshed and may hold an older value, which later steps ignore because
     * each checks the login state.
     */
    private List<Station> mFavorites;
    private List<Station> mRecents;
    /**
     * Each listener is a field so the exact instance given to subscribeWeak can later be given to
     * unsubscribe in cleanup.
     */
    private final Runnable mOnRecentUpdated = new Runnable() {
        @Override
        public void run() {
            updateDisplay();
        }
    };
    private final Runnable mOnFavoritesUpdated = new Runnable() {
        @Override
        public void run() {
            updateDisplay();
        }
    };
    private final Runnable mOnLoginChanged = new Runnable() {
        @Override
        public void run() {
            updateDisplay();
        }
    };

    @Inject
    public RecentsFavsPresenter(@NonNull RecentsModel recentsModel,
                                @NonNull FavoritesModel favoritesModel,
                                @NonNull UserProvider userProvider,
                                @NonNull PlayProvider playProvider,
                                @NonNull NetworkStateProvider networkStateProvider,
                                @NonNull StationDisplayNameProvider stationDisplayNameProvider,
                                @NonNull ListEntityImageLoader listEntityImageLoader,
                                @NonNull ResourceUtil resourceUtil,
                                @NonNull AlertController alertController) {
        super(listEntityImageLoader, networkStateProvider, resourceUtil, alertController);
        mRecentModel = recentsModel;
        mFavoritesModel = favoritesModel;
        mUserProvider = userProvider;
        mPlayProvider = playProvider;
        mStationDisplayNameProvider = stationDisplayNameProvider;
        mResourceUtil = resourceUtil;
    }

    @Override
    public void onViewAttach(View view) {
        super.onViewAttach(view);
        // The title follows the login state at attach time only; later login events redraw the
        // list but leave the title unchanged.
        showLoading(true);
        String title = mResourceUtil.getString(R.string.bmw_list_title_recents);
        if (mUserProvider.isLoggedIn()) {
            title = mResourceUtil.getString(R.string.bmw_list_title_my_stations);
        }
        setListTitle(title);
        // Draws once before subscribing, so the screen fills even if no update event ever arrives.
        updateDisplay();
        mRecentModel.onUpdateEvent().subscribeWeak(mOnRecentUpdated);
        mFavoritesModel.onUpdateEvent().subscribeWeak(mOnFavoritesUpdated);
        mUserProvider.onUpdateEvent().subscribeWeak(mOnLoginChanged);
    }

    @Override
    public void onViewDetach() {
        super.onViewDetach();
        cleanup();
    }

    @Override
    public void onItemClicked(Station station) {
        // Subscriptions are dropped before playback starts, so later model updates no longer
        // redraw the list until onViewAttach subscribes again.
        cleanup();
        if (station == null) {
            Log.d(TAG, "Can not play a null station");
            return;
        }
        Log.d(TAG, "onItemClicked, playing station : " + station.getName());
        mPlayProvider.play(station, getPlayerErrorReceiver());
    }

    /**
     * Runs on both detach and item click, so it can run twice in a row; clearing the lists makes
     * the next attach start from freshly fetched data.
     */
    private void cleanup() {
        mRecentModel.onUpdateEvent().unsubscribe(mOnRecentUpdated);
        mFavoritesModel.onUpdateEvent().unsubscribe(mOnFavoritesUpdated);
        mUserProvider.onUpdateEvent().unsubscribe(mOnLoginChanged);
        mFavorites = null;
        mRecents = null;
    }

    /**
     * Prepares a fresh up to date list of Recents and Favorites
     */
    protected void updateDisplay() {
        // Requests are chained: favorites are fetched only after recents have answered, and only
        // for a logged-in user, so each pass reaches showResult once.
        getRecents(new Runnable() {
            @Override
            public void run() {
                if (mUserProvider.isLoggedIn()) {
                    getFavorites(new Runnable() {
                        @Override
                        public void run() {
                            showResult();
                        }
                    });
                } else {
                    showResult();
                }
            }
        });
    }

    private void getRecents(final Runnable onRecentsReceived) {
        mRecentModel.getData(new Receiver<List<Station>>() {
            @Override
            public void receive(List<Station> result) {
                // Copied so that filtering, which removes entries through an iterator, and
                // trimming, which swaps in a subList, never touch the model's own list.
                mRecents = new ArrayList<Station>(result);
                if (onRecentsReceived != null) {
                    onRecentsReceived.run();
                }
            }
        }, new Runnable() {
            @Override
            public void run() {
                // Null is treated like an empty list by every later step; the callback still runs
                // so the chain reaches showResult.
                mRecents = null;
                if (onRecentsReceived != null) {
                    onRecentsReceived.run();
                }
            }
        });
    }

    private void getFavorites(final Runnable onFavsReceived) {
        mFavoritesModel.getData(new Receiver<List<Station>>() {
            @Override
            public void receive(List<Station> result) {
                // The copy matters here because FavoritesModel hands out an unmodifiable list.
                mFavorites = new ArrayList<Station>(result);
                if (onFavsReceived != null) {
                    onFavsReceived.run();
                }
            }
        }, new Runnable() {
            @Override
            public void run() {
                mFavorites = null;
                if (onFavsReceived != null) {
                    onFavsReceived.run();
                }
            }
        });
    }

    private void showResult() {
        if (getView() == null) {
            Log.d(TAG, "Can not show result, there is no view attached.");
            return;
        }
        // Order matters: duplicates leave the recents before trimming, so recents slots are not
        // spent on stations already listed as favorites, and favorites are capped before
        // sizeRecents reads their count.
        filterOutFavoritesFromRecents();
        sizeFavs();
        sizeRecents();
        if (mUserProvider.isLoggedIn()) {
            showFavsRecents();
        } else {
            showRecents();
        }
    }

    private void showFavsRecents() {
        final List<SubListOfEntities> subLists = new ArrayList<SubListOfEntities>();
        SubListOfEntities subList;

        // Put Favorites up top
        if (mFavorites != null && mFavorites.size() > 0) {
            SubListOfEntities.Builder favsSubListBuilder = new SubListOfEntities.Builder();
            favsSubListBuilder.setName(mResourceUtil.getString(R.string.bmw_sublist_title_favorites));
            favsSubListBuilder.addAll(getListOfStationsWithLogo(mFavorites));
            subList = favsSubListBuilder.build();
            subLists.add(subList);
        }

        // Then recents
        if (mRecents != null && mRecents.size() > 0) {
            SubListOfEntities.Builder recentsSubListBuilder = new SubListOfEntities.Builder();
            recentsSubListBuilder.setName(mResourceUtil.getString(R.string.bmw_sublist_title_recents));
            recentsSubListBuilder.addAll(getListOfStationsWithLogo(mRecents));
            subList = recentsSubListBuilder.build();
            subLists.add(subList);
        }

        // If both sections are empty, for example after both models failed, the base presenter's
        // error display replaces the list.
        if (subLists.size() > 0) {
            showListofSubLists(subLists);
        } else {
            showError();
        }
    }

    // not to be shown when fav and recent both combined
    private void showRecents() {
        // Logged-out users get one flat list without section titles; empty or failed recents fall
        // through to showError.
        final List<ListEntityWithLogo> items = new ArrayList<ListEntityWithLogo>();

        if (mRecents != null && mRecents.size() > 0) {
            items.addAll(getListOfStationsWithLogo(mRecents));
        }

        if (items.size() > 0) {
            showList(items);
        } else {
            showError();
        }
    }

    private void sizeFavs() {
        // Only a logged-in user with at least one favorite is trimmed, so a null or empty list
        // never reaches subList.
        boolean resize = mUserProvider.isLoggedIn() && mFavorites != null && mFavorites.size() > 0;
        if (!resize) {
            return;
        }

        // Keeps the first entries up to the favorites limit resource, which for FavoritesModel
        // data are the most recently played: with a limit of 5, eight favorites become the first
        // five.
        int newFavSize = Math.min(mFavorites.size(), mResourceUtil.getInteger(R.integer.bmw_max_fav));
        if (mFavorites.size() == newFavSize) {
            Log.d(TAG, "Not resizing Favorites List as its under the specified size, Favorites List size: " + newFavSize);
        } else {
            Log.d(TAG, "New size of Favorites List : " + newFavSize);
            mFavorites = mFavorites.subList(0, newFavSize);
        }
    }

    private void sizeRecents() {
        boolean resize = mRecents != null && mRecents.size() > 0;
        if (!resize) {
            return;
        }

        // Starts with the full favorites allowance, which a logged-out user or one without
        // favorites gets on top of the recents limit.
        int maxSize = mResourceUtil.getInteger(R.integer.bmw_max_fav);

        if (mUserProvider.isLoggedIn() && mFavorites != null && mFavorites.size() > 0) {
            // Unused favorite slots pass to recents: with a favorites limit of 5, a recents limit
            // of 10 and three favorites, maxSize is 2 and up to 12 recents are kept, so both
            // sections together stay within 15.
            maxSize = mResourceUtil.getInteger(R.integer.bmw_max_fav) - mFavorites.size();
            // Clamped so an oversized favorites list can never push the recents cap below the
            // recents limit itself.
            if (maxSize <= 0) {
                maxSize = 0;
            }
        }

        int newRecentSize = Math.min(mRecents.size(), mResourceUtil.getInteger(R.integer.bmw_max_recent) + maxSize);
        if (mRecents.size() == newRecentSize) {
            Log.d(TAG, "Not resizing Recents List as its under the specified size, Recents List's size : " + newRecentSize);
        } else {
            Log.d(TAG, "New size of Recents List : " + newRecentSize);
            mRecents = mRecents.subList(0, newRecentSize);
        }
    }

    private void filterOutFavoritesFromRecents() {
        if (mFavorites == null || mRecents == null) {
            return;
        }

        boolean filter = mFavorites.size() > 0 && mRecents.size() > 0;
        if (!filter) {
            return;
        }

        // Favorites are not fetched while logged out, so a leftover mFavorites must not remove
        // recents then.
        if (!mUserProvider.isLoggedIn()) {
            Log.d(TAG, "User not logged in, can not show Favorites.");
            return;
        }

        // Removal goes through the iterator, which the ArrayList copy supports; ids are compared
        // ignoring case and the inner loop stops at the first match, so each recent is removed at
        // most once.
        for (Iterator<Station> iterator = mRecents.iterator(); iterator.hasNext(); ) {
            Station recent = iterator.next();
            for (Station fav : mFavorites) {
                if (recent.getId().equalsIgnoreCase(fav.getId())) {
                    Log.d(TAG, "Removing recent, since its in favorites too, Name is : " + recent.getName());
                    iterator.remove();
                    break;
                }
            }
        }
    }

    /**
     * Wraps each station in a single-line entry whose data is the station itself and whose text
     * comes from StationDisplayNameProvider; null or empty input yields an empty list.
     */
    private List<ListEntityWithLogo> getListOfStationsWithLogo(List<Station> stations) {
        List<ListEntityWithLogo> items = new ArrayList<>();
        if (stations != null && stations.size() > 0) {
            for (Station s : stations) {
                final SingleLineListEntityWithLogo.Builder<Station> builder = new SingleLineListEntityWithLogo.Builder<>(mResourceUtil);
                builder.setData(s);
                builder.setLine1(mStationDisplayNameProvider.getName(s));
                items.add(builder.build());
            }
        }
        return items;
    }

}
