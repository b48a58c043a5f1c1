/*
 * Car-screen list view for the search categories. Entering the screen attaches its presenter,
 * which fills the list. Leaving it detaches the presenter, which then stops updating the view.
 */
package com.pridebex.jalsalin.bmw.screen.search;

import android.support.annotation.NonNull;

import com.sysalio.connected.car.ScreenListener;
import com.sysalio.connected.car.widget.Item;
import com.pridebex.jalsalin.bmw.dagger.BMWPlayerScreenScope;
import com.pridebex.jalsalin.bmw.screen.BaseListView;
import com.pridebex.jalsalin.bmw.screen.adapter.ListScreenAdapter;

import javax.inject.Inject;

@BMWPlayerScreenScope
public class SearchCategoriesView extends BaseListView {

    private static final String TAG = "iHRBMW." + SearchCategoriesView.class.getSimpleName();

    private final SearchCategoriesPresenter mSearchCategoryPresenter;

    @Inject
    public SearchCategoriesView(@NonNull ScreenListener screenListener,
                                @NonNull SearchCategoriesPresenter searchCategoryPresenter,
                                @NonNull ListScreenAdapter listScreenAdapter) {
        super(screenListener, listScreenAdapter);

        mSearchCategoryPresenter = searchCategoryPresenter;
    }

    @Override
    public void onEnter() {
        super.onEnter();

        // Attached after the base onEnter has run, so the presenter fills a view that has already
        // finished its own entry steps.
        mSearchCategoryPresenter.onViewAttach(this);
    }

    @Override
    public void onExit() {
        super.onExit();

        // Detaching clears the presenter's reference to this view, so later display updates do
        // nothing.
        mSearchCategoryPresenter.onViewDetach();
    }

    @Override
    public void onItemClick(int listId, int itemId, Item item) {
        // Do nothing
    }
}
