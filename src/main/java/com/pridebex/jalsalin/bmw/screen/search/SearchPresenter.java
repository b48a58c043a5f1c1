/*
 * Drives a car search screen for one fixed search type. It sends a typed term to the search model
 * and turns the returned artists, tracks, live stations or podcasts into single-line list entries.
 * When the user picks an entry, it starts playback. The view calls onViewAttach and onViewDetach
 * as it enters and leaves, and each model callback checks that a view is still attached before
 * drawing. The last converted list is kept across attach cycles, so reentering redraws it, and
 * selection indexes refer to that same list.
 */
package com.pridebex.jalsalin.bmw.screen.search;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;

import com.annimon.stream.Optional;
import com.pridebex.jalsalin.api.Artist;
import com.pridebex.jalsalin.api.LiveStation;
import com.pridebex.jalsalin.api.Song;
import com.pridebex.jalsalin.appinterface.SearchType;
import com.pridebex.jalsalin.appinterface.alert.AlertController;
import com.pridebex.jalsalin.appinterface.network.NetworkStateProvider;
import com.pridebex.jalsalin.appinterface.player.PlayProvider;
import com.pridebex.jalsalin.bmw.R;
import com.pridebex.jalsalin.bmw.dagger.BMWPlayerScreenScope;
import com.pridebex.jalsalin.bmw.screen.BasePresenter;
import com.pridebex.jalsalin.bmw.screen.View;
import com.pridebex.jalsalin.bmw.screen.widget.SingleLineListEntity;
import com.pridebex.jalsalin.bmw.utils.ResourceUtil;
import com.pridebex.jalsalin.logging.Log;
import com.pridebex.jalsalin.search.SearchResponse;
import com.pridebex.jalsalin.search.data.ArtistSearch;
import com.pridebex.jalsalin.search.data.LiveStationSearch;
import com.pridebex.jalsalin.search.data.PodcastSearch;
import com.pridebex.jalsalin.search.data.TrackSearch;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import javax.inject.Inject;

@BMWPlayerScreenScope
public class SearchPresenter extends BasePresenter {
    private static final String TAG = "iHRBMW." + SearchPresenter.class.getSimpleName();

    private final ResourceUtil mResourceUtil;
    private final PlayProvider mPlayProvider;
    private final NetworkStateProvider mNetworkStateProvider;
    private final SearchModel mSearchModel;
    /**
     * Fixed for the presenter's lifetime. It selects the title, the hint and which list of the
     * response is shown.
     */
    private final SearchType mSearchType;
    /**
     * Entries in the order the view received them, so a selection index maps straight into this
     * list. It is null before any response, after a null response and right after a new search
     * starts.
     */
    private List<SingleLineListEntity> mCurrentSearchResult;
    /**
     * Non-null only between onViewAttach and onViewDetach; while it is null, results and errors
     * are dropped.
     */
    private SearchView mSearchView;

    @Inject
    public SearchPresenter(@NonNull final SearchModel searchModel,
                           @NonNull final ResourceUtil resourceUtil,
                           @NonNull final PlayProvider playProvider,
                           @NonNull final NetworkStateProvider networkStateProvider,
                           @NonNull final AlertController alertController,
                           @NonNull final SearchType searchType) {
        super(alertController);
        mSearchModel = searchModel;
        mResourceUtil = resourceUtil;
        mPlayProvider = playProvider;
        mNetworkStateProvider = networkStateProvider;
        // getString and getSearchResult switch on this value, and switching on a null enum throws
        // NullPointerException, so rejecting null here makes the failure happen at construction
        // instead.
        if (searchType == null) {
            throw new IllegalArgumentException("Argument can not be null");
        }
        mSearchType = searchType;
    }

    @Override
    public void onViewAttach(final View view) {
        Log.d(TAG, "onViewAttach");
        // The cast assumes only a SearchView is attached; any other View throws ClassCastException
        // here.
        mSearchView = (SearchView) view;
        // Passing false selects the title resource rather than the hint.
        mSearchView.setSearchTitle(getString(false));

        // Show the previous results if there are any, otherwise show a hint.
        if (!showPreviousResultIfAvailable()) {
            mSearchView.showHint(getString(true));
        }
    }

