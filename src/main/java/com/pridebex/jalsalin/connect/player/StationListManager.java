/*
 * Keeps one current station list with its selected position, picks a default list at startup or
 * when recents change, and starts playback of the selected item. Every selection goes through
 * selectType. It may wait for audio-focus validation, then copies the current list into
 * mPreviousStationList, installs the new list and loads its stations by type if none were given.
 * Finally it plays the selected position and notifies listeners. That copy is restored when custom
 * station creation fails or audio focus is missing, and is reset on success or on reset(). The
 * shared flag mIsAutoStart decides whether selection waits for audio focus and whether the first
 * playback only prepares the station instead of playing it.
 */
package com.pridebex.jalsalin.connect.player;

import android.support.annotation.NonNull;

import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.pridebex.jalsalin.ConnectApplication;
import com.pridebex.jalsalin.api.Artist;
import com.pridebex.jalsalin.api.CustomStation;
import com.pridebex.jalsalin.api.FeaturedStation;
import com.pridebex.jalsalin.api.LiveStation;
import com.pridebex.jalsalin.api.Station;
import com.pridebex.jalsalin.api.TalkShow;
import com.pridebex.jalsalin.api.TalkStation;
import com.pridebex.jalsalin.api.recommendation.RecommendationItem;
import com.pridebex.jalsalin.appinterface.player.PlayerError;
import com.pridebex.jalsalin.appinterface.player.StationProvider;
import com.pridebex.jalsalin.appinterface.podcasts.PodcastModel;
import com.pridebex.jalsalin.appinterface.user.UserProvider;
import com.pridebex.jalsalin.config.UiConfiguration;
import com.pridebex.jalsalin.connect.R;
import com.pridebex.jalsalin.http.retrofit.card.entity.Card;
import com.pridebex.jalsalin.http.retrofit.card.entity.Catalog;
import com.pridebex.jalsalin.logging.Log;
import com.pridebex.jalsalin.player.PlayerManager;
import com.pridebex.jalsalin.podcast.data.PodcastItem;
import com.pridebex.jalsalin.radios.RadioContentLoaderWithUI;
import com.pridebex.jalsalin.utils.subscriptions.BaseSubscription;
import com.jalsalin.android.modules.favorite.service.FavoritesAccess;
import com.jalsalin.appinterfaceimpl.recents.RecentsProvider;
import com.jalsalin.functional.Receiver;
import com.jalsalin.utils.StationUtils;

import java.util.Collections;
import java.util.List;

/**
 * Manages the user visible station list.
 */
public class StationListManager {
    private static final String TAG = "StationListManager";

    /**
     * Each label is read from the application's resources during static initialization, so
     * ConnectApplication.instance() must already work when this class is first touched.
     */
    public static final StationListType STATION_LIST_TYPE_RECENT = new StationListType(1, ConnectApplication.instance().getApplicationContext().getString(R.string.list_recent));
    public static final StationListType STATION_LIST_TYPE_LOCAL = new StationListType(2, ConnectApplication.instance().getApplicationContext().getString(R.string.menu_near_you));
    public static final StationListType STATION_LIST_TYPE_SCAN = new StationListType(6, ConnectApplication.instance().getApplicationContext().getString(R.string.list_scan));
    public static final StationListType STATION_LIST_TYPE_FAVORITE = new StationListType(7, ConnectApplication.instance().getApplicationContext().getString(R.string.list_favorites));
    public static final StationListType STATION_LIST_TYPE_FOR_YOU = new StationListType(9, ConnectApplication.instance().getApplicationContext().getString(R.string.list_for_you));
    public static final StationListType STATION_LIST_TYPE_MY_STATIONS = new StationListType(10, ConnectApplication.instance().getApplicationContext().getString(R.string.list_my_stations));
    /**
     * Sentinel returned by indexOfStationInList when no match exists; changeListIfStationNotFound
     * also compares the StationUtils position against it.
     */
    private final int NOT_FOUND = -1;
    private final RecentsProvider mRecentsProvider;
    private final RadioContentLoaderWithUI mRadioContentLoaderWithUI;
    private final UserProvider mUserProvider;
    private final PlayerManager mPlayerManager;
    private final boolean mIsMyStationsEnabled;
    private final PodcastModel mPodcastModel;
    private final StationListSubscription mStationListSubscription = new StationListSubscription();
    /**
     * While false, selectType runs at once and the next playPosition only hands the station to the
     * loader and then sets this to true; while true, selection waits for audio-focus validation
     * and items really play.
     */
    private boolean mIsAutoStart;
    /**
     * Replaced by a new StationList on each doSelectType; read by getStationList, playSelected,
     * playPosition and changeListIfStationNotFound.
     */
    private StationList mCurrentStationList;
    /**
     * Copy of the list that was current before the latest selection, with the playing station's
     * position as its selection; selectPreviousList goes back to it.
     */
    private StationList mPreviousStationList;

