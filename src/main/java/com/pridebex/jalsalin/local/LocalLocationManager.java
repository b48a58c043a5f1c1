/*
 * Keeps the user's local city and looks it up from a device position or a zip code. The LBSHandler
 * created with the lazily made shared instance reports each position to the private
 * retrieveIHRCityByLatLng, which asks the server for matching cities. The first city returned
 * becomes the local city, is stored through ApplicationManager and triggers onReset on reset
 * subscribers, and the whole list goes to the observer set with setLocalManagerListener. The
 * zip-code lookup without an observer argument follows the same path, while the one that takes an
 * observer only reports the result and saves the zip code.
 */
package com.pridebex.jalsalin.local;

import android.location.Location;

import com.pridebex.jalsalin.ApplicationManager;
import com.pridebex.jalsalin.ConnectApplication;
import com.pridebex.jalsalin.api.Entity;
import com.pridebex.jalsalin.api.IHRCity;
import com.pridebex.jalsalin.api.IHRCityReader;
import com.pridebex.jalsalin.api.connection.AsyncCallback;
import com.pridebex.jalsalin.api.connection.ConnectionError;
import com.pridebex.jalsalin.utils.ThumbplayHttpUtilsFacade;
import com.pridebex.jalsalin.utils.subscriptions.BaseSubscription;

import java.util.List;

import org.json.JSONObject;

public class LocalLocationManager {
    
	private LBSHandler mLBSHandler;

	public static interface Observer {
	    void onResult(Entity[] result);
	    void onError(ConnectionError reason);
	}

	private static LocalLocationManager _sharedInstance;

	private Observer _observer;

	public static LocalLocationManager instance() {
		if (_sharedInstance == null) {
			_sharedInstance = new LocalLocationManager();
		}

		return _sharedInstance;
	}
	
	private LocalLocationManager() {
		mLBSHandler = new LBSHandler();
        mLBSHandler.setObserver(new LBSHandler.Observer() {
            @Override
            public void update(Location location) {
            	// A null location also arrives here, after a timeout or when no provider is
            	// enabled, and ends as a null result for the observer.
            	retrieveIHRCityByLatLng(location);
            }
        });
	}

	public void setLocalManagerListener(Observer observer) {
		_observer = observer;
	}

	private IHRCity _localCity;

	/**
	 * Loads lazily from the JSON stored by ApplicationManager. If reading or parsing throws, null
	 * is returned and _localCity stays unset, so the next call tries again.
	 */
	public IHRCity getLocalCity() {
		IHRCity ihrCity = null;
		
		if (_localCity == null) {
			
			try {
				String firstMarketCityJsonStr = ApplicationManager.instance().getLocalLocation();
				JSONObject firstMarketCityJson = new JSONObject(firstMarketCityJsonStr);
				
				_localCity = IHRCityReader.OBJECT_FROM_MARKET_JSON.parse(firstMarketCityJson);        
			} catch(Exception e) {
				return ihrCity;
			}			
		}

		ihrCity = _localCity;
		return ihrCity;
	}

	/**
	 * The default city is the one the current location config names; without a config nothing
	 * changes.
	 */
	public void setDefaultLocalCity() {
	    // A city found here goes through setLocalCity, so it is also stored and reset subscribers
	    // are notified.
	    ConnectApplication.instance().getLocalizationManager().getDefaultLocalCity().ifPresent(this::setLocalCity);
	}
	
	/**
	 * Each call notifies reset subscribers, even when the city is the same as before.
	 */
	public void setLocalCity(IHRCity ihrcity) {
		_localCity = ihrcity;
		ApplicationManager.instance().setLocalLocation(_localCity);
		
		this.notifyLocalStationsReset();
	}
	
	public boolean isLBSEnabled() {
	    return mLBSHandler.isLBSEnabled();
	}
	
	public boolean isGPSProviderEnabled() {
	    return mLBSHandler.isGPSProviderEnabled();
	}
	
	/**
	 * Starts the asynchronous chain; the answer arrives later through the observer, not as a
	 * return value.
	 */
	public void retrieveIHRCityByLatLng() {
		mLBSHandler.getLocation();
	}
	
