/*
 * Serves a cache service whose calls, except checkCacheStorage, are handed to a CacheDBAdapter.
 * The constructor first prepares the cache directories on disk and then starts a repeating task
 * that trims play events. The list queries are asynchronous: each wraps the caller's receiver in
 * an AsyncDBDataHandler, the adapter calls handle with the resulting array, and handle passes that
 * array straight to the receiver. Exceptions from a receiver are swallowed there. The service
 * methods and the flusher all share the one adapter held in _dbAdapter.
 */
package com.pridebex.jalsalin.caching;

import android.content.Context;
import android.os.RemoteException;
import android.util.Log;

import com.pridebex.jalsalin.api.Event;
import com.pridebex.jalsalin.api.IHRCity;
import com.pridebex.jalsalin.api.IHRGenre;
import com.pridebex.jalsalin.api.LiveStation;
import com.pridebex.jalsalin.api.LiveStationGenre;
import com.pridebex.jalsalin.utils.CTHandler;
import com.pridebex.jalsalin.utils.FileUtils;
import com.pridebex.jalsalin.utils.dbtools.AsyncDBDataHandler;

import java.io.File;
import java.util.List;

public class CacheHandler extends ICacheService.Stub {
	/**
	 * Set once in the constructor and shared by the service methods and the event flusher.
	 */
	CacheDBAdapter _dbAdapter;

	public CacheHandler( CacheDBAdapter dbAdapter,
	                     Context ctx ) {
		// Assigned first because _eventFlusher.start() runs a flush pass at once, and that pass
		// queries this adapter.
		_dbAdapter = dbAdapter;
		// Directories are set up before the flusher starts. _eventFlusher itself already exists
		// here, since field initializers run before the constructor body.
		initCacheDirs( ctx );

		//start background event flusher
		_eventFlusher.start();
	}

	/**
	 * Old-root removal and temp-file cleanup are queued on CacheManager's executor, so the
	 * constructor does not wait for file deletion. Directory creation runs here on the calling
	 * thread, so it has finished before the constructor returns.
	 */
	private void initCacheDirs( Context ctx ) {
		// remove the old cache dir root if allowed
		final File oldCacheDirRoot = new File( "/sdcard/Android/data/com.pridebex.jalsalin" );
		// The old root is deleted only when the path is an existing directory and CacheFiles
		// allows it; otherwise it is left in place.
		if ( oldCacheDirRoot.isDirectory() && CacheFiles.canDeleteOldCacheDir( ctx ) ) {
			CacheManager.getExecutor().execute( new Runnable() {
				@Override
				public void run() {
					FileUtils.deleteRecursive( oldCacheDirRoot );
				}
			});
		}
		
		CacheFiles.initCacheDir( ctx );
		CacheFiles.createCacheDirs();

		// remove old files in temp dir
		File tempDir = new File( CacheFiles.tempDir() );
		if( tempDir.isDirectory() ) {
			// The listing is taken now, on this thread, so the task deletes only files present at
			// startup; files created in the temp dir afterwards are not touched.
			final File[] filesForDeletion = tempDir.listFiles();
			CacheManager.getExecutor().execute( new Runnable() {
				@Override
				public void run() {
					// This also covers a null listing: iterating a null array throws, which lands
					// in this catch, is logged and ends the loop.
					try {
						for( File file : filesForDeletion ) {
							file.delete();
						}
					}
					catch( Throwable e ) {
						Log.e( "CacheHandler", "Error deleting temp files" );
					}
				}
			});
		}
	}

	@Override
	public void setUser( String user ) {
		_dbAdapter.setUser( user );
	}

	@Override
	public void selfcheck() {
		_dbAdapter.selfcheck();
	}

	@Override
	public void reset() {
		_dbAdapter.resetTables();
	}

	/**
	 * Runs flush in passes. start marks the flusher running and does the first pass on the calling
	 * thread. Each pass that returns true reposts this runnable through CTHandler for another
	 * pass, and the first pass that returns false clears _running, so a later start can begin a
	 * new cycle.
	 */
	abstract class Flusher implements Runnable {
		public abstract boolean flush();

