/*
 * Binds the cache service and forwards each cache operation to its remote interface.
 * startServiceConnection builds the bind intent from the overridable getServiceClass and
 * addParameters, then binds. When the connection arrives, the stub from createServiceStub is
 * stored and every Runnable queued through registerConnectedHandler runs in the order it was
 * added. The _connectedHandlers list also serves as the connection flag: non-null means still
 * waiting, and null means connected, which is what isReady reports. After a disconnect a fresh
 * list is created, so new handlers queue until the next connection.
 */
package com.pridebex.jalsalin.caching;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.pridebex.jalsalin.api.Event;
import com.pridebex.jalsalin.api.IHRCity;
import com.pridebex.jalsalin.api.IHRGenre;
import com.pridebex.jalsalin.api.IHRState;
import java.util.ArrayList;
import java.util.List;

/**
 * Client wrapper over the bound ICacheService. Every call first checks getService() and logs a
 * RemoteException instead of throwing. A call made while unbound, or one that fails remotely, is
 * silently dropped and the caller gets no error signal. It binds CacheService itself, so that
 * the bind intent can carry the database name.
 */
public class CacheAccessor {

    static private final String tag = "CacheAccessor";

    private final Context _context;
    /**
     * Package-private. When null, no database name extra is put on the bind intent.
     */
    String _dbFilename;
    /**
     * Set in onServiceConnected and cleared in onServiceDisconnected. stopServiceConnection does
     * not clear it itself.
     */
    private ICacheService _service;
    /**
     * Handlers waiting for the connection; null once connected.
     */
    private List<Runnable> _connectedHandlers = new ArrayList<>();
    private final ServiceConnection _connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            _service = createServiceStub(binder);
            // The list is moved to a local and the field is nulled before any handler runs. A
            // handler that calls registerConnectedHandler therefore runs at once instead of being
            // appended to the list that is being iterated.
            final List<Runnable> handlers = _connectedHandlers;
            _connectedHandlers = null;
            // The list is null when a second connect arrives with no disconnect between them, and
            // then no handlers run again.
            if (handlers != null) {
                for (Runnable handler : handlers) {
                    handler.run();
                }
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            _service = null;
            // Existing queued handlers are kept. Otherwise a new list makes isReady false and
            // queues later registrations for the next connection.
            if (_connectedHandlers == null) {
                _connectedHandlers = new ArrayList<>();
            }
        }
    };
    
    public CacheAccessor(Context c)
    {
        // Delegates with a null database name, so the service is bound without the extra.
        this(c, null);
    }
    
    public CacheAccessor(Context c, String dbFilename)
    {
        _context = c;
        _dbFilename = dbFilename;
    }

    /**
     * Must run before any forwarding call can reach the service. Each call issues a new bind with
     * BIND_AUTO_CREATE.
     */
    public void startServiceConnection() {
        final Intent intent = new Intent(_context, getServiceClass());
        addParameters(intent);
        _context.bindService(intent, _connection, Context.BIND_AUTO_CREATE);
    }

    public void stopServiceConnection() {
        // Only unbinds. _service and _connectedHandlers are left as they are, so isReady keeps
        // whatever value it had before the call.
        _context.unbindService(_connection);
    }

    /**
     * Runs the handler at once when connected, else when the connection is made.
     */
    public void registerConnectedHandler(Runnable handler) {
        // A null handler is dropped, so it is never queued or run.
        if (handler == null) {
            return;
        }
        // For example, two handlers registered before connecting both wait and run in that order
        // on connect. A third registered afterwards runs immediately on the caller's thread.
        if (_connectedHandlers != null) {
            _connectedHandlers.add(handler);
        } else {
            handler.run();
        }
    }

    public boolean isReady() {
        // True from the first onServiceConnected until an onServiceDisconnected. It is false
        // before the first connection.
        return _connectedHandlers == null;
    }

    protected ICacheService getService() {
        return _service;
    }

    /**
     * Adds the database name under the key "databaseName" when one was given. A subclass that
     * overrides this must call super to keep that extra.
     */
    protected void addParameters(Intent intent)
    {
        if (_dbFilename != null)
            intent.putExtra("databaseName", _dbFilename);
    }
    
    /**
     * The Service class that startServiceConnection binds. Override it to bind a different
     * Service.
     */
    protected Class<? extends Service> getServiceClass() { return CacheService.class; }

    public ICacheService createServiceStub(IBinder service) {
        // Wraps the raw binder in the ICacheService proxy. The result is stored as _service when
        // the connection is made.
        return ICacheService.Stub.asInterface(service);
    }
    
    public void setUser(String user) {
        try {
            if (getService() != null)
                getService().setUser(user);
        } catch (RemoteException e) {
            Log.e(tag, e.toString());
        }
    }
    
    public void selfcheck()
    {
        try {
            if (getService() != null)
                getService().selfcheck();
        } catch (RemoteException e) {
            Log.e(tag, e.toString());
        }
    }
        
    public void reset() {
        try {
            if (getService() != null)
                getService().reset();
        } catch (RemoteException e) {
            Log.e(tag, e.toString());
        }
    }
    
    public void saveEvent(Event ev) {
        try {
            if (getService() != null)
                getService().saveEvent(ev);
        } catch (RemoteException e) {
            Log.e(tag, e.toString());
        }
    }
    
    public void deleteEvent(Event ev) {
        try {
            if (getService() != null)
                getService().deleteEvent(ev);
        } catch (RemoteException e) {
            Log.e(tag, e.toString());
        }
    }    
    
    public void deleteAllEvents() {
        try {
            if (getService() != null)
                getService().deleteAllEvents();
        } catch (RemoteException e) {
            Log.e(tag, e.toString());
        }
    } 
    
    public void deleteEventsNotIn(int eventType, String[] ids) {
        try {
            if (getService() != null)
                getService().deleteEventsNotIn(eventType, ids);
        } catch (RemoteException e) {
            Log.e(tag, e.toString());
        }
    }  
    
    /**
     * Results go to the rx callback rather than a return value. If unbound, rx is never called.
     */
    public void listOfEvents(IEventReceiver rx, int maxCount) {
        try {
            if (getService() != null)
                getService().listOfEvents(rx, maxCount);
        } catch (RemoteException e) {
            Log.e(tag, e.toString());
        }
    }
    
    public void listOfEventsRadio(IEventReceiver rx, int maxCount) {
        try {
            if (getService() != null)
                getService().listOfEventsRadio(rx, maxCount);
        } catch (RemoteException e) {
            Log.e(tag, e.toString());
        }
    }
    
    public void listOfEventsRadioLegacy(IEventReceiver rx, int maxCount) {
        try {
            if (getService() != null)
                getService().listOfEventsRadioLegacy(rx, maxCount);
        } catch (RemoteException e) {
            Log.e(tag, e.toString());
        }
    }  
    
    public void executeIHRData(String[] insertSqls) {
        try {
            if (getService() != null)
                getService().executeIHRData(insertSqls);
        } catch (RemoteException e) {
            Log.e(tag, e.toString());
        }
    } 
    
    /**
     * Returns the initial empty string when unbound or when the remote call throws. Otherwise it
     * returns whatever the service returned.
     */
    public String getVersionNumber(String type) {
        String version = "";
        try {
            if (getService() != null)
            	version = getService().getVersionNumber(type);
        } catch (RemoteException e) {
            Log.e(tag, e.toString());
        }
        return version;
    } 
    
    /**
     * The list is forwarded unchanged. Its element type is left to the service.
     */
    public void syncStationUpToDate(List<?> aryElem) {
        try {
            if (getService() != null)
            	getService().syncStationUpToDate(aryElem);
        } catch (RemoteException e) {
            Log.e(tag, e.toString());
        }
    }
    
    public void updateVersionNumber(String version, String type) {
        try {
            if (getService() != null)
                getService().updateVersionNumber(version, type);
        } catch (RemoteException e) {
            Log.e(tag, e.toString());
        }
    }
    
    public void syncGenreUpToDate(List<IHRGenre> aryElem) {
        try {
            if (getService() != null)
            	getService().syncGenreUpToDate(aryElem);
        } catch (RemoteException e) {
            Log.e(tag, e.toString());
        }
    }
    
    public void deleteCity() {
        try {
            if (getService() != null)
            	getService().deleteCity();
        } catch (RemoteException e) {
            Log.e(tag, e.toString());
        }
    }
    
    public void insertCity(List<IHRCity> aryElem) {
        try {
            if (getService() != null)
            	getService().insertCity(aryElem);
        } catch (RemoteException e) {
            Log.e(tag, e.toString());
        }
    }

    /**
     * Returns null when unbound or on RemoteException, so callers must null-check before using the
     * list.
     */
    public List<IHRState> getAllIHRState() {
        try {
            if (getService() != null)
                return getService().getAllIHRState();
        } catch (RemoteException e) {
            Log.e(tag, e.toString());
        }
        return null;
    } 
    
    /**
     * Forwards to the service's listofCity, which delivers cities to rx.
     */
    public void listOfCity(IIHRCityReceiver rx) {
        try {
            if (getService() != null)
                getService().listofCity(rx);
        } catch (RemoteException e) {
            Log.e(tag, e.toString());
        }
    }
    
    public void listOfStation(ILiveStationReceiver rx) {
        try {
            if (getService() != null)
                getService().listofStation(rx);
        } catch (RemoteException e) {
            Log.e(tag, e.toString());
        }
    }
    
    public void listOfDigitalStations(ILiveStationReceiver rx) {
        try {
            if (getService() != null)
                getService().listOfDigitalStations(rx);
        } catch (RemoteException e) {
            Log.e(tag, e.toString());
        }
    }
    
    public void listOfCityByState(IIHRCityReceiver rx, int ihrStateID) {
        try {
            if (getService() != null)
                getService().listofCityByState(rx, ihrStateID);
        } catch (RemoteException e) {
            Log.e(tag, e.toString());
        }
    }
    public void listOfCityByGenre(IIHRCityReceiver rx, int ihrGenreID) {
        try {
            if (getService() != null)
                getService().listofCityByGenre(rx, ihrGenreID);
        } catch (RemoteException e) {
            Log.e(tag, e.toString());
        }
    }
    
    public void listOfLiveStationByIds(ILiveStationReceiver rx, String[] arrLss) {
        try {
            if (getService() != null)
            	getService().listOfLiveStationByIds(rx, arrLss);
        } catch (RemoteException e) {
            Log.e(tag, e.toString());
        }
    }
    
    public void listOfLiveStationGenreByIds(ILiveStationGenreReceiver rx, String[] arrLss) {
        try {
            if (getService() != null)
            	getService().listOfLiveStationGenreByIds(rx, arrLss);
        } catch (RemoteException e) {
            Log.e(tag, e.toString());
        }
    }
    
    public void listOfIHRGenre(IIHRGenreReceiver rx) {
        try {
            if (getService() != null)
               getService().listOfIHRGenre(rx);
        } catch (RemoteException e) {
            Log.e(tag, e.toString());
        }
    }
    
    public void listOfIHRGenreByStationCount(IIHRGenreReceiver rx) {
        try {
            if (getService() != null)
               getService().listOfIHRGenreByStationCount(rx);
        } catch (RemoteException e) {
            Log.e(tag, e.toString());
        }
    }
    
    public void listOfGenreByLiveStationId(IIHRGenreReceiver rx, String liveStationId) {
        try {
            if (getService() != null)
                getService().listOfGenreByLiveStationId(rx, liveStationId);
        } catch (RemoteException e) {
            Log.e(tag, e.toString());
        }
    }
    
    public void listOfIHRGenreByCity(IIHRGenreReceiver rx, int ihrCityID) {
        try {
            if (getService() != null)
                getService().listOfIHRGenreByCity(rx, ihrCityID);
        } catch (RemoteException e) {
            Log.e(tag, e.toString());
        }
    }
    
    /**
     * sortWithRank is passed through. Stations arrive at rx, not as a return value.
     */
    public void listOfLiveStationByCity(ILiveStationReceiver rx, int ihrCityID, boolean sortWithRank) {
        try {
            if (getService() != null)
               getService().listOfLiveStationByCity(rx, ihrCityID, sortWithRank);
        } catch (RemoteException e) {
            Log.e(tag, e.toString());
        }
    }
    
    public void listOfLiveStationByGenre(ILiveStationReceiver rx, int ihrGenreID, boolean sortWithRank) {
        try {
            if (getService() != null)
                getService().listOfLiveStationByGenre(rx, ihrGenreID, sortWithRank);
        } catch (RemoteException e) {
            Log.e(tag, e.toString());
        }
    }
    
    /**
     * Filters by both city and genre ids in a single remote call.
     */
    public void listOfLiveStationByCityAndGenre(ILiveStationReceiver rx, int ihrCityID, int ihrGenreID, boolean sortWithRank) {
        try {
            if (getService() != null)
                getService().listOfLiveStationByCityAndGenre(rx, ihrCityID, ihrGenreID, sortWithRank);
        } catch (RemoteException e) {
            Log.e(tag, e.toString());
        }
    }
    
    public void listOfLiveStationByKeyword(ILiveStationReceiver rx, String keyword, boolean sortWithRank) {
        try {
            if (getService() != null)
                getService().listOfLiveStationByKeyword(rx, keyword, sortWithRank);
        } catch (RemoteException e) {
            Log.e(tag, e.toString());
        }
    }

    public void checkCacheStorage() {
        try {
            if (getService() != null)
                getService().checkCacheStorage();
        } catch (RemoteException e) {
            Log.e(tag, e.toString());
        }
    }

    /**
     * Forwards to the service's listofCityByStationId with the station id. The market ids arrive
     * as strings at rx.
     */
    public void listOfMarketIdsByStationId(IStringReceiver rx, String stationId) {
        try {
            if (getService() != null)
                getService().listofCityByStationId(rx, stationId);
        } catch (RemoteException e) {
            Log.e(tag, e.toString());
        }
    }
}
