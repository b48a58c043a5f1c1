/*
 * Holds one shared instance that starts station, talk and podcast playback through the app's
 * providers and turns their error results into dialogs or the explicit-content task on the running
 * activity. Player errors pass through handlePlayerError, which reacts to EXPLICIT_CONTENT_OFF and
 * NO_AUDIO_FOCUS and then forwards the error to any caller receiver. Custom stations are created
 * through StationProvider.addRadio. On the Context-based path, the mIsCreatingStation flag refuses
 * a second request while one is pending, and every success, failure or dialog choice clears it.
 * Most entry points first require login through ThumbplayNavigationFacade.executeAfterLogin or
 * LoggedInTask, so the real work may run later than the call.
 */
package com.pridebex.jalsalin.radios;

import android.content.Context;

import com.pridebex.jalsalin.ConnectApplication;
import com.pridebex.jalsalin.api.CustomStation;
import com.pridebex.jalsalin.api.LiveStation;
import com.pridebex.jalsalin.api.Station;
import com.pridebex.jalsalin.api.TalkShow;
import com.pridebex.jalsalin.api.TalkStation;
import com.pridebex.jalsalin.api.recommendation.RecommendationItem;
import com.pridebex.jalsalin.appinterface.player.AudioFocusValidator;
import com.pridebex.jalsalin.appinterface.player.PlayProvider;
import com.pridebex.jalsalin.appinterface.player.PlayerError;
import com.pridebex.jalsalin.appinterface.player.StationProvider;
import com.pridebex.jalsalin.appinterface.podcasts.PodcastModel;
import com.pridebex.jalsalin.appinterface.user.UserProvider;
import com.pridebex.jalsalin.connect.BaseActivity;
import com.pridebex.jalsalin.connect.player.StationListManager;
import com.pridebex.jalsalin.connect.safe.ExplicitContentTask;
import com.pridebex.jalsalin.connect.safe.LoggedInTask;
import com.pridebex.jalsalin.connect.utils.ContextManager;
import com.pridebex.jalsalin.connect.views.CustomDialog;
import com.pridebex.jalsalin.http.retrofit.card.entity.Card;
import com.pridebex.jalsalin.logging.Log;
import com.pridebex.jalsalin.navigation.ThumbplayNavigationFacade;
import com.pridebex.jalsalin.podcast.data.PodcastItem;
import com.pridebex.jalsalin.recommendation.RecommendationConstants;
import com.jalsalin.functional.Receiver;
import com.jalsalin.mbs.R;

public class RadioContentLoaderWithUI {

    /**
     * Created on the first instance() call and returned unchanged by every later call.
     */
    private static RadioContentLoaderWithUI sInstance;
    /**
     * Runs whenever playback reports EXPLICIT_CONTENT_OFF and the caller asked for it to be shown;
     * by default it starts ExplicitContentTask on the running activity.
     */
    private Runnable mDefaultExplicitContentOffHandler = this::executeExplicitContentTask;
    /**
     * Set while the Context-based custom station creation waits for StationProvider. A second
     * request made during that time is logged and dropped. The receiver-based
     * addRadioAndPlayWithExplicitContentCheck does not read or change this flag.
     */
    private boolean mIsCreatingStation;
    private final StationProvider mStationProvider;
    private final PlayProvider mPlayProvider;
    private final UserProvider mUserProvider;
    private final PodcastModel mPodcastModel;
    private final AudioFocusValidator mAudioFocusValidator;

    /**
     * The providers are taken from ConnectApplication only on the first call; later calls ignore
     * any change there and return the same object.
     */
    public static RadioContentLoaderWithUI instance() {
        if (sInstance == null) {
            sInstance = new RadioContentLoaderWithUI(
                    ConnectApplication.instance().getStationProvider(),
                    ConnectApplication.instance().getPlayProvider(),
                    ConnectApplication.instance().getUserProvider(),
                    ConnectApplication.instance().getPodcastModel(),
                    ConnectApplication.instance().getAudioFocusValidator());
        }
        return sInstance;
    }

    private RadioContentLoaderWithUI(StationProvider stationProvider, PlayProvider playProvider,
                                     UserProvider userProvider, PodcastModel podcastModel,
                                     AudioFocusValidator audioFocusValidator) {
        mStationProvider = stationProvider;
        mPlayProvider = playProvider;
        mUserProvider = userProvider;
        mPodcastModel = podcastModel;
        mAudioFocusValidator = audioFocusValidator;
    }