    protected StationListManager(UserProvider userProvider, PlayerManager playerManager,
                                 RecentsProvider recentsProvider, RadioContentLoaderWithUI radioContentLoaderWithUI,
                                 boolean isMyStationsEnabled, PodcastModel podcastModel) {
        mUserProvider = userProvider;
        mPlayerManager = playerManager;
        mRecentsProvider = recentsProvider;
        mRadioContentLoaderWithUI = radioContentLoaderWithUI;
        mIsMyStationsEnabled = isMyStationsEnabled;
        // Logout events reach mLoginObserver, which resets both lists.
        mUserProvider.onUpdateEvent().subscribeWeak(mLoginObserver);
        // Every emission of the recents list checks whether the playing station is still in the
        // current list and, if not, switches to a default list.
        mRecentsProvider.get().subscribe(stations -> changeListIfStationNotFound(),
                throwable -> Log.d(TAG, "Error fetching recentStations"));
        mPodcastModel = podcastModel;
    }

    private StationListManager() {
        this(ConnectApplication.instance().getUserProvider(), PlayerManager.instance(),
                ConnectApplication.instance().getRecentProvider(), RadioContentLoaderWithUI.instance(),
                UiConfiguration.instance().isMyStationsEnabled(),
                ConnectApplication.instance().getPodcastModel());
    }

    /**
     * Fails fast instead of returning null when init() has not been called.
     */
    public static StationListManager getInstance() {
        if (sInstance == null) {
            throw new IllegalStateException("Call init to initialize StationListManager before using it.");
        }
        return sInstance;
    }

    /**
     * Creates the single instance on the first call; later calls keep the existing one.
     */
    public static void init() {
        if (sInstance == null) {
            sInstance = new StationListManager();
        }
    }

    private static StationListManager sInstance;


    /**
     * Callbacks are delivered to every registered listener through StationListSubscription.
     */
    public interface StationListListener {
        void onListChanged();

        void onCreateCustomStart();

        void onCreateCustomComplete(CustomStation customStation);

        void onCreateCustomFail(StationProvider.Error error);

        void onCreateTalkComplete(TalkStation talkStation);
    }


    public void registerListener(StationListListener listener) {
        mStationListSubscription.subscribeWeak(listener);
    }

    public void unregisterListener(StationListListener listener) {
        mStationListSubscription.unsubscribe(listener);
    }

    /**
     * Resets the current list's contents and the previous-list copy; neither field is set to null
     * here.
     */
    public void reset() {
        if (mCurrentStationList != null)
            mCurrentStationList.reset();
        clearSnapShot();
    }

    /**
     * With auto start on, the selection is deferred until the loader has validated audio focus;
     * otherwise it runs right away on the caller's thread.
     */
    public void selectType(final StationListType stationListType, final List<Object> stationList, final int position) {
        if (mIsAutoStart) {
            mRadioContentLoaderWithUI.runAfterAudioFocusValidation(() -> doSelectType(stationListType, stationList, position));
        } else {
            doSelectType(stationListType, stationList, position);
        }
    }

