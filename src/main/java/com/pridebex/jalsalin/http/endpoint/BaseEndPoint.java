/*
 * Base for endpoint classes: it derives versioned URL prefixes from the API host held by
 * ServerUrls and offers helpers for filling placeholders and joining paths. The host is fetched on
 * every call, so it is never cached here. makeEndPoint depends on baseUrl, which subclasses must
 * override.
 */
package com.pridebex.jalsalin.http.endpoint;

import com.pridebex.jalsalin.api.ServerUrls;
import com.pridebex.jalsalin.http.OkRequest;
import com.jalsalin.util.StringUtils;

import java.util.Arrays;

public class BaseEndPoint {
    /**
     * Placeholders that path templates carry and callers replace with real ids.
     */
    protected static final String PARAM_PROFILE_ID = "{profileId}";
    protected static final String PARAM_OWNER_PROFILE_ID = "{ownerProfileId}";
    protected static final String HTTPS = "https://";

    /**
     * Leading slash included, so the host must not end with "/"; a trailing slash is kept for
     * appended names.
     */
    protected static final String V1 = "/api/v1/";
    protected static final String V2 = "/api/v2/";
    protected static final String V3 = "/api/v3/";

    private String host() {
        return ServerUrls.instance().getApiHost();
    }

    private String secureBaseApi() {
        return host();
    }

    private String secureBaseApiV1() {
        return secureBaseApi() + V1;
    }

    private String secureBaseApiV2() {
        return secureBaseApi() + V2;
    }

    private String secureBaseApiV3() {
        return secureBaseApi() + V3;
    }

    /**
     * Returns url unchanged if url or value is null, otherwise replaces every occurrence of the
     * key.
     */
    protected String expandParameter(String url, String keyToReplace, String value) {
        return url == null || value == null ? url : url.replace(keyToReplace, value);
    }

    /**
     * Arrays are paired by index; when their lengths differ nothing is replaced and url comes back
     * as given.
     */
    protected String expandParameters(String url, String[] keyToReplace, String[] value) {
        if (url == null || keyToReplace.length != value.length) {
            return url;
        }
        for (int index = 0 ; index < keyToReplace.length ; ++index) {
            url = url.replace(keyToReplace[index], value[index]);
        }
        return url;
    }

    public String urlBaseSecure() {
        return secureBaseApi();
    }

    public String urlBaseV1() {
        return secureBaseApiV1();
    }

    public String urlBaseV2Secure() {
        return secureBaseApiV2();
    }

    public String urlBaseV1Secure() {
        return secureBaseApiV1();
    }

    public String urlBaseV3Secure() {
        return secureBaseApiV3();
    }

    ///////////////////////////////////////////////////////////////////////////
    // Helpers
    ///////////////////////////////////////////////////////////////////////////

    protected static String makePath(final String... parts) {
        // Joins parts with "/", e.g. ("user", "{profileId}", "collection") becomes
        // "user/{profileId}/collection".
        return StringUtils.joinWith("/", Arrays.asList(parts));
    }

    /**
     * Plain concatenation with no separator, so baseUrl must end with "/" and path must not start
     * with one.
     */
    protected EndPoint makeEndPoint(OkRequest.Method method, String path) {
        return new EndPoint( baseUrl() + path, method);
    }

    /**
     * Throws unless a subclass overrides it, so makeEndPoint only works in classes that supply a
     * base.
     */
    protected String baseUrl() {
        throw new RuntimeException("not implemented");
    }
}
