/*
 * Decides whether a playable item may be played and reports the answer to a ValidationObserver
 * instead of returning it. validatePlay checks device and account preconditions in a fixed order:
 * audio focus, terms acceptance, then network. It then applies content rules that depend on
 * whether the user is logged in and has explicit content enabled. The private type tests classify
 * the item by its class or by its recommendation subtype. For a logged-out user, a recommendation
 * for a live station is looked up through ContentDataProvider and the fetched LiveStation is
 * validated again.
 */
package com.jalsalin.appinterfaceimpl.player.play;

import com.pridebex.jalsalin.api.Artist;
import com.pridebex.jalsalin.api.CustomStation;
import com.pridebex.jalsalin.api.LiveStation;
import com.pridebex.jalsalin.api.LiveStationReader;
import com.pridebex.jalsalin.api.Song;
import com.pridebex.jalsalin.api.TalkShow;
import com.pridebex.jalsalin.api.TalkStation;
import com.pridebex.jalsalin.api.TalkTheme;
import com.pridebex.jalsalin.api.connection.AsyncCallback;
import com.pridebex.jalsalin.api.connection.ConnectionError;
import com.pridebex.jalsalin.api.recommendation.RecommendationItem;
import com.pridebex.jalsalin.appinterface.network.NetworkStateProvider;
import com.pridebex.jalsalin.appinterface.player.AudioFocusValidator;
import com.pridebex.jalsalin.appinterface.player.PlayerError;
import com.pridebex.jalsalin.appinterface.tos.TosStateProvider;
import com.pridebex.jalsalin.appinterface.user.UserProvider;
import com.pridebex.jalsalin.logging.Log;
import com.pridebex.jalsalin.model.data.ContentDataProvider;
import com.pridebex.jalsalin.recommendation.RecommendationConstants;

import java.util.Collections;
import java.util.List;

public class PlayerActionValidator {
    private final ValidationObserver mValidationObserver;
    private final AudioFocusValidator mAudioFocusValidator;
    private final TosStateProvider mTosStateProvider;
    private final NetworkStateProvider mNetworkStateProvider;
    private final UserProvider mUserProvider;

    private static final String TAG = "PlayerActionValidator";

    /**
     * Gets the outcome of validatePlay: a pass, or a fail carrying the first PlayerError that
     * applied. For a logged-out live-station recommendation, the outcome arrives later from the
     * async callback.
     */
    public interface ValidationObserver {
        void onValidationPass();
        void onValidationFail(PlayerError error);
    }

    public PlayerActionValidator(ValidationObserver validationObserver, UserProvider userProvider,
                                 TosStateProvider tosStateProvider,
                                 AudioFocusValidator audioFocusValidator,
                                 NetworkStateProvider networkStateProvider) {
        // Reorders the arguments into the protected constructor's order, and both constructors
        // store the same five fields.
        this(validationObserver, userProvider, networkStateProvider, tosStateProvider, audioFocusValidator);
    }

    protected PlayerActionValidator(final ValidationObserver validationObserver,
                                    final UserProvider userProvider,
                                    final NetworkStateProvider networkStateProvider,
                                    final TosStateProvider tosStateProvider,
                                    final AudioFocusValidator audioFocusValidator) {
        mValidationObserver = validationObserver;
        mUserProvider = userProvider;
        mNetworkStateProvider = networkStateProvider;
        mTosStateProvider = tosStateProvider;
        mAudioFocusValidator = audioFocusValidator;
    }

