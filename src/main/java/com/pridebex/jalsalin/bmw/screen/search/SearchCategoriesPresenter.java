/*
 * Presents the list of search categories on the search categories screen. When its view attaches,
 * it sets the list title and turns each category from the model into a single-line row. The
 * clickable part of each row is a SearchView wired to a search presenter for that category's type.
 * The view reference is held only between attach and detach, and updateDisplay does nothing
 * outside that window.
 */
package com.pridebex.jalsalin.bmw.screen.search;

import android.support.annotation.NonNull;

import com.pridebex.jalsalin.appinterface.alert.AlertController;
import com.pridebex.jalsalin.appinterface.network.NetworkStateProvider;
import com.pridebex.jalsalin.bmw.R;
import com.pridebex.jalsalin.bmw.dagger.BMWPlayerScreenScope;
import com.pridebex.jalsalin.bmw.image.ListEntityImageLoader;
import com.pridebex.jalsalin.bmw.screen.BaseListPresenter;
import com.pridebex.jalsalin.bmw.screen.View;
import com.pridebex.jalsalin.bmw.screen.adapter.SearchScreenAdapter;
import com.pridebex.jalsalin.bmw.screen.widget.ListEntityWithClickableView;
import com.pridebex.jalsalin.bmw.screen.widget.SingleLineListEntity;
import com.pridebex.jalsalin.bmw.utils.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

@BMWPlayerScreenScope
public class SearchCategoriesPresenter extends BaseListPresenter<ListEntityWithClickableView> {

    private final SearchCategoriesModel mSearchCategoryModel;
    private final SearchPresenterFactory mSearchPresenterFactory;
    private final SearchScreenAdapter mSearchScreenAdapter;
    /**
     * Kept here as well as passed to the base class, because each category's search presenter is
     * created with it.
     */
    private final AlertController mAlertController;

    /**
     * Non-null only while a view is attached; cleared on detach.
     */
    private SearchCategoriesView mSearchCategoriesView;

    @Inject
    public SearchCategoriesPresenter(@NonNull SearchCategoriesModel searchCategoryModel,
                                     @NonNull SearchPresenterFactory searchPresenterFactory,
                                     @NonNull NetworkStateProvider networkStateProvider,
                                     @NonNull ListEntityImageLoader imageLoader,
                                     @NonNull ResourceUtil resourceUtil,
                                     @NonNull SearchScreenAdapter searchScreenAdapter,
                                     @NonNull AlertController alertController) {
        super(imageLoader, networkStateProvider, resourceUtil, alertController);

        mSearchCategoryModel = searchCategoryModel;
        mSearchPresenterFactory = searchPresenterFactory;
        mSearchScreenAdapter = searchScreenAdapter;
        mAlertController = alertController;
    }

    @Override
    public void onViewAttach(View view) {
        super.onViewAttach(view);

        // The attached view must be a SearchCategoriesView, and any other View fails this cast. It
        // is stored before updateDisplay runs, because updateDisplay returns early while this
        // field is null.
        mSearchCategoriesView = (SearchCategoriesView) view;
        setListTitle(R.string.bmw_tooltip_search);
        updateDisplay();
    }

    @Override
    public void onViewDetach() {
        super.onViewDetach();

        mSearchCategoriesView = null;
    }

    /**
     * A click on a row triggers nothing in this presenter; the row's SearchView is built
     * separately in updateDisplay.
     */
    @Override
    public void onItemClicked(ListEntityWithClickableView entity) {}

    /**
     * Rebuilds every row from scratch on each call, so each category gets a new SearchView and a
     * new request to the search presenter factory every time. With the model's three categories
     * this gives three rows, in model order.
     */
    private void updateDisplay() {
        if (mSearchCategoriesView == null) {
            return;
        }

        List<ListEntityWithClickableView> entities = new ArrayList<>();
        List<SearchCategory> searchCategories = mSearchCategoryModel.getSearchCategories();

        // A null category list leads to an empty list being shown rather than an exception.
        if (searchCategories != null) {
            for (SearchCategory searchCategory : searchCategories) {
                // The row carries the category's SearchType as its data and its title as its only
                // text line. The return-screen listener is read from the attached view, which the
                // early return above guarantees is non-null.
                ListEntityWithClickableView entity =
                        new ListEntityWithClickableView.Builder()
                                .setEntity(new SingleLineListEntity.Builder<>()
                                        .setData(searchCategory.getType())
                                        .setLine1(searchCategory.getTitle())
                                        .build())
                                .setClickableView(new SearchView(mSearchCategoriesView.getReturnScreenListener(),
                                        mSearchPresenterFactory.get(searchCategory.getType(), mAlertController),
                                        mSearchScreenAdapter))
                                .build();

                entities.add(entity);
            }
        }

        // Called even when no rows were built, so the view always receives the current list.
        mSearchCategoriesView.showListOfEntityWithClickableView(entities);
    }
}
