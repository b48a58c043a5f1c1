/*
 * Switches three views so that the progress, content or error view alone is visible as a request
 * starts, completes or fails. Views can be passed in directly, looked up by id under a root, or
 * looked up with default ids. Every callback sets all three visibilities, so the most recent
 * callback fully decides what is shown.
 */
package com.pridebex.jalsalin;

import android.view.View;

import com.pridebex.jalsalin.api.connection.ConnectionError;
import com.pridebex.jalsalin.connect.R;
import com.pridebex.jalsalin.utils.lists.RequestListener;

public class SwitchingRequestListener implements RequestListener {
    protected View requestProcessingView;
    protected View requestCompletedView;
    protected View requestFailedView;

    public SwitchingRequestListener(View requestProcessingView,
                                    View requestCompletedView,
                                    View requestFailedView) {
        this.requestProcessingView = requestProcessingView;
        this.requestCompletedView = requestCompletedView;
        this.requestFailedView = requestFailedView;
    }

    public SwitchingRequestListener(View root,
                                    int requestProcessingViewId,
                                    int requestCompletedViewId,
                                    int requestFailedViewId) {
        // If an id is not found under root, that field is null and the first callback throws a
        // NullPointerException.
        this(root.findViewById(requestProcessingViewId),
                root.findViewById(requestCompletedViewId),
                root.findViewById(requestFailedViewId));
    }

    public SwitchingRequestListener(View root) {
      this(root,
              R.id.tab_progressBar,
              R.id.tab_list_view,
              R.id.message_error_view);
    }


    /**
     * RequestListener implementation
     */
    @Override
    public void onError(ConnectionError error) {
        // GONE also removes the hidden views from layout, so the visible one can take their space.
        requestFailedView.setVisibility(View.VISIBLE);
        requestProcessingView.setVisibility(View.GONE);
        requestCompletedView.setVisibility(View.GONE);
    }

    /**
     * RequestListener implementation
     */
    @Override
    public void onRequestComplete() {
        requestFailedView.setVisibility(View.GONE);
        requestProcessingView.setVisibility(View.GONE);
        requestCompletedView.setVisibility(View.VISIBLE);
    }

    /**
     * RequestListener implementation
     */
    @Override
    public void onRequestStart() {
        // The processing view is made visible first here, while the other callbacks set the target
        // view's visibility in a different order.
        requestProcessingView.setVisibility(View.VISIBLE);
        requestCompletedView.setVisibility(View.GONE);
        requestFailedView.setVisibility(View.GONE);
    }

}