    private void doSelectType(StationListType stationListType, List<Object> stationList, int position) {
        // Null input leaves the current list, the copy and playback untouched.
        if (stationListType == null || stationList == null) {
            Log.d(TAG, "selectType: StationListType or stationList can not be empty, returning");
            return;
        }

        // Checked again after validation: without focus the loader reports the error and no copy
        // is taken, so the current list stays in place.
        if (mIsAutoStart && mRadioContentLoaderWithUI.isAudioFocusUnavailable()) {
            mRadioContentLoaderWithUI.onAudioFocusError();
            return;
        }

        // Must happen before mCurrentStationList is replaced, or the failure paths would restore
        // the new list instead of the old one.
        takeSnapShot();

        mCurrentStationList = new StationList(stationListType);
        mCurrentStationList.setStations(stationList);
        mCurrentStationList.setSelectedPosition(position);

        // A list already given plays at once; otherwise the stations are loaded by type, and a
        // null result becomes an empty list, so playPosition's range check plays nothing but
        // listeners are still told. On a load error the list is set empty with no playback and no
        // notification.
        if (mCurrentStationList.getStations() != null) {
            playAnyNotify();
        } else {
            new StationListLoader().load(stationListType)
                    .subscribe(stations -> {
                        if (stations == null) {
                            mCurrentStationList.setStations(Collections.emptyList());
                        } else {
                            mCurrentStationList.setStations(stations);
                        }

                        playAnyNotify();
                    }, throwable -> mCurrentStationList.setStations(Collections.emptyList()));
        }
    }

    /**
     * Playback starts before listeners hear of the change.
     */
    private void playAnyNotify() {
        playSelected();
        notifyListChanged();
    }

    /**
     * With no current list the copy becomes null, so selectPreviousList will fall back to
     * selectDefault. The copy's selection is where the playing station sits, not the position
     * chosen earlier, which playSelected has already set to -1. Restoring therefore goes back to
     * what was playing.
     */
    private void takeSnapShot() {
        if (mCurrentStationList == null) {
            mPreviousStationList = null;
            return;
        }
        mPreviousStationList = new StationList(mCurrentStationList.getStationListType());
        mPreviousStationList.copy(mCurrentStationList);
        mPreviousStationList.setSelectedPosition(StationUtils.getCurrentPlayingPositionInList(mCurrentStationList.getStations()));
    }

    /**
     * The copy keeps existing, so selectPreviousList still uses it rather than selectDefault.
     */
    private void clearSnapShot() {
        if (mPreviousStationList != null)
            mPreviousStationList.reset();
    }

    /**
     * The receiver gets null when there is no current list or it holds no stations; a null
     * receiver gets nothing.
     */
    public void getStationList(Receiver<List<Object>> receiver) {
        if (mCurrentStationList == null || mCurrentStationList.getStations() == null) {
            Log.d(TAG, " Current list is either null or empty");
            if (receiver != null) {
                receiver.receive(null);
                return;
            }
        }
        if (receiver != null) {
            receiver.receive(mCurrentStationList.getStations());
        }
    }

    public StationListType getStationListType() {
        return mCurrentStationList == null ? null : mCurrentStationList.getStationListType();
    }

    /**
     * Type 12 has no constant here; the subscription only triggers the load, and the stations it
     * emits are not stored by this class.
     */
    public void loadAllMyStations() {
        new StationListLoader().load(new StationListType(12, null, null))
                .subscribe();
    }

    public void selectDefault() {
        selectDefault(mIsAutoStart);
    }

