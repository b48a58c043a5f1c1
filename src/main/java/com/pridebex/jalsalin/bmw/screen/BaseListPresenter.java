/*
 * Shared presenter logic for list screens: it keeps the attached list view and forwards loading,
 * error, title and list updates to it. It also loads item images through the image loader and
 * redraws the list when they arrive. onViewAttach must come before any show or title call, because
 * each of them throws IllegalStateException while no view is attached. onViewDetach cancels
 * pending image loads and drops the view, and image callbacks that arrive after that are ignored.
 * The error text is chosen by the current network state.
 */
package com.pridebex.jalsalin.bmw.screen;

import android.support.annotation.NonNull;

import com.pridebex.jalsalin.appinterface.alert.AlertController;
import com.pridebex.jalsalin.appinterface.network.NetworkStateProvider;
import com.pridebex.jalsalin.bmw.R;
import com.pridebex.jalsalin.bmw.image.ListEntityImageLoader;
import com.pridebex.jalsalin.bmw.screen.widget.ListEntityWithLogo;
import com.pridebex.jalsalin.bmw.screen.widget.SubListOfEntities;
import com.pridebex.jalsalin.bmw.utils.ResourceUtil;

import java.util.List;

/**
 * Base class for all presenters that use an abstract list.
 */
public abstract class BaseListPresenter<T> extends BasePresenter {

    private final static String TAG = "iHRBMW." + BaseListPresenter.class.getSimpleName(); //$NON-NLS-1$

    private final NetworkStateProvider mNetworkStateProvider;
    private final ResourceUtil mResourceUtil;
    private final ListEntityImageLoader mImageLoader;
    private BaseListView mBaseListView;

    protected BaseListPresenter(
        @NonNull final ListEntityImageLoader imageLoader,
                                @NonNull final NetworkStateProvider networkStateProvider,
                                @NonNull final ResourceUtil resourceUtil,
                                @NonNull final AlertController alertController) {
        super(alertController);
        mImageLoader = imageLoader;
        mNetworkStateProvider = networkStateProvider;
        mResourceUtil = resourceUtil;
    }

    @Override
    public void onViewAttach(final View view) {
        // The cast assumes every attached view is a BaseListView; any other View type fails here
        // with ClassCastException.
        mBaseListView = (BaseListView) view;
    }

    @Override
    public void onViewDetach() {
        // Pending image loads are cancelled before the view is dropped; the callbacks in showList
        // and showListofSubLists still check for a null view in case one arrives anyway.
        mImageLoader.cancel();
        mBaseListView = null;
    }

    /**
     * Hides loading first, then picks the message: when connected the request failed and a retry
     * may help, and when disconnected the no-network text is shown. Like the helpers below, it
     * throws if no view is attached.
     */
    protected void showError() {
        showLoading(false);
        if (isConnectedToNetwork()) {
            showError(mResourceUtil.getString(R.string.bmw_connection_error_please_retry));
        } else {
            showError(mResourceUtil.getString(R.string.bmw_alert_no_network_connection));
        }
    }

//--------------------------------------------
//          Protected methods
//--------------------------------------------

    protected View getView() {
        return mBaseListView;
    }

    protected boolean isConnectedToNetwork() {
        return mNetworkStateProvider.isConnected();
    }

    protected void showLoading(final boolean show) {
        if (mBaseListView != null) {
            mBaseListView.showLoading(show);
        } else {
            throw new IllegalStateException("View is null");
        }
    }

    protected void showError(final String errorDescription) {
        if (mBaseListView != null) {
            mBaseListView.showError(errorDescription);
        } else {
            throw new IllegalStateException("View is null");
        }
    }

    protected void setListTitle(final String title) {
        if (mBaseListView != null) {
            mBaseListView.setListTitle(title);
        } else {
            throw new IllegalStateException("View is null");
        }
    }

    protected void setListTitle(final int titleRef) {
        setListTitle(mResourceUtil.getString(titleRef));
    }

    protected void showList(final List<ListEntityWithLogo> listEntities) {
        if (mBaseListView != null) {
            mBaseListView.showList(listEntities);
            // The list is drawn at once without waiting for images. When the loader delivers a
            // list with images, that list replaces the shown one. A null result keeps the first
            // list, and a detached view drops the update.
            mImageLoader.loadListImages(listEntities, newList -> {
                if (mBaseListView != null) {
                    if (newList != null) {
                        mBaseListView.showList(newList);
                    }
                }
            });
        } else {
            throw new IllegalStateException("View is null");
        }
    }

    /**
     * Shows a list of sub-lists and then loads their images.
     * @param listOfListEntities
     */
    protected void showListofSubLists(final List<SubListOfEntities> listOfListEntities) {
        if (mBaseListView != null) {
            mBaseListView.showListOfLists(listOfListEntities);
            // Same two-step drawing as showList, applied to sections of sub-lists.
            mImageLoader.loadListOfSubListsImages(listOfListEntities, newList -> {
                if (mBaseListView != null) {
                    if (newList != null) {
                        mBaseListView.showListOfLists(newList);
                    }
                }
            });
        } else {
            throw new IllegalStateException("View is null");
        }
    }

//--------------------------------------------
//          Public abstract methods
//--------------------------------------------

    public abstract void onItemClicked(final T listEntity);

}
