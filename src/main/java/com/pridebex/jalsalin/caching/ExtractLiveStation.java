package com.pridebex.jalsalin.caching;

import android.database.Cursor;
import android.text.TextUtils;

import com.annimon.stream.Optional;
import com.pridebex.jalsalin.api.LiveStation;
import com.pridebex.jalsalin.api.obleno.LiveObleno;
import com.pridebex.jalsalin.api.obleno.ZonesInfo;
import com.pridebex.jalsalin.utils.dbtools.ExtractValue;

/**
 * Maps a cursor row of the station table to a LiveStation, the columns given in the order of
 * INSERT_STATION. An empty publisher id means the station has no ad configuration, and empty
 * zones mean it has no zones.
 */
public class ExtractLiveStation
{
	private final ExtractValue[] _columns;

	public ExtractLiveStation( String... columns )
	{
		_columns = new ExtractValue[columns.length];
		for ( int i = 0; i < columns.length; i++ ) {
			_columns[i] = new ExtractValue( columns[i] );
		}
	}

	private String s( Cursor c, int i )
	{
		return _columns[i].asString( c );
	}

	public LiveStation extract( Cursor c )
	{
		return new LiveStation( _columns[0].asInt( c ), s( c, 1 ), 0, 0, 0L, false,
				s( c, 2 ), s( c, 3 ), null, s( c, 4 ), null, s( c, 5 ),
				s( c, 6 ), s( c, 7 ), s( c, 8 ), s( c, 9 ), s( c, 10 ), s( c, 11 ),
				s( c, 12 ), s( c, 13 ), s( c, 14 ), s( c, 15 ), s( c, 16 ), s( c, 17 ),
				s( c, 18 ), s( c, 19 ), 0, null, 0L, null, false,
				null, null, obleno( c ), null, false, null, null );
	}

	private Optional<LiveObleno> obleno( Cursor c )
	{
		String publisherId = s( c, 20 );
		if ( TextUtils.isEmpty( publisherId ) ) {
			return Optional.empty();
		}
		Optional<ZonesInfo> zones = TextUtils.isEmpty( s( c, 21 ) )
				? Optional.<ZonesInfo>empty()
				: Optional.of( new ZonesInfo( s( c, 21 ), s( c, 22 ), s( c, 23 ), s( c, 24 ), s( c, 25 ) ) );
		return Optional.of( new LiveObleno( publisherId, zones, Optional.<String>empty(), true ) );
	}

}
