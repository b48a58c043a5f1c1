/*
 * Declares paged retrieval of station events, delivering either the event list or an error message
 * through one callback object.
 */
package com.pridebex.jalsalin.appinterface.history;

import com.pridebex.jalsalin.http.retrofit.history.entity.StationEvent;

import java.util.List;

public interface HistoryProvider {

    interface HistoryCallback {
        void onReceive(List<StationEvent> events);

        void onError(String message);
    }

    void getHistory(int limit, long cursor, HistoryCallback callback);

    void getHistory(int limit, HistoryCallback callback);

}
