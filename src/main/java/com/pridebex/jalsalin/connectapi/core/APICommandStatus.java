/*
 * Builds the JSON strings sent back as command results. There are two formats. The versioned
 * format has an "errors" field, which is null on success or a one-item array with description and
 * code, plus an "ihrcp" version field. The flat format has a "status" field and, on failure, an
 * "err" field. getSuccessMsg and getErrorMsg choose the format from the version argument. The
 * other builders always use the versioned format. Every builder parses a constant template or
 * starts an empty object, adds fields, and logs any JSONException instead of throwing it.
 */
package com.pridebex.jalsalin.connectapi.core;

import com.pridebex.jalsalin.connectapi.applayer.IAPISyntax;
import com.pridebex.jalsalin.logging.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class APICommandStatus implements IAPISyntax {

    /**
     * Each template is parseable JSON with a one-element errors array whose code is a string, not
     * a number; the builders below parse these templates and add fields to them.
     */
    public static final String BAD_COMMAND = "{\"errors\": [{ \"description\": \"Bad command\", \"code\":\"1001\" }] }";
    public static final String INVALID_PARAMETER = "{\"errors\": [{ \"description\": \"Invalid Parameter\", \"code\":\"1002\" }] }";
    public static final String COMMAND_FAILED = "{\"errors\": [{ \"description\": \"Command Failed\", \"code\":\"1003\" }] }";
    public static final String USER_LOGGED_OUT = "{\"errors\": [{ \"description\": \"User Is Logged Out\", \"code\":\"1004\" }] }";
    public static final String SERVICE_UNAVAILABLE = "{\"errors\": [{ \"description\": \"Service Unavailable\", \"code\":\"1000\" }] }";

    /**
     * Parsing this gives errors as JSON null, so the serialized result still carries "errors":null
     * next to any added field.
     */
    public static final String SUCCESS_RESULT = "{ \"errors\": null }";

    public static final String STATUS_NO_RESPONSE = "APICommandStatus.STATUS_NO_RESPONSE";
    public static final String STATUS_PENDING = "APICommandStatus.STATUS_PENDING";

    public static String LOG_TAG = "APICommandStatus";

    public static String getSuccessMsg() {
        return getSuccessMsg(null);
    }

    /**
     * With a version the result is {"errors":null,"ihrcp":"2.1"}; with null it is the flat
     * {"status":"success"}.
     */
    public static String getSuccessMsg(String ihrcpVer) {
        JSONObject jObj = null;
        try {
            if (ihrcpVer != null) {
                jObj = new JSONObject(SUCCESS_RESULT);
                jObj.put("ihrcp", ihrcpVer);
            } else {
                jObj = new JSONObject();
                jObj.put("status", "success");
            }
        } catch (JSONException ex) {
            Log.e(LOG_TAG, "Error creating JSONObject in getSuccessResult: ", ex);
        }

        return jObj.toString();
    }

    public static String getErrorMsg(int errParam, String errDesc) {
        return getErrorMsg(errParam, errDesc, null);
    }

    public static String getErrorMsg(int errParam, String errDesc, String ihrcpVersion) {
        JSONObject jObj = null;
        try {
            // Only the exact strings "1.0" and "0.5" get the errors-array form. "2.0", any other
            // string or null produce the flat form, e.g. (1001, "x", "2.0") gives
            // {"status":"fail","err":"1001 - x"}.
            if ((ihrcpVersion != null) && (ihrcpVersion.equals("1.0") || ihrcpVersion.equals("0.5"))) {
                // On this branch errDesc is ignored for known codes; the description comes from
                // the matching constant. Other codes use errDesc in the same errors form.
                switch (errParam) {
                    case 1000:
                        jObj = new JSONObject(SERVICE_UNAVAILABLE);
                        break;
                    case 1001:
                        jObj = new JSONObject(BAD_COMMAND);
                        break;
                    case 1002:
                        jObj = new JSONObject(INVALID_PARAMETER);
                        break;
                    case 1003:
                        jObj = new JSONObject(COMMAND_FAILED);
                        break;
                    case 1004:
                        jObj = new JSONObject(USER_LOGGED_OUT);
                        break;
                    // For example (1005, "Timeout", "1.0") gives errors
                    // [{"description":"Timeout","code":"1005"}] plus ihrcp "1.0".
                    default:
                        jObj = new JSONObject();
                        jObj.put("errors", new JSONArray().put(new JSONObject()
                                .put("description", errDesc)
                                .put("code", Integer.toString(errParam))));
                        break;
                }
                // Added for every code on this branch, known or not.
                jObj.put("ihrcp", ihrcpVersion);
            } else {
                jObj = new JSONObject();
                jObj.put("status", "fail");
                jObj.put("err", Integer.toString(errParam) + " - " + errDesc);
            }
        } catch (JSONException ex) {
            Log.e(LOG_TAG, "Error creating JSONObject in getErrorResult: ", ex);
        }

        return jObj.toString();
    }

    /**
     * Unlike getSuccessMsg this always uses the errors form; with org.json, putting a null
     * ihrcpVer removes the key, so the result is just {"errors":null}.
     */
    public static String getSuccessResult(String ihrcpVer) {
        JSONObject jObj = null;
        try {
            jObj = new JSONObject(SUCCESS_RESULT);
            jObj.put("ihrcp", ihrcpVer);
        } catch (JSONException ex) {
            Log.e(LOG_TAG, "Error creating JSONObject in getSuccessResult: ", ex);
        }

        return jObj.toString();
    }

    public static String getSuccessResultWithExplicitContent(String ihrcpVer,
                                                             String explicitContent) {
        JSONObject jObj = null;
        try {
            jObj = new JSONObject(SUCCESS_RESULT);
            jObj.put("ihrcp", ihrcpVer);
            // explicitContent is stored as a string value alongside the version.
            jObj.put("explicitContent", explicitContent);
        } catch (JSONException ex) {
            Log.e(LOG_TAG, "Error creating JSONObject in getSuccessResult: ", ex);
        }

        return jObj.toString();
    }

    /**
     * This and the four builders after it share one pattern: parse the matching error template and
     * add the version, e.g. getBadCommand("1.0") yields the 1001 error with "ihrcp":"1.0".
     */
    public static String getServiceUnavailable(String ihrcpVer) {
        JSONObject jObj = null;
        try {
            jObj = new JSONObject(SERVICE_UNAVAILABLE);
            jObj.put("ihrcp", ihrcpVer);
        } catch (JSONException ex) {
            Log.e(LOG_TAG, "Error creating JSONObject in getServiceUnavailable: ", ex);
        }

        return jObj.toString();
    }

    public static String getBadCommand(String ihrcpVer) {
        JSONObject jObj = null;
        try {
            jObj = new JSONObject(BAD_COMMAND);
            jObj.put("ihrcp", ihrcpVer);
        } catch (JSONException ex) {
            Log.e(LOG_TAG, "Error creating JSONObject in getBadCommand: ", ex);
        }

        return jObj.toString();
    }

    public static String getInvalidParameter(String ihrcpVer) {
        JSONObject jObj = null;
        try {
            jObj = new JSONObject(INVALID_PARAMETER);
            jObj.put("ihrcp", ihrcpVer);
        } catch (JSONException ex) {
            Log.e(LOG_TAG, "Error creating JSONObject in getInvalidParameter: ", ex);
        }

        return jObj.toString();
    }

    public static String getCommandFailed(String ihrcpVer) {
        JSONObject jObj = null;
        try {
            jObj = new JSONObject(COMMAND_FAILED);
            jObj.put("ihrcp", ihrcpVer);
        } catch (JSONException ex) {
            Log.e(LOG_TAG, "Error creating JSONObject in getCommandFailed: ", ex);
        }

        return jObj.toString();
    }

    public static String getUserLoggedOut(String ihrcpVer) {
        JSONObject jObj = null;
        try {
            jObj = new JSONObject(USER_LOGGED_OUT);
            jObj.put("ihrcp", ihrcpVer);
        } catch (JSONException ex) {
            Log.e(LOG_TAG, "Error creating JSONObject in getUserLoggedOut: ", ex);
        }

        return jObj.toString();
    }

}
