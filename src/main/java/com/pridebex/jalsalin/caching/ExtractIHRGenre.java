package com.pridebex.jalsalin.caching;

import android.database.Cursor;

import com.pridebex.jalsalin.api.IHRGenre;
import com.pridebex.jalsalin.utils.dbtools.ExtractValue;

/**
 * Maps a cursor row to an IHRGenre: its id and count as ints and its name as a string.
 */
public class ExtractIHRGenre
{
	ExtractValue _id;
	ExtractValue _name;
	ExtractValue _count;

	public ExtractIHRGenre( String clmnId, String clmnName, String clmnCount )
	{
		this._id = new ExtractValue( clmnId );
		this._name = new ExtractValue( clmnName );
		this._count = new ExtractValue( clmnCount );

	}
	
	public IHRGenre extract( Cursor c )
	{
		return new IHRGenre( this._id.asInt( c ), this._name.asString( c ), this._count.asInt( c ) );
	}

}
