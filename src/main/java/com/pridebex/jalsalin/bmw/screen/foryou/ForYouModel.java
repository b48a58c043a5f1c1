package com.pridebex.jalsalin.bmw.screen.foryou;

import android.support.annotation.NonNull;

import com.pridebex.jalsalin.api.recommendation.RecommendationItem;
import com.pridebex.jalsalin.appinterface.DataProvider;
import com.pridebex.jalsalin.appinterface.DataProviderFactory;
import com.pridebex.jalsalin.bmw.R;
import com.pridebex.jalsalin.bmw.dagger.BMWPlayerScreenScope;
import com.pridebex.jalsalin.bmw.screen.BaseListModel;
import com.pridebex.jalsalin.bmw.utils.ResourceUtil;
import com.pridebex.jalsalin.utils.subscriptions.RunnableSubscription;
import com.pridebex.jalsalin.utils.subscriptions.Subscription;
import com.jalsalin.functional.Receiver;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

/**
 * For you model reads the recommendations provider and fires the update event when data is refreshed
 *
 */
@BMWPlayerScreenScope
public class ForYouModel extends BaseListModel<List<RecommendationItem>> {

    private static final String TAG = "iHRBMW." + ForYouModel.class.getSimpleName();

    private final RunnableSubscription mOnUpdateEvent = new RunnableSubscription();
    private final DataProvider<List<RecommendationItem>> mRecommendationProvider;
    /**
     * Starts as an empty list. It is null only after a failed load.
     */
    private List<RecommendationItem> mRecommendationItems;
    /** Set by the first load, failed or not; until then getData calls neither callback. */
    private boolean mLoaded;

    protected ForYouModel(DataProvider<List<RecommendationItem>> recommendationProvider) {
        mRecommendationProvider = recommendationProvider;
        mRecommendationItems = Collections.emptyList();
        // Subscribes at construction. A failed load is stored as null, so later getData calls
        // report the error. The provider is new for this model and first hands on its seed, an
        // empty list, before its fetch answers; the seed is skipped so it is not taken for a load.
        mRecommendationProvider.get().skip(1).subscribe(this::updateRecs, e -> updateRecs(null));
    }

    @Inject
    public ForYouModel(@NonNull DataProviderFactory dataProviderFactory, @NonNull ResourceUtil resourceUtil) {
        // The number of recommendations is capped by the bmw_foryou_maxforyousize integer
        // resource.
        this(dataProviderFactory.getRecommendationsProvider(resourceUtil.getInteger(R.integer.bmw_foryou_maxforyousize)));
    }

    @Override
    public void getData(@NonNull Receiver<List<RecommendationItem>> receiver, @NonNull Runnable onDataError) {
        // Before the first load nothing is answered; the update event that follows the load lets
        // listeners ask again.
        if (!mLoaded) {
            return;
        }
        // Only a failed load gets here; an empty list still goes to the receiver.
        if (mRecommendationItems == null) {
            onDataError.run();
            return;
        }
        receiver.receive(mRecommendationItems);
    }

    @Override
    public Subscription<Runnable> onUpdateEvent() {
        return mOnUpdateEvent;
    }

    private void updateRecs(final List<RecommendationItem> recommendationItems) {
        // null marks a failed load, reported through getData's error callback
        mRecommendationItems = recommendationItems == null ? null : Collections.unmodifiableList(recommendationItems);
        mLoaded = true;
        // Listeners are notified after both success and failure, so they must call getData to
        // learn which it was.
        mOnUpdateEvent.run();

    }
}