		/**
		 * While this is true, start does nothing, which keeps a second cycle from overlapping the
		 * active one.
		 */
		boolean _running;

		@Override
		public void run() {
			if( _running ) {
				boolean needRepeat = flush();
				if( needRepeat ) {
					CTHandler.post( this );
				}
				else {
					_running = false;
				}
			}
		}

		public boolean isRunning() {
			return _running;
		}

		public void start() {
			if( ! _running ) {
				_running = true;
				run();
			}
		}
	}

	/**
	 * Created as a field initializer so it exists by the time the constructor calls start; each
	 * pass trims play events.
	 */
	private Flusher _eventFlusher = new Flusher() {

		@Override
		public boolean flush() {
			return flushOldEventPlay();
		}
	};

	// ICacheService implementation /////////////////////////////////////////////////////////

	@Override
	public void saveEvent( Event event ) {
		_dbAdapter.saveEvent( event );
	}

	@Override
	public void deleteEvent( Event event ) {
		_dbAdapter.deleteEvent( event );
	}

	@Override
	public void deleteAllEvents() {
		_dbAdapter.deleteAllEvents();	
	}

	@Override
	public void deleteEventsNotIn( int num,
	                               String[] excludeIds ) {
		_dbAdapter.deleteEventsNotIn( num, excludeIds );
	}

	@Override
	public void listOfEvents( final IEventReceiver receiver,
	                          int number ) {
		// The adapter delivers results later through handle. Any Throwable from receive is caught
		// and ignored, so a failing receiver never propagates back into the adapter's delivery
		// code.
		_dbAdapter.listOfEvents( new AsyncDBDataHandler<Event>() {
			@Override
			public void handle( Event[] data ) {
				try {
					receiver.receive( data );
				}
				catch( Throwable e ) {
					//(!) not handled exception
				}
			}}, number );
	}

	@Override
	public void listOfEventsRadio( final IEventReceiver receiver,
	                               int number ) {
		// Same delivery pattern as listOfEvents, using the adapter's radio-event query.
		_dbAdapter.listOfEventsRadio( new AsyncDBDataHandler<Event>() {
			@Override
			public void handle( Event[] data ) {
				try {
					receiver.receive( data );
				}
				catch( Throwable e ) {
					//(!) not handled exception
				}
			}}, number );
	}

	@Override
	public void listOfEventsRadioLegacy( final IEventReceiver receiver,
	                                     int number ) throws RemoteException {
		// Same delivery pattern, using the adapter's legacy radio-event query; nothing in this
		// body throws RemoteException itself.
		_dbAdapter.listOfEventsRadioLegacy( new AsyncDBDataHandler<Event>() {
			@Override
			public void handle( Event[] data ) {
				try {
					receiver.receive( data );
				}
				catch( Throwable e ) {
					//(!) not handled exception
				}
			}}, number );
	}

	/**
	 * Returns true after a deletion so the flusher checks again. For example, with a count above
	 * EVENT_PLAY_ROW_LIMIT the first pass deletes and asks to repeat; a later pass that finds the
	 * count at or below the limit returns false and ends the cycle. How many rows one
	 * deleteOldPlayEvents call removes decides how many passes this takes.
	 */
	private boolean flushOldEventPlay() {
		boolean needRepeat = false;
		if( _dbAdapter.countPlayEvents() > CacheDBAdapter.EVENT_PLAY_ROW_LIMIT ) {
			_dbAdapter.deleteOldPlayEvents();
			needRepeat = true;
		}
		return needRepeat;
	}

	@Override
	public void executeIHRData( String[] sqls) {
		_dbAdapter.executeIHRData(sqls);	
	}
	
	@Override
	public String getVersionNumber(String table) {
		
		// Synchronous, unlike the list queries: the caller gets the adapter's value for the given
		// table directly.
		return _dbAdapter.getVersionNumber(table);
	}

