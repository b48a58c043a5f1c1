/*
 * Keeps the crash reporter's RADIO value in step with what the player is playing. The constructor
 * subscribes one Observer to the backend's live, custom, talk and player-state event streams. Each
 * station change writes that station's JSON when it is the one now playing. A state change clears
 * the value when playback is not playing, and otherwise rewrites it from whichever station is
 * current. stop removes the subscriptions, and after that no updates are made.
 */
package com.pridebex.jalsalin.player.legacy.tracking;

import com.pridebex.jalsalin.IHeartApplication;
import com.pridebex.jalsalin.api.CustomStation;
import com.pridebex.jalsalin.api.LiveStation;
import com.pridebex.jalsalin.api.TalkStation;
import com.pridebex.jalsalin.player.PlayerError;
import com.pridebex.jalsalin.player.legacy.media.service.playback.common.PlayerBackendEvents;
import com.pridebex.jalsalin.player.legacy.media.service.playback.device.DeviceSidePlayerBackend;
import com.pridebex.jalsalin.player.listeners.CustomRadioObserver;
import com.pridebex.jalsalin.player.listeners.LiveRadioObserver;
import com.pridebex.jalsalin.player.listeners.PlayerStateObserver;
import com.pridebex.jalsalin.player.listeners.TalkRadioObserver;
import com.pridebex.jalsalin.player.metadata.MetaData;
import com.pridebex.jalsalin.radios.SkipResult;
import com.pridebex.jalsalin.utils.subscriptions.SubscriptionGroupControl;
import com.jalsalin.error.Validate;

public class UpdatingCrashlyticsWithPlayerState {

    static final String DEVICEID_KEY = "DEVICE_ID";
    static final String BUILDID_KEY = "BUILD_ID";
    static final String LAST_SCREEN_KEY = "LAST_SCREEN";
    static final String RADIO_KEY = "RADIO";
    static final String SESSIONID_KEY  = "SESSION_ID";
    static final String PROFILEID_KEY = "PROFILE_ID";
    static final String FACEBOOKID_KEY = "FACEBOOK_ID";
    static final String GOOGLEPLUSID_KEY = "GOOGLE_PLUS_ID";
    static final String EMAIL_KEY = "USER_EMAIL";
    static final String FB_USERNAME_KEY = "USER_NAME";

    /**
     * One listener for all four event types. Only station changes and play-state changes do any
     * work; the metadata, track, skip, scan and error callbacks are left empty.
     */
    private class Observer implements LiveRadioObserver, CustomRadioObserver, PlayerStateObserver, TalkRadioObserver {

        @Override
        public void onLiveRadioChanged() {
            updateLiveStationParamValue();
        }

        @Override
        public void onCustomRadioChanged() {
            updateCustomStationParamValue();
        }

        @Override
        public void onTalkRadioChanged() {
            updateTalkStationParamValue();
        }

        @Override
        public void onStateChanged() {
            handleStateChange();
        }

        @Override
        public void onMetaDataChanged(final MetaData metaData) {
        }

        @Override
        public void onTrackChanged() {
        }

        @Override
        public void onDMCASkipFail(SkipResult result) {
        }

        @Override
        public void onScanAvailableChanged() {
        }

        @Override
        public void onPlayerError(PlayerError error) {
        }

    }

    private final Observer _observer = new Observer();
    private final DeviceSidePlayerBackend mPlayer;
    private final SubscriptionGroupControl mSubscriptions = new SubscriptionGroupControl();

    public UpdatingCrashlyticsWithPlayerState(final DeviceSidePlayerBackend player) {
        Validate.argNotNull(player, "player");
        mPlayer = player;

        final PlayerBackendEvents events = mPlayer.events();
        // The same Observer instance is registered on each stream, and subscribeAll is called
        // once, after all four streams are added.
        mSubscriptions.add(events.liveRadio(), getObserver())
                      .add(events.customRadio(), getObserver())
                      .add(events.playerState(), getObserver())
                      .add(events.talkRadio(), getObserver())
                      .subscribeAll();
    }

    public void stop() {
        // This must be called to stop the updates, because the subscriptions made in the
        // constructor stay in place until then.
        mSubscriptions.clearAllSubscriptions();
    }

    private Observer getObserver() {
        return _observer;
    }

    private void updateLiveStationParamValue() {
        final LiveStation live = mPlayer.state().nowPlaying().getLive();
        // The value is written only when a live station is playing, so a live change that leaves
        // no live station keeps the previous value.
        if (live != null)
            IHeartApplication.crashlytics().setString(RADIO_KEY, live.marshal().toString());
    }

    private void updateCustomStationParamValue() {
        final CustomStation custom = mPlayer.state().nowPlaying().getCustom();
        if (custom != null)
            IHeartApplication.crashlytics().setString(RADIO_KEY, custom.toJSONObject().toString());
    }

    private void updateTalkStationParamValue() {
        final TalkStation talk = mPlayer.state().nowPlaying().getTalk();
        if (talk != null)
            IHeartApplication.crashlytics().setString(RADIO_KEY, talk.toJSONObject().toString());
    }

    private void handleStateChange() {
        final boolean isPlaying = mPlayer.state().isPlaying();
        // A null value clears the radio entry while nothing is playing, so a crash report does not
        // name a station that has stopped.
        if (!isPlaying)
            IHeartApplication.crashlytics().setString(RADIO_KEY, null);
        else {
            updateRadioKeyValue();
        }
    }

    private void updateRadioKeyValue() {
        // Each updater writes only if its kind of station is playing. If more than one were
        // non-null, the last write, talk, would decide the stored value.
        updateLiveStationParamValue();
        updateCustomStationParamValue();
        updateTalkStationParamValue();
    }
}
