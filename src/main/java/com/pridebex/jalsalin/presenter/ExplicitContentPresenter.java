/*
 * Handles the explicit-content toggle button. It flips the view and stores the new setting on the
 * user. When explicit content is turned off while an unfiltered station plays, it changes the
 * station. For logged-in users it also records analytics and saves the choice to the server, and
 * the server's answer sets the final button state.
 */
package com.pridebex.jalsalin.presenter;

import com.pridebex.jalsalin.ConnectApplication;
import com.pridebex.jalsalin.analytics.SUIAnalyticsModel;
import com.pridebex.jalsalin.api.CustomStation;
import com.pridebex.jalsalin.api.Station;
import com.pridebex.jalsalin.api.TalkStation;
import com.pridebex.jalsalin.appinterface.player.AutoPlayProvider;
import com.pridebex.jalsalin.appinterface.user.UserProvider;
import com.pridebex.jalsalin.connect.views.CustomOnOffToggleButton;
import com.pridebex.jalsalin.model.ExplicitContentModel;
import com.pridebex.jalsalin.player.PlayerManager;

public class ExplicitContentPresenter {
    private final CustomOnOffToggleButton mExplicitContentButtonView;
    private final ExplicitContentModel mExplicitContentModel;
    private final SUIAnalyticsModel mSuiAnalyticsModel;
    private final AutoPlayProvider mAutoPlayProvider;

    /**
     * Takes the analytics model and the auto-play provider from app-wide singletons; the protected
     * constructor lets callers pass their own.
     */
    public ExplicitContentPresenter(final CustomOnOffToggleButton explicitContentButtonView, final ExplicitContentModel explicitContentModel) {
        this(explicitContentButtonView, explicitContentModel, SUIAnalyticsModel.instance(), ConnectApplication.instance().getAutoPlayProvider());
    }

    protected ExplicitContentPresenter(final CustomOnOffToggleButton explicitContentButtonView, final ExplicitContentModel explicitContentModel,
            final SUIAnalyticsModel suiAnalyticsModel, final AutoPlayProvider autoPlayProvider) {
        mExplicitContentButtonView = explicitContentButtonView;
        mExplicitContentModel = explicitContentModel;
        mSuiAnalyticsModel = suiAnalyticsModel;
        mAutoPlayProvider = autoPlayProvider;
    }

    public void onButtonToggle() {
        final Station station = PlayerManager.instance().getCurrentStation();
        // Captured before the toggle: custom and talk stations count as unfiltered, and the
        // playing state is passed on below.
        final boolean wasUnfilteredStation = station instanceof CustomStation || station instanceof TalkStation;
        final boolean wasPlaying = PlayerManager.instance().getState().isPlaying();
        // The value that toggle returns is taken as the new explicit setting and stored on the
        // user.
        final boolean isExpliciteNow = mExplicitContentButtonView.toggle();
        final UserProvider userProvider = ConnectApplication.instance().getUserProvider();
        userProvider.setExplicitContent(isExpliciteNow);
        if (!isExpliciteNow && wasUnfilteredStation) {
            // Called with a null station and !wasPlaying, so the flag is true when nothing was
            // playing before the toggle.
            mAutoPlayProvider.playOrSetStationWithoutPlayLastStationOnStartUpSettingCheck(null, !wasPlaying);
        }

        if (userProvider.isLoggedIn()) {
            mSuiAnalyticsModel.tagButtonExplicit(isExpliciteNow);
            // The saved result overwrites the button state, so the view ends up showing what the
            // server call returned rather than the local toggle.
            mExplicitContentModel.savePreferenceToServer(isExpliciteNow)
                    .subscribe(isSet -> mExplicitContentButtonView.setState(isSet));
        }
    }
}
