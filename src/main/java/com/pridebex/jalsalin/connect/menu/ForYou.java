/*
 * Shows recommendations from the RecommendationsProvider passed into the constructor and plays the
 * clicked one through selectPlayableType. onCreate subscribes and stores each emitted list. An
 * error is replaced by an empty list, and both paths then complete the load. While the park card
 * is shown, the visible count is capped at MAX_STATION_LIST_DRIVING. Only LIVE items get a
 * subtitle, which is the genre name of the live station built from the item's content id.
 */
package com.pridebex.jalsalin.connect.menu;

import android.view.View;
import android.view.ViewGroup;

import com.pridebex.jalsalin.IHeartApplication;
import com.pridebex.jalsalin.analytics.SUIAnalyticsModel;
import com.pridebex.jalsalin.api.recommendation.RecommendationItem;
import com.pridebex.jalsalin.appinterface.recommendations.RecommendationsProvider;
import com.pridebex.jalsalin.connect.R;
import com.pridebex.jalsalin.connect.player.StationListManager;
import com.pridebex.jalsalin.logging.Log;
import com.pridebex.jalsalin.radios.RadioContentLoaderWithUI;
import com.pridebex.jalsalin.recommendation.RecommendationConstants;
import com.pridebex.jalsalin.utils.newimages.widget.SquareImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Subscription;

public class ForYou extends Base3By1MenuImageTextText {

    /**
     * Starts as an empty list, so the size and title methods work before the first emission.
     */
    private List<RecommendationItem> mItemList = Collections.emptyList();

    private SUIAnalyticsModel mAnalyticsModel = SUIAnalyticsModel.instance();

    private final RecommendationsProvider mRecommendationsProvider;
    private Subscription mRecSubscription;

    public ForYou(MenuController menuController, ViewGroup parent, RecommendationsProvider recommendationsProvider) {
        super(menuController, parent);
        mRecommendationsProvider = recommendationsProvider;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        onDataLoadStarted();
        // Each emission replaces the whole list, and the menu is refreshed through
        // onDataLoadCompleted.
        mRecSubscription = mRecommendationsProvider.get()
                .subscribe(
                        itemList -> {
                            mItemList = itemList;
                            onDataLoadCompleted();
                        },
                        throwable -> {
                            // A fresh empty list replaces any earlier data, so an error clears the
                            // menu rather than leaving stale items.
                            mItemList = new ArrayList<>();
                            Log.e(TAG, "loadRecommendations onError");
                            onDataLoadCompleted();
                        });
    }

    @Override
    public void onDestroy() {
        // mRecSubscription is assigned only in onCreate, which must therefore run first.
        mRecSubscription.unsubscribe();
        super.onDestroy();
    }

    @Override
    public CharSequence getTitle() {
        return getContext().getString(R.string.menu_for_you);
    }

    @Override
    protected boolean isForceCenterOnNoSubTitle() {
        return true;
    }

    @Override
    protected boolean getIsParkCardList() {
        // To show the "park to see more" row
        return true;
    }

    @Override
    protected int getParkCardPosition() {
        // We assume that getItemListAvailableSize() returns MAX_STATION_LIST_DRIVING;
        // setting this value guarantees that "park to see more" is shown as the last item in the list
        return MAX_STATION_LIST_DRIVING - 1;
    }

    @Override
    protected int getItemListActualSize() {
        return mItemList.size();
    }

    @Override
    protected int getItemListAvailableSize() {
        // For example, with more items than MAX_STATION_LIST_DRIVING and the park card shown, only
        // MAX_STATION_LIST_DRIVING items are counted. Otherwise all items are counted.
        if (isShowParkCard() && mItemList.size() > MAX_STATION_LIST_DRIVING) {
            return MAX_STATION_LIST_DRIVING;
        } else {
            return mItemList.size();
        }
    }

    @Override
    protected String getItemListTitle(int position) {
        return mItemList.get(position).getLabel();
    }

    @Override
    protected String getItemListSubTitle(int position) {
        if(mItemList.size() <= position) {
            // Requested position is outside the current list; log it and show no subtitle
            IHeartApplication.instance().crashlytics().log("Premature call of getItemListSubTitle on ForYou with a blank list of elements, requesting position: " + position);
            return "";
        }
        else if (mItemList.get(position).getSubtype() == RecommendationConstants.ContentSubType.LIVE) {
            // For a LIVE item, a live station is built from its content id and the subtitle is
            // that station's genre name. Every other subtype gets an empty subtitle.
            return getGenreNameForStation(
                    RadioContentLoaderWithUI.instance().createLiveStation(mItemList.get(position).getContentId())
            );
        }

        return "";
    }

    @Override
    protected void handleClick(View view) {
        final int position = getItemListPositionByView(view);
        // The list is passed as an unmodifiable view, together with the For You list type and the
        // label "For You".
        selectPlayableType(
                StationListManager.STATION_LIST_TYPE_FOR_YOU,
                Collections.unmodifiableList(mItemList),
                position,
                "For You"
        );
    }

    @Override
    protected void loadImage(int position, SquareImageView imageView) {
        loadStationImage(mItemList.get(position), imageView);
    }

}
