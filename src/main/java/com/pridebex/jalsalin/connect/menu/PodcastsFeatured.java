/*
 * Shows the featured podcasts as a list of cards, each with an image and a title. onCreate starts
 * one fetch from the shared podcast model, and its result fills mItemList. The title, size and
 * image callbacks all read that one list, and onDestroy cancels a fetch that is still open.
 * Picking a card passes the whole list and the chosen position to selectPlayableType, inside a
 * task run through LoggedInTask.execute.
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

public class PodcastsFeatured extends Base3By1MenuImageText  {

    private final PodcastModel mPodcastModel;
    private Subscription mFeaturedSubscription;
    /**
     * Only the success action adds to this list, so it stays empty after a failed fetch.
     */
    private ArrayList<Card> mItemList;

    public PodcastsFeatured(MenuController menuController, ViewGroup viewRoot) {
        super(menuController, viewRoot);
        mPodcastModel = ConnectApplication.instance().getPodcastModel();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        loadFeaturedPodcasts();
    }

    @Override
    public void onDestroy() {
        // Unsubscribing stops the success or error action from running on a menu that has been
        // destroyed.
        if(mFeaturedSubscription != null && !mFeaturedSubscription.isUnsubscribed()) {
            mFeaturedSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    public CharSequence getTitle() {
        return getContext().getString(R.string.menu_podcast_featured);
    }

    private void loadFeaturedPodcasts() {
        onDataLoadStarted();
        // The list is created before subscribing, so the success action has a list to fill even if
        // the result arrives during subscribe itself.
        mItemList = new ArrayList<>();
        mFeaturedSubscription = mPodcastModel.getFeaturedPodcast()
                .subscribe((List<Card> podcasts) -> { // action1 - on success
                            mItemList.addAll(podcasts);
                            onDataLoadCompleted();
                        }, (Throwable throwable) -> { // action1 - on error
                            // A failed fetch leaves the list empty but still ends the loading
                            // state, so the menu does not stay stuck loading.
                            onDataLoadCompleted();
                        }
                );
    }

    @Override
    protected String getItemListTitle(int position) {
        Card card = mItemList.get(position);
        // The card title is an Optional, so a card with no title shows an empty string.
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
            // The list is capped only while isShowParkCard() holds. For example, 10 items against
            // a smaller cap return the cap, while a list shorter than the cap returns its own
            // size.
            return  isShowParkCard() && size > MAX_STATION_LIST_DRIVING ? MAX_STATION_LIST_DRIVING : size;
        }
        return 0;
    }

    @Override
    protected int getParkCardPosition() {
        // This is the last zero-based index of a list cut to the cap.
        return MAX_STATION_LIST_DRIVING - 1;
    }

    @Override
    protected void handleClick(View v) {
        Runnable task = () -> {
            // The position is read when the task runs, not at the moment of the click.
            int position = getItemListPositionByView(v);

            selectPlayableType(
                    new StationListType(14, getTitle().toString(), null),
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
