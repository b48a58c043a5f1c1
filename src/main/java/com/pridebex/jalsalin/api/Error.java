/*
 * Defines the numeric error codes and key-name strings used across the API layer, plus a small
 * immutable value pairing one code with its description. getErrorMessageId turns a code into a
 * message id through a switch and falls back to an unknown-error id, while isLoggedOut checks a
 * thrown DataError for the 401 code. Some constants share a number, for example PRICE_NOT_MATCH
 * and FB_ALREDY_TAKEN_ERROR are both 111, and CONTENT_NOT_FOUND and
 * CODE_DUPLICATE_ACCOUNT_FOR_UPGRADE_ANON are both 103, so any lookup by value cannot tell such
 * pairs apart.
 */
package com.pridebex.jalsalin.api;

import com.pridebex.jalsalin.commons.R;

public class Error {

    public static final int USER_LOGGED_ERROR = 2;
    public static final int BAD_PASSWORD = 106;
    public static final int INVALID_EMAIL_ADDRESS = 109;
    public static final int PRICE_NOT_MATCH = 111;
    public static final int FB_ALREDY_TAKEN_ERROR = 111;
    public static final int FB_OAUTH_ERROR = 112;
    public static final int FB_OATH_NOT_FOUND = 113;
    public static final int FB_API_ERROR = 114;
    public static final int FB_EMPTY_DEVICE_ID = 115;
    public static final int MAX_LOGGED_IN = 116;
    public static final int COMMUNICATION_ERROR = 200;
    public static final int GENERIC_ERROR = 201;
    public static final int PAYPAL_COMMUNICATION_ERROR = 202;
    public static final int USER_COUNTRY_SUPPORT_ERROR = 118;
    public static final int MY_STATIONS_LIMIT_EXCEEDED = 4;
    
    public static final int AMP_UNDEFINED_ERROR = 0;
    public static final int INVALID_HOST = 6;

    public static final String CODE_TAG = "code";
    public static final String DESCRIPTION_TAG = "description";
    public static final String ERROR_TAG = "error";
    public static final String ERRORS_TAG = "errors";
    public static final String FIRST_ERROR_TAG = "firstError";
    public static final int USER_LOGGED_OUT = 401;
    public static final int USER_NOT_FOUND = 101;
    public static final int  CONTENT_NOT_FOUND = 103;
    public static final int INSUFFICIENT_CREDITS = 105;
    public static final int MISSING_PAYMENT_TYPE = 113;
    public static final int INVALID_PAYMENT_TYPE = 114;
    public static final int INVALID_CC_INFO = 115;
    public static final int MISSING_CC_INFO = 116;
    public static final int  CODE_DUPLICATE_ACCOUNT_FOR_UPGRADE_ANON = 103;
    public static final int  CODE_DUPLICATE_ACCOUNT = 203;
    public static final int TOO_MANY_LOGINS = 164;
    public static final int OUT_OF_TRACKS = 617;
    public static final int MISSING_AUTH_TYPE = 117;

    /**
     * Set once in the constructor and never reassigned, since the class has no setters, so an
     * instance does not change after creation.
     */
    private final int mCode;
    private final String mDescription;
    
    public Error(int code, String description) {
        mCode = code;
        mDescription = description;
    }

    public int getCode() {
        return mCode;
    }

    public String getDescription() {
        return mDescription;
    }

    @Override
    public String toString() {
        return "Code: " + mCode + " Description: " + mDescription;
    }

    /**
     * The switch compares values, not names, so a constant that shares a number with a listed case
     * gets that case's id: FB_ALREDY_TAKEN_ERROR (111) gets the price-not-match id, and
     * MAX_LOGGED_IN (116) gets the missing-card-info id. Codes with no case, such as 401 or 0, get
     * the unknown-error id.
     */
    public static int getErrorMessageId(int code) {
        switch (code) {
        case USER_NOT_FOUND:
            return R.string.error_user_not_found;
        case CONTENT_NOT_FOUND:
            return R.string.error_content_not_found;
        case BAD_PASSWORD:
            return R.string.error_bad_password;
        case INSUFFICIENT_CREDITS:
            return R.string.error_insufficient_credits;
        case PRICE_NOT_MATCH:
            return R.string.error_price_not_match;
        case MISSING_PAYMENT_TYPE:
            return R.string.error_missing_payment_type;
        case INVALID_PAYMENT_TYPE:
            return R.string.error_invalid_payment_type;
        case INVALID_CC_INFO:
            return R.string.error_invalid_cc_info;
        case MISSING_CC_INFO:
            return R.string.error_missing_cc_info;
        case COMMUNICATION_ERROR:
            return R.string.error_communication_error;
        case GENERIC_ERROR:
            return R.string.error_generic_error;
        case PAYPAL_COMMUNICATION_ERROR:
            return R.string.error_paypal_communication_error;
        // Where the default label sits does not change matching: 203 still reaches its own case
        // below, and only codes with no case land here.
        default: 
            return R.string.error_unknown;
        case CODE_DUPLICATE_ACCOUNT:
            return R.string.error_duplicate_account;
        }
    }

    /**
     * Returns true only when the throwable is a DataError whose Error has code 401. Null, any
     * other exception type, or a DataError with another code, such as 2, all give false.
     */
    public static boolean isLoggedOut(Throwable e) {
        if (e == null) {
            return false;
        }
        if (e instanceof DataError) {
            return ((DataError) e).getError().getCode() == USER_LOGGED_OUT;
        }
        return false;
    }
}