    @Override
    public void onViewDetach() {
        Log.d(TAG, "onViewDetach");
        mSearchView = null;
    }

    public void search(final String searchTerm) {
        Log.v(TAG, "Search Term:" + searchTerm);

        // If a new search is started clean up (previous) result
        mCurrentSearchResult = null;

        // Success is routed to showResult and failure to showError, and both return early when no
        // view is attached.
        mSearchModel.search(searchTerm,
                mSearchType,
                (SearchResponse searchResponse) -> showResult(searchResponse),
                () -> showError());
    }

    /**
     * The index is the position reported by the car UI and is checked against the stored list. For
     * example, with three entries shown, index 3 is logged and ignored, while index 1 plays the
     * data object of the second entry.
     */
    public void onSearchItemSelected(final int index) {
        // Nothing to select before a result has arrived
        if (mCurrentSearchResult == null) {
            return;
        }

        // Guard against index out of range
        if (index >= mCurrentSearchResult.size()) {
            Log.d(TAG, "Selected item is out of range.");
            return;
        }

        // An entry that is null is skipped silently, without logging.
        final SingleLineListEntity selectedItem = mCurrentSearchResult.get(index);
        if (selectedItem != null) {
            play(selectedItem.getData());
        }
    }

    /**
     * Maps the search type to a title and hint resource pair and returns one of them. For SONG,
     * forHint true gives bmw_search_for_songs and false gives bmw_search_songs. A type without a
     * case throws IllegalStateException.
     */
    private String getString(final boolean forHint) {
        @StringRes final int searchTitle;
        @StringRes final int hint;

        switch (mSearchType) {
            case ARTIST:
                searchTitle = R.string.bmw_search_artists;
                hint = R.string.bmw_search_for_artists;
                break;
            case SONG:
                searchTitle = R.string.bmw_search_songs;
                hint = R.string.bmw_search_for_songs;
                break;
            case LIVE_RADIO:
                searchTitle = R.string.bmw_search_live_radio;
                hint = R.string.bmw_search_for_live_radio;
                break;
            case PODCAST:
                searchTitle = R.string.bmw_search_podcast;
                hint = R.string.bmw_search_for_podcasts;
                break;
            default:
                throw new IllegalStateException("Unknown search type");
        }

        return forHint ? mResourceUtil.getString(hint) : mResourceUtil.getString(searchTitle);
    }

    /**
     * Rebuilds a minimal player object from the stored search item's id. A live station and an
     * artist become objects holding only the id, and a track becomes Song.ZERO with its id
     * replaced. A podcast is played directly by id. Player errors go to the receiver returned by
     * getPlayerErrorReceiver, except on the podcast path, which passes none.
     */
    private void play(final Object playable) {
        if (playable == null) {
            Log.d(TAG, "Can not play a null Playable");
            return;
        }

        if (playable instanceof LiveStationSearch) {
            final LiveStation liveStation = LiveStation.withOnlyId((int) ((LiveStationSearch) playable).id);
            mPlayProvider.play(liveStation, getPlayerErrorReceiver());
        } else if (playable instanceof ArtistSearch) {
            // Only the id is meaningful; the other fields are filled with nulls, an empty list and
            // an empty Optional.
            final Artist artist = new Artist(((ArtistSearch) playable).id,
                    null, null, null, null,
                    new ArrayList<>(), Optional.empty());
            mPlayProvider.play(artist, getPlayerErrorReceiver());
        } else if (playable instanceof TrackSearch) {
            final Song song = new Song.Builder(Song.ZERO)
                    .setId(Long.valueOf(((TrackSearch) playable).id))
                    .build();
            mPlayProvider.play(song, getPlayerErrorReceiver());
        } else if (playable instanceof PodcastSearch) {
            mPlayProvider.playPodcastById(((PodcastSearch) playable).id());
        } else {
            Log.d(TAG, "Unknown type - can not play.");
        }
    }

