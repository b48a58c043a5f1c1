/*
 * Publishes the current playback state to a home-screen widget as broadcast intents while started.
 * Each player event reaches update(), which picks an artwork resource and sends at once with
 * either a cached file path or the default image; after a cache miss it sends again once the
 * downloaded path arrives. update(String) sends INTENT_ACTION_RADIO_TYPE_2 for live stations with
 * name and status text, and INTENT_ACTION_RADIO_TYPE_1 for custom and talk stations with track
 * times and fixed flags. While custom or talk content plays, a one-second timer sends time-update
 * broadcasts. mImageFilePath, mLastStartTime and mLastEndTime carry state between these steps.
 */
package com.pridebex.jalsalin.hkmc;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.pridebex.jalsalin.ConnectApplication;
import com.pridebex.jalsalin.api.CustomStation;
import com.pridebex.jalsalin.api.Episode;
import com.pridebex.jalsalin.api.LiveStation;
import com.pridebex.jalsalin.api.Song;
import com.pridebex.jalsalin.api.TalkStation;
import com.pridebex.jalsalin.connect.PlayerActivity;
import com.pridebex.jalsalin.connect.PlayerUtils;
import com.pridebex.jalsalin.connect.R;
import com.pridebex.jalsalin.player.DefaultPlayerObserver;
import com.pridebex.jalsalin.player.PlayerManager;
import com.pridebex.jalsalin.player.PlayerObserver;
import com.pridebex.jalsalin.player.PlayerState;
import com.pridebex.jalsalin.player.legacy.media.AudioFocusHelper;
import com.pridebex.jalsalin.player.metadata.MetaData;
import com.pridebex.jalsalin.utils.MainThreadTimer;
import com.pridebex.jalsalin.utils.functional.Receiver;
import com.pridebex.jalsalin.utils.newimages.scaler.resources.BaseResource;
import com.pridebex.jalsalin.utils.newimages.scaler.resources.CatalogResource;
import com.pridebex.jalsalin.utils.newimages.sources.download.IHeartApplicationUrlResolver;

/**
 * Update home screen widget.
 */
public class HomeWidget {

    public static final String INTENT_ACTION_TIME_UPDATE = "download3.timeupdate";
    public static final String INTENT_EXTRA_AUDIO_CURRENT_TIME = "audio_current_time";
    public static final String INTENT_EXTRA_AUDIO_TOTAL_TIME = "audio_total_time";
    public static final String INTENT_EXTRA_TIME_CHANGE = "time_change";
    public static final String INTENT_EXTRA_TIME_BAR_CHANGE = "time_bar_change";
    public static final String INTENT_ACTION_RADIO_TYPE_1 = "download3.widgetupdate";
    public static final String INTENT_ACTION_RADIO_TYPE_2 = "download4.widgetupdate";
    public static final String INTENT_EXTRA_PACKAGE_NAME = "packagename";
    public static final String INTENT_CLASS_NAME = "classname";
    public static final String INTENT_EXTRA_FILE_NAME = "filename";
    public static final String INTENT_EXTRA_STATION_NAME = "station_name";
    public static final String INTENT_EXTRA_COLOR = "color";
    public static final String INTENT_EXTRA_ART_WORK_PATH = "artwork_strPath";
    public static final String INTENT_EXTRA_MODE = "mode";
    public static final String INTENT_EXTRA_START_TIME = "start_time";
    public static final String INTENT_EXTRA_END_TIME = "end_time";
    public static final String INTENT_EXTRA_STATE = "state";
    public static final String INTENT_EXTRA_REPEAT = "repeat";
    public static final String INTENT_EXTRA_SCAN = "scan";
    public static final String INTENT_EXTRA_SHUFFLE = "shuffle";
    private static final String TAG = HomeWidget.class.getSimpleName();
    /**
     * Period of the progress broadcasts in milliseconds, passed to runEvery.
     */
    private static final long PROGRESS_UPDATE_INTERVAL = 1000;
    private PlayerObserver mPlayerObserver;
    private MainThreadTimer mProgressTimer;
    /**
     * Raw position and duration last passed to addTime; both start at 0, so until addTime runs
     * each progress tick falls back to a full update().
     */
    private long mLastStartTime;
    private long mLastEndTime;
    /**
     * Artwork path of the latest update; getIntent copies it into every intent, so update(String)
     * sets it before the intent is built.
     */
    private String mImageFilePath;
    private String mPlayerActivityName = PlayerActivity.class.getName();
    /**
     * Task the progress timer runs on each tick.
     */
    private Runnable mProgressUpdateTask = new Runnable() {
        @Override
        public void run() {
            updateProgress();
        }
    };
    private Context mContext;
    /**
     * update() does nothing while this is false, so player events that arrive before start() or
     * after stop() send no broadcast.
     */
    private boolean mStarted;
    private String mAppName;
    private String mRadioSuffixString;
    private String mPausedString;
    private String mStoppedString;
    private String mBufferingString;
    private WidgetImageRetriever mImageRetriever;

