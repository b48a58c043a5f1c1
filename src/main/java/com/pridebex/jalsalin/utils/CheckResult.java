/*
 * Immutable outcome of validating login or sign-up input: an error type, a dialog title resource
 * id and an optional message. The constructor enforces that SUCCESS comes with no message and
 * every error comes with one. SUCCESSFUL is the shared success value.
 */
package com.pridebex.jalsalin.utils;

import com.annimon.stream.Optional;
import com.jalsalin.error.Validate;
import com.jalsalin.util.StringUtils;

import javax.annotation.Nullable;

public class CheckResult {

	private final Optional<String> mMessage;
	private final int mDialogTitleId;
	private final LoginResultErrorType mLoginResultErrorType;

	/**
	 * A title id of 0 together with a null message satisfies the constructor's rules for SUCCESS.
	 */
	public static final CheckResult SUCCESSFUL = new CheckResult(0, null, LoginResultErrorType.SUCCESS);

	public CheckResult(int dialogTitleId, @Nullable String message, LoginResultErrorType loginResultErrorType) {
		Validate.notNull(loginResultErrorType, "LoginResultErrorType");
		Validate.assertIsTrue(dialogTitleId >= 0, "DialogTitleId");
		boolean isMessageEmptyOrNull = StringUtils.isEmptyOrNull(message);
		// The XOR must be true. Example: INVALID_EMAIL with "bad address" gives true ^ false,
		// which passes; SUCCESS with null gives false ^ true, which passes; SUCCESS with "x" gives
		// false ^ false and is rejected. An empty string counts as no message.
		Validate.isTrue(!loginResultErrorType.equals(LoginResultErrorType.SUCCESS) ^ isMessageEmptyOrNull,
				getClass().getSimpleName() + " if a message is present, the result cannot be SUCCESS. And vice-versa.");
		mDialogTitleId = dialogTitleId;
		// An empty-string message is stored as a present Optional, since only null maps to empty
		// here.
		mMessage = Optional.ofNullable(message);
		mLoginResultErrorType = loginResultErrorType;
	}

	public Optional<String> getMessage() {
		return mMessage;
	}

	public int getDialogTitleId() {
		return mDialogTitleId;
	}

	public LoginResultErrorType getLoginResultErrorType() {
		return mLoginResultErrorType;
	}

	public boolean isSuccess() {
		return LoginResultErrorType.SUCCESS.equals(mLoginResultErrorType);
	}

	public enum LoginResultErrorType {
		SUCCESS,
		INVALID_EMAIL,
		INVALID_ZIPCODE,
		INVALID_SOCIAL,
		INVALID_PASSWORD,
		INVALID_GENDER,
		INVALID_BIRTH_YEAR_OUT_OF_RANGE,
		INVALID_BIRTH_YEAR_TOO_YOUNG,
		MISMATCH_FIELD,
		EMPTY_FIELD
	}
}
