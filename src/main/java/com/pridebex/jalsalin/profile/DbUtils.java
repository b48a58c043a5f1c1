/*
 * Turns a boolean into the long 1 or 0, as integer flags are stored.
 */
package com.pridebex.jalsalin.profile;

public final class DbUtils {
	
	private DbUtils() {}
	
	public static long longFromBoolean(boolean value) {
		return value ? 1 : 0;
	}

}
