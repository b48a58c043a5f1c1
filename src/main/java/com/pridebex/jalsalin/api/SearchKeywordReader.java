/*
 * Turns one JSON object into a SearchKeyword through FROM_JSON_OBJECT. That parser is used for the
 * keyword bucket by SearchAllBucketedResponseReader. All five fields are required.
 */
package com.pridebex.jalsalin.api;

import com.pridebex.jalsalin.api.connection.parsing.ParseResponse;

import org.json.JSONException;
import org.json.JSONObject;

public final class SearchKeywordReader {
    public static final ParseResponse<SearchKeyword, JSONObject> FROM_JSON_OBJECT =
            new ParseResponse<SearchKeyword, JSONObject>() {
                @Override
                public SearchKeyword parse(final JSONObject jsonObject) throws JSONException {
                    return parseEntity(jsonObject);
                }
            };

    private static final String KEY_ID = "id";
    private static final String KEY_NAME = "name";
    private static final String KEY_DESCRIPTION = "description";
    /**
     * The image URL is read from the JSON key "image".
     */
    private static final String KEY_IMAGE_URL = "image";
    private static final String KEY_ANDROID_URL = "androidUrl";

    /**
     * Each get call throws JSONException when its key is missing, so a keyword without, for
     * example, a description fails. Inside the bucketed reader, that becomes a RuntimeException
     * for the whole search.
     */
    private static SearchKeyword parseEntity(final JSONObject jsonObject) throws JSONException {
        final int id = jsonObject.getInt(KEY_ID);
        final String name = jsonObject.getString(KEY_NAME);
        final String description = jsonObject.getString(KEY_DESCRIPTION);
        final String imageUrl = jsonObject.getString(KEY_IMAGE_URL);
        final String androidUrl = jsonObject.getString(KEY_ANDROID_URL);
        return new SearchKeyword(id, name, description, imageUrl, androidUrl);
    }
}
