package com.pridebex.jalsalin.event;

import com.pridebex.jalsalin.api.CustomStation;
import com.pridebex.jalsalin.api.CustomStationReader;
import com.pridebex.jalsalin.api.Event;
import com.pridebex.jalsalin.api.TalkStation;
import com.pridebex.jalsalin.api.TalkStationReader;
import com.pridebex.jalsalin.caching.CacheManager;

import java.util.Date;

/**
 * Records what the user listened to as local history events, kept by CacheManager. A station's
 * event has the station's id, so listening again records the same event anew.
 */
public final class EventManager {

    private static EventManager sInstance;

    public static synchronized EventManager instance() {
        if (sInstance == null) {
            sInstance = new EventManager();
        }
        return sInstance;
    }

    private EventManager() {
    }

    public void listenCustomRadio(CustomStation station) {
        save(new Event(station.getId(), Event.TYPE_LISTEN_CUSTOM_RADIO,
                CustomStationReader.toJSONObject(station).toString(), new Date()));
    }

    public void listenTalk(TalkStation station) {
        save(new Event(station.getId(), Event.TYPE_LISTEN_TALK,
                TalkStationReader.toJSONObject(station).toString(), new Date()));
    }

    public void deleteAllEvents() {
        CacheManager.instance().deleteAllEvents();
    }

    private static void save(Event event) {
        CacheManager.instance().saveEvent(event);
    }
}
