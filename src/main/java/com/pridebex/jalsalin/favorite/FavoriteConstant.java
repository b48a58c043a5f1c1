/*
 * Shared string keys: an ETag key, a status-code key, and the station type codes that favorite
 * tracking checks.
 */
package com.pridebex.jalsalin.favorite;

public interface FavoriteConstant {
	static final String ETAG = "ETag";
	static final String STATUS_CODE = "Status-Code";
	
	static final String TYPE_RADIO = "CR";
	static final String TYPE_LIVE = "LR";
	static final String TYPE_TALK = "CT";
}
