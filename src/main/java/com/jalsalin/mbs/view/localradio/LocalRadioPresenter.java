/*
 * Builds the local radio list for the media browser. On each load it subscribes to the near-you
 * station source and turns each station into an Item through the shared item factory. It then
 * hands the finished list to the receiver given by the base presenter. The cap on list length is
 * read once, at construction, from an integer resource. The subtitle flag is read from the
 * attached view while stations are mapped, so a BaseListView must be attached when results arrive.
 */
package com.jalsalin.mbs.view.localradio;

import android.support.annotation.NonNull;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.pridebex.jalsalin.api.LiveStation;
import com.pridebex.jalsalin.appinterface.DataProvider;
import com.pridebex.jalsalin.appinterface.nearyou.NearYouProvider;
import com.pridebex.jalsalin.appinterface.network.NetworkStateProvider;
import com.jalsalin.functional.Receiver;
import com.jalsalin.mbs.R;
import com.jalsalin.mbs.config.MediaBrowserConfigFactory;
import com.jalsalin.mbs.dagger.RadioServiceScope;
import com.jalsalin.mbs.domain.Item;
import com.jalsalin.mbs.domain.ItemFactory;
import com.jalsalin.mbs.images.ItemsImageLoaderFactory;
import com.jalsalin.mbs.utils.ResourceUtils;
import com.jalsalin.mbs.view.BaseListPresenter;
import com.jalsalin.mbs.view.BaseListView;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

@RadioServiceScope
public class LocalRadioPresenter extends BaseListPresenter {
    /**
     * Source of live stations; get() is called again on every load, so each load makes a new
     * subscription rather than reusing an earlier result.
     */
    private final DataProvider<List<LiveStation>> mNearYouProvider;
    /**
     * Maximum number of items shown. It is fixed when the presenter is built, so a value of 0
     * would make every load deliver an empty list.
     */
    private final int mLimit;

    @Inject
    public LocalRadioPresenter(@NonNull final NearYouProvider nearYouProvider,
                               @NonNull final ResourceUtils resourceUtils,
                               @NonNull final MediaBrowserConfigFactory configFactory,
                               @NonNull final NetworkStateProvider networkStateProvider,
                               @NonNull final ItemFactory itemFactory,
                               @NonNull final ItemsImageLoaderFactory itemsImageLoaderFactory) {
        super(configFactory, networkStateProvider, itemFactory, itemsImageLoaderFactory);
        mNearYouProvider = nearYouProvider;
        // Read once here rather than per load, so later resource lookups never change the cap of
        // an existing presenter.
        mLimit = resourceUtils.getInteger(R.integer.mbs_max_local_radio_items);
    }

    /**
     * The view is cast and asked for hasSubtitle once per station, not once per load.
     */
    @Override
    protected void loadItems(final Receiver<List<Item>> onReceive) {
        // Keeps the first mLimit stations in provider order. A shorter list passes through whole,
        // and an empty one is delivered empty. On failure, an empty list is delivered so the
        // pending result is still answered.
        mNearYouProvider.get()
            .subscribe(stations -> onReceive.receive(
                    Stream.of(stations)
                         .limit(mLimit)
                         .map(s -> mItemFactory
                                 .createFromLive(s, ((BaseListView) getView()).hasSubtitle()))
                         .collect(Collectors.toList())),
                    e -> onReceive.receive(Collections.emptyList()));
    }
}
