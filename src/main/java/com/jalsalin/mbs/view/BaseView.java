/*
 * Holds a view id and its presenter and maps the view lifecycle onto the presenter: entering
 * attaches this view, exiting detaches it.
 */
package com.jalsalin.mbs.view;

/**
 * Base Class for a View
 */
public class BaseView implements View {

    protected final String mId;
    protected final Presenter mPresenter;

    public BaseView(String id, Presenter presenter) {
        mId = id;
        mPresenter = presenter;
    }

    @Override
    public String getId() {
        return mId;
    }

    @Override
    public void onEnter() {
        // Passes this view to the presenter, which keeps it for later updates.
        mPresenter.onViewAttach(this);
    }

    @Override
    public void onExit() {
        mPresenter.onViewDetach();
    }

}
