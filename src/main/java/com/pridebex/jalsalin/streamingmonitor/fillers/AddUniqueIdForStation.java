/*
 * Tags reports with an id for the current station play. When bound, it subscribes to live, custom
 * and talk radio events. Each station-changed callback builds a new id by MD5-hashing the current
 * time, station id and device id. doFill adds the latest id, or nothing before the first one
 * exists. The id is shared between the callbacks and fill, and both paths check that they run on
 * the main thread.
 */
package com.pridebex.jalsalin.streamingmonitor.fillers;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pridebex.jalsalin.ApplicationManager;
import com.pridebex.jalsalin.api.CustomStation;
import com.pridebex.jalsalin.api.LiveStation;
import com.pridebex.jalsalin.api.TalkStation;
import com.pridebex.jalsalin.player.listeners.CustomRadioObserver;
import com.pridebex.jalsalin.player.listeners.LiveRadioObserver;
import com.pridebex.jalsalin.player.listeners.TalkRadioObserver;
import com.pridebex.jalsalin.player.metadata.MetaData;
import com.pridebex.jalsalin.radios.SkipResult;
import com.pridebex.jalsalin.streamingmonitor.MusicStreamingReport;
import com.pridebex.jalsalin.utils.Md5;
import com.jalsalin.error.Validate;

import java.util.Date;

public final class AddUniqueIdForStation extends DeviceSidePlayerBackendFiller {

    /**
     * Stays null until a station change happens while a station is playing; after that it holds
     * the last hash.
     */
    @Nullable
    private String mId;

    @Override
    protected void onBind() {
        // Only the station-changed callback in each observer does anything; the other callbacks
        // are left empty.
        player().events().liveRadio().subscribe(new LiveRadioObserver() {
            @Override
            public void onStart() {

            }

            @Override
            public void onStop() {

            }

            @Override
            public void onLiveInfoChanged(LiveStation oldStation, LiveStation newStation) {

            }

            @Override
            public void onMetaDataChanged(MetaData metaData) {

            }

            @Override
            public void onUrlChanged(String url) {

            }

            @Override
            public void onScanAvailableChanged() {

            }

            @Override
            public void onLiveRadioChanged() {
                generateNewUniqueStationPlayId();
            }
        });
        player().events().customRadio().subscribe(new CustomRadioObserver() {
            @Override
            public void onStart() {

            }

            @Override
            public void onStop() {

            }

            @Override
            public void onCustomInfoChanged(CustomStation oldStation, CustomStation newStation) {

            }

            @Override
            public void onCustomRadioChanged() {
                generateNewUniqueStationPlayId();
            }

            @Override
            public void onDMCASkipFail(final SkipResult skipResult) {

            }
        });
        player().events().talkRadio().subscribe(new TalkRadioObserver() {
            @Override
            public void onTalkInfoChanged(TalkStation oldStation, TalkStation newStation) {

            }

            @Override
            public void onTalkRadioChanged() {
                generateNewUniqueStationPlayId();
            }
        });
    }

    private void generateNewUniqueStationPlayId() {
        // mId has no locking, and keeping writes here and reads in doFill on the main thread keeps
        // them ordered.
        Validate.isMainThread();
        // If nothing is playing, mId keeps its previous value, so switching to no station does not
        // clear it.
        player().state().nowPlaying().station()
                .ifPresent(station -> {
                    final String stationId = station.getId();
                    final String deviceId = ApplicationManager.instance().getDeviceId();
                    // Date.toString has one-second precision, so two changes to the same station
                    // on the same device within one second produce the same id.
                    mId = Md5.md5hash(new Date().toString() + "|" + stationId + "|" + deviceId);
                });
    }

    @Override
    public void doFill(@NonNull MusicStreamingReport.Builder reportBuilder) {
        // Before any id exists the report gets no station stream id.
        if (mId == null) {
            return;
        }
        reportBuilder.addStationStreamId(mId);
    }


}
