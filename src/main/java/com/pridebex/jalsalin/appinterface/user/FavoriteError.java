/*
 * Enum of nine error kinds for favorite requests, ending with UNKNOWN.
 */
package com.pridebex.jalsalin.appinterface.user;

public enum FavoriteError {
	SERVICE_UNAVAILABLE,
	INVALID_USER,
	OPERATION_FORBIDDEN,
	BAD_PARAMETER, 
	NOT_MODIFIED,
	NOT_FOUND,
	SIZE_EXCEEDED,
	MAX_STATIONS_REACHED,
	UNKNOWN
}