	@Override
	public void syncStationUpToDate(List list) {
		_dbAdapter.syncStationUpToDate(list);
		
	}

	@Override
	public void updateVersionNumber(String versionNumber, String table) {
		_dbAdapter.updateVersionNumber(versionNumber,table);
		
	}

	@Override
	public void syncGenreUpToDate(List list) {
		
		_dbAdapter.syncGenreUpToDate(list);
	}

	@Override
	public void deleteCity() {
		_dbAdapter.deleteCity();
		
	}

	@Override
	public void insertCity(List list) {
		_dbAdapter.insertCity(list);	
	}

	/**
	 * Returns the adapter's list directly rather than through a receiver callback.
	 */
	@Override
	public List getAllIHRState() {	
		return _dbAdapter.queryAllState();
	}

	@Override
	public void listofCity(final IIHRCityReceiver receiver) {
		// City queries use the same pattern: results arrive through handle and go to the receiver,
		// and any exception from it is ignored.
		_dbAdapter.listOfCity(new AsyncDBDataHandler<IHRCity>(){

			@Override
			public void handle(IHRCity[] data) {
				try {
					receiver.receive(data);
				}
				catch( Throwable e ) {
				}	
			}	
		});
		
	}

	@Override
	public void listofStation(ILiveStationReceiver receiver) {
		_dbAdapter.listOfLiveStation( new AsyncDBDataHandler<LiveStation>() {
			@Override
			public void handle( LiveStation[] data ) {
				try {
					receiver.receive( data );
				}
				catch( Throwable e ) {
					//(!) not handled exception
				}
			}});
	}
	
	@Override
	public void listOfDigitalStations( ILiveStationReceiver receiver ) {
		_dbAdapter.listOfDigitalStations( new AsyncDBDataHandler<LiveStation>() {
			@Override
			public void handle( LiveStation[] data ) {
				try {
					receiver.receive( data );
				}
				catch( Throwable e ) {
					//(!) not handled exception
				}
			}});
	}

	@Override
	public void listofCityByState(final IIHRCityReceiver receiver, int stateID) {
		_dbAdapter.listOfCityByState(new AsyncDBDataHandler<IHRCity>(){

			@Override
			public void handle(IHRCity[] data) {
				try {
					receiver.receive(data);
				}
				catch( Throwable e ) {
				}
			}}, stateID);	
	}

	
	@Override
	public void listofCityByGenre(final IIHRCityReceiver receiver, int genreID) {
		_dbAdapter.listOfCityByGenre(new AsyncDBDataHandler<IHRCity>(){
			@Override
			public void handle(IHRCity[] data) {
				try {
					receiver.receive(data);
				}
				catch( Throwable e ) {
				}		
			}}, genreID);
	}

	@Override
	public void listofCityByStationId(final IStringReceiver receiver, String stationId) {
		_dbAdapter.listOfCityByStationId(new AsyncDBDataHandler<String>(){

			@Override
			public void handle(String[] data) {
				try {
					receiver.receive(data);
				}
				catch( Throwable e ) {
				}	
			}	
		}, stationId);
	}

	@Override
	public void listOfLiveStationByIds( final ILiveStationReceiver receiver,
	        String[] ids ) {
		_dbAdapter.listOfLiveStationByIds(new AsyncDBDataHandler<LiveStation>(){
			@Override
			public void handle( LiveStation[] data ) {
				try {
					receiver.receive( data );
				}
				catch( Throwable e ) {
					//(!) not handled exception
				}
			}}, ids );
	}

    @Override
    public void listOfLiveStationGenreByIds(
            final ILiveStationGenreReceiver receiver, String[] ids) {
        _dbAdapter.listOfLiveStationGenreByIds(new AsyncDBDataHandler<LiveStationGenre>(){
            @Override
            public void handle( LiveStationGenre[] data ) {
                try {
                    receiver.receive( data );
                }
                catch( Throwable e ) {
                    //(!) not handled exception
                }
            }}, ids); 
    }

