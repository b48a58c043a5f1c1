/*
 * Base presenter that fills its list view when the view attaches. Without network it sends a
 * single no-network item. Otherwise it asks the subclass for items through loadItems and sends
 * them to the view either directly or after an image-loading job fills in bitmaps, depending on
 * config. Detaching cancels any running image job. The attached view must be a BaseListView,
 * because results are delivered through a cast to that type.
 */
package com.jalsalin.mbs.view;

import android.support.annotation.NonNull;

import com.pridebex.jalsalin.appinterface.network.NetworkStateProvider;
import com.jalsalin.functional.Receiver;
import com.jalsalin.mbs.config.MediaBrowserConfigFactory;
import com.jalsalin.mbs.domain.Item;
import com.jalsalin.mbs.domain.ItemFactory;
import com.jalsalin.mbs.images.ItemsImageLoaderFactory;
import com.jalsalin.util.Cancellable;

import java.util.ArrayList;
import java.util.List;

/**
 * Base class for most presenters in mbs. It will check if there is a network connectivity and
 * will show a specific item base on it otherwise.
 */
public abstract class BaseListPresenter extends BasePresenter {

    private final NetworkStateProvider mNetworkStateProvider;
    private final MediaBrowserConfigFactory mMediaBrowserConfigFactory;
    protected final ItemFactory mItemFactory;
    private final ItemsImageLoaderFactory mItemsImageLoaderFactory;
    /**
     * Holds the latest image-loading job so onViewDetach can cancel it; null when none is running.
     */
    private Cancellable mImageLoadingJob;

    public BaseListPresenter(@NonNull MediaBrowserConfigFactory mediaBrowserConfigFactory,
                             @NonNull NetworkStateProvider networkStateProvider,
                             @NonNull ItemFactory itemFactory,
                             @NonNull ItemsImageLoaderFactory itemsImageLoaderFactory) {
        mMediaBrowserConfigFactory = mediaBrowserConfigFactory;
        mNetworkStateProvider = networkStateProvider;
        mItemFactory = itemFactory;
        mItemsImageLoaderFactory = itemsImageLoaderFactory;
    }

    @Override
    public void onViewAttach(com.jalsalin.mbs.view.View view) {
        super.onViewAttach(view);
        // Connectivity is checked only once, at attach; a connection change afterwards does not
        // re-run this choice.
        if (!mNetworkStateProvider.isConnected()) {
            showNoNetworkItem();
        } else {
            update();
        }
    }

    @Override
    public void onViewDetach() {
        super.onViewDetach();
        // Cancelling stops the bitmap callback from updating a view that has exited; the field is
        // then cleared so a second detach does nothing.
        if (mImageLoadingJob != null) {
            mImageLoadingJob.cancel();
            mImageLoadingJob = null;
        }
    }

    /**
     * Sends a one-element list holding the factory's no-network item.
     */
    private void showNoNetworkItem() {
        List<Item> items = new ArrayList<>();
        items.add(mItemFactory.createForNoNetwork());
        ((BaseListView) getView()).update(items);
    }

    protected abstract void loadItems(Receiver<List<Item>> callback);

    private void update() {
        // Subclasses must call the callback with the loaded items; useBitmaps is checked when the
        // items arrive, not when loading starts.
        loadItems(items -> {
            if (useBitmaps()) {
                loadBitmaps(items);
            } else {
                ((BaseListView) getView()).update(items);
            }
        });
    }

    /**
     * The image size and the callback are passed to the loader, and the handle returned by load()
     * is stored so a detach can cancel it.
     */
    private void loadBitmaps(List<Item> items) {
        mImageLoadingJob = mItemsImageLoaderFactory.get(items,
                mMediaBrowserConfigFactory.get().menuItemImageSize, itemsWithImage -> {
                    ((BaseListView) getView()).update(itemsWithImage);
                }).load();
    }

    /**
     * Reads the config flag on each call; subclasses can override to force one path.
     */
    protected boolean useBitmaps() {
        return mMediaBrowserConfigFactory.get().useBitmapForMenuItem;
    }

}