    /**
     * A null response shows the no-results message and leaves the stored list null, so selection
     * stays disabled. Otherwise the converted list is stored first and the same list is passed to
     * the view, keeping indexes aligned. An empty list is still stored and shown as empty results,
     * not as the no-results message.
     */
    private void showResult(@Nullable final SearchResponse response) {
        // The view may have been detached before the result arrived
        if (mSearchView == null) {
            return;
        }

        if (response == null) {
            mSearchView.showError(mResourceUtil.getString(R.string.bmw_search_no_results_found));
            return;
        }

        mCurrentSearchResult = getSearchResult(response);
        mSearchView.setSearchResults(mCurrentSearchResult);
    }

    /**
     * Returns true only when a view is attached and a stored list exists. An empty stored list
     * still counts and is redrawn instead of the hint.
     */
    private boolean showPreviousResultIfAvailable() {
        if (mSearchView != null && mCurrentSearchResult != null) {
            mSearchView.setSearchResults(mCurrentSearchResult);
            return true;
        }
        return false;
    }

    private void showError() {
        // The view may have been detached before the error arrived
        if (mSearchView == null) {
            return;
        }

        // Connectivity is checked when the error arrives, to choose between a general loading
        // error and a no-network message.
        if (mNetworkStateProvider.isConnected()) {
            mSearchView.showError(mResourceUtil.getString(R.string.bmw_search_error_loading_result));
        } else {
            mSearchView.showError(mResourceUtil.getString(R.string.bmw_alert_no_network_connection));
        }
    }

    @NonNull
    private List<SingleLineListEntity> getSearchResult(final SearchResponse response) {
        final List<SingleLineListEntity> singleLineListItemEntities = new ArrayList<>();
        if (response == null) {
            return singleLineListItemEntities;
        }

        List<SingleLineListEntity> result = null;
        switch (mSearchType) {
            case ARTIST:
                result = convertPlayables(response.artists());
                break;
            case SONG:
                result = convertPlayables(response.tracks());
                break;
            case LIVE_RADIO:
                result = convertPlayables(response.liveStations());
                break;
            case PODCAST:
                result = convertPlayables(response.podcasts());
                break;
            default:
                break;
        }

        if (result != null) {
            singleLineListItemEntities.addAll(result);
        }

        return singleLineListItemEntities;
    }

    /**
     * Keeps input order and drops any element convertPlayable cannot map. A null or empty input
     * gives an empty list.
     */
    private List<SingleLineListEntity> convertPlayables(final List<?> listOfPlayable) {
        final List<SingleLineListEntity> result = new ArrayList<>();

        if (listOfPlayable != null && listOfPlayable.size() > 0) {
            final ListIterator<?> iterator = listOfPlayable.listIterator();
            while (iterator.hasNext()) {
                final SingleLineListEntity entity = convertPlayable(iterator.next());
                if (entity != null) {
                    result.add(entity);
                }
            }
        }
        return result;
    }

    /**
     * Each supported search item becomes an entry whose line shows its name or title and whose
     * data is the item itself, which play later reads back by type. Any other object, including
     * null, returns null and is dropped by the caller.
     */
    private SingleLineListEntity convertPlayable(final Object playable) {
        if (playable instanceof PodcastSearch) {
            final PodcastSearch podcast = (PodcastSearch) playable;
            return new SingleLineListEntity.Builder<>()
                    .setLine1(podcast.title())
                    .setData(podcast)
                    .build();
        } else if (playable instanceof ArtistSearch) {
            final ArtistSearch artist = (ArtistSearch) playable;
            return new SingleLineListEntity.Builder<>()
                    .setLine1(artist.name)
                    .setData(artist)
                    .build();
        } else if (playable instanceof LiveStationSearch) {
            final LiveStationSearch station = (LiveStationSearch) playable;
            return new SingleLineListEntity.Builder<>()
                    .setLine1(station.name)
                    .setData(station)
                    .build();
        } else if (playable instanceof TrackSearch) {
            final TrackSearch track = (TrackSearch) playable;
            return new SingleLineListEntity.Builder<>()
                    .setLine1(track.title)
                    .setData(track)
                    .build();
        }

        return null;
    }
}
