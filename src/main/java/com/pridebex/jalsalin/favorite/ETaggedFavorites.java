/*
 * Pairs a favorites list with the ETag it was stored under. The list is wrapped read-only, but
 * changes to the caller's original list still show through.
 */
package com.pridebex.jalsalin.favorite;

import com.pridebex.jalsalin.player.StationAdapter;

import java.util.Collections;
import java.util.List;

public class ETaggedFavorites {
	private final String mETag;
	private final List<StationAdapter> mFavorites;
	
	public ETaggedFavorites(String eTag, List<StationAdapter> favorites) {
		mETag = eTag;
		mFavorites = Collections.unmodifiableList(favorites);
	}
	
	public String eTag() {
		return mETag;
	}
	
	public List<StationAdapter> favorites() {
		return mFavorites;
	}
}
