/*
 * Shows the podcast menu: three fixed entries (followed, featured, popular) followed by the
 * categories fetched from PodcastModel. Clicking a fixed entry pushes its own menu, and the
 * followed entry runs through LoggedInTask. Clicking a category pushes PodcastsByTopic for that
 * Card and tags the click in analytics. Positions 0 to 2 are always the fixed entries, and
 * category positions are offset by FIXED_MENU_ELEMENTS.
 */
package com.pridebex.jalsalin.connect.menu;

import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import com.pridebex.jalsalin.ConnectApplication;
import com.pridebex.jalsalin.analytics.SUIAnalyticsModel;
import com.pridebex.jalsalin.appinterface.podcasts.PodcastModel;
import com.pridebex.jalsalin.connect.R;
import com.pridebex.jalsalin.connect.safe.LoggedInTask;
import com.pridebex.jalsalin.http.retrofit.card.entity.Card;

import java.util.ArrayList;

import rx.Subscription;

public class Podcasts extends Base3By2MenuText {
    /**
     * The category at list index k appears at position k + 3; for example, position 4 shows and
     * opens mItemList.get(1).
     */
    private static final int FIXED_MENU_ELEMENTS = 3;
    private static final int MENU_INDEX_FOLLOWED = 0;
    private static final int MENU_INDEX_FEATURED = 1;
    private static final int MENU_INDEX_POPULAR = 2;

    /**
     * Fetched once at construction from the application singleton.
     */
    private final PodcastModel mPodcastModel = ConnectApplication.instance().getPodcastModel();
    private Subscription mCategoriesSubscription;
    private ArrayList<Card> mItemList;

    public Podcasts(@NonNull MenuController menuController, @NonNull ViewGroup parent) {
        super(menuController, parent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        loadTalkTopics();
    }

    /**
     * Cancels only a fetch still in flight; the loaded list is kept.
     */
    @Override
    public void reset() {
        if (mCategoriesSubscription != null && !mCategoriesSubscription.isUnsubscribed()) {
            mCategoriesSubscription.unsubscribe();
        }
    }

    @Override
    public CharSequence getTitle() {
        return getContext().getString(R.string.menu_podcast);
    }

    private void loadTalkTopics() {
        onDataLoadStarted();
        // A fresh list on each load, so categories from an earlier load are not kept.
        mItemList = new ArrayList<>();
        // Categories are appended in the order received. On failure onDataLoadCompleted is
        // still called, so the menu shows only the fixed entries.
        mCategoriesSubscription = mPodcastModel.getPodcastCategories().subscribe(topics -> {
            for(Card topic : topics) {
                mItemList.add(topic);
            }
            onDataLoadCompleted();
        }, error -> onDataLoadCompleted());
    }

    @Override
    protected void handleClick(View v) {
        int position = getItemListPositionByView(v);
        if (position == MENU_INDEX_FOLLOWED) {
            // Pushing PodcastsFollowed is wrapped in LoggedInTask along with the followed title
            // and an anonymous-user message resource.
            Runnable runAnywayLambda = () -> mMenuController.pushMenu(new PodcastsFollowed(mMenuController, mParent));
            LoggedInTask.execute(getContext(), runAnywayLambda, R.string.menu_podcast_followed, R.string.menu_podcast_anonymous_message);
        } else  if (position == MENU_INDEX_FEATURED) {
            mMenuController.pushMenu(new PodcastsFeatured(mMenuController, mParent));
        } else if (position == MENU_INDEX_POPULAR) {
            mMenuController.pushMenu(new PodcastsPopular(mMenuController, mParent));
        } else {
            // Subtracting the fixed count maps the position back to a category index.
            Card card = mItemList.get(position - FIXED_MENU_ELEMENTS);
            mMenuController.pushMenu(new PodcastsByTopic(mMenuController, mParent, card));
            SUIAnalyticsModel.instance().tagButtonTalkTopics(card);
        }
    }

    @Override
    protected int getItemListActualSize() {
        // Counts the fixed entries too, so with 5 categories the menu has 8 positions.
        return mItemList.size() + FIXED_MENU_ELEMENTS;
    }

    @Override
    protected int getItemListAvailableSize() {
        // Before onCreate creates the list, only the three fixed entries are available.
        if (mItemList != null) {
            return mItemList.size() + FIXED_MENU_ELEMENTS;
        } else {
            return FIXED_MENU_ELEMENTS;
        }
    }

    @Override
    protected String getItemListTitle(int i) {
        if (i == MENU_INDEX_FOLLOWED) {
            return getContext().getString(R.string.menu_podcast_followed);
        } else if (i == MENU_INDEX_FEATURED) {
            return getContext().getString(R.string.menu_podcast_featured);
        } else if (i == MENU_INDEX_POPULAR) {
            return getContext().getString(R.string.menu_podcast_popular);
        } else {
            return mItemList.get(i - FIXED_MENU_ELEMENTS).getTitle().get();
        }
    }
}
