/*
 * Starts playback of live, custom and talk stations, and creates custom stations from an artist or
 * song seed. Custom and talk content passes an explicit-content check before it plays. A lazily
 * created singleton holds the mIsCreatingStation flag and a handler that, when the user's
 * explicit-content setting is off, launches an ExplicitContentTask on the running activity instead
 * of playing. Custom and talk playback runs as a task given to
 * ThumbplayNavigationFacade.executeAfterLogin; it resets PlayerManager only when the station
 * differs from the current one, then logs a listen event through EventManager. Station creation
 * sets the flag before calling RadiosManager and clears it on failure or once the follow-up play
 * or dialog choice is handled.
 */
package com.pridebex.jalsalin.radios;

import android.content.Context;

import com.pridebex.jalsalin.ApplicationManager;
import com.pridebex.jalsalin.api.CustomStation;
import com.pridebex.jalsalin.api.Event;
import com.pridebex.jalsalin.api.LiveStation;
import com.pridebex.jalsalin.api.TalkShow;
import com.pridebex.jalsalin.api.TalkStation;
import com.pridebex.jalsalin.caching.CacheManager;
import com.pridebex.jalsalin.connect.PlayerActivity;
import com.pridebex.jalsalin.connect.R;
import com.pridebex.jalsalin.connect.player.StationListManager;
import com.pridebex.jalsalin.connect.safe.ExplicitContentTask;
import com.pridebex.jalsalin.connect.safe.LoggedInTask;
import com.pridebex.jalsalin.connect.utils.ConnectionManager;
import com.pridebex.jalsalin.connect.utils.ContextManager;
import com.pridebex.jalsalin.connect.views.CustomDialog;
import com.pridebex.jalsalin.event.EventManager;
import com.pridebex.jalsalin.navigation.ThumbplayNavigationFacade;
import com.pridebex.jalsalin.player.PlayerManager;

public class RadioContentLoader {

    /**
     * Created by the first instance() call and returned by every later call.
     */
    private static RadioContentLoader _sharedInstance;

    /**
     * True from just before RadiosManager.addRadio until the observer's failure, play or dismissal
     * path runs. Callers read it through isCreatingCustomStation().
     */
    private boolean mIsCreatingStation;
    /**
     * Runs wherever custom or talk content would otherwise play while explicit content is off. It
     * does nothing when there is no ContextManager or no running activity.
     */
    private Runnable mDefaultExplicitContentOffHandler = new Runnable() {

        @Override
        public void run() {
            ContextManager cm = ContextManager.instance();
            if (cm != null) {
                Context context = cm.getRunningActivity();
                if (context != null) {
                    new ExplicitContentTask(context).execute();
                }
            }
        }
    };

    public static RadioContentLoader instance() {
        if (_sharedInstance == null) {
            _sharedInstance = new RadioContentLoader();
        }
        return _sharedInstance;
    }

    public boolean isCreatingCustomStation() {
        return mIsCreatingStation;
    }

    /**
     * Reads the current user's setting on every call, so a change applies to the next play
     * attempt.
     */
    private static boolean isExplicitContentOn() {
        return ApplicationManager.instance()
                .user()
                .isExplicitContentOn();
    }

