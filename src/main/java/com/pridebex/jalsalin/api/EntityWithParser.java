package com.pridebex.jalsalin.api;

import com.pridebex.jalsalin.logging.Log;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class EntityWithParser<ResultType extends Entity> implements Serializable, Entity {
    private static final String JSON_KEY_ERROR_CODE = "error_code";
    private static final String JSON_KEY_ERROR_MESSAGE = "error";
    public static final String KEY_ID = "id";
    public static final String KEY_NAME = "name";
    public static final String KEY_STATION_TYPE = "stationType";
    public static final String KEY_IMAGE_PATH = "imagePath";
    public static final String KEY_ARTISTS = "artists";
    public static final String KEY_DESCRIPTION = "description";
    public static final String KEY_STATIONS = "stations";
    public static final String KEY_SLUG = "slug";
    public static final String KEY_URLS = "urls";
    public static final String KEY_COLLECTION_IMAGE = "image";

    private static final long serialVersionUID = 1208357982283430506L;
    private static final String ERROR_KEY = "XMLFault";
    private static final String ERROR_MESSAGE_KEY = "faultstring";

    /**
     * Utility method to read the text if the supplied parser
     *
     * @param xpp the parser.
     * @return The text of the current element
     * @throws XmlPullParserException
     * @throws IOException
     */
    protected static String getText(XmlPullParser xpp) throws XmlPullParserException, IOException {
        return xpp.nextText();
    }

    /**
     * Utility method to read an int value
     *
     * @param xpp the parser.
     * @return The text of the current element parsed as an int
     * @throws XmlPullParserException
     * @throws IOException
     */
    protected static int getInt(XmlPullParser xpp) throws XmlPullParserException, IOException {
        // Non-numeric element text throws NumberFormatException.
        return Integer.parseInt(getText(xpp));
    }

    /**
     * Throws only when the current start tag is XMLFault and its next tag is faultstring.
     * Otherwise nextTag() may still have advanced the parser.
     */
    public static void handleError(final XmlPullParser xpp) throws XmlPullParserException, IOException, XmlError {
        if ((xpp.getEventType() == XmlPullParser.START_TAG) && ERROR_KEY.equals(xpp.getName()) && (xpp.nextTag() == XmlPullParser.START_TAG)
                && ERROR_MESSAGE_KEY.equals(xpp.getName())) {
            final String error = getText(xpp);
            throw new XmlError(error);
        }
    }

    /**
     * firstError takes precedence over error. A plain string error gets code 0. An object form
     * must have both description and code, or JSONException is thrown. Returns null when neither
     * key is present.
     */
    private static Error errorFrom(final JSONObject root) throws JSONException {
        // The error may be in a "firstError" or an "error" field.
        if (!root.isNull("firstError")) {
            return parseErrorTag(root.getJSONObject("firstError"));
        } else if (!root.isNull(JSON_KEY_ERROR_MESSAGE)) {
            final Object errorObject = root.get(JSON_KEY_ERROR_MESSAGE);
            return errorObject instanceof JSONObject ? parseErrorTag((JSONObject) errorObject) : new Error(0, errorObject.toString());
        } else {
            return null;
        }
    }

    private static Error parseErrorTag(JSONObject errorTag) throws JSONException {
        String errorMessage = errorTag.getString("description");
        int errorCode = errorTag.getInt("code");
        return new Error(errorCode, errorMessage);
    }

    public static void handleError(final JSONObject root) throws DataError, JSONException {
        final Error error = errorFrom(root);
        if (error != null) {
            throw new DataError(error);
        }
    }

    /**
     * Checks the JSON retrieved by the API call for errors.
     *
     * @param jsonString The JSON to check
     * @return An empty list; subclasses return the parsed entities.
     * @throws JSONException
     * @throws DataError
     */
    public List<ResultType> parseJSONList(final String jsonString) throws Exception {
        // This base version only checks for an error payload and always returns an empty list.
        Log.d("IHR","ResultType json ouput : "+jsonString);
        List<ResultType> results = new ArrayList<>();

        final JSONObject root = new JSONObject(jsonString);
        handleError(root);

        return results;
    }

    /**
     * Throws only when both error_code and error are present. Malformed JSON is logged and
     * ignored. A non-numeric code escapes as NumberFormatException, since only JSONException is
     * caught.
     */
    public static void handleErrorFromT3Service(final String jsonString) throws IHRDataError {
        try {
            final JSONObject root = new JSONObject(jsonString);
            if (!root.isNull(JSON_KEY_ERROR_CODE) && !root.isNull(JSON_KEY_ERROR_MESSAGE)) {
                IHRError error = new IHRError();
                error.setCode(Integer.parseInt(root.getString(JSON_KEY_ERROR_CODE)));
                error.setMessage(root.getString(JSON_KEY_ERROR_MESSAGE));
                throw new IHRDataError(error);
            }
        } catch (JSONException e) {
            Log.d("JSON EXception", e.toString());
        }
    }


    /**
     * Utility method to allow subclasses to return the error similarly.
     *
     * @return An exception indicating that XML is not supported.
     */
    protected XmlError newXmlNotSupportedError() {
        return new XmlError("xml parsing not supported");
    }

    /**
     * Utility method for subclasses to return a singleton.
     *
     * @param item the only entity of the list.
     * @return The list.
     */
    protected final List<ResultType> singleResult(ResultType item) {
        // The returned list cannot be modified.
        return Collections.singletonList(item);
    }
}
