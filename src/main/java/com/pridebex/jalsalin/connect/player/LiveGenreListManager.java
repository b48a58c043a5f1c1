/*
 * Process-wide singleton that switches the shared station list while the player scans. When
 * scanning begins it selects a scan list filled with the player's scan stations. When scanning
 * stops it selects either the recent list or a list for the live station's genre, depending on a
 * UI configuration flag. init must run before getInstance, which throws otherwise; release
 * unsubscribes the player observer and drops the instance.
 */
package com.pridebex.jalsalin.connect.player;

import com.pridebex.jalsalin.config.UiConfiguration;
import com.pridebex.jalsalin.connect.PlayerActivity;
import com.pridebex.jalsalin.http.retrofit.entity.GenreV2;
import com.pridebex.jalsalin.player.DefaultPlayerObserver;
import com.pridebex.jalsalin.player.PlayerManager;
import com.pridebex.jalsalin.player.PlayerObserver;

import java.util.Arrays;

public class LiveGenreListManager {

    private static LiveGenreListManager sInstance;

    private PlayerObserver mPlayerObserver;
    /**
     * Remembers the state from the previous scan-state event, so only a change from scanning to
     * not scanning reselects a list.
     */
    private boolean mWasScanning = false;

    public static LiveGenreListManager getInstance() {
        if (sInstance == null) {
            throw new RuntimeException("LiveGenreListManager not initialized");
        }
        return sInstance;
    }

    public static void init() {
        // Repeated init calls keep the existing instance and its single observer.
        if (sInstance == null) {
            sInstance = new LiveGenreListManager();
        }
    }

    public static void release() {
        // Must come before the instance is nulled, because the static helper reaches the observer
        // through sInstance.
        unsubscribePlayerObserver();
        sInstance = null;
    }

    private LiveGenreListManager() {
        subscribePlayerObserver();
    }

    private void subscribePlayerObserver() {
        if (mPlayerObserver == null) {
            mPlayerObserver = getPlayerObserver();
            PlayerManager.instance().subscribeWeak(mPlayerObserver);
        }
    }

    private static void unsubscribePlayerObserver() {
        if (sInstance != null && sInstance.mPlayerObserver != null) {
            PlayerManager.instance().unsubscribe(sInstance.mPlayerObserver);
            sInstance.mPlayerObserver = null;
        }
    }

    private PlayerObserver getPlayerObserver() {
        return new DefaultPlayerObserver() {

            @Override
            public void onLiveRadioChanged() {
            }

            @Override
            public void onScanStateChanged() {
                updateScan();
            }
        };
    }

    private void updateScan() {
        final boolean isScanning = PlayerManager.instance().getState().isScanning();
        // For example, events true, true, false, false: the first true selects the scan list, the
        // second is dropped by the type check in setToScanList, the first false reselects a normal
        // list, and the last false does nothing.
        if (isScanning) {
            setToScanList();
        } else if (mWasScanning) {
            selectGenreList();
        }
        mWasScanning = isScanning;
    }

    /**
     * Select the genre list depending on whether rec-driven genres are enabled.
     */
    private void selectGenreList() {
        if (UiConfiguration.instance().isRecDrivenGenresEnabled()) {
            setToRecentList();
        } else {
            setToLiveGenreList();
        }
    }

    private void setToScanList() {
        // Skips the selection when the scan list is already shown, so repeated scanning events do
        // not replace it.
        if (!StationListManager.STATION_LIST_TYPE_SCAN.equals(StationListManager.getInstance().getStationListType())) {
            StationListManager.getInstance().selectType(StationListManager.STATION_LIST_TYPE_SCAN,
                    Arrays.<Object>asList(PlayerManager.instance().getScanStations()), -1);
        }
    }

    private void setToLiveGenreList() {
        final GenreV2 genre = PlayerActivity.getIHRGenreForStation(PlayerManager.instance().getState().currentLiveStation());
        // If the live station has no genre, the list is left as it was, which can still be the
        // scan list.
        if (genre != null) {
            final StationListType stationListType = new StationListType(4, genre.getGenreName(), genre);
            // Loads asynchronously and selects the list only when results arrive; load errors are
            // swallowed, leaving the current list in place.
            new StationListLoader().load(stationListType)
                    .subscribe(
                            stationResults -> StationListManager.getInstance().selectType(stationListType, stationResults, -1),
                            throwable -> {});
        }
    }

    private void setToRecentList() {
        PlayerManager.instance().getState().currentLiveStation();
        StationListManager.getInstance().selectDefaultListOnRecentChanged();
    }
}
