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
     * Starts as an empty list, so getData succeeds with no items before the first load finishes.
     * It is null only after a failed load.
     */
    private List<RecommendationItem> mRecommendationItems;

    protected ForYouModel(DataProvider<List<RecommendationItem>> recommendationProvider) {
        mRecommendationProvider = recommendationProvider;
        mRecommendationItems = Collections.emptyList();
        // Subscribes at construction. A failed load is stored as null, so later getData calls
        // report the error.
        mRecommendationProvider.get().subscribe(this::updateRecs, e -> updateRecs(null));
    }

    @Inject
    public ForYouModel(@NonNull DataProviderFactory dataProviderFactory, @NonNull ResourceUtil resourceUtil) {
        // The number of recommendations is capped by the bmw_foryou_maxforyousize integer
        // resource.
        this(dataProviderFactory.getRecommendationsProvider(resourceUtil.getInteger(R.integer.bmw_foryou_maxforyousize)));
    }

    @Override
    public void getData(@NonNull Receiver<List<RecommendationItem>> receiver, @NonNull Runnable onDataError) {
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
        // Listeners are notified after both success and failure, so they must call getData to
        // learn which it was.
        mOnUpdateEvent.run();

    }
}