    /**
     * The chosen flag is stored before any branch so later playback uses it. Order of choice:
     * explicit content off goes to the local list; with My Stations enabled, their first emission
     * is used with index 0, meaning the latest recent station is looked for; otherwise the first
     * recents emission decides between recents and favorites. Failures fall back to the local list
     * or to the empty-input path.
     */
    public void selectDefault(boolean isAutoStart) {
        Log.d(TAG, "selectDefault");
        mIsAutoStart = isAutoStart;

        if (!mUserProvider.isExplicitContentOn()) {
            selectLocal();
            return;
        }
        if (mIsMyStationsEnabled) {
            Log.d(TAG, "selectDefault - mIsMyStationsEnabled");
            // first() takes only the current value, so later updates of the provider do not
            // reselect.
            ConnectApplication.instance().getMyStationsProvider(Integer.MAX_VALUE)
                    .get()
                    .first()
                    .subscribe(stations -> selectMyStations(stations, 0), throwable -> selectLocal());
        } else {
            Log.d(TAG, "selectDefault - recent");
            mRecentsProvider.get()
                    .first()
                    .subscribe(this::selectFromRecentOrFavorite, throwable -> {
                        Log.d(TAG, "Error fetching recentStations");
                        selectFromRecentOrFavorite(null);
                    });
        }
    }

    /**
     * Index -1 here and below replaces the list without starting playback, since playSelected
     * plays only positions above -1. Errors leave the current list as it is.
     */
    public void selectDefaultListOnRecentChanged() {
        if (mIsMyStationsEnabled) {
            ConnectApplication.instance().getMyStationsProvider(Integer.MAX_VALUE)
                    .get()
                    .first()
                    .subscribe(stations -> selectMyStations(stations, -1), throwable -> {
                    });
        } else {
            mRecentsProvider.get().first().subscribe(this::selectRecentOrFavoriteOnRecentChanged,
                    throwable -> Log.d(TAG, "Error fetching recentStations : "));
        }
    }

    /**
     * An empty recents list changes nothing. A logged-out user gets the recents list. A logged-in
     * user gets the favorites list when the newest recent station is a favorite, after favorites
     * are refreshed.
     */
    private void selectRecentOrFavoriteOnRecentChanged(List<Station> stations) {

        if (stations == null || stations.isEmpty()) {
            return;
        }
        if (!mUserProvider.isLoggedIn()) {
            selectRecent(stations, -1);
            return;
        }
        final Station firstRecentStation = stations.get(0);
        final FavoritesAccess favoritesAccess = ConnectApplication.instance().getFavoritesAccess();
        favoritesAccess.refreshFavorites(() -> {
            List<Station> favoriteStations = favoritesAccess.getFavoriteStations();
            if (indexOfStationInList(favoriteStations, firstRecentStation) > NOT_FOUND) {
                selectFavorite(Collections.unmodifiableList(favoriteStations), -1);
            } else {
                selectRecent(stations, -1);
            }
        });
    }

    /**
     * Linear scan using equals, giving the first match; for [A, B, A] and A it returns 0, and null
     * or empty input returns NOT_FOUND.
     */
    private int indexOfStationInList(List<Station> stations, final Station station) {
        if (stations == null || stations.size() <= 0 || station == null) {
            return NOT_FOUND;
        }
        return Stream.range(0, stations.size())
                .filter(index -> stations.get(index).equals(station))
                .findFirst()
                .orElse(NOT_FOUND);

    }

    /**
     * An empty list falls back to the local list. Index 0 asks for the newest recent station's
     * position: recents [B, ...] with stations [A, B, C] gives 1, a station not in the list gives
     * 0, and a recents error uses 0. Any other index is passed on unchanged.
     */
    private void selectMyStations(List<Station> stations, int selectedIndex) {
        if (stations == null || stations.isEmpty()) {
            selectLocal();
        } else {
            if (selectedIndex == 0) {
                mRecentsProvider.get()
                        .first()
                        .subscribe(stationList -> {
                            int index = indexOfStationInList(stations, stationList.get(0));
                            if (index == NOT_FOUND) {
                                index = 0;
                            }
                            selectType(STATION_LIST_TYPE_MY_STATIONS, Collections.unmodifiableList(stations), index);
                        }, throwable -> selectType(STATION_LIST_TYPE_MY_STATIONS, Collections.unmodifiableList(stations), selectedIndex));
            } else {
                selectType(STATION_LIST_TYPE_MY_STATIONS, Collections.unmodifiableList(stations), selectedIndex);
            }
        }
    }