    /**
     * Asks the cache for one radio event (the limit argument 1) and plays the station carried by
     * the first returned event, chosen by its type. failHandler runs when no event comes back, or
     * when a talk event arrives while the FORDSYNC integration is current. Any other event type
     * does nothing and does not call failHandler.
     */
    public void playLastStation(final Runnable failHandler) {
        CacheManager.DataReceiver<Event> receiver = new CacheManager.DataReceiver<Event>() {
            @Override
            public void receive(Event[] events) {
                if (events.length > 0) {
                    Event event = events[0];
                    int eventType = event.getType();
                    // 3: live station, 4: custom radio, 6: talk
                    if (eventType == Event.TYPE_LISTEN_LIVE_RADIO) {
                        LiveStation liveStation = (LiveStation) event.getValueObject();
                        play(liveStation);
                    } else if (eventType == Event.TYPE_LISTEN_CUSTOM_RADIO) {
                        CustomStation customStation = (CustomStation) event.getValueObject();
                        play(customStation);
                    } else if (eventType == Event.TYPE_LISTEN_TALK) {
                        // Talk playback is refused under FORDSYNC, and the caller hears of it the
                        // same way as when there is no event.
                        if (ConnectionManager.instance().getCurrentKnownIntegrationId()
                                == com.pridebex.jalsalin.connect.connectionengine.Connection.IntegrationId.FORDSYNC) {
                            if (failHandler != null) {
                                failHandler.run();
                            }
                        } else {
                            TalkStation talk = (TalkStation) event.getValueObject();
                            play(talk);
                        }
                    }
                } else if (failHandler != null) {
                    failHandler.run();
                }
            }
        };
        CacheManager.instance().listOfEventsRadio(receiver, 1);
    }

    /**
     * Returns false without touching the player only when the player is stopped, holds custom or
     * talk content, and explicit content is off; the handler runs instead. Example: paused custom
     * radio with the setting off gives false. A playing station always reaches togglePause and
     * returns true, as does a paused live station.
     */
    public boolean togglePause() {
        PlayerManager playerMgr = PlayerManager.instance();
        boolean toggled;
        if (!playerMgr.getState().isPlaying() &&
                (playerMgr.getState().hasCustomRadio() || playerMgr.getState()
                        .hasTalk()) && !isExplicitContentOn()) {
            mDefaultExplicitContentOffHandler.run();
            toggled = false;
        } else {
            playerMgr.togglePause();
            toggled = true;
        }
        return toggled;
    }

    /**
     * Content that is neither custom radio nor talk plays directly. Custom and talk content plays
     * only with explicit content on; otherwise the handler runs and the player stays stopped.
     */
    public void playWithExplicitContentCheck() {
        PlayerManager playerMgr = PlayerManager.instance();

        if (!playerMgr.getState().hasCustomRadio() && !playerMgr.getState().hasTalk()) {
            playerMgr.play();
        } else {
            if (isExplicitContentOn()) {
                playerMgr.play();
            } else {
                mDefaultExplicitContentOffHandler.run();
            }
        }
    }

    /**
     * If any of these six fields is null the station is treated as incomplete and fetched again by
     * id before playing; otherwise it plays at once.
     */
    public void play(LiveStation liveStation) {
        if (liveStation.getStreamUrl() == null || liveStation.getFormat() == null ||
                liveStation.getState() == null || liveStation.getProviderName() == null ||
                liveStation
                        .getOriginCity() == null || liveStation.getOriginState() == null) {
            prepareLiveStation(liveStation);
        } else {
            playLiveStation(liveStation);
        }
    }

    /**
     * Looks the station up by its id and plays the first result. An empty result ends the request
     * with no callback and no playback.
     */
    private void prepareLiveStation(LiveStation liveStation) {
        CacheManager.instance().listOfLiveStationByIds(new CacheManager.DataReceiver<LiveStation>() {
            @Override
            public void receive(LiveStation[] liveStations) {
                if (liveStations.length > 0) {
                    playLiveStation(liveStations[0]);
                }
            }
        }, new String[]{liveStation.getId()});
    }

    /**
     * A different station resets the player and starts through playWithPreRollCheck. The same
     * station is only resumed when it is not playing, and a playing one is left alone. No
     * explicit-content check applies to live stations.
     */
    private void playLiveStation(LiveStation liveStation) {
        PlayerManager playerManager = PlayerManager.instance();
        LiveStation currentStation = playerManager.getState().currentLiveStation();
        if (!liveStation.equals(currentStation)) {
            playerManager.reset();
            playerManager.setLiveStation(liveStation);
            playerManager.playWithPreRollCheck();
        } else if (!playerManager.getState().isPlaying()) {
            playerManager.play();
        }
    }

