package com.jalsalin.mbs.view;

/**
 * Bidirectional attachment between the view and the presenter.
 */
public interface Presenter {

    void onViewAttach(com.jalsalin.mbs.view.View view);

    /**
     * No view argument, so the presenter cannot tell which view has left.
     */
    void onViewDetach();
}
