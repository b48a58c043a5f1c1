/*
 * Gives the app one shared, reference-counted front end to a cache reached over a service
 * connection. initialize and release count users, and the last release drops the instance. Most
 * list methods pass an AIDL receiver stub to CacheAccessor and post each result through CTHandler
 * before calling the caller's receiver. Radio events and cities also keep in-memory copies, and
 * writes that change them clear those copies. Ready listeners wait in a list until the first
 * connection and then go straight to the accessor.
 */
package com.pridebex.jalsalin.caching;

import android.content.Context;
import android.os.RemoteException;

import com.pridebex.jalsalin.api.Event;
import com.pridebex.jalsalin.api.IHRCity;
import com.pridebex.jalsalin.api.IHRGenre;
import com.pridebex.jalsalin.api.LiveStation;
import com.pridebex.jalsalin.api.LiveStationGenre;
import com.pridebex.jalsalin.utils.BackgroundThreadFactory;
import com.pridebex.jalsalin.utils.CTHandler;
import com.pridebex.jalsalin.utils.TTLCache;
import com.pridebex.jalsalin.utils.functional.Receiver;
import com.jalsalin.error.Validate;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class CacheManager
{
	/**
	 * Null, for use as the filename argument to initialize; the constructor passes it on to
	 * CacheAccessor unchanged.
	 */
	public static final String USE_DEFAULT_DB = null;
	/**
	 * Counts initialize calls not yet matched by release; release tears the instance down once
	 * this reaches zero or below.
	 */
	private static int _initCount;

	public interface DataReceiver<T> extends Receiver<T[]>
	{
	}

	private static String TAG = CacheManager.class.getSimpleName();
	private CacheAccessor _accessor;
	private static CacheManager _sharedInstance;
	private static Executor executor;

	/**
	 * Listeners waiting for the first connection; it is null once the connected handler has run,
	 * and addOnReadyListener uses that to tell the two phases apart.
	 */
	private List<Runnable> mOnReadyListeners;

	/**
	 * 60 * 60 * 1000 = 3,600,000 ms, one hour. Filled by listOfEventsRadio and emptied by
	 * clearEventsCache.
	 */
	TTLCache<Event[]> _radioEventsCache = new TTLCache<Event[]>( 60 * 60 * 1000L);
	TTLCache<Event[]> _legacyRadioEventsCache = new TTLCache<Event[]>( 60 * 60 * 1000L);
	/**
	 * Filled by listOfIHRCity and cleared by doCityUpdate once a city update has nothing left to
	 * insert.
	 */
	TTLCache<IHRCity[]> _ihrCityCache = new TTLCache<IHRCity[]>( 60 * 60 * 1000L);
	/**
	 * Only setListOfIHRState fills this; nothing here loads states from the accessor, and
	 * doCityUpdate clears it along with the cities.
	 */
	TTLCache<String[]> _ihrStateCache = new TTLCache<String[]>( 60 * 60 * 1000L);


	/**
	 * The service connection is started before the ready handler below is registered.
	 */
	private CacheManager( Context context, String dbFileName )
	{
		_accessor = new CacheAccessor( context, dbFileName );
		_accessor.startServiceConnection();

		mOnReadyListeners = new ArrayList<Runnable>();

		// Runs the queued listeners once the service connects, then sets the list to null. After
		// that, addOnReadyListener hands its listener to the accessor.
		_accessor.registerConnectedHandler(new Runnable()
		{
			@Override
			public void run()
			{
				for ( Runnable runnable : mOnReadyListeners )
				{
					runnable.run();
				}
				
				mOnReadyListeners.clear();
				mOnReadyListeners = null;
			}
		});
	}

	private void cleanup()
	{
		_radioEventsCache.clear();
		_accessor.stopServiceConnection();
	}
	
	public boolean isReady()
	{
		return _accessor.isReady();
	}
	
	/**
	 * Before the first connection the listener waits in the list; after a later disconnect it
	 * waits for the service to come back. Use runWhenReady when the state is unknown.
	 */
	public void addOnReadyListener( Runnable runnable )
	{
		if ( mOnReadyListeners == null )
		{
			_accessor.registerConnectedHandler( runnable );
			return;
		}
		mOnReadyListeners.add( runnable );
	}
	
	/**
	 * When the cache is already ready, the runnable runs at once on the calling thread.
	 */
	public void runWhenReady( Runnable runnable )
	{
		if ( isReady() )
		{
			runnable.run();
		}
		else
		{
			addOnReadyListener( runnable );
		}
	}

	/**
	 * Throws until initialize has run, and again after the last release.
	 */
	public static CacheManager instance()
	{
		if ( _sharedInstance == null )
		{
			throw new RuntimeException( "Cache manager not initialized!" );
		}

		return _sharedInstance;
	}

	/**
	 * Every initialize needs a matching release. Only the first call builds the instance, so only
	 * its filename is used, but every call registers its handler on the accessor.
	 */
	public static void initialize( Context context, Runnable handler, String filename )
	{
		++_initCount;
		if ( _sharedInstance == null )
		{
			_sharedInstance = new CacheManager( context.getApplicationContext(), filename );
		}

		_sharedInstance._accessor.registerConnectedHandler( handler );
	}

	/**
	 * Drops the shared instance and its service binding when the count reaches zero. The next
	 * initialize then builds a new one.
	 */
	public static void release()
	{
		--_initCount;
		if ( _initCount <= 0 )
		{
			_sharedInstance.cleanup();
			_sharedInstance = null;
		}
	}

	public void setUser( String userLogin )
	{
		_accessor.setUser( userLogin );
	}

	/**
	 * Only a listen-radio event clears the cached radio lists, so the next radio request reads
	 * fresh data from the accessor.
	 */
	public void saveEvent( Event event )
	{
		_accessor.saveEvent( event );

		if ( event.isListenRadioEvent() )
		{
			clearEventsCache();
		}
	}

	public void deleteAllEvents()
	{
		_accessor.deleteAllEvents();
		clearEventsCache();
	}

	public void deleteEvent( Event event )
	{
		_accessor.deleteEvent( event );

		if ( event.isListenRadioEvent() )
		{
			clearEventsCache();
		}
	}

	/**
	 * The radio caches are cleared only when eventType is a listen-radio type.
	 */
	public void deleteEventsNotIn( int eventType, String[] eventIds )
	{
		_accessor.deleteEventsNotIn( eventType, eventIds );
		if ( Event.isListenRadioEvent( eventType ) )
		{
			clearEventsCache();
		}
	}

	private void clearEventsCache()
	{
		_radioEventsCache.clear();
		_legacyRadioEventsCache.clear();
	}

	/**
	 * Uncached, so every call goes to the accessor. The stub's receive may run on a binder thread,
	 * so the result is posted through CTHandler before the receiver sees it.
	 */
	public void listOfEvents( final DataReceiver<Event> receiver, int maxCount )
	{
		_accessor.listOfEvents( new IEventReceiver.Stub()
		{
			@Override
			public void receive( final Event[] result ) throws RemoteException
			{
				CTHandler.post( new Runnable()
				{
					@Override
					public void run()
					{
						receiver.receive( result );
					}
				} );
			}
		}, maxCount );
	}

	/**
	 * On a hit, the receiver is called synchronously with the cached array, whatever maxCount is
	 * now. On a miss, the cache is set in the posted runnable just before the receiver runs, so
	 * both happen on the same thread.
	 */
	public void listOfEventsRadio( final DataReceiver<Event> receiver, int maxCount )
	{

		Event[] cached = _radioEventsCache.get();
		if ( cached != null )
		{
			receiver.receive( cached );

		}
		else
		{
			_accessor.listOfEventsRadio( new IEventReceiver.Stub()
			{
				@Override
				public void receive( final Event[] result ) throws RemoteException
				{
					CTHandler.post( new Runnable()
					{
						@Override
						public void run()
						{
							_radioEventsCache.set( result );
							receiver.receive( result );
						}
					} );
				}
			}, maxCount );
		}
	}

	/**
	 * Same flow as listOfEventsRadio, using the legacy cache and the accessor's legacy query.
	 */
	public void listOfEventsRadioLegacy( final DataReceiver<Event> receiver, int maxCount )
	{
		Event[] cached = _legacyRadioEventsCache.get();
		if ( cached != null )
		{
			receiver.receive( cached );

		}
		else
		{
			_accessor.listOfEventsRadioLegacy( new IEventReceiver.Stub()
			{
				@Override
				public void receive( final Event[] result ) throws RemoteException
				{
					CTHandler.post( new Runnable()
					{
						@Override
						public void run()
						{
							_legacyRadioEventsCache.set( result );
							receiver.receive( result );
						}
					} );
				}
			}, maxCount );
		}
	}

	public void executeIHRData( String sql )
	{
		String[] statements = { sql };
		executeIHRData( statements );
	}

	public void executeIHRData( String[] sql )
	{
		_accessor.executeIHRData( sql );
	}
	public String getVersionNumber( String name )
	{
		return _accessor.getVersionNumber( name );
	}

	public void syncStationUpToDate( List<?> stationList )
	{
		_accessor.syncStationUpToDate( stationList );

	}


	public void updateVersionNumber( String lastId, String name )
	{
		_accessor.updateVersionNumber( lastId, name );		
	}
	
	
	public void syncGenreUpToDate(List<IHRGenre> genreList)
	{
		_accessor.syncGenreUpToDate( genreList );
	}

	
	/**
	 * Keeps a reference to the caller's list, not a copy, and doCityUpdate empties that same list.
	 * The call with a no-op receiver fills the city cache first if it is empty. Then every city is
	 * deleted and the new ones are queued. A null list fails at size().
	 */
	public void updateCities( List<IHRCity> cities )
	{
		_updateCityList = cities;
		listOfIHRCity( new DataReceiver<IHRCity>()
		{
			@Override
			public void receive( IHRCity[] result )
			{
			}
		} );

		deleteCity();
		doCityUpdate();
	}
	private List<IHRCity> _updateCityList;

	/**
	 * Example: with three pending cities, the first pass posts a runnable. That runnable copies
	 * the three into jobList, empties the list, inserts them, and calls this method again, which
	 * sees size 0 and clears both caches. Given an empty list, it clears the caches at once.
	 */
	private void doCityUpdate()
	{
		if ( _updateCityList.size() <= 0 )
		{
			_ihrCityCache.clear();
			_ihrStateCache.clear();
		}
		else
		{
			CTHandler.post( new Runnable()
			{
				@Override
				public void run()
				{
					// A second updateCities before this runs posts another runnable, and whichever
					// runs later finds the list already drained.
					if ( _updateCityList.size() > 0 )
					{
						List<IHRCity> jobList = new ArrayList<IHRCity>();
						jobList.addAll( _updateCityList );
						_updateCityList.clear();

						// Goes through instance(), so the shared instance must still exist when
						// this runs.
						CacheManager.instance().insertCity( jobList );
					}
					doCityUpdate(); // do it again in a bit
				}
			} );
		}
	}

	
	public void deleteCity()
	{
		_accessor.deleteCity();
	}

	public void insertCity( List<IHRCity> cities )
	{
		_accessor.insertCity( cities );
	}

	/**
	 * A cached array counts as a hit only when it is non-empty; an empty array is fetched again.
	 */
	public void listOfIHRCity( final DataReceiver<IHRCity> iHRCityHandler )
	{
		IHRCity[] cities = _ihrCityCache.get();
		if ( cities != null && cities.length > 0 )
		{
			iHRCityHandler.receive( cities );
		}
		else
		{
			_accessor.listOfCity( new IIHRCityReceiver.Stub()
			{
				@Override
				public void receive( final IHRCity[] result ) throws RemoteException
				{
					CTHandler.post( new Runnable()
					{
						@Override
						public void run()
						{
							_ihrCityCache.set( result );
							iHRCityHandler.receive( result );
						}
					} );
				}
			} );
		}
	}

	/**
	 * Returns the array last given to setListOfIHRState, or whatever TTLCache.get gives after
	 * doCityUpdate clears it.
	 */
	public String[] listOfIHRState()
	{
		return _ihrStateCache.get();
	}

	public void setListOfIHRState( String[] states )
	{
		_ihrStateCache.set( states );
	}

	
	/**
	 * Uncached like the queries below: each call goes to the accessor, and the result reaches the
	 * handler through CTHandler.post.
	 */
	public void listOfLiveStation( final DataReceiver<LiveStation> liveStationHandler )
	{
		_accessor.listOfStation( new ILiveStationReceiver.Stub()
		{
			@Override
			public void receive( final LiveStation[] result ) throws RemoteException
			{
				CTHandler.post( new Runnable()
				{
					@Override
					public void run()
					{
						liveStationHandler.receive( result );
					}
				} );
			}
		} );
	}

	public void listOfDigitalStations( final DataReceiver<LiveStation> liveStationHandler )
	{
		_accessor.listOfDigitalStations( new ILiveStationReceiver.Stub()
		{
			@Override
			public void receive( final LiveStation[] result ) throws RemoteException
			{
				CTHandler.post( new Runnable()
				{
					@Override
					public void run()
					{
						liveStationHandler.receive( result );
					}
				} );
			}
		} );
	}

	public void listOfIHRCityByGenre( final DataReceiver<IHRCity> iHRCityHandler, int iHRGenreId )
	{
		_accessor.listOfCityByGenre( new IIHRCityReceiver.Stub()
		{
			@Override
			public void receive( final IHRCity[] result ) throws RemoteException
			{
				CTHandler.post( new Runnable()
				{
					@Override
					public void run()
					{
						iHRCityHandler.receive( result );
					}
				} );
			}
		}, iHRGenreId );
	}

	public void listOfMarketIdsByStationId( final DataReceiver<String> iMarketIdsHandler, String stationId )
	{
		_accessor.listOfMarketIdsByStationId( new IStringReceiver.Stub()
		{
			@Override
			public void receive( final String[] result ) throws RemoteException
			{
				CTHandler.post( new Runnable()
				{
					@Override
					public void run()
					{
						iMarketIdsHandler.receive( result );
					}

				} );
			}
		}, stationId );
	}

	public void listOfLiveStationByIds( final DataReceiver<LiveStation> liveStationHandler, String[] stationIds )
	{
		_accessor.listOfLiveStationByIds( new ILiveStationReceiver.Stub()
		{
			@Override
			public void receive( final LiveStation[] result ) throws RemoteException
			{
				CTHandler.post( new Runnable()
				{
					@Override
					public void run()
					{
						liveStationHandler.receive( result );
					}
				} );
			}
		}, stationIds );
	}

	public void listOfLiveStationGenreByIds( final DataReceiver<LiveStationGenre> liveStationGenreHandler, String[] liveStationIds )
	{
		_accessor.listOfLiveStationGenreByIds( new ILiveStationGenreReceiver.Stub()
		{
			@Override
			public void receive( final LiveStationGenre[] result ) throws RemoteException
			{
				CTHandler.post( new Runnable()
				{
					@Override
					public void run()
					{
						liveStationGenreHandler.receive( result );
					}
				} );
			}
		}, liveStationIds );
	}

	public void listOfIHRGenre( final DataReceiver<IHRGenre> iHRGenreHandler )
	{
		_accessor.listOfIHRGenre( new IIHRGenreReceiver.Stub()
		{
			@Override
			public void receive( final IHRGenre[] result ) throws RemoteException
			{
				CTHandler.post( new Runnable()
				{
					@Override
					public void run()
					{
						iHRGenreHandler.receive( result );
					}
				} );
			}
		} );
	}
	
	
	public void listOfIHRGenreByStationCount( final DataReceiver<IHRGenre> iHRGenreHandler )
	{
		_accessor.listOfIHRGenreByStationCount( new IIHRGenreReceiver.Stub()
		{
			@Override
			public void receive( final IHRGenre[] result ) throws RemoteException
			{
				CTHandler.post( new Runnable()
				{
					@Override
					public void run()
					{
						iHRGenreHandler.receive( result );
					}
				} );
			}
		} );
	}

	public void listOfGenreByLiveStationId( final DataReceiver<IHRGenre> iHRGenreHandler, String liveStationId )
	{
		_accessor.listOfGenreByLiveStationId( new IIHRGenreReceiver.Stub()
		{
			@Override
			public void receive( final IHRGenre[] result ) throws RemoteException
			{
				CTHandler.post( new Runnable()
				{
					@Override
					public void run()
					{
						iHRGenreHandler.receive( result );
					}
				} );
			}
		}, liveStationId );

	}

	public void listOfIHRGenreByCity( final DataReceiver<IHRGenre> iHRGenreHandler, int iHRCityId )
	{
		_accessor.listOfIHRGenreByCity( new IIHRGenreReceiver.Stub()
		{
			@Override
			public void receive( final IHRGenre[] result ) throws RemoteException
			{
				CTHandler.post( new Runnable()
				{
					@Override
					public void run()
					{
						iHRGenreHandler.receive( result );
					}
				} );
			}
		}, iHRCityId );
	}

	public void listOfLiveStationByCity( final DataReceiver<LiveStation> liveStationHandler, int iHRCityID, boolean sort )
	{
		_accessor.listOfLiveStationByCity( new ILiveStationReceiver.Stub()
		{
			@Override
			public void receive( final LiveStation[] result ) throws RemoteException
			{
				CTHandler.post( new Runnable()
				{
					@Override
					public void run()
					{
						liveStationHandler.receive( result );
					}
				} );
			}
		}, iHRCityID, sort );

	}

	public void listOfLiveStationByGenre( final DataReceiver<LiveStation> liveStationHandler, int iHRGenreID, boolean sort )
	{
		_accessor.listOfLiveStationByGenre( new ILiveStationReceiver.Stub()
		{
			@Override
			public void receive( final LiveStation[] result ) throws RemoteException
			{
				CTHandler.post( new Runnable()
				{
					@Override
					public void run()
					{
						liveStationHandler.receive( result );
					}
				} );
			}
		}, iHRGenreID, sort );
	}

	public void listOfLiveStationByCityAndGenre( final DataReceiver<LiveStation> liveStationHandler, int iHRCityID, int iHRGenreID, boolean sort )
	{
		_accessor.listOfLiveStationByCityAndGenre( new ILiveStationReceiver.Stub()
		{
			@Override
			public void receive( final LiveStation[] result ) throws RemoteException
			{
				CTHandler.post( new Runnable()
				{
					@Override
					public void run()
					{
						liveStationHandler.receive( result );
					}
				} );
			}
		}, iHRCityID, iHRGenreID, sort );
	}

	public void listOfLiveStationByKeyword( final DataReceiver<LiveStation> liveStationHandler, String keyword, boolean sort )
	{
		_accessor.listOfLiveStationByKeyword( new ILiveStationReceiver.Stub()
		{
			@Override
			public void receive( final LiveStation[] result ) throws RemoteException
			{
				CTHandler.post( new Runnable()
				{
					@Override
					public void run()
					{
						liveStationHandler.receive( result );
					}
				} );
			}
		}, keyword, sort );
	}

	/**
	 * Must run on the main thread with non-null arguments. Only the first matching station is
	 * passed on; when none match, onStation is never called.
	 */
	public void liveStation( String id, final Receiver<LiveStation> onStation )
	{
		Validate.isMainThread();
		Validate.argNotNull( id, "id" );
		Validate.argNotNull( onStation, "onStation" );

		listOfLiveStationByIds( new DataReceiver<LiveStation>()
		{
			@Override
			public void receive( LiveStation[] result )
			{
				if ( result.length > 0 )
				{
					onStation.receive( result[0] );
				}
			}

		}, new String[] { id } );
	}

	public void selfcheck()
	{
		_accessor.selfcheck();
	}

	public void reset()
	{
		_accessor.reset();
	}

	/**
	 * Built on first call and reused afterwards; as a single-thread executor, it runs tasks one at
	 * a time in submission order.
	 */
	public static Executor getExecutor()
	{
		if(executor == null)
		{
			executor = Executors.newSingleThreadExecutor(BackgroundThreadFactory.instance("CacheManager executor"));
		}
		return executor;
	}

}
