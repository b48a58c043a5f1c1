/*
 * Lists the podcasts of one talk category Card and plays them. On creation it derives a numeric
 * category id from the last path segment of the card's device link, loads that category's items
 * from PodcastModel, and registers a StationListManager listener that tags analytics when a talk
 * station is created; destruction undoes both. Clicking a podcast runs through LoggedInTask and
 * hands the item list to selectPlayableType with list type 8 and the Card. MenuNavigator uses that
 * same type and data to rebuild Podcasts and this menu.
 */
package com.pridebex.jalsalin.connect.menu;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import com.annimon.stream.Optional;
import com.pridebex.jalsalin.ConnectApplication;
import com.pridebex.jalsalin.analytics.SUIAnalyticsModel;
import com.pridebex.jalsalin.api.CustomStation;
import com.pridebex.jalsalin.api.TalkStation;
import com.pridebex.jalsalin.appinterface.player.StationProvider;
import com.pridebex.jalsalin.appinterface.podcasts.PodcastModel;
import com.pridebex.jalsalin.connect.R;
import com.pridebex.jalsalin.connect.player.StationListManager;
import com.pridebex.jalsalin.connect.player.StationListType;
import com.pridebex.jalsalin.connect.safe.LoggedInTask;
import com.pridebex.jalsalin.http.retrofit.card.entity.Card;
import com.pridebex.jalsalin.http.retrofit.card.entity.Link;
import com.pridebex.jalsalin.http.retrofit.card.entity.LinkUrls;
import com.pridebex.jalsalin.podcast.data.PodcastItem;
import com.pridebex.jalsalin.utils.newimages.widget.SquareImageView;

import java.util.ArrayList;
import java.util.Collections;

import rx.Subscription;

public class PodcastsByTopic extends Base3By1MenuImageText {

    private final PodcastModel mPodcastModel;
    private ArrayList<PodcastItem> mItemList;
    private Subscription mFeaturedSubscription;
    /**
     * Non-null only while registered; the null checks keep registration to one listener and make
     * unregistering repeatable.
     */
    private StationListManager.StationListListener mStationListListener = null;
    /**
     * Source of the title, the category id and the data stored with the played list.
     */
    private Card mTalkCategory;

    public PodcastsByTopic(MenuController menuController, ViewGroup parent, Card talkCategory) {
        super(menuController, parent);
        mTalkCategory = talkCategory;
        mPodcastModel = ConnectApplication.instance().getPodcastModel();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        loadPodcastItems();
        registerStationListListener();
    }

    @Override
    public void onDestroy() {
        unregisterStationListListener();
        // Cancels a fetch only when one was started and is still running; no fetch exists when the
        // id could not be derived.
        if (mFeaturedSubscription != null && !mFeaturedSubscription.isUnsubscribed()) {
            mFeaturedSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    public CharSequence getTitle() {
        // An absent title gives an empty string, which also becomes the name of the played list.
        if (mTalkCategory.getTitle().isPresent()) {
            return mTalkCategory.getTitle().get();
        } else {
            return "";
        }
    }

    private void loadPodcastItems() {
        onDataLoadStarted();
        // Created before any request so size and title calls work while loading; stays empty when
        // nothing is requested or the request fails.
        mItemList = new ArrayList<>();
        // getId() only decides whether to load. If any link step is absent, nothing is requested
        // and onDataLoadCompleted is called. A non-numeric last segment makes Long.parseLong
        // throw NumberFormatException. A last segment of "42" loads category 42.
        if (mTalkCategory.getId().isPresent()) {
            Optional<Long> categoryId = Optional.of(mTalkCategory)
                    .flatMap(Card::getLink)
                    .flatMap(Link::getUrls)
                    .flatMap(LinkUrls::getDeviceLink)
                    .map(u -> Uri.parse(u).getLastPathSegment())
                    .map(Long::parseLong);
            if (categoryId.isPresent()) {
                loadPodcastsById(categoryId.get());
            } else {
                onDataLoadCompleted();
            }
        } else {
            onDataLoadCompleted();
        }
    }

    private void loadPodcastsById(long categoryId) {
        mFeaturedSubscription = mPodcastModel.getPodcastCategoriesById(categoryId).subscribe(categoryItems -> {
            // Appends every returned item, then ends loading; errors end loading with the list
            // empty.
            mItemList.addAll(categoryItems);
            onDataLoadCompleted();
        }, error -> onDataLoadCompleted());
    }

    @Override
    protected String getItemListTitle(int i) {
        return mItemList.get(i).getTitle();
    }

    @Override
    protected int getItemListActualSize() {
        return mItemList.size();
    }

    @Override
    protected int getItemListAvailableSize() {
        // Same cap as the other park-card lists: at most MAX_STATION_LIST_DRIVING entries while
        // the park card shows, with the card in the last slot.
        if(mItemList != null) {
            int listSize = mItemList.size();
            if (isShowParkCard() && listSize > MAX_STATION_LIST_DRIVING) {
                return MAX_STATION_LIST_DRIVING;
            }
            return listSize;
        } else {
            return 0;
        }
    }

    @Override
    protected int getParkCardPosition() {
        return MAX_STATION_LIST_DRIVING - 1;
    }

    @Override
    protected boolean getIsParkCardList() {
        return true;
    }

    private StationListManager.StationListListener getStationListListener() {
        return new StationListManager.StationListListener() {
            @Override
            public void onListChanged() {

            }

            @Override
            public void onCreateTalkComplete(TalkStation station) {
                // The only callback with an effect: each created talk station is tagged as
                // selected from a topic.
                SUIAnalyticsModel.instance().tagEventSelectStation("Topic", station);
            }

            @Override
            public void onCreateCustomStart() {

            }

            @Override
            public void onCreateCustomComplete(CustomStation station) {

            }

            @Override
            public void onCreateCustomFail(StationProvider.Error error) {

            }
        };
    }

    private void registerStationListListener() {
        if (mStationListListener == null) {
            mStationListListener = getStationListListener();
            StationListManager.getInstance().registerListener(mStationListListener);
        }
    }

    private void unregisterStationListListener() {
        if (mStationListListener != null) {
            StationListManager.getInstance().unregisterListener(mStationListListener);
            mStationListListener = null;
        }
    }

    @Override
    protected void handleClick(View v) {
        final Runnable runAnywayLambda = () -> {
            // Position is resolved from the clicked view when LoggedInTask runs the task, and it
            // indexes the unmodifiable view of mItemList.
            int position = getItemListPositionByView(v);
            selectPlayableType(new StationListType(8,
                                                getTitle().toString(),
                                                mTalkCategory),
                                    Collections.unmodifiableList(mItemList), position, "");
        };

        LoggedInTask.execute(getContext(), runAnywayLambda, R.string.menu_podcast, R.string.menu_podcast_anonymous_play_message);
    }

    @Override
    protected void loadImage(int i, SquareImageView iv) {
        // Uses the two-argument loadStationImage, whereas MyStations passes true as a third
        // argument.
        loadStationImage(mItemList.get(i), iv);
    }
}
