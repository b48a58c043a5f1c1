/*
 * Fetches live-station changes newer than the last stored modification time and applies them to
 * the local cache. Each intent is handed to the UI-thread handler, which issues the station delta
 * request. A non-empty result is posted back to that handler, where the newest modification time
 * is saved as both a user value and the cache's stream-list version, the stations are synced, and
 * recently played live-radio events for stations flagged for deletion are removed. The same
 * non-empty result also triggers genre and city refreshes, and the saved time plus one is the
 * changedSince cursor for the next request.
 */
package com.pridebex.jalsalin.bootstrap;

import android.app.IntentService;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.pridebex.jalsalin.ApplicationManager;
import com.pridebex.jalsalin.IHeartApplication;
import com.pridebex.jalsalin.api.Event;
import com.pridebex.jalsalin.api.IHRCity;
import com.pridebex.jalsalin.api.IHRCityReader;
import com.pridebex.jalsalin.api.IHRGenre;
import com.pridebex.jalsalin.api.IHRGenreReader;
import com.pridebex.jalsalin.api.LiveStation;
import com.pridebex.jalsalin.api.LiveStationReader;
import com.pridebex.jalsalin.api.connection.AsyncCallback;
import com.pridebex.jalsalin.api.connection.ConnectionError;
import com.pridebex.jalsalin.api.connection.parsing.ParseEntityTemplateJson;
import com.pridebex.jalsalin.caching.CacheManager;
import com.pridebex.jalsalin.utils.CTHandler;
import com.pridebex.jalsalin.utils.SMTv2ApiFacade;
import com.pridebex.jalsalin.utils.persisting.PersistentValue;
import com.jalsalin.error.Validate;

import java.util.ArrayList;
import java.util.List;

public class LiveStationsDeltaChangeIntentService extends IntentService {

    /**
     * Intent extra key for the market id; it is read with a default of 0.
     */
    public static final String MARKET_ID = "Market Id";
    private static final int QUERY_LIMIT_RECENTLY_PLAYED_STATIONS = 100;
    /**
     * Key under which the cache stores the latest modification time, which is reused as the
     * changedSince cursor.
     */
    protected static final String VERSION_NAME_STREAM_LIST_VERSION = "streams_list_version";

    private final CTHandler.UiThreadHandler mUiThreadHandler;
    private final PersistentValue<String> mDeltaChangeLastUpdateTime;
    private final SMTv2ApiFacade mSMTv2ApiFacade;
    private final CacheManager mCacheManager;

    public LiveStationsDeltaChangeIntentService() {
        this(CTHandler.get(),
                ApplicationManager.instance().user().deltaChangeLastUpdateTime(),
                new SMTv2ApiFacade(),
                CacheManager.instance());
    }

    /**
     * Takes every collaborator as an argument so each can be replaced; the no-argument constructor
     * wires in the shared instances. It must run on the main thread and rejects any null argument.
     */
    public LiveStationsDeltaChangeIntentService(CTHandler.UiThreadHandler uiThreadHandler,
                                                PersistentValue<String> deltaChangeLastUpdateTime,
                                                SMTv2ApiFacade sMTv2ApiFacade,
                                                CacheManager cacheManager) {
        super(LiveStationsDeltaChangeIntentService.class.getSimpleName());
        Validate.isMainThread();
        Validate.argNotNull(uiThreadHandler, "uiThreadHandler");
        Validate.argNotNull(deltaChangeLastUpdateTime, "deltaChangeLastUpdateTime");
        Validate.argNotNull(sMTv2ApiFacade, "sMTv2ApiFacade");
        Validate.argNotNull(cacheManager, "cacheManager");

        mUiThreadHandler = uiThreadHandler;
        mDeltaChangeLastUpdateTime = deltaChangeLastUpdateTime;
        mSMTv2ApiFacade = sMTv2ApiFacade;
        mCacheManager = cacheManager;
    }

