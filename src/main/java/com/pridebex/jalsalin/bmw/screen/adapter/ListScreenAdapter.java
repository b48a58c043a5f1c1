/*
 * Drives a ListScreen that is attached through setScreen: it shows or hides the loading animation,
 * shows errors and a title, and fills one or more lists with entities. The show methods check that
 * a screen is attached, hide the loading animation, set the number of lists, then pass each target
 * list, an optional caption and the entities to setList. setList pairs each entity with a
 * ScreenListener and leaves item building to the injected ItemAdapter. clear detaches the screen,
 * after which methods that need one throw IllegalStateException until setScreen is called again.
 */
package com.pridebex.jalsalin.bmw.screen.adapter;

import android.support.annotation.NonNull;

import com.sysalio.connected.car.ScreenListener;
import com.sysalio.connected.car.list.ListScreen;
import com.sysalio.connected.car.list.widget.ListScreenList;
import com.sysalio.connected.car.widget.Label;
import com.pridebex.jalsalin.bmw.R;
import com.pridebex.jalsalin.bmw.screen.widget.ListEntity;
import com.pridebex.jalsalin.bmw.screen.widget.ListEntityWithClickableView;
import com.pridebex.jalsalin.bmw.screen.widget.ListEntityWithLogo;
import com.pridebex.jalsalin.bmw.screen.widget.SubListOfEntities;
import com.pridebex.jalsalin.bmw.utils.ResourceUtil;
import com.pridebex.jalsalin.logging.Log;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class ListScreenAdapter {
    private static final String TAG = "iHRBMW." + ListScreenAdapter.class.getSimpleName();

    private final ScreenListener mScreenListener;
    private final ResourceUtil mResourceUtil;
    private final ItemAdapter mItemAdapter;

    /**
     * Null until setScreen is called and again after clear.
     */
    private ListScreen mListScreen;

    @Inject
    public ListScreenAdapter(@NonNull final ScreenListener screenListener, @NonNull final ResourceUtil resourceUtil, @NonNull final ItemAdapter itemAdapter) {
        mScreenListener = screenListener;
        mResourceUtil = resourceUtil;
        mItemAdapter = itemAdapter;
    }

    public void setScreen(ListScreen screen) {
        mListScreen = screen;
    }

    /**
     * The list count is reset to zero only when a screen is attached; the screen is then detached
     * either way.
     */
    public void clear() {
        int numberLists = 0;
        if (mListScreen != null) {
            mListScreen.setNumberOfLists(numberLists);
        }
        setScreen(null);
    }

    public void showLoading(final boolean isProgressVisible) {
        Log.d(TAG, "showLoading: " + isProgressVisible);

        if (mListScreen == null) {
            throw new IllegalStateException("Screen object can not be null");
        }

        if (isProgressVisible) {
            // The localized loading text goes in the first text slot and an empty string in the
            // second.
            mListScreen.showWaitingAnimation(mResourceUtil.getString(R.string.bmw_loading), "");
        } else {
            mListScreen.hideWaitingAnimation();
        }
    }

    public void showError(final String errorMessage) {
        if (mListScreen == null) {
            throw new IllegalStateException("Screen object can not be null");
        }

        // A message that ResourceUtil counts as empty is ignored rather than shown.
        if (!mResourceUtil.isStringEmpty(errorMessage)) {
            mListScreen.showError(errorMessage);
        }
    }

    public void setTitle(final String title) {
        if (mListScreen == null) {
            throw new IllegalStateException("Screen object can not be null");
        }

        // A non-empty title also sets the screen to one list; an empty title changes nothing.
        if (!mResourceUtil.isStringEmpty(title)) {
            int numberOfLists = 1;
            mListScreen.setNumberOfLists(numberOfLists);
            mListScreen.setTitle(title);
        }
    }

    /**
     * list must not be null, since its size is logged before any check. The single list gets no
     * caption, so setList hides its name label.
     */
    public void showList(final List<ListEntityWithLogo> list) {
        Log.v(TAG, "showList: " + list.size());

        if (mListScreen == null || mScreenListener == null) {
            throw new IllegalStateException("Screen or ScreenListener object can not be null");
        }

        showLoading(false);
        mListScreen.setNumberOfLists(1);
        setList(mListScreen.getList(0), null, list);
    }

    /**
     * Sub-list i fills screen list i, with the sub-list's name as its caption. An empty sub-list
     * is skipped by setList, so that screen list receives no items.
     */
    public void showListOfLists(final List<SubListOfEntities> list) {
        Log.v(TAG, "showListOfLists: " + list.size());

        if (mListScreen == null || mScreenListener == null) {
            throw new IllegalStateException("Screen or ScreenListener object can not be null");
        }

        showLoading(false);
        mListScreen.setNumberOfLists(list.size());
        for (int i = 0; i < list.size(); i++) {
            setList(mListScreen.getList(i), list.get(i).getName(), list.get(i).getElements());
        }
    }

    public void showListOfEntityWithClickableView(final List<ListEntityWithClickableView> list) {
        Log.v(TAG, "showListOfEntityWithClickableView: " + list.size());

        if (mListScreen == null || mScreenListener == null) {
            throw new IllegalStateException("Screen or ScreenListener object can not be null");
        }
        if (list == null) {
            throw new IllegalArgumentException("argument can not be null");
        }

        showLoading(false);
        mListScreen.setNumberOfLists(1);

        // Two parallel lists are built, so entity i gets the listener of its own clickable view
        // instead of the shared injected listener.
        final List<ListEntity> listEntities = new ArrayList<>(list.size());
        final List<ScreenListener> listScreenListener = new ArrayList<>(list.size());
        for (ListEntityWithClickableView itemWithClickableView : list) {
            listEntities.add(itemWithClickableView.getEntity());
            listScreenListener.add(itemWithClickableView.getClickableView().getScreenListener());
        }

        setList(mListScreen.getList(0), null, listEntities, listScreenListener);
    }

    /**
     * Gives every entity the same injected listener. Example: 3 entities produce a listener list
     * holding 3 references to mScreenListener. A null or empty entity list only logs.
     */
    void setList(final ListScreenList listScreenList, final String title, final List<? extends ListEntity> entityList) {
        if (entityList != null && entityList.size() > 0) {
            final List<ScreenListener> screenListenerList = new ArrayList<>(entityList.size());
            for (int i = 0; i < entityList.size(); i++) {
                screenListenerList.add(mScreenListener);
            }
            setList(listScreenList, title, entityList, screenListenerList);
        } else {
            Log.d(TAG, "Can not show empty list");
        }
    }

    /**
     * The two lists must match in size. For example, 4 entities with 3 listeners throw
     * IllegalArgumentException before anything is drawn.
     */
    void setList(final ListScreenList listScreenList, final String title, final List<? extends ListEntity> entityList, final List<ScreenListener> screenListenerList) {
        Log.d(TAG, "setList");

        if (entityList != null && entityList.size() > 0) {
            if (screenListenerList == null || screenListenerList.size() <= 0) {
                throw new IllegalArgumentException("screenListenerList can not be null or empty");
            } else if (entityList.size() != screenListenerList.size()) {
                throw new IllegalArgumentException("screenListenerList should be of same size as entityList");
            }

            // showLoading throws IllegalStateException here if no screen is attached, so this path
            // also needs setScreen first.
            showLoading(false);

            mItemAdapter.setItems(listScreenList, entityList, screenListenerList);

            // A non-null title is shown on the list's name label and a null title hides it; a list
            // without a label gets no caption.
            Label label = listScreenList.getName();
            if (label != null) {
                if (title != null) {
                    label.setText(title);
                    label.setVisible(true);
                } else {
                label.setVisible(false);
                }
            }
        } else {
            Log.d(TAG, "Can not show empty list");
        }
    }
}
