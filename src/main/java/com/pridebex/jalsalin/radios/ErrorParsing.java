/*
 * Turns a ConnectionError's JSON body into an ErrorInfo holding a message and an integer code.
 * Both are read from the first entry of the body's "errors" array. Any missing or malformed part
 * yields a null message or a code of 0. Parse exceptions are printed rather than thrown.
 */
package com.pridebex.jalsalin.radios;

import com.pridebex.jalsalin.api.connection.ConnectionError;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import org.json.JSONException;
import org.json.JSONObject;

public final class ErrorParsing {
    public static final class ErrorInfo {
        private final String mErrorMessage;
        private final int mErrorCode;
        
        public ErrorInfo(String message, int error) {
            mErrorMessage = message;
            mErrorCode = error;
        }
        
        public String errorMessage() {
            return mErrorMessage;
        }
        
        public int errorCode() {
            return mErrorCode;
        }

        @Override
        public String toString() {
            return "ErrorInfo{" +
                    "mErrorMessage = " + mErrorMessage +
                    ", mErrorCode = " + mErrorCode +
                    "}";
        }
    }

    public static ErrorInfo processOnError(ConnectionError error) {
        String errorMessage = null;
        int errorCode = 0;
        // Without an error or a body, the result has a null message and code 0.
        if (error != null && error.stringData() != null) {
            errorMessage = parseConnectionErrorMsg(error.stringData());
            errorCode = parseConnectionErrorAMPCode(error.stringData());
        }
        return new ErrorInfo(errorMessage, errorCode);
    }

    private static int parseConnectionErrorAMPCode(String stringData) {
        int ampCode = 0;
        try {
            String statusStr = parseConnectionErrorArray(stringData, "code");
            // For example, a first entry with "code" set to "42" gives 42. When "code" is missing
            // the helper returns null, parseInt throws NumberFormatException, and the code stays
            // 0; a non-numeric string ends the same way.
            ampCode = Integer.parseInt(statusStr);
        } catch (NumberFormatException | NullPointerException e) {
            ThrowableExtension.printStackTrace(e);
        }

        return ampCode;
    }

    private static String parseConnectionErrorMsg(String stringData) {
        return parseConnectionErrorArray(stringData, "description");
    }

    private static String parseConnectionErrorArray(String stringData, String subString) {
        String retVal = null;
        if (stringData != null) {
            try {
                JSONObject errorJsonObject = new JSONObject(stringData);
                // Only the first element is read. A missing, null or empty "errors" array, or a
                // body that is not a JSON object, leaves the result null.
                if (errorJsonObject.has("errors") &&
                        !errorJsonObject.isNull("errors") &&
                        errorJsonObject.getJSONArray("errors").length() > 0) {
                    // getString throws JSONException when the first entry lacks the key, and the
                    // catch below turns that into a null result.
                    retVal = errorJsonObject.getJSONArray("errors").getJSONObject(0).getString(subString);
                }
            } catch (JSONException jsonEx) {
                ThrowableExtension.printStackTrace(jsonEx);
            }
        }
        return retVal;
    }

}