    /**
     * Plays without the handler fallback. With explicit content off, the station is still set on
     * the player but playback does not start.
     */
    public void play(final CustomStation customStation) {
        play(customStation, false);
    }

    public void playWithExplicitContentCheck(final CustomStation customStation) {
        play(customStation, true);
    }

    /**
     * useDefaultHandler decides what happens when explicit content is off: true runs the handler,
     * false leaves the player stopped. All of the work waits on executeAfterLogin.
     */
    public void play(final CustomStation customStation, boolean useDefaultHandler) {
        Runnable task = new Runnable() {

            @Override
            public void run() {
                PlayerManager playerManager = PlayerManager.instance();

                CustomStation currentRadio = playerManager.getState().currentRadio();
                // The player is reset only when the station changes, so replaying the current
                // station does not reset it.
                if (!customStation.equals(currentRadio)) {
                    playerManager.reset();
                    playerManager.setRadio(customStation);
                }
                if (!playerManager.getState().isPlaying()) {
                    if (isExplicitContentOn()) {
                        playerManager.play();
                    } else if (useDefaultHandler) {
                        mDefaultExplicitContentOffHandler.run();
                    }
                }
                // The listen event is recorded even when playback did not start because explicit
                // content is off.
                EventManager.instance().listenCustomRadio(customStation);
            }
        };
        ThumbplayNavigationFacade.executeAfterLogin(task);
    }

    /**
     * Passes the tag "ARTIST", which addRadioAndPlayWithExplicitContentCheck maps to
     * CustomStation.KnownType.Artist.
     */
    public void addArtistRadioWithExplicitContentCheck(long artistId, String seedLiveRadioId,
            boolean promptForPlay, Context context) {
        addRadioAndPlayWithExplicitContentCheck(artistId,
                "ARTIST", seedLiveRadioId, promptForPlay,
                context);
    }

    /**
     * Passes the tag "TRACK", which maps to CustomStation.KnownType.Track.
     */
    public void addSongRadioWithExplicitContentCheck(long songId, String seedLiveRadioId,
            boolean promptForPlay, Context context) {
        addRadioAndPlayWithExplicitContentCheck(songId,
                "TRACK", seedLiveRadioId, promptForPlay,
                context);
    }

