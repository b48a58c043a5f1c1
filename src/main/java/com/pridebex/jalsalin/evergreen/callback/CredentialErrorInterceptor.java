/*
 * Sends each request on once, then decides from the status code and URL path whether the failure
 * looks like an expired session. A 401 only needs a path match, while a 400 also needs a
 * logged-out error code in the JSON body. When both tests pass, an EvergreenRequest takes the
 * original request, response and chain and supplies the response to return. Otherwise the first
 * response passes through unchanged.
 */
package com.pridebex.jalsalin.evergreen.callback;

import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.pridebex.jalsalin.evergreen.EvergreenTokenManager;
import com.pridebex.jalsalin.evergreen.EvergreenTokenUtils;
import com.jalsalin.threading.CTHandler;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Interceptor to detect an expired credential error from an HTTP response. If a credential error is
 * detected, attempt to retry the request with a new session id.
 */
public class CredentialErrorInterceptor implements Interceptor {

    /**
     * Paths where a 400 counts only if its body carries a logged-out error code. Matcher.matches
     * needs the whole encoded path to match, so a prefix alone is not enough.
     */
    private static final Pattern[] HTTP_400_URL_PATHS = {
            Pattern.compile("/api/v1/profile/.*"),
            Pattern.compile("/api/v1/liveRadio/.*"),
            Pattern.compile("/api/v2/playback/.*"),
            Pattern.compile("/api/v2/playlists/.*"),
            Pattern.compile("/api/v2/profile/.*/favorites.*"),
            Pattern.compile("/api/v2/taste/.*"),
    };

    /**
     * Paths where any 401 counts as a credential error, with no body check.
     * "/api/v3/locationConfig" has no wildcard, so it matches only that exact path.
     */
    private static final Pattern[] HTTP_401_URL_PATHS = {
            Pattern.compile("/api/v2/recs/.*"),
            Pattern.compile("/api/v3/locationConfig"),
            Pattern.compile("/api/v3/collection/user/.*"),
            Pattern.compile("/api/v3/playback/reporting"),
    };

    private final EvergreenTokenManager mEvergreenTokenManager;
    private final EvergreenTokenUtils mUtils;
    private final CTHandler.UiThreadHandler mUiThreadHandler;

    public CredentialErrorInterceptor(final EvergreenTokenManager evergreenTokenManager,
            final EvergreenTokenUtils utils, final CTHandler.UiThreadHandler uiThreadHandler) {
        mEvergreenTokenManager = evergreenTokenManager;
        mUtils = utils;
        mUiThreadHandler = uiThreadHandler;
    }

    @Override
    public Response intercept(final Chain chain) throws IOException {
        final Request request = chain.request();
        final Response response = chain.proceed(request);
        // The path is taken without the query string. For example, a 400 from "/api/v2/taste/x"
        // whose body is {"error":{"code":2}} is retried, but the same response with code 5 is
        // returned as it is.
        if (shouldRequestNewSessionId(request.url().encodedPath(), response)) {
            return new EvergreenRequest(mEvergreenTokenManager, request, response, chain, mUtils,
                    mUiThreadHandler).getResponse();
        }
        return response;
    }

    private boolean shouldRequestNewSessionId(final String path, final Response response)
            throws IOException {
        switch (response.code()) {
            case 400:
                if (isUrlMatch(path, HTTP_400_URL_PATHS)) {
                    // peekBody reads a copy, so the body can still be read downstream if no retry
                    // happens.
                    final String jsonResponse = response.peekBody(Long.MAX_VALUE).string();
                    return isErrorCodeMatch(jsonResponse);
                }
                return false;
            case 401:
                return isUrlMatch(path, HTTP_401_URL_PATHS);
            default:
                return false;
        }
    }

    private boolean isUrlMatch(final String path, final Pattern[] urlPatterns) {
        return Stream.of(urlPatterns)
                .map(pattern -> pattern.matcher(path))
                .anyMatch(Matcher::matches);
    }

    private boolean isErrorCodeMatch(final String jsonResponse) {
        return getErrorCode(jsonResponse)
                .filter(this::isLoggedOutErrorCode)
                .isPresent();
    }

    private Optional<Integer> getErrorCode(final String jsonResponse) {
        try {
            final JSONObject root = new JSONObject(jsonResponse);
            // "firstError" wins when both keys are present, and "error" is only read when
            // "firstError" is missing or null.
            if (!root.isNull("firstError")) {
                return Optional.of(root.getJSONObject("firstError").getInt("code"));
            } else if (!root.isNull("error")) {
                return Optional.of(root.getJSONObject("error").getInt("code"));
            }
        } catch (final JSONException e) {
            // Any exception means there is no credential error
        }
        // Reached when neither key is set or the JSON fails to parse, including a non-object value
        // or a code that is not an int.
        return Optional.empty();
    }

    /**
     * Only codes 2 and 101 are treated as logged out.
     */
    final boolean isLoggedOutErrorCode(final int error) {
        return error == 2 || error == 101;
    }
}
