/*
 * Supports session-ID refresh by deciding whether a connection error is a credential error,
 * checking whether a URL lies under the account base URL, rebuilding a request with a new session
 * ID, and reading a session ID back from headers. SESSION_NAMES is shared by the rebuilding and
 * reading methods, so a request written by one can be read by the other.
 */
package com.pridebex.jalsalin.evergreen;

import android.text.TextUtils;
import android.util.Pair;

import com.annimon.stream.Optional;
import com.pridebex.jalsalin.api.DataError;
import com.pridebex.jalsalin.api.connection.ConnectionError;
import com.pridebex.jalsalin.http.OkRequest;
import com.pridebex.jalsalin.http.RequestConverter;
import com.pridebex.jalsalin.http.endpoint.AccountEndPoint;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Headers;

public class EvergreenTokenUtils {

    /**
     * Order matters: getSessionIdFromHeaders returns the value of the first name present, so
     * "sessionId" wins if several are set.
     */
    public static final List<String> SESSION_NAMES = Arrays.asList("sessionId", "Session-Id", "X-Session-Id", "X-IHR-Session-ID");

    private final RequestConverter mRequestConvert;
    private final AccountEndPoint mAccountEndPoint;

    public EvergreenTokenUtils() {
        this(new RequestConverter(), new AccountEndPoint());
    }

    public EvergreenTokenUtils(final RequestConverter converter, final AccountEndPoint endPoint) {
        mRequestConvert = converter;
        mAccountEndPoint = endPoint;
    }

    /**
     * A positive HTTP code is checked directly; otherwise only a DataError throwable's inner code
     * is checked, and any other case yields false.
     */
    public boolean isCredentialError(final ConnectionError connectionError) {
        if (connectionError.code() > 0) {
            return isCredentialError(connectionError.code());
        } else {
            final Throwable throwable = connectionError.throwable();
            if (throwable != null && throwable instanceof DataError) {
                return isCredentialError(((DataError) throwable).getError().getCode());
            }
        }

        // default
        return false;
    }

    public boolean isAccountUrl(String url) {
        return !TextUtils.isEmpty(url) && url.startsWith(mAccountEndPoint.urlBaseAccountUrl());
    }

    /**
     * The same value is set under all four names, so whichever name the request carries gets
     * replaced.
     */
    public OkRequest getRequestWithNewSessions(final OkRequest request,
                                               final String newSessionValue) {
        final List<Pair<String, String>> newParameters = new ArrayList<>();

        for (final String sessionIdName : SESSION_NAMES) {
            newParameters.add(new Pair<>(sessionIdName, newSessionValue));
        }
        return mRequestConvert.convertRequestWithNewParameters(request, newParameters);
    }

    /**
     * Returns empty when none of the names is present.
     */
    public Optional<String> getSessionIdFromHeaders(final Headers headers) {
        for (final String headerName : SESSION_NAMES) {
            final String header = headers.get(headerName);
            if (header != null) {
                return Optional.of(header);
            }
        }

        return Optional.empty();
    }

    private boolean isCredentialError(final int code) {
        return code == 2 || code == 101 || code == 401;
    }

}
