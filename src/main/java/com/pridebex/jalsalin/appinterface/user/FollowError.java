/*
 * Same nine kinds as FavoriteError plus NETWORK_ERROR; the two enums are separate types.
 */
package com.pridebex.jalsalin.appinterface.user;

public enum FollowError {
	SERVICE_UNAVAILABLE,
	INVALID_USER,
	OPERATION_FORBIDDEN,
	BAD_PARAMETER,
	NOT_MODIFIED,
	NOT_FOUND,
	SIZE_EXCEEDED,
	MAX_STATIONS_REACHED,
	UNKNOWN,
	NETWORK_ERROR
}
