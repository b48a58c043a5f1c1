/*
 * List screen that hands its work to a ForYouPresenter. Entering the screen attaches this view to
 * the presenter and leaving detaches it. Row clicks whose data is a RecommendationItem are
 * forwarded to the presenter.
 */
package com.pridebex.jalsalin.bmw.screen.foryou;

import android.support.annotation.NonNull;

import com.sysalio.connected.car.ScreenListener;
import com.sysalio.connected.car.widget.Item;
import com.pridebex.jalsalin.api.recommendation.RecommendationItem;
import com.pridebex.jalsalin.bmw.dagger.BMWPlayerScreenScope;
import com.pridebex.jalsalin.bmw.screen.BaseListView;
import com.pridebex.jalsalin.bmw.screen.adapter.ListScreenAdapter;

import javax.inject.Inject;

@BMWPlayerScreenScope
public class ForYouView extends BaseListView {

    private static final String TAG = "iHRBMW." + ForYouView.class.getSimpleName();

    private final ForYouPresenter mForYouPresenter;

    @Inject
    public ForYouView(@NonNull ScreenListener screenListener,
                      @NonNull ForYouPresenter forYouPresenter,
                      @NonNull ListScreenAdapter listScreenAdapter) {
        super(screenListener, listScreenAdapter);
        mForYouPresenter = forYouPresenter;
    }

    @Override
    public void onItemClick(int index, int rowNumber, Item item) {
        // Rows with no item, or whose data is null or any other type, are ignored, because the
        // instanceof check is false for null.
        if (item != null && item.getData() instanceof RecommendationItem) {
            final RecommendationItem stationSeed = (RecommendationItem) item.getData();
            mForYouPresenter.onItemClicked(stationSeed);
        }
    }

    @Override
    public void onEnter() {
        // The base class enter logic runs before the presenter attaches, so the presenter only
        // ever sees a view that has already entered.
        super.onEnter();
        mForYouPresenter.onViewAttach(this);
    }

    @Override
    public void onExit() {
        // The base class exit logic runs first, and then the presenter releases its reference to
        // this view.
        super.onExit();
        mForYouPresenter.onViewDetach();
    }
}
