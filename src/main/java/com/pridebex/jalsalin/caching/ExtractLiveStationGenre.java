package com.pridebex.jalsalin.caching;

import android.database.Cursor;

import com.pridebex.jalsalin.api.LiveStationGenre;
import com.pridebex.jalsalin.utils.dbtools.ExtractValue;

/**
 * Maps a cursor row of station_genre to a LiveStationGenre: station id, genre id and sort order.
 */
public class ExtractLiveStationGenre
{
	private final ExtractValue _stationId;
	private final ExtractValue _genreId;
	private final ExtractValue _sortOrder;

	public ExtractLiveStationGenre( String clmnStationId, String clmnGenreId, String clmnSortOrder )
	{
		_stationId = new ExtractValue( clmnStationId );
		_genreId = new ExtractValue( clmnGenreId );
		_sortOrder = new ExtractValue( clmnSortOrder );
	}

	public LiveStationGenre extract( Cursor c )
	{
		return new LiveStationGenre( _stationId.asInt( c ), _genreId.asInt( c ), _sortOrder.asInt( c ) );
	}

}