    /**
     * Does nothing when there is no ContextManager or no running activity, so the explicit-content
     * prompt is skipped rather than failing.
     */
    public void executeExplicitContentTask() {
        ContextManager ctxManager = ContextManager.instance();
        if (ctxManager != null) {
            final BaseActivity baseActivity = ctxManager.getRunningActivity();
            if (baseActivity != null) {
                new ExplicitContentTask(baseActivity).execute();
            }
        }
    }

    /**
     * Shows the call_in_progress text with a single OK button on the running activity; it is
     * skipped when no activity is running.
     */
    public void onAudioFocusError() {
        ContextManager ctxManager = ContextManager.instance();
        if (ctxManager != null) {
            Context activity = ctxManager.getRunningActivity();
            if (activity != null) {
                new CustomDialog.Builder(activity)
                        .setDescText(activity.getString(com.pridebex.jalsalin.connect.R.string.call_in_progress))
                        .setButtonRedResId(R.string.ok)
                        .build()
                        .show();
            }
        }
    }

    /**
     * Returns false only when the toggle was refused for explicit content or missing audio focus,
     * after the matching UI has been shown; every other result, including other errors, returns
     * true.
     */
    public boolean togglePause() {
        PlayerError playerError = mPlayProvider.togglePause();
        if (PlayerError.EXPLICIT_CONTENT_OFF == playerError) {
            mDefaultExplicitContentOffHandler.run();
            return false;
        } else if (PlayerError.NO_AUDIO_FOCUS == playerError) {
            onAudioFocusError();
            return false;
        }

        return true;
    }

    /**
     * Only EXPLICIT_CONTENT_OFF is acted on here; any other result of play() is ignored.
     */
    public void playWithExplicitContentCheck() {
        PlayerError playerError = mPlayProvider.play();
        if (PlayerError.EXPLICIT_CONTENT_OFF == playerError) {
            mDefaultExplicitContentOffHandler.run();
        }
    }

    /**
     * Errors are routed with showExplicitContentOff false. An explicit-content refusal for a live
     * station therefore shows nothing, while a loss of audio focus still opens the dialog.
     */
    public void play(final LiveStation liveStation) {
        mPlayProvider.play(liveStation, error -> handlePlayerError(error, false, null));
    }

    public void setStation(final Station station) {
        mPlayProvider.set(station);
    }

    public void playWithExplicitContentCheck(CustomStation station) {
        play(station, true);
    }

    /**
     * Playback starts only once executeAfterLogin runs the lambda. showExplicitContent decides
     * whether an EXPLICIT_CONTENT_OFF error triggers the handler.
     */
    public void play(final CustomStation station, final boolean showExplicitContent) {
        ThumbplayNavigationFacade.executeAfterLogin(() -> {
            mPlayProvider.play(station, error -> handlePlayerError(error, showExplicitContent, null));
        });
    }

    public void playWithExplicitContentCheck(TalkStation station) {
        play(station, true);
    }

    public void play(final TalkStation station, final boolean showExplicitContent) {
        ThumbplayNavigationFacade.executeAfterLogin(() -> {
            mPlayProvider.play(station, error -> handlePlayerError(error, showExplicitContent, null));
        });
    }

    public void playWithExplicitContentCheck(RecommendationItem item,
                                             Receiver<CustomStation> stationReceiver,
                                             Receiver<PlayerError> errorReceiver) {
        playWithExplicitContentCheck(item, stationReceiver, errorReceiver, true);
    }

    /**
     * playTask routes every error through handlePlayerError, which shows any UI first and then
     * forwards the error to errorReceiver.
     */
    public void playWithExplicitContentCheck(RecommendationItem item,
                                             Receiver<CustomStation> stationReceiver,
                                             Receiver<PlayerError> errorReceiver,
                                             boolean showExplicitContent) {
        final Runnable playTask = () -> {
            mPlayProvider.play(item, stationReceiver,
                    error -> handlePlayerError(error, showExplicitContent, errorReceiver));
        };

        // Non-LIVE items go through LoggedInTask with the login_for_custom_stations message, so
        // they play only after login; LIVE items play at once.
        if (item.getSubtype() != RecommendationConstants.ContentSubType.LIVE) { //Save not permitted unless the user is logged in
            LoggedInTask.execute(
                    ContextManager.instance().getRunningActivity(),
                    playTask,
                    com.pridebex.jalsalin.connect.R.string.login_for_custom_stations
            );
        } else {
            playTask.run();
        }
    }

