/*
 * Shows the talk shows of one category as an image-and-text menu page, and starts playback of the
 * show the user picks. onCreate begins an asynchronous load that fills mItemList and tells the
 * base class when it is done. It also registers a station-list listener, which onDestroy removes.
 * The base class reads titles, sizes and images through the item-list overrides. On a click that
 * passes the login check, the whole list and the clicked position go to the shared station list
 * manager, and then the menu controller is asked to select a menu.
 */
package com.pridebex.jalsalin.connect.menu;

import android.view.View;
import android.view.ViewGroup;

import com.pridebex.jalsalin.ConnectApplication;
import com.pridebex.jalsalin.api.CustomStation;
import com.pridebex.jalsalin.api.TalkCategory;
import com.pridebex.jalsalin.api.TalkShow;
import com.pridebex.jalsalin.api.TalkStation;
import com.pridebex.jalsalin.appinterface.player.StationProvider;
import com.pridebex.jalsalin.connect.R;
import com.pridebex.jalsalin.connect.player.StationListManager;
import com.pridebex.jalsalin.connect.player.StationListManager.StationListListener;
import com.pridebex.jalsalin.connect.player.StationListType;
import com.pridebex.jalsalin.connect.safe.LoggedInTask;
import com.pridebex.jalsalin.localytics.LocalyticsAuto;
import com.pridebex.jalsalin.radios.TalkDirectoryManager;
import com.pridebex.jalsalin.utils.functional.Receiver;
import com.pridebex.jalsalin.utils.newimages.widget.SquareImageView;

import java.util.ArrayList;
import java.util.List;

public class TalkByTopic extends Base3By1MenuImageText {
    private TalkCategory mTalkCategory;
    /**
     * A fresh empty list replaces this field at each load, and the load callback fills it. It is
     * null only before the first load.
     */
    private ArrayList<TalkShow> mItemList;
    /**
     * Kept so that the same instance can be unregistered later; null means no listener is
     * registered.
     */
    private StationListListener mStationListListener = null;

    public TalkByTopic(MenuController menuController, ViewGroup parent, TalkCategory talkCategory) {
        super(menuController, parent);

        mTalkCategory =  talkCategory;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        loadTalkShows();
        registerStationListListener();
    }

    @Override
    public void onDestroy() {
        unregisterStationListListener();
        super.onDestroy();
    }

    @Override
    public CharSequence getTitle() {
        return mTalkCategory.getName();
    }


    private void loadTalkShows() {
        // The base class is told first and the list is reset second, so items from an earlier load
        // never mix with the new result.
        onDataLoadStarted();
        mItemList = new ArrayList<>();

        Receiver<List<TalkShow>> receiver = new Receiver<List<TalkShow>>() {
            @Override
            public void receive(List<TalkShow> result) {
                // A missing result leaves the list empty, but completion is still signalled so the
                // page does not stay in its loading state.
                if (result != null) {
                    for (TalkShow talkShow : result) {
                        mItemList.add(talkShow);
                    }
                }
                onDataLoadCompleted();
            }
        };
        // The manager returns an optional list; an empty optional becomes null for the receiver
        // above.
        ConnectApplication.instance().getTalkDirectoryManager().refreshCategoryShow(mTalkCategory.getId(), result -> receiver.receive(result.orElse(null)));
    }

    @Override
    protected String getItemListTitle(int number) {
        return mItemList.get(number).getTitle();
    }

    @Override
    protected int getItemListActualSize() {
        return mItemList.size();
    }

    @Override
    protected int getItemListAvailableSize() {
        // Works before the list exists. While the park card is shown, at most 15 items are
        // offered: 20 shows report 15, and 10 shows report 10.
        int size = (mItemList != null) ? mItemList.size() : 0;
        if (isShowParkCard() && size > 15) {
            size = 15;
        }
        return size;
    }

    @Override
    protected boolean getIsParkCardList() {
        return true;
    }

    @Override
    protected int getParkCardPosition() {
        // Index 14 is the last position inside the 15-item cap applied above when the park card is
        // shown.
        return 14;
    }

    private StationListListener getStationListListener() {
        // Only onCreateTalkComplete does anything: it tags a station-selection analytics event
        // with the label "Topic". The other callbacks are empty.
        return new StationListListener() {
            @Override
            public void onListChanged() {
            }

            @Override
            public void onCreateCustomStart() {
            }

            @Override
            public void onCreateCustomFail(StationProvider.Error error) {
            }

            @Override
            public void onCreateCustomComplete(CustomStation customStation) {
            }

            @Override
            public void onCreateTalkComplete(TalkStation talkStation) {
                LocalyticsAuto.instance().tagEventSelectStation("Topic", talkStation);
            }
        };
    }

    private void registerStationListListener() {
        // The null check stops a repeated onCreate from registering a second listener.
        if (mStationListListener == null) {
            mStationListListener = getStationListListener();
            StationListManager.getInstance().registerListener(mStationListListener);
        }
    }

    private void unregisterStationListListener() {
        if (mStationListListener != null) {
            StationListManager.getInstance().unregisterListener(mStationListListener);
            // Clearing the field lets a later register call create and register a new listener.
            mStationListListener = null;
        }
    }

    @Override
    protected void handleClick(View v) {
        // The position is read at click time, so the deferred callback picks the show that was
        // clicked even if it runs later.
        final int position = getItemListPositionByView(v);
        Runnable callback = new Runnable() {
            @Override
            public void run() {
                // A fresh List<Object> copy of the shows, which is the type selectType takes.
                List<Object> items = new ArrayList<Object>(mItemList);

                // The category travels as the list type's data, where the loader reads it.
                StationListType type = new StationListType(8, mTalkCategory.getName(), mTalkCategory);
                StationListManager.getInstance().selectType(type, items, position);
                mMenuController.selectMenu();
            }
        };

        // The callback is handed to LoggedInTask together with a login prompt string, so the
        // selection depends on its logged-in check.
        LoggedInTask.execute(getContext(), callback, R.string.login_for_custom_stations);
    }

    @Override
    protected void loadImage(int position, SquareImageView imageView) {
        loadStationImage(mItemList.get(position), imageView);
    }

}
