/*
 * Shows the For You recommendations as a list grouped into live radio, songs and artists sections,
 * with one label line per row and no artist lookups. Attach and every model or login update run
 * updateDisplay, which asks ForYouModel for data. showResult builds single-line rows, and
 * formatResult groups them. It renders the sections or, when no item falls into a section, a flat
 * list. mRecommendations holds the latest copy of the data or null after an error, and listeners
 * are dropped on detach or when an item is clicked.
 */
package com.pridebex.jalsalin.bmw.screen.foryou;

import android.support.annotation.NonNull;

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
import com.pridebex.jalsalin.bmw.screen.widget.ListEntityWithLogo;
import com.pridebex.jalsalin.bmw.screen.widget.SingleLineListEntityWithLogo;
import com.pridebex.jalsalin.bmw.screen.widget.SubListOfEntities;
import com.pridebex.jalsalin.bmw.utils.ResourceUtil;
import com.pridebex.jalsalin.logging.Log;
import com.jalsalin.functional.Receiver;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

@BMWPlayerScreenScope
public class ForYouPresenterV4 extends BaseListPresenter<RecommendationItem> {

    private static final String TAG = "iHRBMW." + ForYouPresenterV4.class.getSimpleName();

    /**
     * Typed as the base list model, but only a ForYouModel is accepted, and it answers getData
     * only after its first load.
     */
    private final BaseListModel<List<RecommendationItem>> mForYouModel;
    private final UserProvider mUserProvider;
    private final PlayProvider mPlayProvider;
    private final ResourceUtil mResourceUtil;

    /**
     * Latest copy of the model's items, or null after the model reported a failed load.
     */
    private List<RecommendationItem> mRecommendations;

    /**
     * Kept as fields so cleanup can unsubscribe the same instances. Login changes cause a redraw
     * because the section titles depend on login state.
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
    public ForYouPresenterV4(@NonNull ForYouModel forYouModel, @NonNull UserProvider userProvider,
            @NonNull PlayProvider playProvider, @NonNull NetworkStateProvider networkStateProvider,
            @NonNull ListEntityImageLoader listEntityImageLoader, @NonNull ResourceUtil resourceUtilBmw,
            @NonNull AlertController alertController) {
        super(listEntityImageLoader, networkStateProvider, resourceUtilBmw, alertController);
        mForYouModel = forYouModel;
        mUserProvider = userProvider;
        mPlayProvider = playProvider;
        mResourceUtil = resourceUtilBmw;
    }

    @Override
    public void onViewAttach(View view) {
        super.onViewAttach(view);
        // The loading indicator covers the wait, since ForYouModel ignores getData until its first
        // load. It then fires the update event that reruns updateDisplay.
        showLoading(true);

        setListTitle(mResourceUtil.getString(R.string.bmw_tooltip_for_you));
        // Requested before subscribing, so data already loaded appears at once.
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
        // Listeners are removed before the null check. Any click, even on a null item, stops
        // redraws from model or login updates.
        cleanup();
        if (item == null) {
            Log.d(TAG, "Can not play a null recommendation");
            return;
        }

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

        // Callbacks may arrive after detach, and with no view nothing is built.
        if (getView() == null) {
            Log.d(TAG, "Can not show result, there is no view attached.");
            return;
        }

        // A failed load (null) and an empty list both show the error screen.
        if (mRecommendations != null && mRecommendations.size() > 0) {
            Log.v(TAG, "on data loaded :" + mRecommendations.size());
            List<SingleLineListEntityWithLogo> results = new ArrayList<>();
            for (int i = 0; i < mRecommendations.size(); i++) {
                RecommendationItem item = mRecommendations.get(i);

                // One row per item in model order, showing only the label. The item is kept as
                // data for grouping by subtype.
                results.add(new SingleLineListEntityWithLogo.Builder(mResourceUtil).setLine1(item.getLabel())
                        .setIcon(null)
                        .setData(item)
                        .build());
            }

            // process items
            formatResult(results);

        } else {
            showError();
        }
    }

    private void getRecommendations(final Runnable onRecommendationsReceived) {
        mForYouModel.getData(new Receiver<List<RecommendationItem>>() {
            @Override
            public void receive(List<RecommendationItem> items) {
                // Copies the model's unmodifiable list into a list this presenter owns.
                mRecommendations = new ArrayList<RecommendationItem>(items);
                onRecommendationsReceived.run();
            }

        }, new Runnable() {
            @Override
            public void run() {
                // The error callback also runs showResult, which shows the error because the list
                // is null.
                mRecommendations = null;
                onRecommendationsReceived.run();
            }

        });
    }

    protected void formatResult(List<SingleLineListEntityWithLogo> results) {

        Log.v(TAG, "formatResult: " + results.size() + "isUserLoggedIn:" + mUserProvider.isLoggedIn());

        final String artistsSection1, songsSection2;
        // The artist and song titles change with login state, but the live radio title is fixed.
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

        for (SingleLineListEntityWithLogo entity : results) {
            final RecommendationItem recItem = (RecommendationItem) entity.getData();
            // Subtypes other than LIVE, ARTIST and TRACK are left out of every section.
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

        // Empty sections are skipped. The order is live radio, songs, artists regardless of item
        // order. Example: items track, live, artist give the sections live radio, songs, artists.
        if (!liveradioSubList.isEmpty()) {
            subListOfFinalEntities.add(liveradioSubList);
        }

        if (!songsSubList.isEmpty()) {
            subListOfFinalEntities.add(songsSubList);
        }

        if (!artistsSubList.isEmpty()) {
            subListOfFinalEntities.add(artistsSubList);
        }

        // With no section filled, renderScreen shows every row as a flat list instead.
        renderScreen(subListOfFinalEntities, results);

    }

    private void renderScreen(List<SubListOfEntities> subListOfFinalEntities,
            List<SingleLineListEntityWithLogo> results) {

        if (subListOfFinalEntities.size() > 0) {
            showListofSubLists(subListOfFinalEntities);
        } else {
            showList(getFinalList(results));
        }
    }

    /**
     * Copies only to change the element type, since a List of SingleLineListEntityWithLogo cannot
     * be passed where a List of ListEntityWithLogo is required.
     */
    private List<ListEntityWithLogo> getFinalList(List<SingleLineListEntityWithLogo> results) {
        List<ListEntityWithLogo> finalEntities = new ArrayList<>();
        for (final SingleLineListEntityWithLogo entity : results) {
            finalEntities.add(entity);
        }
        return finalEntities;
    }

}
