/*
 * Shows the For You recommendations as a list grouped into live radio, songs and artists sections,
 * and adds a featured similar-artists line to artist rows. Each attach, and each update from the
 * model or the user provider, runs updateDisplay, which asks the model for data. showResult turns
 * the items into two-line rows, loadArtistRelatedData may fetch similar artists and patch rows
 * through setArtistFeatured, and formatResult groups the rows and renders them. mRecommendations
 * holds the latest copy of the data, or null after an error. Nothing is shown without an attached
 * view, and the listeners are dropped on detach or on an item click.
 */
package com.pridebex.jalsalin.bmw.screen.foryou;

import android.support.annotation.NonNull;

import com.pridebex.jalsalin.api.Artist;
import com.pridebex.jalsalin.api.recommendation.RecommendationItem;
import com.pridebex.jalsalin.appinterface.alert.AlertController;
import com.pridebex.jalsalin.appinterface.network.NetworkStateProvider;
import com.pridebex.jalsalin.appinterface.player.PlayProvider;
import com.pridebex.jalsalin.appinterface.user.UserProvider;
import com.pridebex.jalsalin.bmw.R;
import com.pridebex.jalsalin.bmw.dagger.BMWPlayerScreenScope;
import com.pridebex.jalsalin.bmw.image.ListEntityImageLoader;
import com.pridebex.jalsalin.bmw.screen.BaseListModel;
import com.pridebex.jalsalin.bmw.screen.BaseListPresenter;
import com.pridebex.jalsalin.bmw.screen.View;
import com.pridebex.jalsalin.bmw.screen.widget.DualLineListEntityWithLogo;
import com.pridebex.jalsalin.bmw.screen.widget.ListEntityWithLogo;
import com.pridebex.jalsalin.bmw.screen.widget.SubListOfEntities;
import com.pridebex.jalsalin.bmw.utils.CancellableReceiver;
import com.pridebex.jalsalin.bmw.utils.ResourceUtil;
import com.pridebex.jalsalin.logging.Log;
import com.pridebex.jalsalin.recommendation.RecommendationConstants;
import com.jalsalin.functional.Receiver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

@BMWPlayerScreenScope
public class ForYouPresenter extends BaseListPresenter<RecommendationItem> {

    private static final String TAG = "iHRBMW." + ForYouPresenter.class.getSimpleName();

    /**
     * Typed as the base list model, but the constructor only accepts a ForYouModel, which answers
     * getData only after its first load.
     */
    private final BaseListModel<List<RecommendationItem>> mForYouModel;
    private final UserProvider mUserProvider;
    private final PlayProvider mPlayProvider;
    private final ResourceUtil mResourceUtil;
    private final SimilarArtistModel mSimilarArtistModel;
    /**
     * Latest copy of the model's items. It is null after the model reports a failed load, which
     * showResult turns into the error screen.
     */
    private List<RecommendationItem> mRecommendations;
    /**
     * Receiver for the pending similar-artists request. Each call to loadArtistRelatedData that
     * finds artist rows cancels the old one and replaces it.
     */
    private CancellableReceiver mSimilarArtistCancellable;

    /**
     * Both listeners just redraw, and they are kept as fields so cleanup can pass the same
     * instances to unsubscribe. A login change matters because formatResult picks section titles
     * by login state.
     */
    private final Runnable mOnLoginChanged = new Runnable() {
        @Override
        public void run() {
            updateDisplay();
        }
    };

    private final Runnable mOnForYouUpdated = new Runnable() {
        @Override
        public void run() {
            updateDisplay();
        }
    };

    @Inject
    public ForYouPresenter(@NonNull ForYouModel forYouModel, @NonNull UserProvider userProvider,
            @NonNull PlayProvider playProvider, @NonNull NetworkStateProvider networkStateProvider,
            @NonNull ListEntityImageLoader listEntityImageLoader, @NonNull ResourceUtil resourceUtilBmw,
            @NonNull SimilarArtistModel similarArtistModel, @NonNull AlertController alertController) {
        super(listEntityImageLoader, networkStateProvider, resourceUtilBmw, alertController);
        mForYouModel = forYouModel;
        mUserProvider = userProvider;
        mPlayProvider = playProvider;
        mResourceUtil = resourceUtilBmw;
        mSimilarArtistModel = similarArtistModel;
    }

    @Override
    public void onViewAttach(View view) {
        super.onViewAttach(view);
        // The loading indicator is shown before the first request because ForYouModel does not
        // answer getData until its first load has finished. Its update event then calls
        // updateDisplay again.
        showLoading(true);

        setListTitle(mResourceUtil.getString(R.string.bmw_tooltip_for_you));
        // Asked before subscribing, so data already loaded is shown at once; otherwise the screen
        // waits for mOnForYouUpdated.
        updateDisplay();
        mForYouModel.onUpdateEvent().subscribeWeak(mOnForYouUpdated);
        mUserProvider.onUpdateEvent().subscribeWeak(mOnLoginChanged);

    }

    @Override
    public void onViewDetach() {
        super.onViewDetach();
        cleanup();
    }

