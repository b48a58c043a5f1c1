/*
 * Media browser service that builds its dependency graph when created, publishes the media session
 * token and answers browse requests. onCreate injects the fields, hands the session token to the
 * framework and starts the alert and view managers before subscribing to connection updates;
 * onDestroy undoes these steps and marks the connection disconnected. onGetRoot checks each client
 * with the package validator and records its client id on the shared connection. onLoadChildren
 * hands list loading to the view manager, and connection updates switch the view manager between
 * entering and exiting.
 */
package com.jalsalin.mbs;

import android.media.browse.MediaBrowser;
import android.media.session.MediaSession;
import android.os.Bundle;
import android.service.media.MediaBrowserService;
import android.support.v4.media.session.MediaSessionCompat;

import com.pridebex.jalsalin.appinterface.alert.AlertController;
import com.jalsalin.mbs.alert.AlertManager;
import com.jalsalin.mbs.analytics.MbsAnalyticsModel;
import com.jalsalin.mbs.connection.ClientId;
import com.jalsalin.mbs.connection.ConnectionImpl;
import com.jalsalin.mbs.core.MbsClientApplication;
import com.jalsalin.mbs.dagger.RadioServiceComponent;
import com.jalsalin.mbs.dagger.RadioServiceModule;
import com.jalsalin.mbs.utils.LogHelper;
import com.jalsalin.mbs.view.ViewManager;

import java.util.List;

import javax.inject.Inject;

public class RadioService extends MediaBrowserService {
    private static final String TAG = LogHelper.makeLogTag(RadioService.class);

    private RadioServiceComponent mRadioServiceComponent;

    @Inject
    AlertManager mAlertManager;

    @Inject
    ViewManager mViewManager;

    @Inject
    PackageValidator mPackageValidator;

    @Inject
    ConnectionImpl mConnection;

    @Inject
    MbsAnalyticsModel mMbsAnalyticsModel;

    @Inject
    MediaSessionCompat mSession;

    @Inject
    AlertController mAlertController;

    private final Runnable mOnConnectionUpdated = this::onConnectionUpdated;

    @Override
    public void onCreate() {
        super.onCreate();
        LogHelper.d(TAG, "onCreate");
        // The component comes from the application-wide component plus a module bound to this
        // service, and the reference is kept until onDestroy clears it.
        mRadioServiceComponent = MbsClientApplication.instance().getMbsComponent()
                .getRadioServiceComponentBuilder()
                .radioServiceModule(new RadioServiceModule(this))
                .build();
        // Injection must come first: every @Inject field used below is null until this call.
        mRadioServiceComponent.inject(this);
        // getMediaSession returns an Object, so the cast to the framework MediaSession is needed
        // to get a token of the type the framework browser service accepts.
        setSessionToken(((MediaSession) mSession.getMediaSession()).getSessionToken());
        mAlertManager.init(mAlertController);
        mViewManager.init();

        // The stored Runnable field is subscribed rather than a fresh lambda, so onDestroy can
        // pass the same instance to unsubscribe.
        mConnection.onUpdateEvent().subscribeWeak(mOnConnectionUpdated);
    }

    @Override
    public void onDestroy() {
        LogHelper.d(TAG, "onDestroy");
        mViewManager.release();
        mAlertManager.release();
        mConnection.onUpdateEvent().unsubscribe(mOnConnectionUpdated);
        // Done after unsubscribing, so onConnectionUpdated does not run for this change.
        mConnection.setConnected(false);
        mRadioServiceComponent = null;
    }

    @Override
    public BrowserRoot onGetRoot(String clientPackageName, int clientUid, Bundle rootHints) {
        LogHelper.d(TAG, "OnGetRoot: clientPackageName=" + clientPackageName,
                "; clientUid=" + clientUid + " ; rootHints=", rootHints);
        ClientIdIdentifier clientIdIdentifier = new ClientIdIdentifier(mPackageValidator);
        ClientId clientId = clientIdIdentifier.clientId(this, clientPackageName, clientUid);
        // A null client id means the validator rejected the caller, and returning a null root
        // refuses the connection.
        if(clientId == null) {
            LogHelper.w(TAG, "OnGetRoot: IGNORING request from untrusted package ",
                    clientPackageName);
            return null;
        }
        // The client id is recorded before the terms-of-service alert is refreshed and the root is
        // built.
        mConnection.setClientId(clientId);
        mAlertManager.updateTosAlert();
        return mViewManager.getBrowserRoot();
    }

    @Override
    public void onLoadChildren(String parentMediaId, Result<List<MediaBrowser.MediaItem>> result) {
        LogHelper.d(TAG, "onLoadChildren: parentMediaId: ", parentMediaId);
        mViewManager.loadListView(parentMediaId, result);
        // Each list load is also reported to analytics under its parent media id.
        mMbsAnalyticsModel.tagRemoteControl(parentMediaId);
    }

    private void onConnectionUpdated() {
        // Guards against an update that arrives before injection has filled mViewManager.
        if(mViewManager == null) {
            return;
        }

        if(mConnection.isConnected()) {
            LogHelper.d(TAG, "onConnectionUpdated, connected. Calling mViewManager.init()");
            mViewManager.onEnter();
        } else {
            LogHelper.d(TAG, "onConnectionUpdated, disconnected. Calling mViewManager.release()");
            mViewManager.onExit();
        }
    }
}