    /**
     * Display strings are read once here, and the observer is subscribed immediately, before
     * start() is ever called.
     */
    public HomeWidget() {
        mStarted = false;
        mContext = ConnectApplication.instance().getApplicationContext();
        mAppName = mContext.getResources().getString(R.string.app_name_ihr);
        mRadioSuffixString = mContext.getResources().getString(R.string.radio_suffix);
        mPausedString = mContext.getResources().getString(R.string.ford_sync_paused);
        mStoppedString = mContext.getResources().getString(R.string.ford_sync_stopped);
        mBufferingString = mContext.getResources().getString(R.string.buffering);
        mImageRetriever = new WidgetImageRetriever();
        subscribe();
    }

    public void start() {
        Log.d(TAG, "start()");
        // Repeated start calls are ignored; the first one sends an update at once so the widget
        // shows the current state without waiting for a player event.
        if (!mStarted) {
            mStarted = true;
            update();
            subscribe();
        }
    }

    public void stop() {
        Log.d(TAG, "stop()");
        if (mStarted) {
            // Cancels the progress timer and stops the image retriever before clearing the started
            // flag.
            stopProgressTimer();
            mImageRetriever.stop();
            mStarted = false;
        }
    }

    private void subscribe() {
        // The observer is created only once and kept in a field, so unsubscribe can pass the same
        // instance back to PlayerManager.
        if (mPlayerObserver == null) {
            mPlayerObserver = getPlayerObserver();
            PlayerManager.instance().subscribeWeak(mPlayerObserver);
        }
    }

    private void unsubscribe() {
        if (mPlayerObserver != null) {
            PlayerManager.instance().unsubscribe(mPlayerObserver);
            mPlayerObserver = null;
        }
    }

    private void update() {
        if (mStarted) {
            BaseResource resource = getImageDescription();
            if (resource != null) {
                // On a cache hit the widget is updated once with the cached path; on a miss it is
                // updated now with the default image and again when the retriever delivers the
                // file path.
                String filePath = mImageRetriever.getImageFilePathFromCache(resource);
                if (filePath != null) {
                    update(filePath);
                } else {
                    update(null);
                    mImageRetriever.getImage(resource, new Receiver<String>() {
                        @Override
                        public void receive(String imagePath) {
                            update(imagePath);
                        }
                    });
                }
            } else {
                // No station or no usable ids gives no resource, so the widget gets the default
                // image.
                update(null);
            }
        }
    }