    @Override
    public void onItemClicked(RecommendationItem item) {
        // Listeners are dropped before the null check. After any click, even on a null item, later
        // model or login updates no longer redraw this screen.
        cleanup();
        if (item == null) {
            Log.d(TAG, "Can not play a null recommendation");
            return;
        }

        // No second argument is passed, and playback failures go to the base presenter's player
        // error receiver.
        mPlayProvider.play(item, null, getPlayerErrorReceiver());
    }

    private void cleanup() {
        mForYouModel.onUpdateEvent().unsubscribe(mOnForYouUpdated);
        mUserProvider.onUpdateEvent().unsubscribe(mOnLoginChanged);
    }

    protected void updateDisplay() {

        getRecommendations(new Runnable() {
            @Override
            public void run() {
                showResult();
            }
        });

    }

    private void showResult() {

        // Callbacks can arrive after detach. Without a view nothing is built and the result is not
        // shown.
        if (getView() == null) {
            Log.d(TAG, "Can not show result, there is no view attached.");
            return;
        }

        // A failed load (null) and an empty list both lead to showError.
        if (mRecommendations != null && mRecommendations.size() > 0) {
            Log.v(TAG, "on data loaded :" + mRecommendations.size());
            List<DualLineListEntityWithLogo> results = new ArrayList<>();
            for (int i = 0; i < mRecommendations.size(); i++) {
                RecommendationItem item = mRecommendations.get(i);

                // One row per item, in model order. Line one is the label, line two is the
                // sub-label or an empty string when it is absent, and there is no icon. The item
                // is kept as data so later steps can read its subtype and content id.
                results.add(new DualLineListEntityWithLogo.Builder(mResourceUtil).setLine1(item.getLabel())
                        .setLine2(item.getSubLabel().orElse(""))
                        .setIcon(null)
                        .setData(item)
                        .build());
            }

            // load artist related data
            loadArtistRelatedData(results);

        } else {
            showError();
        }
    }

    private void getRecommendations(final Runnable onRecommendationsReceived) {
        mForYouModel.getData(new Receiver<List<RecommendationItem>>() {
            @Override
            public void receive(List<RecommendationItem> items) {
                // ForYouModel hands out an unmodifiable view, so its items are copied into a list
                // this presenter owns.
                mRecommendations = new ArrayList<RecommendationItem>(items);
                onRecommendationsReceived.run();
            }

        }, new Runnable() {
            @Override
            public void run() {
                // The error path also runs the callback, so showResult sees null and shows the
                // error.
                mRecommendations = null;
                onRecommendationsReceived.run();
            }

        });
    }

    protected void formatResult(List<DualLineListEntityWithLogo> results) {

        Log.v(TAG, "formatResult: " + results.size() + "isUserLoggedIn:" + mUserProvider.isLoggedIn());

        final String artistsSection1, songsSection2;
        // The artist and song section titles depend on whether the user is logged in; the live
        // radio title does not.
        if (mUserProvider.isLoggedIn()) {
            artistsSection1 = mResourceUtil.getString(R.string.bmw_foryou_section_artists);
            songsSection2 = mResourceUtil.getString(R.string.bmw_foryou_section_songs);
        } else {
            artistsSection1 = mResourceUtil.getString(R.string.bmw_foryou_section_artists_anonymous);
            songsSection2 = mResourceUtil.getString(R.string.bmw_foryou_section_songs_anonymous);
        }
        final SubListOfEntities.Builder liveradioSection3 =
                new SubListOfEntities.Builder().setName(mResourceUtil.getString(R.string.bmw_foryou_section_liveradio));
        final SubListOfEntities.Builder artistsBuilder = new SubListOfEntities.Builder().setName(artistsSection1);
        final SubListOfEntities.Builder songsBuilder = new SubListOfEntities.Builder().setName(songsSection2);
        final List<SubListOfEntities> subListOfFinalEntities = new ArrayList<SubListOfEntities>();

        for (DualLineListEntityWithLogo entity : results) {
            final RecommendationItem recItem = (RecommendationItem) entity.getData();
            // Items whose subtype is none of LIVE, ARTIST or TRACK go into no section.
            switch (recItem.getSubtype()) {
                case LIVE:
                    // radio stations
                    liveradioSection3.add(entity);
                    break;
                case ARTIST:
                    artistsBuilder.add(entity);
                    break;
                case TRACK:
                    songsBuilder.add(entity);
                    break;
                default:
                    // ignore
                    break;
            }
        }

        final SubListOfEntities liveradioSubList = liveradioSection3.build();
        final SubListOfEntities artistsSubList = artistsBuilder.build();
        final SubListOfEntities songsSubList = songsBuilder.build();

        // Only non-empty sections are kept, ordered live radio, songs, then artists, whatever the
        // order of items in results.
        if (!liveradioSubList.isEmpty()) {
            subListOfFinalEntities.add(liveradioSubList);
        }

        if (!songsSubList.isEmpty()) {
            subListOfFinalEntities.add(songsSubList);
        }

        if (!artistsSubList.isEmpty()) {
            subListOfFinalEntities.add(artistsSubList);
        }

        // If no section got an item, for example when every item has another subtype, renderScreen
        // falls back to a flat list of all rows.
        renderScreen(subListOfFinalEntities, results);

    }

