/*
 * Turns a password-resend reply into one boolean taken from the JSON "success" attribute and
 * returns it as a single-element list. handleError sees the parsed object before the flag is read,
 * and the value is then exposed through isPasswordSent.
 */
package com.pridebex.jalsalin.api;

import com.jalsalin.util.ToStringBuilder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ResendUserPasswordResponse extends EntityWithParser<ResendUserPasswordResponse> {
    private static final long serialVersionUID = 4415084267999431053L;
    private static final String SUCCESS_ATTRIBUTE = "success";
    private boolean passwordSent;

    public ResendUserPasswordResponse() {
    }

    public ResendUserPasswordResponse(final boolean passwordSent) {
        this.passwordSent = passwordSent;
    }

    @Override
    public List<ResendUserPasswordResponse> parseJSONList(final String jsonString) throws JSONException, DataError {
        final List<ResendUserPasswordResponse> result = new ArrayList<>();

        final JSONObject jsonObject = new JSONObject(jsonString);
        handleError(jsonObject);

        final ResendUserPasswordResponse response = new ResendUserPasswordResponse();
        // getBoolean has no default, so a reply without "success" throws JSONException and no list
        // is returned.
        response.passwordSent = jsonObject.getBoolean(SUCCESS_ATTRIBUTE);
        result.add(response);

        return result;
    }

    public boolean isPasswordSent() {
        return passwordSent;
    }

    @Override
    public String toString() {
        // The label "passwordSent" is written inline here because SUCCESS_ATTRIBUTE names the JSON
        // key, not the field.
        return new com.jalsalin.util.ToStringBuilder(this)
                .field("passwordSent", passwordSent)
                .toString();
    }
}
