/*
 * Shows the user's followed podcasts as a list of image-and-title cards, using the same load and
 * click flow as the other podcast menus. The result differs in one way: when the followed list
 * comes back empty, or the fetch fails, a dialog opens. Choosing its button or cancelling it
 * closes the dialog and navigates the menu back. mIsShowingModal keeps a second dialog from
 * opening while one is already up.
 */
package com.pridebex.jalsalin.connect.menu;

import android.view.View;
import android.view.ViewGroup;

import com.pridebex.jalsalin.ConnectApplication;
import com.pridebex.jalsalin.appinterface.podcasts.PodcastModel;
import com.pridebex.jalsalin.connect.R;
import com.pridebex.jalsalin.connect.player.StationListType;
import com.pridebex.jalsalin.connect.safe.LoggedInTask;
import com.pridebex.jalsalin.connect.views.CustomDialog;
import com.pridebex.jalsalin.podcast.data.PodcastItem;
import com.pridebex.jalsalin.utils.newimages.widget.SquareImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Subscription;

public class PodcastsFollowed extends Base3By1MenuImageText {

    private final PodcastModel mPodcastModel;
    private Subscription mFeaturedSubscription;
    private ArrayList<PodcastItem> mItemList;

    /**
     * This flag is set when the empty-list dialog opens. It is cleared only by that dialog's
     * button or cancel handler.
     */
    private boolean mIsShowingModal;

    public PodcastsFollowed(MenuController menuController, ViewGroup viewRoot) {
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
        if(mFeaturedSubscription != null && !mFeaturedSubscription.isUnsubscribed()) {
            mFeaturedSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    public CharSequence getTitle() {
        return getContext().getString(R.string.menu_podcast_followed);
    }

    private void loadFeaturedPodcasts() {
        onDataLoadStarted();
        // The list is created before subscribing, so a result delivered during subscribe still has
        // a list to add to.
        mItemList = new ArrayList<>();
        mFeaturedSubscription = mPodcastModel.getFollowedPodcasts()
                .subscribe((List<PodcastItem> podcasts) -> { // action1 - on success
                            mItemList.addAll(podcasts);
                            onDataLoadCompleted();
                            // The empty check runs after the loading state ends, so the dialog
                            // appears over a finished list rather than over a loading one.
                            if(isFollowedEmpty()) {
                                reportError();
                            }
                        }, (Throwable throwable) -> { // action1 - on error
                            onDataLoadCompleted();
                            // A failed fetch always leaves the list empty here, so the dialog
                            // check in reportError passes.
                            reportError();
                        }
                );
    }

    @Override
    protected String getItemListTitle(int position) {
        return mItemList.get(position).getTitle();
    }

    @Override
    protected int getItemListActualSize() {
        return mItemList.size();
    }

    @Override
    protected int getItemListAvailableSize() {
        if(mItemList != null) {
            int size = mItemList.size();
            return  isShowParkCard() && size > MAX_STATION_LIST_DRIVING ? MAX_STATION_LIST_DRIVING : size;
        }
        return 0;
    }

    @Override
    protected int getParkCardPosition() {
        return MAX_STATION_LIST_DRIVING - 1;
    }

    @Override
    protected void handleClick(View v) {
        Runnable task = () -> {
            int position = getItemListPositionByView(v);

            // The numeric type code is different in each of these menus and is passed through
            // unchanged.
            selectPlayableType(
                    new StationListType(15, getTitle().toString(), null),
                    Collections.unmodifiableList(mItemList), position, "");
        };
        LoggedInTask.execute(getContext(), task, R.string.menu_podcast, R.string.menu_podcast_anonymous_play_message);
    }

    @Override
    protected void loadImage(int position, final SquareImageView imageView) {
        loadStationImage(mItemList.get(position), imageView);
    }

    private boolean isFollowedEmpty() {
        // Any size of zero or less counts as empty, as does a list that has not been created yet.
        return mItemList == null || mItemList.size() <= 0;
    }

    private void reportError() {
        // The empty check runs again here because reportError is called from both the success path
        // and the error path.
        if(isFollowedEmpty()) {
            // The same handler serves the button and the cancel action, so both ways out clear the
            // flag and leave this menu.
            Runnable listenHandler = () -> {
                mIsShowingModal = false;
                mMenuController.navigateBack();
            };

            // No dialog opens while the menu is closed, and no second dialog opens while one is
            // already showing.
            if(mMenuController.isMenuOpened() && !mIsShowingModal) {
                CustomDialog dialog = new CustomDialog.Builder(getContext())
                        .setTitleText(getContext().getString(R.string.menu_podcast))
                        .setDescText(getContext().getString(R.string.menu_podcast_no_followed))
                        .setButtonWhiteResId(R.string.continue_button)
                        .setButtonWhiteClickHandler(listenHandler)
                        .setCancelHandler(listenHandler)
                        .build();
                dialog.show();
                // The dialog is passed to the base class through setCustomDialog after it is
                // shown.
                setCustomDialog(dialog);
                mIsShowingModal = true;
            }
        }
    }

    @Override
    protected boolean getIsParkCardList() {
        return true;
    }
}
