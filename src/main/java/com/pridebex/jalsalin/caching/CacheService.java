/*
 * Android service that hands out a binder for the cache. onBind returns a CacheHandler over a
 * CacheDBAdapter; both are built on the first bind, using the database name from the bind intent
 * or the default name when the intent has none. onDestroy closes the adapter.
 */
package com.pridebex.jalsalin.caching;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.pridebex.jalsalin.utils.CTHandler;

public class CacheService extends Service
{
	public static final String LIVE_RADIO_DB_DEST_PREFIX = "TMS.db.prod";
	public static final String LIVE_RADIO_DB_DEST = LIVE_RADIO_DB_DEST_PREFIX+".sqlite";
	public static final String DEFAULT_CACHE_INDEX_DB_NAME = "cache.index.db";
	private CacheDBAdapter _cacheDbAdapter;
	private CacheHandler _handler;
	public static final String DATABASE_FILE_NAME_ARGUMENT = "databaseName";
	private String _cacheIndexDbFileName = DEFAULT_CACHE_INDEX_DB_NAME;

	@Override
	public void onCreate()
	{
		super.onCreate();
		CTHandler.init();
	}

	/**
	 * Built once; a later bind naming another database changes the field but still gets the
	 * existing handler.
	 */
	private CacheHandler handler() {
		if (null == _handler) {
			_cacheDbAdapter = new CacheDBAdapter(getApplication(), _cacheIndexDbFileName);
			_handler = new CacheHandler(_cacheDbAdapter, getApplicationContext());
		}
		return _handler;
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		if(_cacheDbAdapter != null)
		{
			_cacheDbAdapter.close();
			_cacheDbAdapter = null;
		}
	}

	@Override
	public IBinder onBind( Intent intent )
	{
		String cacheDbName = intent.getStringExtra(DATABASE_FILE_NAME_ARGUMENT);
		if ( null != cacheDbName ) {
			_cacheIndexDbFileName = cacheDbName;
		}
		return handler();
	}

}
