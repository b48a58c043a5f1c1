/*
 * Supplies the radio service's Dagger bindings. The Context given at construction feeds the
 * package validator. The other methods either expose a concrete class under its interface or
 * assemble view objects from injected collaborators. The methods depend on each other through
 * their parameters: the controls view goes into the player view, and that player view is fed to
 * both the alert controller and the view manager. Every binding carries RadioServiceScope, so a
 * component with that scope builds each one once and shares it, and the alert controller and view
 * manager see the same player view.
 */
package com.jalsalin.mbs.dagger;

import android.content.Context;
import android.net.Uri;
import android.support.v4.media.session.MediaSessionCompat;

import com.pridebex.jalsalin.appinterface.MediaSessionManagerProvider;
import com.pridebex.jalsalin.appinterface.alert.AlertController;
import com.pridebex.jalsalin.appinterface.alert.AlertControllerFactory;
import com.pridebex.jalsalin.appinterface.network.BufferingListener;
import com.jalsalin.mbs.PackageValidator;
import com.jalsalin.mbs.alert.AlertDecoratorPlayerView;
import com.jalsalin.mbs.alert.AlertManager;
import com.jalsalin.mbs.alert.PlayerAlertDisplayStrategy;
import com.jalsalin.mbs.analytics.MbsAnalyticsModel;
import com.jalsalin.mbs.config.MediaBrowserConfigFactory;
import com.jalsalin.mbs.connection.Connection;
import com.jalsalin.mbs.connection.ConnectionImpl;
import com.jalsalin.mbs.domain.MediaIdConstants;
import com.jalsalin.mbs.utils.MBSBufferingListener;
import com.jalsalin.mbs.view.ViewFactory;
import com.jalsalin.mbs.view.ViewManager;
import com.jalsalin.mbs.view.player.PlayerPresenter;
import com.jalsalin.mbs.view.player.PlayerViewAdapter;
import com.jalsalin.mbs.view.player.controls.ControlsPresenter;
import com.jalsalin.mbs.view.player.controls.ControlsView;
import com.jalsalin.mbs.view.player.controls.ControlsViewAdapter;
import com.jalsalin.mbs.view.player.controls.ControlsViewImpl;
import com.jalsalin.mbs.view.porchview.PorchView;

import dagger.Module;
import dagger.Provides;

@Module
public class RadioServiceModule {

    /**
     * Held for the module's whole lifetime; its only use here is building the package validator.
     */
    private final Context mRadioServiceContext;

    public RadioServiceModule(Context context) {
        mRadioServiceContext = context;
    }

    @Provides
    @RadioServiceScope
    PackageValidator providesPackageValidator() {
        return new PackageValidator(mRadioServiceContext);
    }

    /**
     * Returns its argument unchanged, so requests for BufferingListener receive the
     * MBSBufferingListener instance; the Connection binding below works the same way with
     * ConnectionImpl.
     */
    @Provides
    @RadioServiceScope
    BufferingListener providesBufferingListener(MBSBufferingListener mbsBufferingListener) {
        return mbsBufferingListener;
    }

    @Provides
    @RadioServiceScope
    Connection providesConnection(ConnectionImpl connection) {
        return connection;
    }

    @Provides
    @RadioServiceScope
    AlertController providesAlertController(AlertControllerFactory factory, AlertDecoratorPlayerView playerView) {
        // The factory receives a supplier rather than a strategy, and each call of the lambda
        // builds a new PlayerAlertDisplayStrategy around the same player view.
        return factory.getAlertController(() -> new PlayerAlertDisplayStrategy(playerView));
    }

    @Provides
    @RadioServiceScope
    ControlsView providesControlsView(ControlsPresenter presenter, ControlsViewAdapter controlsViewAdapter) {
        final String playEventUri = Uri
                .parse(MediaIdConstants.BASE_PLAY_URI.toString())
                .buildUpon()
                .appendPath("play")
                .build()
                .toString();
        return new ControlsViewImpl(playEventUri, presenter, controlsViewAdapter);
    }

    @Provides
    @RadioServiceScope
    AlertDecoratorPlayerView providesPlayerView(AlertManager alertManager,
                                                MediaSessionManagerProvider mediaSessionManagerProvider,
                            MbsAnalyticsModel mbsAnalyticsModel,
                            MediaSessionCompat mediaSessionCompat,
                            PlayerPresenter playerPresenter,
                            ControlsView controlsView,
                                                PlayerViewAdapter playerViewAdapter,
                                                MediaBrowserConfigFactory mediaBrowserConfigFactory) {
        // The player view gets the base URI as it is, without the play segment that the controls
        // view receives, and the arguments are reordered to match the constructor's parameter
        // order.
        return new AlertDecoratorPlayerView(MediaIdConstants.BASE_PLAY_URI.toString(),
                mediaSessionManagerProvider, mediaBrowserConfigFactory, playerPresenter, mediaSessionCompat, controlsView, playerViewAdapter, mbsAnalyticsModel);
    }

    @RadioServiceScope
    @Provides
    ViewManager providesViewManager(AlertDecoratorPlayerView playerView,
                                    PorchView porchView,
                                    ViewFactory viewFactory) {
        return new ViewManager(playerView, porchView, viewFactory);
    }
}
