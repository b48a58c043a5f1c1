/*
 * Shows the popular podcasts as a list of image-and-title cards. onCreate starts one fetch from
 * the shared podcast model, and the result fills mItemList, which every list callback reads.
 * onDestroy cancels the fetch if it is still open. Picking a card passes the whole list and the
 * chosen position to selectPlayableType, through LoggedInTask.execute. A failed fetch simply
 * leaves the list empty.
 */
package com.pridebex.jalsalin.connect.menu;

import android.view.View;
import android.view.ViewGroup;

import com.pridebex.jalsalin.ConnectApplication;
import com.pridebex.jalsalin.appinterface.podcasts.PodcastModel;
import com.pridebex.jalsalin.connect.R;
import com.pridebex.jalsalin.connect.player.StationListType;
import com.pridebex.jalsalin.connect.safe.LoggedInTask;
import com.pridebex.jalsalin.http.retrofit.card.entity.Card;
import com.pridebex.jalsalin.utils.newimages.widget.SquareImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Subscription;

public class PodcastsPopular extends Base3By1MenuImageText  {

    private final PodcastModel mPodcastModel;
    /**
     * This subscription belongs to the popular-podcasts fetch, although the field is named
     * mFeaturedSubscription.
     */
    private Subscription mFeaturedSubscription;
    private ArrayList<Card> mItemList;

    public PodcastsPopular(MenuController menuController, ViewGroup viewRoot) {
        super(menuController, viewRoot);
        mPodcastModel = ConnectApplication.instance().getPodcastModel();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        loadPopularPodcasts();
    }

    @Override
    public void onDestroy() {
        // Unsubscribing stops the success or error action from running after the menu is
        // destroyed.
        if(mFeaturedSubscription != null && !mFeaturedSubscription.isUnsubscribed()) {
            mFeaturedSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    public CharSequence getTitle() {
        return getContext().getString(R.string.menu_podcast_popular);
    }

    private void loadPopularPodcasts() {
        onDataLoadStarted();
        // The list is created before subscribing, so the success action has a list to fill even if
        // the result arrives during subscribe.
        mItemList = new ArrayList<>();
        mFeaturedSubscription = mPodcastModel.getPopularPodcasts()
                .subscribe((List<Card> podcasts) -> { // action1 - on success
                            mItemList.addAll(podcasts);
                            onDataLoadCompleted();
                        }, (Throwable throwable) -> { // action1 - on error
                            // On error the list stays empty, but the loading state still ends.
                            onDataLoadCompleted();
                        }
                );
    }

    @Override
    protected String getItemListTitle(int position) {
        Card card = mItemList.get(position);
        // A card with no title shows an empty string.
        return card.getTitle().isPresent() ? card.getTitle().get() : "";
    }

    @Override
    protected int getItemListActualSize() {
        return mItemList.size();
    }

    @Override
    protected int getItemListAvailableSize() {
        if(mItemList != null) {
            int size = mItemList.size();
            // The list is capped only while isShowParkCard() holds. Twelve items against a smaller
            // cap give the cap, and three items below it give 3.
            return  isShowParkCard() && size > MAX_STATION_LIST_DRIVING ? MAX_STATION_LIST_DRIVING : size;
        }
        return 0;
    }

    @Override
    protected int getParkCardPosition() {
        // This is the last zero-based index inside a list cut to the cap.
        return MAX_STATION_LIST_DRIVING - 1;
    }

    @Override
    protected void handleClick(View v) {
        Runnable task = () -> {
            // The position is read when the task runs, not when the view is clicked.
            int position = getItemListPositionByView(v);

            selectPlayableType(
                    new StationListType(13, getTitle().toString(), null),
                    Collections.unmodifiableList(mItemList), position, "");
        };
        LoggedInTask.execute(getContext(), task, R.string.menu_podcast, R.string.menu_podcast_anonymous_play_message);
    }

    @Override
    protected void loadImage(int position, final SquareImageView imageView) {
        loadStationImage(mItemList.get(position), imageView);
    }

    @Override
    protected boolean getIsParkCardList() {
        return true;
    }
}