    private void renderScreen(List<SubListOfEntities> subListOfFinalEntities, List<DualLineListEntityWithLogo> results) {

        if (subListOfFinalEntities.size() > 0) {
            showListofSubLists(subListOfFinalEntities);
        } else {
            showList(getFinalList(results));
        }
    }

    /**
     * Copies into a new list only to change the element type. In Java generics a List of
     * DualLineListEntityWithLogo is not a List of ListEntityWithLogo, though each element is one.
     */
    private List<ListEntityWithLogo> getFinalList(List<DualLineListEntityWithLogo> results) {
        List<ListEntityWithLogo> finalEntities = new ArrayList<>();
        for (final DualLineListEntityWithLogo entity : results) {
            finalEntities.add(entity);
        }
        return finalEntities;
    }

    protected void loadArtistRelatedData(final List<DualLineListEntityWithLogo> results) {

        Log.v(TAG, "loadArtistRelatedData for :" + results.size());
        final List<Long> artistsIds = getArtistsIds(results);

        // The similar-artists model is asked only when at least one artist row exists. Otherwise
        // the rows are rendered right away with no featured line.
        if (artistsIds.size() > 0) {

            // The previous receiver is cancelled before the field is replaced, so only the newest
            // request is meant to reach setArtistFeatured.
            cancelSimilarArtistCancellable();

            mSimilarArtistCancellable = new CancellableReceiver<Map<Long, List<Artist>>>(new Receiver<Map<Long, List<Artist>>>() {
                @Override
                public void receive(Map<Long, List<Artist>> similarArtists) {
                    // populate featured artist entity
                    Log.v(TAG, "before formatResult");
                    setArtistFeatured(results, similarArtists);
                }
            });

            // On this path the screen is rendered only inside the receiver, through
            // setArtistFeatured and then formatResult.
            mSimilarArtistModel.loadSimilarArtists(artistsIds, mSimilarArtistCancellable);

        } else {
            // render the screen with list
            formatResult(results);
        }
    }

    private void cancelSimilarArtistCancellable() {
        if (mSimilarArtistCancellable != null) {
            mSimilarArtistCancellable.cancel();
        }
    }

    /**
     * Collects the content ids of artist rows in row order, keeping duplicates. Example: rows
     * artist 42, track 7, artist 99 give [42, 99].
     */
    private List<Long> getArtistsIds(List<DualLineListEntityWithLogo> results) {

        final List<Long> artistsIds = new ArrayList<>();
        // for artist case
        for (final DualLineListEntityWithLogo entity : results) {

            RecommendationItem item = (RecommendationItem) entity.getData();
            if (item.getSubtype() == RecommendationConstants.ContentSubType.ARTIST) {
                artistsIds.add(Long.valueOf(item.getContentId()));
            }
        }
        return artistsIds;
    }

    private void setArtistFeatured(final List<DualLineListEntityWithLogo> results,
            final Map<Long, List<Artist>> featuredArtists) {

        Log.v(TAG, "results :" + results.size() + " featuredArtists:" + featuredArtists.size());

        // Replaces rows in place, keeping the list's size and order. Example: if row 2 is artist
        // 42 and the map holds 42 mapped to [A, B], row 2 becomes a copy of itself whose line two
        // is the featured prefix followed by A, B. Rows with no matching key, and non-artist rows,
        // stay as they were.
        for (int i = 0; i < results.size(); i++) {
            DualLineListEntityWithLogo entityWithFeaturedArtist = results.get(i);
            final RecommendationItem item = (RecommendationItem) entityWithFeaturedArtist.getData();
            for (final Map.Entry<Long, List<Artist>> entry : featuredArtists.entrySet()) {
                final Long key = entry.getKey();
                final List<Artist> artists = entry.getValue();

                // for artist case
                if (item.getSubtype() == RecommendationConstants.ContentSubType.ARTIST &&
                        key.longValue() == Long.valueOf(item.getContentId()).longValue()) {
                    final String subTilte = getRelatedRow(artists);
                    results.set(i,
                            new DualLineListEntityWithLogo.Builder<>(
                                    entityWithFeaturedArtist)
                                    .setLine2(subTilte)
                                    .build());
                    // Stops at the first matching key for this row.
                    break;
                }

            }
        }

        // render the screen with artist featured
        formatResult(results);

    }

    /**
     * Builds the featured line, returning an empty string for null or empty input. Otherwise it is
     * the feat resource and a space, then the names joined by a comma and a space. Each artist is
     * compared by reference with the last element to skip the final separator. Example: [A, B, C]
     * gives the prefix followed by A, B, C.
     */
    private String getRelatedRow(List<Artist> artists) {
        String subTitle = "";
        if (artists != null && artists.size() > 0) {
            subTitle = mResourceUtil.getString(R.string.bmw_foryou_feat) + " ";
            for (final Artist artist : artists) {
                subTitle += artist.getName();
                if (artists.get(artists.size() - 1) != artist) {
                    subTitle += ", ";
                }
            }
        }
        return subTitle;
    }

}
