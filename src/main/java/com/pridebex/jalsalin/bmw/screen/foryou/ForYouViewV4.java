/*
 * List screen that hands its work to a ForYouPresenterV4. Entering the screen attaches this view
 * to the presenter and leaving detaches it. Row clicks whose data is a RecommendationItem are
 * passed to the presenter.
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
public class ForYouViewV4 extends BaseListView {

    private static final String TAG = "iHRBMW." + ForYouViewV4.class.getSimpleName();

    private final ForYouPresenterV4 mForYouPresenter;

    @Inject
    public ForYouViewV4(@NonNull ScreenListener screenListener,
                        @NonNull ForYouPresenterV4 forYouPresenter,
                        @NonNull ListScreenAdapter listScreenAdapter) {
        super(screenListener, listScreenAdapter);
        mForYouPresenter = forYouPresenter;
    }

    @Override
    public void onItemClick(int index, int rowNumber, Item item) {
        // A null item, or data that is null or not a RecommendationItem, is dropped, because
        // instanceof is false for null.
        if (item != null && item.getData() instanceof RecommendationItem) {
            final RecommendationItem stationSeed = (RecommendationItem) item.getData();
            mForYouPresenter.onItemClicked(stationSeed);
        }
    }

    @Override
    public void onEnter() {
        // The base class enter logic runs before the attach call, so the presenter receives a view
        // that has already entered.
        super.onEnter();
        mForYouPresenter.onViewAttach(this);
    }

    @Override
    public void onExit() {
        // The base class exit logic runs before the detach call, which ends the presenter's use of
        // this view.
        super.onExit();
        mForYouPresenter.onViewDetach();
    }
}