    /**
     * Shows UI for the two known errors and then forwards every error, including those just
     * handled, to the caller. Example: NO_AUDIO_FOCUS with a receiver opens the dialog, and the
     * receiver then gets NO_AUDIO_FOCUS.
     */
    private void handlePlayerError(PlayerError error, boolean showExplicitContentOff,
                                   Receiver<PlayerError> originalErrorReceiver) {
        if (PlayerError.EXPLICIT_CONTENT_OFF == error) {
            if (showExplicitContentOff) {
                mDefaultExplicitContentOffHandler.run();
            }
        } else if (PlayerError.NO_AUDIO_FOCUS == error) {
            onAudioFocusError();
        }
        if (originalErrorReceiver != null) {
            originalErrorReceiver.receive(error);
        }
    }

    public LiveStation createLiveStation(int stationId) {
        return mStationProvider.createLiveStation(stationId);
    }

    /**
     * After login, the seed is used to create an Artist-type custom station. When the flag is
     * true, the user is asked whether to play the new station; when it is false, the station is
     * only created.
     */
    public void addArtistRadioWithExplicitContentCheck(long artistId,
                                                       boolean showContentCheckForUserWithExplicitContentOptionOff,
                                                       final Context context) {
        LoggedInTask.execute(
                context,
                () -> addRadioAndPlayWithExplicitContentCheck(
                        artistId,
                        CustomStation.KnownType.Artist,
                        showContentCheckForUserWithExplicitContentOptionOff,
                        context
                ),
                com.pridebex.jalsalin.connect.R.string.login_for_custom_stations
        );
    }

    /**
     * Same flow as the artist variant, with the seed treated as a Track.
     */
    public void addSongRadioWithExplicitContentCheck(long songId,
                                                     boolean showContentCheckForUserWithExplicitContentOptionOff,
                                                     final Context context) {
        LoggedInTask.execute(
                context,
                () -> addRadioAndPlayWithExplicitContentCheck(
                        songId,
                        CustomStation.KnownType.Track,
                        showContentCheckForUserWithExplicitContentOptionOff,
                        context
                ),
                com.pridebex.jalsalin.connect.R.string.login_for_custom_stations
        );
    }

    /**
     * Sets the flag before the asynchronous addRadio call. Exactly one of the two callbacks then
     * clears it, either directly or through a dialog handler.
     */
    private void addRadioAndPlayWithExplicitContentCheck(long seedId, CustomStation.KnownType type,
                                                         boolean showContentCheckForUserWithExplicitContentOptionOff,
                                                         Context context) {
        // A request made while another is pending is dropped silently apart from the debug log; no
        // callback or dialog reports it.
        if (mIsCreatingStation) {
            Log.d(RadioContentLoaderWithUI.class.getSimpleName(),
                    "Already creating a station, can not create multiple station at same time");
            return;
        }
        setCreatingStation(true);

        mStationProvider.addRadio(
                seedId,
                type,
                customStation -> handleCustomStationSuccess(
                        customStation,
                        showContentCheckForUserWithExplicitContentOptionOff,
                        context
                ),
                error -> handleCustomStationFailure(error, context)
        );
    }

    private void handleCustomStationSuccess(final CustomStation station,
                                            boolean showContentCheckForUserWithExplicitContentOptionOff,
                                            Context context) {
        // Without audio focus the new station is kept but no prompt appears, and the flag is
        // cleared so a later request is accepted.
        if (isAudioFocusUnavailable()) {
            setCreatingStation(false);
            return;
        }
        if (showContentCheckForUserWithExplicitContentOptionOff) {
            promptToPlay(station, context);
        } else {
            setCreatingStation(false);
        }
    }

    /**
     * Shows the error dialog before clearing the flag, so a new request is possible while the
     * dialog is still visible.
     */
    private void handleCustomStationFailure(StationProvider.Error error, Context context) {
        showErrorDialog(error, context);
        setCreatingStation(false);
    }

    /**
     * The description is play_custom_station_desc formatted with the station name. Yes, No and
     * cancel all clear the flag, so a dismissed dialog never leaves creation blocked.
     */
    private void promptToPlay(final CustomStation station, Context context) {
        String title = context.getString(com.pridebex.jalsalin.connect.R.string.play_custom_station_title);
        String description = String.format(
                context.getString(com.pridebex.jalsalin.connect.R.string.play_custom_station_desc),
                station.getName()
        );
        // playWithExplicitContentCheck defers to executeAfterLogin, so the flag may be cleared
        // before playback actually starts. The default list is reselected only when the user has
        // explicit content on.
        final Runnable yesHandler = () -> {
            playWithExplicitContentCheck(station);
            if (mUserProvider.isExplicitContentOn()) {
                StationListManager.getInstance().selectDefaultListOnRecentChanged();
            }
            setCreatingStation(false);
        };
        final Runnable noHandler = () -> setCreatingStation(false);

        new CustomDialog.Builder(context)
                .setTitleText(title)
                .setDescText(description)
                .setButtonRedResId(R.string.yes)
                .setButtonRedClickHandler(yesHandler)
                .setButtonWhiteResId(R.string.no)
                .setButtonWhiteClickHandler(noHandler)
                .setCancelHandler(noHandler)
                .build()
                .show();
    }

