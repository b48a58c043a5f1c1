package com.jalsalin.mbs.view;

/**
 * Base Class for the Presenter - Internally hold the view that was attached to it
 */
public class BasePresenter implements Presenter {

    /**
     * Keeps the last attached view. Detach does not clear it, and it is null before the first
     * attach.
     */
    private com.jalsalin.mbs.view.View mView;

    @Override
    public void onViewAttach(com.jalsalin.mbs.view.View view) {
        mView = view;
    }

    protected com.jalsalin.mbs.view.View getView() {
        return mView;
    }

    @Override
    public void onViewDetach() {
    }

}
