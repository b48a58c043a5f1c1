/*
 * Keeps a toolbar button in step with login state as well as network state: while a view is
 * attached, each update event from the user provider rebuilds the button model and pushes it to
 * the toolbar through updateButton. Subclasses read isUserLoggedIn when building their model or
 * deciding how to handle a click.
 */
package com.pridebex.jalsalin.bmw.screen.toolbar.button;

import android.support.annotation.NonNull;

import com.pridebex.jalsalin.appinterface.alert.AlertController;
import com.pridebex.jalsalin.appinterface.network.NetworkStateProvider;
import com.pridebex.jalsalin.appinterface.user.UserProvider;
import com.pridebex.jalsalin.bmw.screen.ClickableView;
import com.pridebex.jalsalin.bmw.screen.View;

public abstract class BaseLoginAwareToolbarButtonPresenter extends BaseNetworkAwareToolbarButtonPresenter {

    private final UserProvider mUserProvider;
    /**
     * Held as one stored instance so the same reference is passed to subscribe on attach and to
     * unsubscribe on detach.
     */
    private final Runnable mOnLoginChanged = new Runnable() {
        @Override
        public void run() {
            updateButton();
        }
    };

    public BaseLoginAwareToolbarButtonPresenter(int position, @NonNull ClickableView view, @NonNull UserProvider userProvider, @NonNull NetworkStateProvider networkStateProvider, @NonNull AlertController alertController)
    {
        super(position, view, networkStateProvider, alertController);
        mUserProvider = userProvider;
    }

    @Override
    public void onViewAttach(View view) {
        super.onViewAttach(view);
        mUserProvider.onUpdateEvent().subscribe(mOnLoginChanged);
    }

    @Override
    public void onViewDetach(){
        mUserProvider.onUpdateEvent().unsubscribe(mOnLoginChanged);
        super.onViewDetach();
    }

    protected boolean isUserLoggedIn() {
        return mUserProvider.isLoggedIn();
    }
}
