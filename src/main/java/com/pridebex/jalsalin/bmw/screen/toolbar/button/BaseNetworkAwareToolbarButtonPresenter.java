/*
 * Adds a network check to toolbar button presenters: subclasses call handleButtonClickIfNoNetwork
 * at the start of a click and stop when it returns true, in which case the no-network alert has
 * already been shown through the AlertController held by the base presenter.
 */
package com.pridebex.jalsalin.bmw.screen.toolbar.button;

import android.support.annotation.NonNull;

import com.pridebex.jalsalin.appinterface.alert.AlertController;
import com.pridebex.jalsalin.appinterface.network.NetworkStateProvider;
import com.pridebex.jalsalin.bmw.R;
import com.pridebex.jalsalin.bmw.screen.ClickableView;
import com.pridebex.jalsalin.bmw.screen.View;

// Presenter for toolbar button that requires network aware
public abstract class BaseNetworkAwareToolbarButtonPresenter extends BaseToolbarButtonPresenter {
    private final NetworkStateProvider mNetworkStateProvider;

    public BaseNetworkAwareToolbarButtonPresenter(@NonNull int position, @NonNull ClickableView view, @NonNull NetworkStateProvider networkStateProvider, @NonNull AlertController alertController) {
        super(position, view, alertController);
        mNetworkStateProvider = networkStateProvider;
    }

    @Override
    public void onViewAttach(View view) {
        super.onViewAttach(view);
    }

    @Override
    public void onViewDetach() {
        super.onViewDetach();
    }

    /**
     * Returns true when offline, after showing the alert, so the caller should skip its own click
     * work; returns false and shows nothing when connected.
     */
    protected boolean handleButtonClickIfNoNetwork() {
        if (!isConnectedToNetwork()) {
            showNetworkAlert();
            return true;
        }
        return false;
    }

    protected void showNetworkAlert(){
        showAlert(R.string.bmw_alert_no_network_connection);
    }

    protected boolean isConnectedToNetwork(){
        return mNetworkStateProvider.isConnected();
    }
}
