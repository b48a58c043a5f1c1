package com.pridebex.jalsalin.api;

import android.text.TextUtils;

import com.pridebex.jalsalin.api.connection.parsing.ParseResponse;
import com.jalsalin.functional.Immutability;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON contains no entities. 
 *
 */
public final class VoidEntityReader {

    public static final ParseResponse<List<Entity>, String> LIST_FROM_JSON_STRING = new ParseResponse<List<Entity>, String>() {

        @Override
        public List<Entity> parse(String jsonString) throws JSONException, DataError {
            /*
             *  {
             *      "status": "success"
             *  }
             *  
             *  Return status is shown above, but there can also
             *  be other objects in the success response and these 
             *  will be ignored.    
             */
            if (!TextUtils.isEmpty(jsonString)) {
                // A null or empty body skips the error check and counts as success.
                EntityWithParser.handleError(new JSONObject(jsonString));
            }
            // Returns the same shared frozen list every time, not a new one.
            return NOTHING;

        }
    };

    /**
     * Declared after LIST_FROM_JSON_STRING, but it is only read inside parse, so it is already set
     * by the time parse runs.
     */
    public final static List<Entity> NOTHING = Immutability.frozen(new ArrayList<Entity>());

}