    /**
     * The work is handed to LoggedInTask.execute together with a login message resource. The tag
     * "TRACK" selects a Track station and any other string selects Artist; for example, "ARTIST"
     * gives Artist. The observer reports the outcome through dialogs on the given context.
     */
    private void addRadioAndPlayWithExplicitContentCheck(final long seedId,
            final String stationType, final String seedLiveRadioId, final boolean promptForPlay,
            final Context context) {

        Runnable task = new Runnable() {
            @Override
            public void run() {
                RadiosManager.OperationObserver observer = new RadiosManager.OperationObserver() {

                    // Shows a dialog with a title for the station-limit code and a generic error
                    // dialog for every other code. Either way it then clears the creation flag.
                    @Override
                    public void failed(String err, int code) {
                        // 4: station limit exceeded
                        if (code == com.pridebex.jalsalin.api.Error.MY_STATIONS_LIMIT_EXCEEDED) {
                            new CustomDialog.Builder(context)
                                    .setTitleText(context.getString(R.string.create_station_title))
                                    .setDescText(context.getString(
                                            R.string.create_station_limit_exceeded_desc)).build()
                                    .show();
                        } else {
                            new CustomDialog.Builder(context)
                                    .setDescText(context.getString(R.string.create_custom_station_error_msg))
                                    .build().show();
                        }

                        mIsCreatingStation = false;
                    }

                    @Override
                    public void complete(final CustomStation customStation) {

                        // With promptForPlay set, the flag stays set until the user answers the
                        // dialog. Yes plays the station, switches the station list to recent and
                        // navigates to the menu; no or cancel only clears the flag.
                        if (promptForPlay) {
                            String title = context.getString(R.string.play_custom_station_title);
                            title = String.format(title, customStation.getName());

                            final Runnable play = new Runnable() {

                                @Override
                                public void run() {
                                    playWithExplicitContentCheck(customStation);
                                    // selectType is called only when the list is not already
                                    // showing the recent type.
                                    if (StationListManager.getInstance()
                                            .getStationListType() != StationListManager.STATION_LIST_TYPE_RECENT) {
                                        StationListManager.getInstance()
                                                .selectType(StationListManager.STATION_LIST_TYPE_RECENT,
                                                        null, -1);
                                    }
                                    PlayerActivity.navigateToMenuContext();
                                    mIsCreatingStation = false;
                                }
                            };
                            Runnable noHandler = new Runnable() {

                                @Override
                                public void run() {
                                    mIsCreatingStation = false;
                                }
                            };

                            new CustomDialog.Builder(context)
                                    .setTitleText(title)
                                    .setDescText(context.getString(R.string.play_custom_station_desc))
                                    .setButtonRedResId(R.string.yes).setButtonRedClickHandler(play)
                                    .setButtonWhiteResId(R.string.no)
                                    .setButtonWhiteClickHandler(noHandler)
                                    .setCancelHandler(noHandler).build().show();
                        } else {
                            playWithExplicitContentCheck(customStation);
                            mIsCreatingStation = false;
                        }
                    }
                };

                // Set before addRadio, so that an observer called back straight away clears the
                // flag afterwards rather than being overwritten by it.
                mIsCreatingStation = true;
                // RadiosManager takes the known station type; the seeding live station is not sent.
                RadiosManager.instance().addRadio(seedId, "TRACK".equals(stationType)
                        ? CustomStation.KnownType.Track : CustomStation.KnownType.Artist, observer);
            }
        };
        LoggedInTask.execute(context, task, R.string.login_create_station);
    }

    /**
     * Does nothing when the user is not logged in, and in that case observer gets no callback. On
     * success the new talk station plays with the explicit-content check before the caller's
     * observer is told; observer may be null.
     */
    public void addTalkAndPlay(final TalkShow talkShow,
            final TalkManager.OperationObserver observer) {
        if (ApplicationManager.instance()
                .user()
                .isLoggedIn()) {

            TalkManager.instance()
                    .addTalkStationByShowId(talkShow.getId(),
                            new TalkManager.OperationObserver() {
                                @Override
                                public void failed(String err, int code) {
                                    if (observer != null) {
                                        observer.failed(err, code);
                                    }
                                }

                                @Override
                                public void complete(TalkStation talk) {
                                    playWithExplicitContentCheck(talk);
                                    if (observer != null) {
                                        observer.complete(talk);
                                    }
                                }
                            });
        }
    }

    /**
     * Plays without the handler fallback, as for custom stations: with explicit content off, the
     * talk is set but not started.
     */
    public void play(final TalkStation talk) {
        play(talk, false);
    }

    public void playWithExplicitContentCheck(final TalkStation talk) {
        play(talk, true);
    }

    /**
     * Follows the custom-station flow. On a change of talk station it also updates that talk's
     * last played time through TalkManager before the explicit-content check, and the listen event
     * is logged either way.
     */
    public void play(final TalkStation talk, boolean useDefaultHandler) {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                PlayerManager playerManager = PlayerManager.instance();

                TalkStation currentTalk = playerManager.getState().currentTalk();
                if (!talk.equals(currentTalk)) {
                    playerManager.reset();
                    playerManager.setTalk(talk);
                    TalkManager.instance().updateLastPlayedTime(talk);
                }
                if (!playerManager.getState().isPlaying()) {
                    if (isExplicitContentOn()) {
                        playerManager.play();
                    } else if (useDefaultHandler) {
                        mDefaultExplicitContentOffHandler.run();
                    }
                }
                EventManager.instance().listenTalk(talk);
            }
        };
        ThumbplayNavigationFacade.executeAfterLogin(task);
    }
}
