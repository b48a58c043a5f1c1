/*
 * Lists talk categories as a text menu and opens a show menu for a category when it is clicked.
 * onCreate starts an asynchronous load that fills mItemList, then moves the category named
 * "Featured" to the front, then tells the base class that loading is complete. The base class
 * reads titles and sizes through the item-list overrides.
 */
package com.pridebex.jalsalin.connect.menu;

import android.view.View;
import android.view.ViewGroup;

import com.pridebex.jalsalin.ConnectApplication;
import com.pridebex.jalsalin.api.TalkCategory;
import com.pridebex.jalsalin.connect.R;
import com.pridebex.jalsalin.localytics.LocalyticsAuto;
import com.pridebex.jalsalin.radios.TalkDirectoryManager;
import com.pridebex.jalsalin.utils.functional.Receiver;

import java.util.ArrayList;
import java.util.List;

public class TalkTopics extends Base3By2MenuText {
    private static final String TALK_TOPIC_FEATURED = "Featured";
    private ArrayList<TalkCategory> mItemList;

    public TalkTopics(MenuController menuController, ViewGroup parent) {
        super(menuController, parent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        loadTalkTopics();
    }

    @Override
    public CharSequence getTitle() {
        return getContext().getString(R.string.menu_talk_topic);
    }

    private void loadTalkTopics() {
        onDataLoadStarted();
        mItemList = new ArrayList<>();

        Receiver<List<TalkCategory>> receiver = new Receiver<List<TalkCategory>>() {
            @Override
            public void receive(List<TalkCategory> result) {
                // A null result, which comes from an empty optional, leaves the list empty;
                // sorting and completion still run.
                if (result != null) {
                    for (TalkCategory item : result) {
                        mItemList.add(item);
                    }
                }
                sortItemList();
                onDataLoadCompleted();
            }
        };
        ConnectApplication.instance().getTalkDirectoryManager().refreshCategory(result -> receiver.receive(result.orElse(null)));
    }

    private void sortItemList() {
        // Only the first category named exactly "Featured" moves to index 0, and the others keep
        // their order: [News, Featured, Sports] becomes [Featured, News, Sports]. The break ends
        // the loop right after the list changes, so iteration does not go on over the modified
        // list.
        for (TalkCategory talkCategory : mItemList) {
            if (talkCategory.getName().equals(TALK_TOPIC_FEATURED)) {
                mItemList.remove(talkCategory);
                mItemList.add(0, talkCategory);
                break;
            }
        }
    }

    @Override
    protected void handleClick(View v) {
        final int position = getItemListPositionByView(v);

        final TalkCategory item = mItemList.get(position);
        // The new menu gets the same controller and parent plus the clicked category, which it
        // uses for its title and to load its shows.
        TalkByTopic talkByTopic = new TalkByTopic(mMenuController, mParent, item);
        mMenuController.pushMenu(talkByTopic);

        LocalyticsAuto.instance().tagButtonTalkTopics(item);
    }

    protected int getItemListActualSize() {
        return mItemList.size();
    }

    protected int getItemListAvailableSize() {
        // Returns 0 before the first load has created the list.
        return (mItemList != null) ? mItemList.size() : 0;
    }

    @Override
    protected String getItemListTitle(int number) {
        return mItemList.get(number).getName();
    }
}