    /**
     * IntentService calls this on its worker thread; posting makes the method return at once, and
     * the request starts on the UI thread.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        // The content services start their calls on the main thread only.
        mUiThreadHandler.post(() -> doStationsDeltaRequest(intent));
    }

    /**
     * Builds the callback first, then requests only when the cursor is usable: a stored version of
     * 1500 requests changes since 1501, while a cursor of 0 sends no request.
     */
    protected void doStationsDeltaRequest(Intent intent) {
        AsyncCallback<LiveStation> liveStationCallback = new AsyncCallback<LiveStation>
                (LiveStationReader.LIST_FROM_JSON_STRING) {

            @Override
            public void onResult(List<LiveStation> liveStations) {
                // An empty delta leaves the stored cursor unchanged and skips the genre and city
                // refreshes.
                if (liveStations.size() > 0) {
                    onStationsDeltaRequestResultsReceived(liveStations);
                    doIHRGenreRequest();
                    doIHRCityRequest();
                }
            }

            @Override
            public void onError(ConnectionError error) {
                // Errors are only logged, so the cursor stays where it was for the next run.
                Log.d("mDeltaUpdateChecker", "on error : " + error.message());
            }
        };
        String changedSince = getIncrementedChangedSince();
        if (isValidChangedSince(changedSince)) {
            int marketId = intent.getIntExtra(MARKET_ID, 0);

            mSMTv2ApiFacade.getStationDelta(changedSince, marketId, liveStationCallback);
        }
    }

    /**
     * Passes a non-empty genre list to syncGenreUpToDate; an empty list or an error changes
     * nothing.
     */
    private void doIHRGenreRequest() {
        AsyncCallback<IHRGenre> iHRGenreCallback = new AsyncCallback<IHRGenre>
                (IHRGenreReader.LIST_FROM_JSON_STRING) {

            @Override
            public void onResult(List<IHRGenre> iHRGenres) {
                if (iHRGenres.size() > 0) {
                    mCacheManager.syncGenreUpToDate(iHRGenres);
                }
            }

            @Override
            public void onError(ConnectionError error) {
                // No error report
            }
        };
        mSMTv2ApiFacade.getIHRGenreV2(iHRGenreCallback);
    }

    /**
     * Passes a non-empty city list to updateCities; an empty list or an error changes nothing.
     */
    private void doIHRCityRequest() {
        AsyncCallback<IHRCity> iHRCityCallback = new AsyncCallback<IHRCity>
                (IHRCityReader.LIST_FROM_JSON_STRING) {

            @Override
            public void onResult(List<IHRCity> iHRCities) {
                if (iHRCities.size() > 0) {
                    mCacheManager.updateCities(iHRCities);
                }
            }

            @Override
            public void onError(ConnectionError error) {
                // No error report
            }
        };
        mSMTv2ApiFacade.getIHRCityV2(iHRCityCallback);
    }

    /**
     * Runs on the UI-thread handler. The cursor is updated from the new list before
     * syncStationUpToDate receives its own copy, and updateCachedStations then reads the original
     * list.
     */
    private void onStationsDeltaRequestResultsReceived(final List<LiveStation> updatedLiveStationList) {

        mUiThreadHandler.post(new Runnable() {

            @Override
            public void run() {
                if (updatedLiveStationList.size() > 0) {
                    List<LiveStation> jobList = new ArrayList<LiveStation>();
                    jobList.addAll(updatedLiveStationList);
                    updateChangedSince(jobList);
                    mCacheManager.syncStationUpToDate(jobList);
                    updateCachedStations(updatedLiveStationList);
                }
            }
        });
    }

    private void updateCachedStations(List<LiveStation> liveStationList){
        updateRecentlyPlayedStationsList(liveStationList);
    }

    /**
     * Starts from the stored cursor, falls back to the user value and then to 0, and keeps the
     * largest station modification time. A cursor of 1000 with stations modified at 900 and 1500
     * returns 1500, so a non-empty cursor never moves backwards.
     */
    private String getLatestModifiedTime(List<LiveStation> liveStationList) {
        String changedSince = getChangedSince();
        if (TextUtils.isEmpty(changedSince)) {
            changedSince = mDeltaChangeLastUpdateTime.get();
        }
        // Stored values must be decimal longs, since Long.parseLong throws on anything else.
        long maxModifiedTime = TextUtils.isEmpty(changedSince) ? 0 : Long.parseLong(changedSince);
        for (LiveStation liveStation : liveStationList) {
            long currentModifiedTime = liveStation.getLastModifiedDate();
            if (currentModifiedTime > maxModifiedTime) {
                maxModifiedTime = currentModifiedTime;
            }
        }
        return Long.toString(maxModifiedTime);
    }