    /**
     * Always selects position 0 of the loaded local list; load errors are ignored and the current
     * list is kept.
     */
    private void selectLocal() {
        new StationListLoader().load(STATION_LIST_TYPE_LOCAL)
                .subscribe(stations -> selectType(STATION_LIST_TYPE_LOCAL, stations, 0), throwable -> {
                });
    }

    /**
     * Empty input is ignored rather than selecting an empty list.
     */
    private void selectRecent(List<Station> stations, int selectedIndex) {
        if (stations == null || stations.size() <= 0) {
            return;
        }
        selectType(STATION_LIST_TYPE_RECENT, Collections.unmodifiableList(stations), selectedIndex);
    }

    private void selectFavorite(List<Station> stations, int selectedIndex) {
        if (stations == null || stations.size() <= 0) {
            return;
        }
        selectType(STATION_LIST_TYPE_FAVORITE, Collections.unmodifiableList(stations), selectedIndex);
    }

    /**
     * An empty recents list falls back to the local list, and a logged-out user gets recents at 0.
     * Otherwise favorites are refreshed first. If the newest recent station is a favorite, the
     * favorites list is selected at its index so the same station stays selected in the new list;
     * otherwise recents are selected at 0.
     */
    private void selectFromRecentOrFavorite(List<Station> stations) {
        if (stations == null || stations.size() <= 0) {
            Log.d(TAG, "selectFromRecentOrFavorite : NULL Or EMPTY");
            selectLocal();
            return;
        }
        Log.d(TAG, "selectFromRecentOrFavorite : " + stations.size());
        if (!mUserProvider.isLoggedIn()) {
            selectRecent(stations, 0);
            return;
        }

        final FavoritesAccess favoritesAccess = ConnectApplication.instance().getFavoritesAccess();
        final Station station = stations.get(0);
        favoritesAccess.refreshFavorites(() -> {
            List<Station> favoriteStations = favoritesAccess.getFavoriteStations();
            int index = indexOfStationInList(favoriteStations, station);
            if (index > -1) {
                selectFavorite(Collections.unmodifiableList(favoriteStations), index);
            } else {
                selectRecent(stations, 0);
            }
        });
    }

    // Called once the StationList selected by selectType has its stations loaded
    private void playSelected() {
        // A position of -1 means nothing to play; after playing, the selection is set to -1 so a
        // later call does not start it again.
        if (mCurrentStationList == null)
            return;

        int currentIndex = mCurrentStationList.getSelectedPosition();
        if (currentIndex > -1) {
            playPosition(currentIndex);
            mCurrentStationList.setSelectedPosition(-1);
        }
    }

    /**
     * Only Station items can match; the equality check runs only while the player reports it is
     * playing.
     */
    private boolean isStationAlreadyPlaying(final Object object) {
        if (object != null && object instanceof Station) {
            final Station currentStation = mPlayerManager.getCurrentStation();
            return mPlayerManager.getState().isPlaying() && object.equals(currentStation);
        }
        return false;
    }


