/*
 * Fetches a page of station history and fills in missing titles on live-station events before
 * handing the list to a callback. getHistory subscribes to HistoryApi, and getIncompleteLiveData
 * maps each untitled live event that has an id to its index in the list. If nothing is missing,
 * the raw events go straight to the callback. Otherwise getPatchedHistoryEvents asks
 * ContentDataProvider for those stations and writes their names into a copy of the list. A failed
 * station lookup still delivers the unpatched copy, while a failed history request reaches
 * onError.
 */
package com.jalsalin.appinterfaceimpl.history;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.pridebex.jalsalin.api.LiveStation;
import com.pridebex.jalsalin.api.LiveStationReader;
import com.pridebex.jalsalin.api.connection.AsyncCallback;
import com.pridebex.jalsalin.api.connection.ConnectionError;
import com.pridebex.jalsalin.appinterface.history.HistoryProvider;
import com.pridebex.jalsalin.http.retrofit.history.HistoryApi;
import com.pridebex.jalsalin.http.retrofit.history.entity.RadioType;
import com.pridebex.jalsalin.http.retrofit.history.entity.StationEvent;
import com.pridebex.jalsalin.model.data.ContentDataProvider;
import com.jalsalin.functional.Immutability;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class HistoryProviderImpl implements HistoryProvider {

    private final HistoryApi mHistoryService;
    private final ContentDataProvider mContentDataProvider;

    @Inject
    public HistoryProviderImpl(@NonNull final HistoryApi historyService, @NonNull ContentDataProvider contentDataProvider) {
        mHistoryService = historyService;
        mContentDataProvider = contentDataProvider;
    }

    @Override
    public void getHistory(int count, HistoryCallback onHistoryEventReceived) {
        // Delegates with a timestamp of 0; what that value selects is decided by HistoryApi, not
        // here.
        getHistory(count, 0, onHistoryEventReceived);
    }

    @Override
    public void getHistory(int count, long timestamp, HistoryCallback onHistoryEventReceived) {
        // The error handler forwards only the throwable's message, so the callback gets a String
        // (possibly null) and never the exception itself.
        mHistoryService.getHistory(count, timestamp)
                .subscribe(data -> {
                            List<StationEvent> events = data.getEvents();
                            // The map is keyed by station id and holds the event's index in
                            // events, which later lets a station returned by id be written back at
                            // the right position.
                            Map<String, Integer> livesEventsWithemptyTitle = getIncompleteLiveData(events);
                            if (livesEventsWithemptyTitle.isEmpty()) {
                                onHistoryEventReceived.onReceive(events);
                            } else {
                                getPatchedHistoryEvents(events, livesEventsWithemptyTitle, onHistoryEventReceived);
                            }
                        },
                        e -> onHistoryEventReceived.onError(e.getMessage()));
    }

    /**
     * An event qualifies only when it is LIVE, its title is empty and it has an id; untitled
     * events without an id are left untouched. A station that repeats keeps only its last index.
     * For example, untitled live events for id "a" at indices 0 and 3 give {a=3}, so only index 3
     * is patched.
     */
    private Map<String, Integer> getIncompleteLiveData(final List<StationEvent> data) {
        final Map<String, Integer> idToPositionMap = new HashMap<>();
        for (int i = 0; i < data.size(); i++) {
            StationEvent event = data.get(i);
            if (event.getType().equals(RadioType.LIVE) && TextUtils.isEmpty(event.getTitle()
                    .toString()) && event.getId()
                    .isPresent()) {
                idToPositionMap.put(event.getId()
                        .get(), i);
            }
        }
        return idToPositionMap;
    }

    private void getPatchedHistoryEvents(final List<StationEvent> historyEvents,
                                         final Map<String, Integer> incompleteLiveData,
                                         final HistoryCallback onHistoryEventReceived) {
        // The copy is what gets patched and delivered, so the list from the response is never
        // modified; set keeps every index aligned with historyEvents.
        final List<StationEvent> patchedList = new ArrayList<>();
        patchedList.addAll(historyEvents);
        // The ids come from the map's keys, in HashMap iteration order rather than event order.
        // The results are matched back by id, so the lookup may return them in any order.
        final List<String> ids = Stream.of(incompleteLiveData)
                .flatMap(entry -> Stream.of(entry.getKey()))
                .collect(Collectors.toList());
        mContentDataProvider.getLiveStationById(ids, new AsyncCallback<LiveStation>(LiveStationReader.LIST_FROM_JSON_STRING) {
            @Override
            public void onResult(final List<LiveStation> result) {
                for (LiveStation liveStation : result) {
                    final int eventPosition = incompleteLiveData.get(liveStation.getId());
                    final String title = liveStation.getName();
                    // The new event is built from the original entry with only its title replaced
                    // by the station name, then stored at the same index.
                    StationEvent resolvedEvent = historyEvents.get(eventPosition).withTitle(title);
                    patchedList.set(eventPosition, resolvedEvent);
                }

                // The patched list is frozen before delivery, so receivers cannot alter it.
                onHistoryEventReceived.onReceive(Immutability.frozen(patchedList));
            }

            @Override
            public void onError(ConnectionError error) {
                // A lookup failure is not reported as an error; the caller still receives the full
                // history, with the incomplete live events left untitled.
                onHistoryEventReceived.onReceive(Immutability.frozen(patchedList));
            }
        });
    }


}
