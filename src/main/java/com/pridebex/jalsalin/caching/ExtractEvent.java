/*
 * Reads one cursor row into an Event, from the four column names given to the constructor: id and
 * value as strings, type as an int and date as a date.
 */
package com.pridebex.jalsalin.caching;

import android.database.Cursor;

import com.pridebex.jalsalin.api.Event;
import com.pridebex.jalsalin.utils.dbtools.ExtractValue;

public class ExtractEvent
{
	ExtractValue _id;
	ExtractValue _type;
	ExtractValue _value;
	ExtractValue _date;

	public ExtractEvent( String colId, String colType, String colValue, String colDate )
	{
		_id = new ExtractValue( colId );
		_type = new ExtractValue( colType );
		_value = new ExtractValue( colValue );
		_date = new ExtractValue( colDate );
	}

	public Event extract( Cursor c )
	{
		return new Event( _id.asString( c ), _type.asInt( c ), _value.asString( c ), _date.asDate( c ) );
	}

}