    /**
     * Out-of-range or negative positions and a missing list are ignored silently.
     */
    private void playPosition(int position) {
        if (mCurrentStationList == null)
            return;

        if (position < 0 ||
            mCurrentStationList.getStations() == null ||
            position > mCurrentStationList.getStations().size() - 1) {
            return;
        }
        final Object station = mCurrentStationList.getStations().get(position);
        // Skipping here keeps an already playing station from restarting when a list containing it
        // is selected.
        if (isStationAlreadyPlaying(station)) {
            return;
        }

        // The player is reset even on the prepare-only path below.
        mPlayerManager.reset();
        // The first call after auto start was off only prepares a Station item in the loader,
        // without playing, and turns auto start on; items that are not Station do nothing in that
        // case.
        if (!mIsAutoStart) {
            mIsAutoStart = true;
            if (station instanceof Station) {
                mRadioContentLoaderWithUI.setStation((Station) station);
            }
            return;
        }

        // Live, custom and talk items play directly. Artist and featured items first create a
        // custom station, with listeners told before the call and the outcome reported through the
        // complete and fail callbacks. Any type not listed throws.
        if (station instanceof LiveStation) {
            mRadioContentLoaderWithUI.play((LiveStation) station);
        } else if (station instanceof CustomStation) {
            mRadioContentLoaderWithUI.playWithExplicitContentCheck((CustomStation) station);
        } else if (station instanceof Artist) {
            Artist artist = (Artist) station;
            notifyCreateCustomStart();
            mRadioContentLoaderWithUI.addRadioAndPlayWithExplicitContentCheck(
                    artist.getId(),
                    CustomStation.KnownType.Artist,
                    this::notifyCreateCustomComplete,
                    this::notifyCreateCustomFail);
        } else if (station instanceof FeaturedStation) {
            FeaturedStation featuredStation = (FeaturedStation) station;
            notifyCreateCustomStart();
            mRadioContentLoaderWithUI.addRadioAndPlayWithExplicitContentCheck(
                    featuredStation.getId(),
                    CustomStation.KnownType.Mood,
                    this::notifyCreateCustomComplete,
                    this::notifyCreateCustomFail);
        } else if (station instanceof TalkStation) {
            mRadioContentLoaderWithUI.playWithExplicitContentCheck((TalkStation) station);
        } else if (station instanceof TalkShow) {
            mRadioContentLoaderWithUI.playTalkWithExplicitContentCheck((TalkShow) station);
        } else if (station instanceof RecommendationItem) {
            playRecommendation((RecommendationItem) station);
        } else if (station instanceof Card) {
            Card card = (Card) station;
            playPodcastItem(card);
        } else if (station instanceof PodcastItem) {
            PodcastItem podcastItem = (PodcastItem) station;
            playPodcastItem(podcastItem);
        } else {
            throw new RuntimeException("Unknown station type");
        }
    }

    /**
     * Does nothing unless the card has an id; the catalog id string goes through Long.parseLong,
     * which throws NumberFormatException for text that is not a number.
     */
    private void playPodcastItem(@NonNull Card card) {
        if (card.getId().isPresent()) {
            Optional.of(card)
                    .map(Card::getCatalog)
                    .map(Catalog::getId)
                    .map(Long::parseLong)
                    .ifPresent(catalogId -> mPodcastModel.playPodcast(catalogId.longValue()));
        }
    }

    private void playPodcastItem(@NonNull PodcastItem podcastItem){
        mPodcastModel.playPodcast(podcastItem.getId());
    }

    /**
     * LIVE plays without a start notice; ARTIST, P4 and TRACK announce custom creation first;
     * every other subtype is ignored.
     */
    private void playRecommendation(RecommendationItem recommendationItem) {
        switch (recommendationItem.getSubtype()) {
            case LIVE:
                break;
            case ARTIST:
            case P4:
            case TRACK:
                notifyCreateCustomStart();
                break;
            default:
                // No other recommendations to handle
                return;
        }
        mRadioContentLoaderWithUI.playWithExplicitContentCheck(recommendationItem, this::notifyCreateCustomComplete,
                this::filterPlayerErrorAndNotifyCreateCustomFail);
    }

    private void filterPlayerErrorAndNotifyCreateCustomFail(final PlayerError error) {
        // Missing audio focus goes back to the previous list without telling listeners of a
        // failure.
        if (error == PlayerError.NO_AUDIO_FOCUS) {
            selectPreviousList();
            clearSnapShot();
            return;
        }
        // Explicit-content refusal keeps its own error; every other player error is reported as a
        // creation failure, which also restores the previous list.
        final StationProvider.Error loaderError =
                error == PlayerError.EXPLICIT_CONTENT_OFF ? StationProvider.Error.EXPLICIT_CONTENT_OFF
                        : StationProvider.Error.STATION_CREATION_FAILED;
        notifyCreateCustomFail(loaderError);
    }

