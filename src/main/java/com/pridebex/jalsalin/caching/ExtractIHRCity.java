package com.pridebex.jalsalin.caching;

import android.database.Cursor;

import com.pridebex.jalsalin.api.IHRCity;
import com.pridebex.jalsalin.utils.dbtools.ExtractValue;

/**
 * Maps a cursor row to an IHRCity. The city and state ids are read as ints, and the name,
 * abbreviation and state name as strings, in the order IHRCity.create takes them.
 */
public class ExtractIHRCity
{
	private final ExtractValue _id;
	private final ExtractValue _name;
	private final ExtractValue _stateId;
	private final ExtractValue _stateAbbr;
	private final ExtractValue _stateName;
	
	public ExtractIHRCity( String clmnId, String clmnName, String clmnStateId, String clmnStateAbbr, String clmnStateName )
	{
		_id = new ExtractValue( clmnId );
		_name = new ExtractValue( clmnName );
		_stateId = new ExtractValue( clmnStateId );
		_stateAbbr = new ExtractValue( clmnStateAbbr );
		_stateName = new ExtractValue( clmnStateName );

	}

	public IHRCity extract( Cursor c )
	{
		return IHRCity.create( _id.asInt( c ), _name.asString( c ), _stateId.asInt( c ), _stateAbbr.asString( c ), _stateName.asString( c ) );
	}

}
