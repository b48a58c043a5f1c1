/*
 * Declares the operations of a cache of LiveStation, IHRGenre, IHRCity and Event records as a
 * Binder-style interface. Only getVersionNumber and getAllIHRState return their result directly.
 * Every list call instead takes a receiver and returns void, so results arrive through that
 * receiver's receive method as an array of the matching type. Stub supplies only the Binder
 * plumbing and leaves all operations to a subclass. asInterface finds that subclass only through
 * the descriptor registered in Stub's constructor.
 */
package com.pridebex.jalsalin.caching;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.pridebex.jalsalin.api.Event;

import java.util.List;

/**
 * The cache service's interface, in the shape of an AIDL interface. CacheService runs in the
 * app's process, so Stub is a local Binder and asInterface returns the local CacheHandler.
 */
public interface ICacheService extends IInterface {

    void setUser(String user) throws RemoteException;

    void selfcheck() throws RemoteException;

    void reset() throws RemoteException;

    void saveEvent(Event event) throws RemoteException;

    void deleteEvent(Event event) throws RemoteException;

    void deleteAllEvents() throws RemoteException;

    void deleteEventsNotIn(int eventType, String[] ids) throws RemoteException;

    void listOfEvents(IEventReceiver receiver, int maxCount) throws RemoteException;

    void listOfEventsRadio(IEventReceiver receiver, int maxCount) throws RemoteException;

    void listOfEventsRadioLegacy(IEventReceiver receiver, int maxCount) throws RemoteException;

    void executeIHRData(String[] sqls) throws RemoteException;

    String getVersionNumber(String table) throws RemoteException;

    void syncStationUpToDate(List list) throws RemoteException;

    void updateVersionNumber(String versionNumber, String table) throws RemoteException;

    void syncGenreUpToDate(List list) throws RemoteException;

    void deleteCity() throws RemoteException;

    void insertCity(List list) throws RemoteException;

    List getAllIHRState() throws RemoteException;

    void listofCity(IIHRCityReceiver receiver) throws RemoteException;

    void listofStation(ILiveStationReceiver receiver) throws RemoteException;

    void listOfDigitalStations(ILiveStationReceiver receiver) throws RemoteException;

    void listofCityByState(IIHRCityReceiver receiver, int stateId) throws RemoteException;

    void listofCityByGenre(IIHRCityReceiver receiver, int genreId) throws RemoteException;

    void listofCityByStationId(IStringReceiver receiver, String stationId) throws RemoteException;

    void listOfLiveStationByIds(ILiveStationReceiver receiver, String[] ids) throws RemoteException;

    void listOfLiveStationGenreByIds(ILiveStationGenreReceiver receiver, String[] ids) throws RemoteException;

    void listOfIHRGenre(IIHRGenreReceiver receiver) throws RemoteException;

    void listOfIHRGenreByStationCount(IIHRGenreReceiver receiver) throws RemoteException;

    void listOfGenreByLiveStationId(IIHRGenreReceiver receiver, String stationId) throws RemoteException;

    void listOfIHRGenreByCity(IIHRGenreReceiver receiver, int cityId) throws RemoteException;

    void listOfLiveStationByCity(ILiveStationReceiver receiver, int cityId, boolean sortWithRank) throws RemoteException;

    void listOfLiveStationByGenre(ILiveStationReceiver receiver, int genreId, boolean sortWithRank) throws RemoteException;

    void listOfLiveStationByCityAndGenre(ILiveStationReceiver receiver, int cityId, int genreId, boolean sortWithRank)
            throws RemoteException;

    void listOfLiveStationByKeyword(ILiveStationReceiver receiver, String keyword, boolean sortWithRank)
            throws RemoteException;

    void checkCacheStorage() throws RemoteException;

    /**
     * A subclass must implement every method of ICacheService, while the Binder base lets the
     * object be passed around as an IBinder.
     */
    abstract class Stub extends Binder implements ICacheService {
        /**
         * Registration in the constructor and lookup in asInterface both read this key, so the two
         * stay in step.
         */
        private static final String DESCRIPTOR = "com.pridebex.jalsalin.caching.ICacheService";

        public Stub() {
            // Without this registration, queryLocalInterface would return null for this object and
            // asInterface could not find it.
            attachInterface(this, DESCRIPTOR);
        }

        public static ICacheService asInterface(final IBinder obj) {
            // A null binder gives null. Otherwise queryLocalInterface returns the object
            // registered under DESCRIPTOR when it lives in this process, and null when it does
            // not. Nothing here wraps a binder from another process, so that case also yields
            // null.
            return obj == null ? null : (ICacheService) obj.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            // The Stub is itself the Binder, so it returns itself.
            return this;
        }
    }
}
