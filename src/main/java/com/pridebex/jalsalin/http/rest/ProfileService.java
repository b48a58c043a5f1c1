/*
 * Builds profile requests that fetch a public or a full profile and save preferences or preset
 * preferences for a profile and session. Each method gets its URL from mEndPoint, adds the
 * identifying parameters, and hands the built request and its callback to the inherited execute.
 * Preference maps are flattened into numbered name_N and value_N pairs: inline in
 * profileSavePreferences, and through addNameValue for presets.
 */
package com.pridebex.jalsalin.http.rest;

import com.pridebex.jalsalin.api.ProfileResponse;
import com.pridebex.jalsalin.api.connection.AsyncCallback;
import com.pridebex.jalsalin.http.IHRHttpUtils;
import com.pridebex.jalsalin.http.OkRequest;
import com.pridebex.jalsalin.http.endpoint.ProfileEndPoint;
import com.pridebex.jalsalin.utils.operations.Operation;

import java.util.Map;

public class ProfileService extends AmpService {

    /**
     * Source of every URL in this class; it comes from the two-argument constructor, or is created
     * by the default one alongside IHRHttpUtils.instance().
     */
    private final ProfileEndPoint mEndPoint;

    public ProfileService() {
        this(IHRHttpUtils.instance(), new ProfileEndPoint());
    }

    public ProfileService(IHRHttpUtils utils, ProfileEndPoint endPoint) {
        super(utils);
        mEndPoint = endPoint;
    }

    public Operation profileGetPublicProfile(String ownerProfileId,
                                             String profileId,
                                             String sessionId,
                                             AsyncCallback<ProfileResponse> callback) {

        // ownerProfileId is used both to build the endpoint and as a query parameter of its own.
        final OkRequest.Builder builder = new OkRequest.Builder(mEndPoint.publicProfile(ownerProfileId));
        builder.addParam("ownerProfileId", ownerProfileId);
        builder.addParam("profileId", profileId);
        builder.addParam("sessionId", sessionId);

        return execute(builder.build(), callback);
    }

    public Operation profileGetProfile(String ownerProfileId,
                                       String profileId,
                                       String sessionId,
                                       boolean includeFriends,
                                       boolean includeFriendsPlays,
                                       boolean includePreferences,
                                       AsyncCallback<ProfileResponse> callback) {

        final OkRequest.Builder builder = new OkRequest.Builder(mEndPoint.profile(ownerProfileId));
        builder.addParam("ownerProfileId", ownerProfileId);
        builder.addParam("profileId", profileId);
        builder.addParam("sessionId", sessionId);
        // All three include flags are always sent, so a false value is sent explicitly and not
        // omitted.
        builder.addParam("includeFriends", includeFriends);
        builder.addParam("includeFriendsPlays", includeFriendsPlays);
        builder.addParam("includePreferences", includePreferences);

        return execute(builder.build(), callback);
    }


    public Operation profileSavePreferences(String profileId,
                                            String sessionId,
                                            Map<String, String> preferences,
                                            AsyncCallback<ProfileResponse> callback) {

        final OkRequest.Builder builder = new OkRequest.Builder(mEndPoint.profileSavePreferences());
        builder.addParam("profileId", profileId);
        builder.addParam("sessionId", sessionId);

        // Numbering starts at 1 and follows the map's iteration order. For example, a map that
        // iterates theme=dark and then volume=5 gives name_1=theme, value_1=dark, name_2=volume
        // and value_2=5. An empty map adds no pairs.
        int count = 1;
        for (Map.Entry<String, String> entry : preferences.entrySet()) {
            final String nameKey = new StringBuilder("name_").append(count).toString();
            final String valueKey = new StringBuilder("value_").append(count).toString();
            builder.addParam(nameKey, entry.getKey());
            builder.addParam(valueKey, entry.getValue());
            count++;
        }

        return execute(builder.build(), callback);
    }

    public Operation profileSavePresetPreferences(String profileId,
                                                  String sessionId,
                                                  String clientId,
                                                  String presetConfigName,
                                                  Map<String, String> preferences,
                                                  AsyncCallback<ProfileResponse> callback) {
        final OkRequest.Builder builder = new OkRequest.Builder(mEndPoint.profileSavePresetPreferences());
        builder.addParam("profileId", profileId);
        builder.addParam("sessionId", sessionId);
        // The clientId argument is sent as deviceId, and presetConfigName is sent as type.
        builder.addParam("deviceId", clientId);
        builder.addParam("type", presetConfigName);
        addNameValue(builder, preferences);
        return execute(builder.build(), callback);
    }

    /**
     * Uses the same numbered pairing as profileSavePreferences, restarting at name_1 and value_1
     * on each call; preferences must be non-null.
     */
    private void addNameValue(OkRequest.Builder builder, Map<String, String> preferences) {
        int count = 1;
        for (Map.Entry<String, String> entry : preferences.entrySet()) {
            final String nameKey = new StringBuilder("name_").append(count).toString();
            final String valueKey = new StringBuilder("value_").append(count).toString();
            builder.addParam(nameKey, entry.getKey());
            builder.addParam(valueKey, entry.getValue());
            count++;
        }
    }
}
