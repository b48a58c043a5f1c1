/*
 * Manages custom radios: creating one from a seed id and type, deleting one, and the deprecated
 * callback refresh. It also builds a live station by id and fetches a podcast as an Rx Single.
 */
package com.pridebex.jalsalin.appinterface.player;

import com.pridebex.jalsalin.api.CustomStation;
import com.pridebex.jalsalin.api.LiveStation;
import com.pridebex.jalsalin.podcast.data.PodcastItem;
import com.jalsalin.functional.Receiver;

import rx.Single;

public interface StationProvider {

    /**
     * Failure reasons delivered to the error receivers of addRadio and deleteRadio.
     */
    enum Error {
        USER_NOT_LOGGED_IN,
        STATION_CREATION_FAILED,
        STATION_CREATION_FAILED_LIMIT_EXCEEDED,
        AMP_CREATE_SIZE_EXCEEDED_CODE,
        AMP_UNDEFINED_ERROR,
        EXPLICIT_CONTENT_OFF
    }

    @Deprecated
    void refreshRadios(Receiver<CustomStation[]> callback);

    void deleteRadio(CustomStation station, Receiver<CustomStation> deleteSuccess, Receiver<Error> error);

    void addRadio(long seedId, CustomStation.KnownType seedType, Receiver<CustomStation> radioCreatedSuccess, Receiver<Error> error);

    LiveStation createLiveStation(int stationId);

    Single<PodcastItem> getPodcastById(long podcastId);
}
