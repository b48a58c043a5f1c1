/*
 * Extends SwitchingRequestListener with a fourth view that is shown when a request completes but
 * an optional ResultsCheck reports nothing to display. The constructors either take the views
 * directly or look them up by id inside a root view. They can also replace the no-results text and
 * reveal an image layout, with -1 meaning "leave as laid out". The request callbacks hide the
 * no-results view on start and on error. On completion they take one of two paths: onHaveResults
 * followed by the superclass, or onDontHaveResults, which hides the other three views and shows
 * this one.
 */
package com.pridebex.jalsalin;

import android.view.View;
import android.widget.TextView;

import com.pridebex.jalsalin.api.connection.ConnectionError;
import com.pridebex.jalsalin.connect.R;

public class NoResultsSwitchingRequestListener extends SwitchingRequestListener {

    /**
     * Sentinel passed by the shorter constructors to mean "do not change the text or image
     * layout".
     */
    private static int INVALID_RESOURCE_ID = -1;
    protected View requestNoResultsView;

    // optional check
    ResultsCheck _check;
    public interface ResultsCheck {
        boolean haveResults();
    }

    public  NoResultsSwitchingRequestListener(View toggledView,
                                              View requestFailedView,
                                             View requestProcessingView,
                                             View requestNoResultsView) {
        // The superclass receives the processing view first, then the toggled and failed views;
        // only the no-results view is kept here.
        super(requestProcessingView, toggledView, requestFailedView);
        this.requestNoResultsView = requestNoResultsView;
    }

    public  NoResultsSwitchingRequestListener(View toggledView,
                                              int requestFailedViewResId,
                                             int requestProcessingViewResId,
                                             int requestCompletedViewResId,
                                             int requestNoResultsViewResId) {
        // Delegates with the sentinel, so the no-results text is left as it is in the layout.
        this(toggledView, requestFailedViewResId, requestProcessingViewResId, requestCompletedViewResId,
            requestNoResultsViewResId, INVALID_RESOURCE_ID);
    }

    public  NoResultsSwitchingRequestListener(View toggledView,
                                              int requestFailedViewResId,
                                              int requestProcessingViewResId,
                                              int requestCompletedViewResId,
                                              int requestNoResultsViewResId,
                                              int noResultsTextResId) {

        // The view found by requestCompletedViewResId inside toggledView becomes the toggled view
        // for the superclass; all four views are searched for inside toggledView.
        this(toggledView.findViewById(requestCompletedViewResId), toggledView.findViewById(requestFailedViewResId),
                toggledView.findViewById(requestProcessingViewResId), toggledView.findViewById(requestNoResultsViewResId));
        updateNoResultsText(noResultsTextResId);
    }

    public  NoResultsSwitchingRequestListener(View toggledView,
                                              int requestFailedViewResId,
                                              int requestProcessingViewResId,
                                              int requestCompletedViewResId,
                                              int requestNoResultsViewResId,
                                              int noResultsTextResId,
                                              int noResultsImgLayoutId) {
        // Delegates with the sentinel as the final image argument.
        this(toggledView, requestFailedViewResId, requestProcessingViewResId, requestCompletedViewResId,
                requestNoResultsViewResId, noResultsTextResId, noResultsImgLayoutId, INVALID_RESOURCE_ID);
    }

    public  NoResultsSwitchingRequestListener(View toggledView,
                                              int requestFailedViewResId,
                                              int requestProcessingViewResId,
                                              int requestCompletedViewResId,
                                              int requestNoResultsViewResId,
                                              int noResultsTextResId,
                                              int noResultsImgLayoutId,
                                              int noResultsImgResId) {

        this(toggledView.findViewById(requestCompletedViewResId), toggledView.findViewById(requestFailedViewResId),
                toggledView.findViewById(requestProcessingViewResId), toggledView.findViewById(requestNoResultsViewResId));
        updateNoResultsText(noResultsTextResId);
        // Runs after the view lookup because it searches inside requestNoResultsView.
        updateNoResultsImgLayout(noResultsImgLayoutId);
    }

    public NoResultsSwitchingRequestListener(View rootView, int requestNoResultsResId) {
        this(rootView, requestNoResultsResId, INVALID_RESOURCE_ID);
    }

    public NoResultsSwitchingRequestListener(View rootView, int noResultsViewResId, int noResultsTextResId) {
        // Here the superclass resolves its own views from rootView, and only the no-results view
        // is looked up by this class.
        super(rootView);
        requestNoResultsView = rootView.findViewById(noResultsViewResId);
        updateNoResultsText(noResultsTextResId);
    }

    private void updateNoResultsText(int noResultsTextResId) {
        // Example: the short constructors pass -1, so the method returns and the layout's text
        // stays; any other value is applied as a string resource.
        if (noResultsTextResId == INVALID_RESOURCE_ID) {
            // Do not overwrite text
            return;
        }

        // Looked up by the fixed id no_results_textview inside the no-results view; if it is
        // absent, nothing changes.
        final TextView noResultsTextView = (TextView) requestNoResultsView.findViewById(R.id.no_results_textview);
        if (noResultsTextView != null) {
            noResultsTextView.setText(noResultsTextResId);
        }
    }

    private void updateNoResultsImgLayout(int noResultsImgLayoutId) {
        if (noResultsImgLayoutId == INVALID_RESOURCE_ID) {
            // Do not update layout
            return;
        }

        // This only ever makes the image layout visible and never hides it.
        final View noResultsImgLayout = requestNoResultsView.findViewById(noResultsImgLayoutId);
        if (noResultsImgLayout != null) {
            noResultsImgLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onError(ConnectionError error) {
        // Hidden before the superclass switches to its failed state, so the two are not shown
        // together.
        requestNoResultsView.setVisibility(View.GONE);
        super.onError(error);
    }

    public void setResultsCheck(ResultsCheck check) {
        _check = check;
    }

    protected boolean haveResults() {
        return _check == null || _check.haveResults();
    }

    @Override
    public void onRequestComplete() {
        // The superclass completion runs only when results exist; otherwise onDontHaveResults
        // alone decides visibility.
        if (haveResults()) {
            onHaveResults();
            super.onRequestComplete();
        } else {
            onDontHaveResults();
        }
    }

    @Override
    public void onRequestStart() {
        requestNoResultsView.setVisibility(View.GONE);
        super.onRequestStart();
    }

    protected void onHaveResults() {
        requestNoResultsView.setVisibility(View.GONE);
    }

    protected void onDontHaveResults() {
        // Uses the superclass's protected view fields, so all four views end up hidden except the
        // no-results view.
        requestFailedView.setVisibility(View.GONE);
        requestProcessingView.setVisibility(View.GONE);
        requestCompletedView.setVisibility(View.GONE);
        requestNoResultsView.setVisibility(View.VISIBLE);
    }
	
	/**
	 * Sets the given string directly, with no sentinel check, even though the parameter is named
	 * like a resource id.
	 */
	public void updateNoResultsText(String textResId) {
        final TextView noResultsTextView = (TextView) requestNoResultsView.findViewById(R.id.no_results_textview);
        if (noResultsTextView != null) {
            noResultsTextView.setText(textResId);
        }
    }
}