    private void update(String imagePath) {
        // Broadcasts are sent only while audio focus is held, but the timer is re-evaluated
        // regardless, so it still stops when playback ends without focus.
        if (AudioFocusHelper.instance().hasAudioFocus()) {
            if (imagePath == null) {
                mImageFilePath = mImageRetriever.getDefaultImage();
            } else {
                mImageFilePath = imagePath;
            }
            PlayerState playerState = PlayerManager.instance().getState();
            LiveStation liveStaton = playerState.currentLiveStation();
            CustomStation customStation = playerState.currentRadio();
            TalkStation talkRadio = playerState.currentTalk();
            // Live takes priority over custom, and custom over talk; with none of them,
            // updateLive(null) still sends a live-type intent with an empty station name and
            // status text.
            if (liveStaton != null) {
                updateLive(liveStaton);
            } else if (customStation != null) {
                updateCustom(customStation);
            } else if (talkRadio != null) {
                updateTalk(talkRadio);
            } else {
                updateLive(null);
            }
        }
        updateProgressTimer();
    }

    private void updateLive(final LiveStation liveStation) {
        PlayerManager playerManager = PlayerManager.instance();
        PlayerState playerState = playerManager.getState();
        MetaData metaData = playerState.currentMetaData();
        // Live intents carry no track times and no state flags, so addTime never runs for them.
        Intent intent = getIntent(INTENT_ACTION_RADIO_TYPE_2);
        addStationName(intent, liveStation != null ? liveStation.getName() : "");
        final String artistName = metaData != null ? metaData.getArtistName() : "";
        final String songTitle = metaData != null ? metaData.getSongTitle() : "";
        addFileName(intent, artistName, songTitle);
        sendUpdate(intent);
    }

    private void updateCustom(final CustomStation customStation) {
        PlayerManager playerManager = PlayerManager.instance();
        PlayerState playerState = playerManager.getState();
        Song song = playerState.currentSong().orElse(null);
        Intent intent = getIntent(INTENT_ACTION_RADIO_TYPE_1);
        addStationName(intent, customStation != null ? customStation.getName() + mRadioSuffixString : "");
        final String artistName = song != null ? song.getArtistName() : "";
        final String trackTitle = song != null ? song.getTitle() : "";
        addFileName(intent, artistName, trackTitle);
        // Position and duration in milliseconds come from the duration state; addTime also records
        // them for updateProgress.
        addTime(intent, playerManager.getDurationState().currentTrackTimes().position().msec(),
                playerManager.getDurationState().currentTrackTimes().duration().msec());
        addMiscState(intent);
        sendUpdate(intent);
    }

    private void updateTalk(final TalkStation talkRadio) {
        PlayerManager playerManager = PlayerManager.instance();
        PlayerState playerState = playerManager.getState();
        Episode episode = playerState.currentEpisode().orElse(null);
        Intent intent = getIntent(INTENT_ACTION_RADIO_TYPE_1);
        addStationName(intent, talkRadio != null ? talkRadio.getName() + mRadioSuffixString : "");
        final String showName = episode != null ? episode.getShowName() : "";
        final String episodeName = episode != null ? episode.getTitle() : "";
        addFileName(intent, showName, episodeName);
        addTime(intent, playerManager.getDurationState().currentTrackTimes().position().msec(),
                playerManager.getDurationState().currentTrackTimes().duration().msec());
        addMiscState(intent);
        sendUpdate(intent);
    }

    private void addStationName(final Intent intent, final String stationName) {
        intent.putExtra(INTENT_EXTRA_STATION_NAME, stationName);
    }