	private void retrieveIHRCityByLatLng(final Location location) {
		if (null == location) {
			if(_observer != null) _observer.onResult(null);
			return;
		}
		
		final double latitude = location.getLatitude();
		final double longitude = location.getLongitude();
		
        AsyncCallback<IHRCity> iHRCityCallback = new AsyncCallback<IHRCity>(IHRCityReader.LIST_FROM_JSON_STRING) {

        	@Override
            public void onResult(List<IHRCity> result) {
            	// An empty list or a null first entry gives an empty array here, while both
            	// zip-code lookups give null for the same case.
            	if (result.size() > 0 && result.get(0) != null) {
                    setLocalCity(result.get(0));

                    // The observer receives every city returned, though only the first one became
                    // the local city.
                    Entity[] entities = result.toArray(new Entity[result.size()]);
                    
                    if(_observer != null) _observer.onResult(entities);
                }
            	else {
                	if(_observer != null) _observer.onResult(new Entity[0]);
                }
            }

            @Override
            public void onError(ConnectionError reason) {
                if(_observer != null) _observer.onError(reason);
            }
        };
		
        ThumbplayHttpUtilsFacade.getIHRCityByLatLng(latitude, longitude, iHRCityCallback);
	}
	
	public void retrieveIHRCityByZipcode(final String zipcode) {
        
        AsyncCallback<IHRCity> iHRCityCallback = new AsyncCallback<IHRCity>(IHRCityReader.LIST_FROM_JSON_STRING) {

            public void onResult(List<IHRCity> result) {
                
                Entity[] entities = null;
                
                if(result.size() > 0 && result.get(0) != null) {
                    setLocalCity(result.get(0));

                    entities = result.toArray(new Entity[result.size()]);

                    // Also save the location for later.
                    ApplicationManager.instance().setCurrentLocationZipcode(zipcode);
                }
                
                if(_observer != null) _observer.onResult(entities);
            }

            @Override
            public void onError(ConnectionError reason) {
                if(_observer != null) _observer.onError(reason);
            }
        };
        
        ThumbplayHttpUtilsFacade.getIHRCityByZipcode(zipcode, iHRCityCallback);
        
    }
    
    /**
     * Unlike the other zip-code lookup, this one leaves the local city and the shared observer
     * untouched; on success it only saves the zip code.
     */
    public void retrieveIHRCityByZipcode(final String zipcode, final Observer observer) {
        
        AsyncCallback<IHRCity> iHRCityCallback = new AsyncCallback<IHRCity>(IHRCityReader.LIST_FROM_JSON_STRING) {

            public void onResult(List<IHRCity> result) {
                
                Entity[] entities = null;
                
                if(result.size() > 0 && result.get(0) != null) {
                    entities = result.toArray(new Entity[result.size()]);

                    // Also save the location for later.
                    ApplicationManager.instance().setCurrentLocationZipcode(zipcode);
                }
                
                if(observer != null) observer.onResult(entities);
            }

            @Override
            public void onError(ConnectionError reason) {
                if(observer != null) observer.onError(reason);
            }
        };
        
        ThumbplayHttpUtilsFacade.getIHRCityByZipcode(zipcode, iHRCityCallback);
        
    }

	//===========OBSERVER_PATTERN===================
	private BaseSubscription<LocalStationsResetObserver> _localStationsResetObservers = new BaseSubscription<LocalStationsResetObserver>();

	/**
	 * Runs onReset on each subscriber held by _localStationsResetObservers; setLocalCity calls it.
	 */
	private void notifyLocalStationsReset() {
		_localStationsResetObservers.run(new BaseSubscription.Action<LocalStationsResetObserver>() {
            public void doIt(LocalStationsResetObserver observer) {
                observer.onReset();
            }
        });
	}

	public static interface LocalStationsResetObserver {
		void onReset();
	}

	/**
	 * Subscribers hear onReset after every setLocalCity, including the one inside each successful
	 * position or zip-code lookup.
	 */
	public void subscribeRadiosResetObserverWeak(LocalStationsResetObserver observer) {
		_localStationsResetObservers.subscribeWeak(observer);
	}
}