    private void setCreatingStation(boolean isCreatingStation) {
        mIsCreatingStation = isCreatingStation;
    }

    /**
     * STATION_CREATION_FAILED_LIMIT_EXCEEDED gets a titled limit message; every other error gets
     * the generic creation error text.
     */
    private void showErrorDialog(StationProvider.Error error, Context context) {
        if (StationProvider.Error.STATION_CREATION_FAILED_LIMIT_EXCEEDED == error) {
            new CustomDialog.Builder(context)
                    .setTitleText(context.getString(com.pridebex.jalsalin.connect.R.string.create_station_title))
                    .setDescText(context.getString(com.pridebex.jalsalin.connect.R.string.create_station_limit_exceeded_desc))
                    .build()
                    .show();
        } else {
            new CustomDialog.Builder(context)
                    .setDescText(context.getString(com.pridebex.jalsalin.connect.R.string.create_custom_station_error_msg))
                    .build()
                    .show();
        }
    }

    /**
     * Public variant for callers that pass receivers. After login it creates the station, plays it
     * and hands it to stationReceiver, or passes the error to errorReceiver; it shows no creation
     * dialogs and ignores mIsCreatingStation.
     */
    public void addRadioAndPlayWithExplicitContentCheck(long seedId, CustomStation.KnownType type,
                                                        Receiver<CustomStation> stationReceiver,
                                                        Receiver<StationProvider.Error> errorReceiver) {
        ThumbplayNavigationFacade.executeAfterLogin(() -> {
            addRadio(seedId, type, stationReceiver, errorReceiver);
        });
    }

    /**
     * Only login is required before the podcast model plays the show by its ID; no
     * explicit-content handling runs here.
     */
    public void playTalkWithExplicitContentCheck(TalkShow podcast) {
        ThumbplayNavigationFacade.executeAfterLogin(() -> {
            mPodcastModel.playPodcast(podcast.getId());
        });
    }

    private void addRadio(long seedId, CustomStation.KnownType type, Receiver<CustomStation> stationReceiver,
                          Receiver<StationProvider.Error> errorReceiver) {
        mStationProvider.addRadio(
                seedId,
                type,
                station -> playRadioWithExplicitContentCheck(station, stationReceiver),
                error -> propagateError(error, errorReceiver));
    }

    /**
     * Playback is requested first and may still be waiting on login, while the station reaches
     * stationReceiver immediately; a null receiver is allowed.
     */
    private void playRadioWithExplicitContentCheck(CustomStation customStation,
                                                   Receiver<CustomStation> stationReceiver) {
        playWithExplicitContentCheck(customStation);
        if (stationReceiver != null) {
            stationReceiver.receive(customStation);
        }
    }

    /**
     * Plays a talk station through the login-gated path and then hands it to a receiver, if one
     * was given.
     */
    private void playTalkWithExplicitContentCheck(TalkStation talkStation,
                                                  Receiver<TalkStation> stationReceiver) {
        playWithExplicitContentCheck(talkStation);
        if (stationReceiver != null) {
            stationReceiver.receive(talkStation);
        }
    }

    private void propagateError(StationProvider.Error error, Receiver<StationProvider.Error> errorReceiver) {
        if (errorReceiver != null) {
            errorReceiver.receive(error);
        }
    }

    /**
     * A null task throws IllegalArgumentException. Otherwise the task runs synchronously only when
     * audio focus is available; when it is not, the task is never run and the audio-focus dialog
     * is shown instead.
     */
    public void runAfterAudioFocusValidation(Runnable task) {
        if (task == null) {
            throw new IllegalArgumentException("Input can not be null");
        }
        if (mAudioFocusValidator.isAudioFocusUnavailable()) {
            onAudioFocusError();
        } else {
            task.run();
        }
    }

    public boolean isAudioFocusUnavailable() {
        return mAudioFocusValidator.isAudioFocusUnavailable();
    }

    public void play(final PodcastItem podcastItem) {
        ThumbplayNavigationFacade.executeAfterLogin(() -> {
            mPodcastModel.playPodcast(podcastItem);
        });
    }

    /**
     * The catalog ID is read and converted inside the lambda, so the card is only accessed once
     * login has completed.
     */
    public void play(Card card) {
        ThumbplayNavigationFacade.executeAfterLogin(() -> {
            long id = Long.valueOf(card.getCatalog().getId());
            mPodcastModel.playPodcast(id);
        });
    }
}