    /**
     * Builds the status line: while playing and buffering it is the buffering text; while playing
     * otherwise it is "artist - title" (artist "A" and title "B" give "A - B", an empty artist
     * gives "B"); when not playing but holding content it is the stopped text for live and the
     * paused text otherwise; with no content it is empty.
     */
    private void addFileName(Intent intent, final String artistName, final String SongTitle) {
        PlayerManager playerManager = PlayerManager.instance();
        PlayerState playerState = playerManager.getState();
        StringBuilder stringBuilder = new StringBuilder();
        if (playerState.isPlaying()) {
            if (PlayerUtils.isBuffering()) {
                stringBuilder.append(mBufferingString);
            } else {
                if (!TextUtils.isEmpty(artistName)) {
                    stringBuilder.append(artistName);
                }
                // The separator is added only when both parts are present, so a single part never
                // gets a dangling " - ".
                if (stringBuilder.length() > 0 && !TextUtils.isEmpty(SongTitle)) {
                    stringBuilder.append(" - ");
                }
                if (!TextUtils.isEmpty(SongTitle)) {
                    stringBuilder.append(SongTitle);
                }
            }
        } else if (playerState.hasContent()) {
            if (playerState.currentLiveStation() != null) {
                stringBuilder.append(mStoppedString);
            } else {
                stringBuilder.append(mPausedString);
            }
        }
        intent.putExtra(INTENT_EXTRA_FILE_NAME, stringBuilder.toString());
    }

    private void addTime(final Intent intent, final long startTime, final long endTime) {
        // Negative times are sent as 0, but the raw values are stored, so a negative start or
        // non-positive end makes updateProgress call update() again instead of sending time
        // updates.
        intent.putExtra(INTENT_EXTRA_START_TIME, startTime > 0 ? startTime : 0);
        intent.putExtra(INTENT_EXTRA_END_TIME, endTime > 0 ? endTime : 0);
        mLastStartTime = startTime;
        mLastEndTime = endTime;
    }

    private void addMiscState(final Intent intent) {
        // State, repeat, shuffle and scan are always sent as 0.
        intent.putExtra(INTENT_EXTRA_STATE, 0);
        intent.putExtra(INTENT_EXTRA_REPEAT, 0);
        intent.putExtra(INTENT_EXTRA_SHUFFLE, 0);
        intent.putExtra(INTENT_EXTRA_SCAN, 0);
    }

    /**
     * Chooses artwork: for live, the track if the song id is above 0, else the artist if the
     * artist id is above 0, else the station logo; for custom radio, the current song's track; for
     * talk, the current episode's show; otherwise null.
     */
    private BaseResource getImageDescription() {
        BaseResource result = null;
        PlayerState playerState = PlayerManager.instance().getState();
        LiveStation liveStation = playerState.currentLiveStation();
        CustomStation customStation = playerState.currentRadio();
        TalkStation talkStation = playerState.currentTalk();
        if (liveStation != null) {
            MetaData metaData = playerState.currentMetaData();
            if (metaData != null) {
                if (metaData.getSongId() > 0) {
                    result = new CatalogResource.Track(metaData.getSongId());
                } else if (metaData.getArtistId() > 0) {
                    result = new CatalogResource.Artist(metaData.getArtistId());
                }
            }
            if (result == null) {
                result = IHeartApplicationUrlResolver.logoFor(liveStation);
            }
        } else if (customStation != null) {
            Song song = PlayerManager.instance().getState().currentSong().orElse(null);
            if (song != null) {
                result = new CatalogResource.Track(song.getId());
            }
        } else if (talkStation != null) {
            Episode episode = PlayerManager.instance().getState().currentEpisode().orElse(null);
            if (episode != null) {
                result = new com.pridebex.jalsalin.utils.newimages.scaler.resources.CatalogResource.Show(episode.getShowId());
            }
        }
        return result;
    }