    private void notifyListChanged() {
        mStationListSubscription.onListChanged();
    }

    private void notifyCreateCustomStart() {
        mStationListSubscription.onCreateCustomStart();
    }

    /**
     * Listeners hear of the failure before the previous list is selected again. When selectType
     * runs at once, it copies the failed list into mPreviousStationList, and the following
     * clearSnapShot resets that copy.
     */
    private void notifyCreateCustomFail(StationProvider.Error error) {
        mStationListSubscription.onCreateCustomFail(error);
        Log.e(TAG, "Create custom station failed, switching to previous list.");
        selectPreviousList();
        clearSnapShot();
    }

    /**
     * Success makes the copy unneeded, so it is reset.
     */
    private void notifyCreateCustomComplete(CustomStation customStation) {
        mStationListSubscription.onCreateCustomComplete(customStation);
        clearSnapShot();
    }

    private void notifyCreateTalkComplete(TalkStation talkStation) {
        mStationListSubscription.onCreateTalkComplete(talkStation);
        clearSnapShot();
    }

    /**
     * Without a copy the default list is chosen; with one, its position was the station playing
     * before, so that station is chosen again unless it is still playing.
     */
    private void selectPreviousList() {
        if (mPreviousStationList == null) {
            selectDefault();
        } else {
            selectType(mPreviousStationList.getStationListType(),
                    mPreviousStationList.getStations(),
                    mPreviousStationList.getSelectedPosition());
        }
    }

    /**
     * Implements the listener interface itself, so each notification is passed through run to
     * every registered listener.
     */
    private class StationListSubscription extends BaseSubscription<StationListListener> implements StationListListener {
        @Override
        public void onListChanged() {
            run(new BaseSubscription.Action<StationListListener>() {
                @Override
                public void doIt(StationListListener listener) {
                    listener.onListChanged();
                }
            });
        }

        @Override
        public void onCreateCustomStart() {
            run(new BaseSubscription.Action<StationListListener>() {
                @Override
                public void doIt(StationListListener listener) {
                    listener.onCreateCustomStart();
                }
            });
        }

        @Override
        public void onCreateCustomComplete(final CustomStation customStation) {
            run(new BaseSubscription.Action<StationListListener>() {
                @Override
                public void doIt(StationListListener listener) {
                    listener.onCreateCustomComplete(customStation);
                }
            });
        }

        @Override
        public void onCreateCustomFail(final StationProvider.Error error) {
            run(new BaseSubscription.Action<StationListListener>() {
                @Override
                public void doIt(StationListListener listener) {
                    listener.onCreateCustomFail(error);
                }
            });
        }

        @Override
        public void onCreateTalkComplete(final TalkStation talkStation) {
            run(new BaseSubscription.Action<StationListListener>() {
                @Override
                public void doIt(StationListListener listener) {
                    listener.onCreateTalkComplete(talkStation);
                }
            });
        }
    }

    /**
     * Nothing playing means no list change is needed.
     */
    private void changeListIfStationNotFound() {

        if (mPlayerManager.getCurrentStation() == null)
            return;

        mIsAutoStart = true; // if current station is not in list - stations list will be changed

        // With no current list or no stations, the position stays NOT_FOUND, so a default list is
        // selected.
        int currentStationPositionInList = NOT_FOUND;
        if (mCurrentStationList != null && mCurrentStationList.getStations() != null) {
            currentStationPositionInList = StationUtils.getCurrentPlayingPositionInList(Collections.unmodifiableList(mCurrentStationList.getStations()));
        }

        if (NOT_FOUND == currentStationPositionInList) {
            Log.d(TAG, "Selecting default list");
            selectDefaultListOnRecentChanged();
        }

    }

    /**
     * Only logout acts; a login event leaves both lists in place.
     */
    private final Runnable mLoginObserver = new Runnable() {
        @Override
        public void run() {
            if (!mUserProvider.isLoggedIn()) {
                reset();
            }
        }
    };

}