	@Override
	public void listOfIHRGenre( final IIHRGenreReceiver receiver ) {
		
		_dbAdapter.listOfGenre(new AsyncDBDataHandler<IHRGenre>(){
			@Override
			public void handle( IHRGenre[] data ) {
				try {
					receiver.receive( data );
				}
				catch( Throwable e ) {
				}		
			}
	    });
	}
	
	@Override
	public void listOfIHRGenreByStationCount( final IIHRGenreReceiver receiver) {
		
		_dbAdapter.listOfGenreByStationCount(new AsyncDBDataHandler<IHRGenre>(){
			@Override
			public void handle(IHRGenre[] data) {
				try {
					receiver.receive( data );
				}
				catch( Throwable e ) {
				}		
			}
	    });
	}
	
	@Override
	public void listOfGenreByLiveStationId(final IIHRGenreReceiver receiver, String StationId ) {
		
		_dbAdapter.listOfGenreByLiveStationId(new AsyncDBDataHandler<IHRGenre>(){
			@Override
			public void handle(IHRGenre[] data) {
				try {
					receiver.receive( data );
				}
				catch( Throwable e ) {
					//(!) not handled exception
				}		
			}
	    }, StationId);
	}

	@Override
	public void listOfIHRGenreByCity(final IIHRGenreReceiver receiver, int IhrCityID ) {
		
		_dbAdapter.listOfGenreByCity(new AsyncDBDataHandler<IHRGenre>(){
			@Override
			public void handle(IHRGenre[] data) {
				try {
					receiver.receive( data );
				}
				catch( Throwable e ) {
					//(!) not handled exception
				}		
			}
	    }, IhrCityID);
	}
	
	@Override
	public void listOfLiveStationByCity(final ILiveStationReceiver receiver, int id, boolean getHomeCity ) {
		_dbAdapter.listOfLiveStationByCity(new AsyncDBDataHandler<LiveStation>(){
			@Override
			public void handle( LiveStation[] data ) {
				try {
					receiver.receive( data );
				}
				catch( Throwable e ) {
					//(!) not handled exception
				}
			}}, id, getHomeCity);
	}

	@Override
	public void listOfLiveStationByGenre(final ILiveStationReceiver receiver, int id, boolean getHomeCity ) {
		_dbAdapter.listOfLiveStationByGenre(new AsyncDBDataHandler<LiveStation>(){
			@Override
			public void handle( LiveStation[] data ) {
				try {
					receiver.receive( data );
				}
				catch( Throwable e ) {
					//(!) not handled exception
				}
			}}, id, getHomeCity);
	}

	@Override
	public void listOfLiveStationByCityAndGenre(final ILiveStationReceiver receiver, int city, int genre, boolean getHomeCity) {
		_dbAdapter.listOfLiveStationByCityAndGenre(new AsyncDBDataHandler<LiveStation>(){
			@Override
			public void handle( LiveStation[] data ) {
				try {
					receiver.receive( data );
				}
				catch( Throwable e ) {
					//(!) not handled exception
				}
			}}, city, genre, getHomeCity);
	}

	@Override
	public void listOfLiveStationByKeyword(final ILiveStationReceiver receiver, String key, boolean getHomeCity) {
		_dbAdapter.listOfLiveStationByKeyword(new AsyncDBDataHandler<LiveStation>(){
			@Override
			public void handle( LiveStation[] data ) {
				try {
					receiver.receive( data );
				}
				catch( Throwable e ) {
					//(!) not handled exception
				}
			}}, key);
	}

	/**
	 * Recreates the directory tree only when the cache root is not a directory, for instance if it
	 * was removed after initCacheDirs ran. If the root exists, its subdirectories are not checked.
	 */
	@Override
	public void checkCacheStorage() throws RemoteException {
		File cacheDir = new File( CacheFiles.cacheDir() );

		if( !cacheDir.isDirectory() ) {
			CacheFiles.createCacheDirs();
		}
	}
}
