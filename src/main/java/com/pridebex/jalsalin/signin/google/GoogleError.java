/*
 * Ways a Google sign-in can fail. from maps a server ConnectionError to AccountNotMatch only for a
 * dual-login error, and to Unclassified for every other type.
 */
package com.pridebex.jalsalin.signin.google;

import com.pridebex.jalsalin.api.connection.ConnectionError;
import com.jalsalin.error.Validate;

public enum GoogleError {
	AccountNotMatch,
	Unclassified;

	public static GoogleError from(ConnectionError connectionError) {
		Validate.argNotNull(connectionError, "connectionError");
		if (connectionError.type() == ConnectionError.Type_DualLoginError) {
			return AccountNotMatch;
		}
		return Unclassified;
	}
}
