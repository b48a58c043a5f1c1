/*
 * Presenter for the root browse list, built on BaseListPresenter. It overrides two hooks, both
 * keyed on the Connection's current ClientId. loadItems hands back the menu from MenuItemsBuilder.
 * useBitmaps turns image bitmaps off only for DRIVEMODE. The ClientId is read on every call, so a
 * change of client changes later results.
 */
package com.jalsalin.mbs.view.root;

import android.support.annotation.NonNull;

import com.pridebex.jalsalin.appinterface.network.NetworkStateProvider;
import com.jalsalin.functional.Receiver;
import com.jalsalin.mbs.config.MediaBrowserConfigFactory;
import com.jalsalin.mbs.connection.Connection;
import com.jalsalin.mbs.dagger.RadioServiceScope;
import com.jalsalin.mbs.domain.Item;
import com.jalsalin.mbs.domain.ItemFactory;
import com.jalsalin.mbs.images.ItemsImageLoaderFactory;
import com.jalsalin.mbs.view.BaseListPresenter;

import java.util.List;

import javax.inject.Inject;

@RadioServiceScope
public class RootPresenter extends BaseListPresenter {

    private final Connection mConnection;
    private final MenuItemsBuilder mMenuItemsBuilder;

    @Inject
    public RootPresenter(@NonNull final Connection connection,
                         @NonNull final MediaBrowserConfigFactory mediaBrowserConfigFactory,
                         @NonNull final NetworkStateProvider networkStateProvider,
                         @NonNull final MenuItemsBuilder menuItemsBuilder,
                         @NonNull final ItemFactory itemFactory,
                         @NonNull final ItemsImageLoaderFactory itemsImageLoaderFactory) {
        super(mediaBrowserConfigFactory, networkStateProvider, itemFactory, itemsImageLoaderFactory);
        mConnection = connection;
        mMenuItemsBuilder = menuItemsBuilder;
    }

    /**
     * Returns false only for DRIVEMODE and true for null and every other id. The null check is
     * needed because switching on a null enum throws.
     */
    @Override
    protected boolean useBitmaps() {
        if (mConnection.clientId() == null) {
            return true;
        }
        switch (mConnection.clientId()) {
            case DRIVEMODE:
                return false;
            default:
                return true;
        }
    }

    /**
     * The menu is built and passed to the receiver on the calling thread, so it is delivered
     * before this method returns.
     */
    @Override
    protected void loadItems(Receiver<List<Item>> listReceiver) {
        listReceiver.receive(mMenuItemsBuilder.build(mConnection.clientId()));
    }
}
