/*
 * Named HTTP status codes for not-found and no-content responses.
 */
package com.pridebex.jalsalin.http;

public interface HttpCodes {
	public static final int NOT_FOUND = 404;
	public static final int NO_CONTENT = 204;
}