    /**
     * Writes the same value to the user setting and to the cache version, so either one can seed
     * the next cursor.
     */
    private void updateChangedSince(List<LiveStation> liveStationList) {
        String maxModifiedDate = getLatestModifiedTime(liveStationList);
        mDeltaChangeLastUpdateTime.put(maxModifiedDate);
        mCacheManager.updateVersionNumber(maxModifiedDate, VERSION_NAME_STREAM_LIST_VERSION);
    }

    private String getChangedSince() {
        return mCacheManager.getVersionNumber(VERSION_NAME_STREAM_LIST_VERSION);
    }

    /**
     * The stored value is the newest time already applied, so one is added to ask only for later
     * changes.
     */
    private String getIncrementedChangedSince() {
        String changedSince = getChangedSince();

        if (!TextUtils.isEmpty(changedSince)) {
            changedSince = incrementChangeSince(changedSince);
        } else {
            changedSince = handleInvalidChangedSince();
        }
        return changedSince;
    }

    /**
     * Falls back to the user value, then to the application's default stream version, each
     * incremented by one. If neither is set, it returns 0, which isValidChangedSince treats as no
     * request.
     */
    private String handleInvalidChangedSince() {
        // Check mDeltaChangeLastUpdateTime
        String defaultChangedSince = mDeltaChangeLastUpdateTime.get();

        if (!TextUtils.isEmpty(defaultChangedSince)) {
            defaultChangedSince = incrementChangeSince(defaultChangedSince);
        } else {
            // Check getDefaultStreamVersion in the IHeartApplication
            defaultChangedSince = IHeartApplication.instance().getDefaultStreamVersion();
            if (!TextUtils.isEmpty(defaultChangedSince)) {
                defaultChangedSince = incrementChangeSince(defaultChangedSince);
            } else {
                defaultChangedSince = "0";
            }
        }
        return defaultChangedSince;
    }

    private String incrementChangeSince(String changedSince) {
        return Long.toString(Long.parseLong(changedSince) + 1);
    }

    /**
     * Queries up to QUERY_LIMIT_RECENTLY_PLAYED_STATIONS radio events and deletes each live-radio
     * event whose station id is flagged for deletion in the delta. If no station is flagged, no
     * query is made.
     */
    private void updateRecentlyPlayedStationsList(List<LiveStation> liveStationList) {
        final List<String> deletedLiveStationIds = getDeletedLiveStationIdList(liveStationList);
        if (deletedLiveStationIds.size() > 0) {
            CacheManager.DataReceiver<Event> receiver = new CacheManager.DataReceiver<Event>() {
                @Override
                public void receive(Event[] events) {
                    for (int i = 0; i < events.length; i++) {
                        Event event = events[i];
                        // station events
                        if (event.getType() == Event.TYPE_LISTEN_LIVE_RADIO) {
                            // The cast relies on live-radio events holding a LiveStation.
                            LiveStation liveStation = (LiveStation) event.getValueObject();
                            String eventStationId = liveStation.getId();
                            if (deletedLiveStationIds.contains(eventStationId)) {
                                mCacheManager.deleteEvent(event);
                            }
                        }
                    }
                }
            };
            // max 100
            mCacheManager.listOfEventsRadio(receiver, QUERY_LIMIT_RECENTLY_PLAYED_STATIONS);
        }
    }

    /**
     * Collects the ids of stations whose needsToDelete is true, in list order, duplicates
     * included.
     */
    private List<String> getDeletedLiveStationIdList(List<LiveStation> liveStationList) {
        List<String> deletedLiveStationIdList = new ArrayList<String>();
        for (LiveStation liveStation : liveStationList) {
            if (liveStation.needsToDelete()) {
                deletedLiveStationIdList.add(liveStation.getId());
            }
        }
        return deletedLiveStationIdList;
    }

    /**
     * Rejects null, empty and the literal 0.
     */
    private boolean isValidChangedSince(String changedSince) {
        return !TextUtils.isEmpty(changedSince) && !changedSince.equals("0");
    }
}
