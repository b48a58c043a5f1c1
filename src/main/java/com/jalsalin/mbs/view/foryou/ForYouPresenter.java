/*
 * Builds the browse list of personal recommendations. loadItems asks the data provider factory for
 * a recommendations provider capped by an integer resource and waits for its fetched list. The
 * item factory then loads similar artists for that list, and each recommendation is turned into an
 * Item. The finished list goes to the receiver. The subtitle flag comes from the attached view, so
 * getView() must return a BaseListView by the time the fetch answers. A failed fetch is answered
 * with an empty list.
 */
package com.jalsalin.mbs.view.foryou;

import android.support.annotation.NonNull;

import com.pridebex.jalsalin.api.recommendation.RecommendationItem;
import com.pridebex.jalsalin.appinterface.DataProviderFactory;
import com.pridebex.jalsalin.appinterface.network.NetworkStateProvider;
import com.jalsalin.functional.Receiver;
import com.jalsalin.mbs.R;
import com.jalsalin.mbs.config.MediaBrowserConfigFactory;
import com.jalsalin.mbs.dagger.RadioServiceScope;
import com.jalsalin.mbs.domain.Item;
import com.jalsalin.mbs.domain.ItemFactory;
import com.jalsalin.mbs.images.ItemsImageLoaderFactory;
import com.jalsalin.mbs.utils.LogHelper;
import com.jalsalin.mbs.utils.ResourceUtils;
import com.jalsalin.mbs.view.BaseListPresenter;
import com.jalsalin.mbs.view.BaseListView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

@RadioServiceScope
public class ForYouPresenter extends BaseListPresenter {

    private static final String TAG = LogHelper.makeLogTag(ForYouPresenter.class);

    private final DataProviderFactory mDataProviderFactory;
    private final ResourceUtils mResourceUtils;

    @Inject
    public ForYouPresenter(
            @NonNull DataProviderFactory dataProviderFactory,
            @NonNull ResourceUtils resourceUtils,
            @NonNull MediaBrowserConfigFactory mediaBrowserConfigFactory,
            @NonNull NetworkStateProvider networkStateProvider,
            @NonNull ItemFactory itemFactory,
            @NonNull ItemsImageLoaderFactory imageLoaderFactory) {
        super(mediaBrowserConfigFactory, networkStateProvider, itemFactory, imageLoaderFactory);

        mDataProviderFactory = dataProviderFactory;
        mResourceUtils = resourceUtils;
    }

    @Override
    protected void loadItems(final Receiver<List<Item>> receiver) {
        // The cap is read from resources on every load, and a new provider is asked for each time.
        mDataProviderFactory.getRecommendationsProvider(mResourceUtils.getInteger(R.integer.mbs_max_for_you_items))
                .get()
                // The provider is new on each call and first hands on its seed, an empty list,
                // before its fetch answers; a browse result is sent only once, so the seed is
                // skipped and the fetched list, empty or not, is the answer.
                .skip(1)
                .subscribe(list -> {
                    // Items are built only inside this callback, so nothing reaches the receiver
                    // until loadSimilarArtists calls back.
                    mItemFactory.loadSimilarArtists(list, () -> {
                        List<Item> result = new ArrayList<>();
                        for (RecommendationItem item : list) {
                            // mItemFactory is inherited from BaseListPresenter; the view's
                            // hasSubtitle() decides the subtitle argument for every item in this
                            // load.
                            Item rItem = mItemFactory.createFromRecommendation(item, ((BaseListView)getView()).hasSubtitle());
                            // Recommendations the factory cannot turn into an Item come back null
                            // and are dropped, so three recommendations with one null give a
                            // two-item result.
                            if (rItem != null) {
                                result.add(rItem);
                            }
                        }
                        receiver.receive(result);
                    });
                }, e -> {
                    // On error the receiver still gets an answer, an empty mutable list, rather
                    // than being left waiting.
                    receiver.receive(new ArrayList<>());
                });

    }
}
