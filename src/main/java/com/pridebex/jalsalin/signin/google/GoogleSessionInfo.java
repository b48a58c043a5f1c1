/*
 * Result of a completed Google sign-in as GoogleConnection publishes it: the access token from the
 * server exchange plus the account's id, display name and email. The constructor rejects a null in
 * any argument, and the fields are set only there, so every getter returns non-null.
 */
package com.pridebex.jalsalin.signin.google;

import com.jalsalin.error.Validate;

public final class GoogleSessionInfo {
	private String mAccessToken;
	private String mUserId;
	private String mUserName;
	private String mEmail;

	public GoogleSessionInfo(String accessToken, String userId, String userName, String email) {
		Validate.argNotNull(accessToken, "accessToken");
		Validate.argNotNull(userId, "userId");
		Validate.argNotNull(userName, "userName");
		Validate.argNotNull(email, "email");
		mAccessToken = accessToken;
		mUserId = userId;
		mUserName = userName;
		mEmail = email;
	}

	public String getAccessToken() {
		return mAccessToken;
	}

	public String getUserName() {
		return mUserName;
	}

	public String getEmail() {
		return mEmail;
	}

	public String getUserId() {
		return mUserId;
	}

}