    private void updateProgress() {
        PlayerManager playerManager = PlayerManager.instance();
        PlayerState playerState = playerManager.getState();
        CustomStation customStation = playerState.currentRadio();
        TalkStation talkStation = playerState.currentTalk();
        // A negative start or a zero end (as before the first addTime) triggers a full update,
        // which records fresh times through addTime for custom or talk content.
        if (mLastStartTime < 0 || mLastEndTime <= 0) {
            update();
        } else if (customStation != null || talkStation != null) {
            final Intent intent = new Intent(INTENT_ACTION_TIME_UPDATE);
            long startTime = playerManager.getDurationState().currentTrackTimes().position().msec();
            long endTime = playerManager.getDurationState().currentTrackTimes().duration().msec();
            intent.putExtra(INTENT_EXTRA_AUDIO_CURRENT_TIME, startTime);
            intent.putExtra(INTENT_EXTRA_AUDIO_TOTAL_TIME, endTime);
            // For example 125500 ms gives 125 s, so seconds 5 and minutes 2 and the text "02:05";
            // minutes wrap at 60, so 3725000 ms also shows "02:05".
            long timeSeconds = (startTime / 1000) % 60;
            long timeMinutes = (startTime / (1000 * 60)) % 60;

            String timeString = String.format("%02d:%02d", timeMinutes, timeSeconds);
            intent.putExtra(INTENT_EXTRA_TIME_CHANGE, timeString);
            // The bar is in thousandths: position 30000 of 120000 gives 250; the multiply is done
            // in long before the int cast, and a zero duration gives 0 instead of dividing by
            // zero.
            int barPosition = endTime > 0 ? (int) (startTime * 1000 / endTime) : 0;
            intent.putExtra(INTENT_EXTRA_TIME_BAR_CHANGE, barPosition);
            sendUpdate(intent);
        }
    }

    /**
     * Runs after every update(String); the timer runs only while custom radio or talk is playing,
     * and an already running timer is left alone.
     */
    public void updateProgressTimer() {
        PlayerManager playerManager = PlayerManager.instance();
        PlayerState playerState = playerManager.getState();
        if (playerState.isPlaying() && (playerState.hasCustomRadio() || playerState.hasTalk())) {
            if (mProgressTimer == null) {
                startProgressTimer();
            }
        } else {
            stopProgressTimer();
        }
    }

    private void startProgressTimer() {
        // Stopping first ensures at most one timer is running.
        stopProgressTimer();
        mProgressTimer = new MainThreadTimer(mProgressUpdateTask);
        mProgressTimer.runEvery(PROGRESS_UPDATE_INTERVAL);
    }

    private void stopProgressTimer() {
        if (mProgressTimer != null) {
            mProgressTimer.cancel();
            mProgressTimer = null;
        }
    }

    /**
     * Common extras for every widget intent: the app name as mode, the package and activity class
     * names, the current artwork path, and the color flag set to false.
     */
    private Intent getIntent(final String action) {
        final Intent intent = new Intent(action);
        intent.putExtra(INTENT_EXTRA_MODE, mAppName);
        intent.putExtra(INTENT_EXTRA_PACKAGE_NAME, mContext.getPackageName());
        intent.putExtra(INTENT_CLASS_NAME, mPlayerActivityName);
        intent.putExtra(INTENT_EXTRA_ART_WORK_PATH, mImageFilePath);
        intent.putExtra(INTENT_EXTRA_COLOR, false);
        return intent;
    }

    private void sendUpdate(Intent intent) {
        // send broadcast
        Log.d(TAG, "send broadcast: action: " + intent.getAction() + " extra: " + intent.getExtras());
        mContext.sendBroadcast(intent);
    }

    /**
     * Every observed player event leads to a full update(), which is a no-op while not started.
     */
    private PlayerObserver getPlayerObserver() {
        return new DefaultPlayerObserver() {
            @Override
            public void onLiveRadioChanged() {
                update();
            }

            @Override
            public void onMetaDataChanged(MetaData metaData) {
                update();
            }

            @Override
            public void onStateChanged() {
                update();
            }

            @Override
            public void onTrackChanged() {
                update();
            }

            @Override
            public void onCustomRadioChanged() {
                update();
            }

            @Override
            public void onTalkRadioChanged() {
                update();
            }

            @Override
            public void onBufferingStart() {
                update();
            }

            @Override
            public void onBufferingEnd() {
                update();
            }

            @Override
            public void onLoadingTracksUpdated() {
                update();
            }
        };
    }
}
