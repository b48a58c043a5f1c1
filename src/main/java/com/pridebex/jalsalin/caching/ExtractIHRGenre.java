package com.pridebex.jalsalin.caching;

import android.database.Cursor;

import com.pridebex.jalsalin.api.IHRGenre;
import com.pridebex.jalsalin.utils.dbtools.ExtractValue;

/**
 * Maps a cursor row to an IHRGenre. A new instance gets its id and count as ints and its name as a
 * string, through setters.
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
		IHRGenre iHRGenre = new IHRGenre();
		iHRGenre.setId( this._id.asInt( c ) );
		iHRGenre.setName( this._name.asString( c ) );
		iHRGenre.setCount( this._count.asInt( c ) );
		
		return iHRGenre;
	}

}
