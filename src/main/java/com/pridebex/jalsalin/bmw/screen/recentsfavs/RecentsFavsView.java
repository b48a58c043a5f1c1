/*
 * Car list screen that hands its lifecycle and clicks to RecentsFavsPresenter: entering the screen
 * attaches this view, after which the presenter loads and draws the list; leaving detaches it; and
 * clicking an entry that carries a Station asks the presenter to play that station.
 */
package com.pridebex.jalsalin.bmw.screen.recentsfavs;

import android.support.annotation.NonNull;

import com.sysalio.connected.car.ScreenListener;
import com.sysalio.connected.car.widget.Item;
import com.pridebex.jalsalin.api.Station;
import com.pridebex.jalsalin.bmw.dagger.BMWPlayerScreenScope;
import com.pridebex.jalsalin.bmw.screen.BaseListView;
import com.pridebex.jalsalin.bmw.screen.adapter.ListScreenAdapter;
import com.pridebex.jalsalin.logging.Log;

import javax.inject.Inject;

@BMWPlayerScreenScope
public class RecentsFavsView extends BaseListView {

    private static final String TAG = "iHRBMW." + RecentsFavsView.class.getSimpleName();

    private final RecentsFavsPresenter mRecentsFavsPresentor;

    @Inject
    public RecentsFavsView(@NonNull final ScreenListener screenListener,
                           @NonNull RecentsFavsPresenter recentsFavsPresentor,
                           @NonNull ListScreenAdapter adapter) {

        super(screenListener, adapter);
        mRecentsFavsPresentor = recentsFavsPresentor;
    }

    /**
     * Called when an item on the screen is clicked.
     *
     * @param row          The row that was clicked.
     * @param column       The column that was clicked.
     * @param selectedItem The item that was clicked, or null
     */
    @Override
    public void onItemClick(int row, int column, Item selectedItem) {
        Log.d(TAG, "onItemClick");
        // A null selection or an entry whose data is not a Station is ignored and never reaches
        // the presenter.
        if (selectedItem == null || !(selectedItem.getData() instanceof Station)) {
            return;
        }
        final Station station = (Station) selectedItem.getData();
        mRecentsFavsPresentor.onItemClicked(station);
    }

    @Override
    public void onEnter() {
        Log.d(TAG, "onEnter");
        super.onEnter();
        // The base class runs first, so its setup is done before the presenter starts drawing into
        // this view.
        mRecentsFavsPresentor.onViewAttach(this);
    }

    @Override
    public void onExit() {
        Log.d(TAG, "onExit");
        super.onExit();
        // Detaching unsubscribes the presenter from its update events, so it stops redrawing the
        // list once the screen is left.
        mRecentsFavsPresentor.onViewDetach();
    }

}