    public void validatePlay(Object playableItem) {
        // The null check runs before the observer check, so a null item throws even when no
        // observer is set.
        if (playableItem == null) {
            throw new IllegalArgumentException("Station object cannot be null");
        }

        // Without an observer there is nothing to report to, so no check runs at all.
        if (mValidationObserver == null) {
            return;
        }

        // The preconditions stop at the first failure, so having no audio focus and no network
        // reports only NO_AUDIO_FOCUS.
        if (mAudioFocusValidator.isAudioFocusUnavailable()) {
            mValidationObserver.onValidationFail(PlayerError.NO_AUDIO_FOCUS);
            return;
        }

        if (!mTosStateProvider.isAccepted()) {
            mValidationObserver.onValidationFail(PlayerError.TOS_NOT_ACCEPTED);
            return;
        }

        if (!mNetworkStateProvider.isConnected()) {
            mValidationObserver.onValidationFail(PlayerError.NETWORK_UNAVAILABLE);
            return;
        }

        final boolean isLoggedIn = mUserProvider.isLoggedIn();
        final boolean isExplicitContentOn = mUserProvider.isExplicitContentOn();

        // For a logged-in user only the explicit-content setting matters. With it on every item
        // passes, and a registration-gated live station passes either way.
        if (isLoggedIn) {
            if (!isExplicitContentOn && (isCustomRadioStation(playableItem)
                    || isCustomTalkStation(playableItem)
                    || isPerfectForStation(playableItem))) {
                mValidationObserver.onValidationFail(PlayerError.EXPLICIT_CONTENT_OFF);
                // as soon as one condition failed - we can't play the station => return
                return;
            }
            // user is logged in and has a valid content setting as well
            mValidationObserver.onValidationPass();
        } else {
            // if it's a recommendation we need to get the live station so we don't evaluate the object incorrectly
            if (isRecommendationForLiveStation(playableItem)) {
                // The content id is sent as a one-element list of its decimal string form, so
                // content id 42 is sent as a list holding "42".
                final int contentId = ((RecommendationItem) playableItem).getContentId();
                final AsyncCallback<LiveStation> asyncCallback =
                        new AsyncCallback<LiveStation>(LiveStationReader.LIST_FROM_JSON_STRING) {
                            @Override
                            public void onResult(List<LiveStation> result) {
                                if (result != null && !result.isEmpty()) {
                                    final LiveStation station = result.get(0);
                                    // Only the first returned station is used. The recursive
                                    // validatePlay runs every check again against the LiveStation,
                                    // including focus, terms, network and login, and then tests it
                                    // for a registration gate.
                                    validatePlay(station);
                                } else {
                                    Log.d(TAG, "Null station received from cache from a recommendation");
                                    mValidationObserver.onValidationFail(PlayerError.STATION_UNAVAILABLE);
                                }

                            }

                            @Override
                            public void onError(ConnectionError error) {
                                // A connection error is reported the same way as an empty or null
                                // result, as STATION_UNAVAILABLE.
                                Log.d(TAG, "Null station received from cache from a recommendation");
                                mValidationObserver.onValidationFail(PlayerError.STATION_UNAVAILABLE);
                            }
                        };
                final ContentDataProvider contentDataProvider = new ContentDataProvider();
                contentDataProvider.getLiveStationById(Collections.singletonList(String.valueOf(contentId)), asyncCallback);
            } else if (isCustomRadioStation(playableItem)) {
                mValidationObserver.onValidationFail(PlayerError.USER_NOT_LOGGED_IN_CUSTOM_RADIO);
            } else if (isCustomTalkStation(playableItem)) {
                mValidationObserver.onValidationFail(PlayerError.USER_NOT_LOGGED_IN_CUSTOM_TALK);
            } else if (isPerfectForStation(playableItem)) {
                mValidationObserver.onValidationFail(PlayerError.USER_NOT_LOGGED_IN_PERFECT_FOR);
            } else if (isLiveStationWithRegGate(playableItem)) {
                mValidationObserver.onValidationFail(PlayerError.USER_NOT_LOGGED_IN_LIVE_STATION_REG_GATE);
            } else {
                // user isn't logged in - but the item doesn't require a login
                mValidationObserver.onValidationPass();
            }
        }
    }

    /**
     * Matches only a RecommendationItem with LIVE subtype, and other recommendation subtypes fall
     * through to the later tests.
     */
    private boolean isRecommendationForLiveStation(final Object playableItem) {
        return playableItem instanceof RecommendationItem &&
                ((RecommendationItem) playableItem).getSubtype() == RecommendationConstants.ContentSubType.LIVE;
    }

    /**
     * False for anything that is not a LiveStation, so gated content reached through a
     * recommendation is caught only after it is fetched as a LiveStation.
     */
    private boolean isLiveStationWithRegGate(final Object playableItem) {
        if (playableItem instanceof LiveStation) {
            final LiveStation station = (LiveStation) playableItem;
            if (station.isGatedByRegistration()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Counts direct CustomStation, Artist and Song items as custom radio, plus recommendations
     * whose subtype is ARTIST or TRACK.
     */
    private boolean isCustomRadioStation(final Object playableItem) {
        if (playableItem instanceof CustomStation) {
            return true;
        } else if (playableItem instanceof Artist) {
            return true;
        } else if (playableItem instanceof Song) {
            return true;
        } else if (playableItem instanceof RecommendationItem) {
            final RecommendationItem item = (RecommendationItem) playableItem;
            if (item.getSubtype() == RecommendationConstants.ContentSubType.ARTIST
                    || item.getSubtype() == RecommendationConstants.ContentSubType.TRACK) {
                return true;
            }
        }
        return false;
    }

    /**
     * Matches by class only, and no recommendation subtype maps to a talk station here.
     */
    private boolean isCustomTalkStation(final Object playableItem) {
        if (playableItem instanceof TalkStation) {
            return true;
        } else if (playableItem instanceof TalkShow) {
            return true;
        } else if (playableItem instanceof TalkTheme) {
            return true;
        }
        return false;
    }

    private boolean isPerfectForStation(final Object playableItem) {
        return playableItem instanceof RecommendationItem &&
                ((RecommendationItem) playableItem).getSubtype() == RecommendationConstants.ContentSubType.P4;
    }
}
