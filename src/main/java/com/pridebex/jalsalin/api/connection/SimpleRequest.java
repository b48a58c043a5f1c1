/*
 * Describes one HTTP API request and turns its text response into results for an AsyncCallback.
 * The nested Builder collects the method type, URL, callback, flags and parameters, and build()
 * copies them into the request's final fields. headers() returns the headers supplied to the
 * builder, or else builds a header template with client, session, device, content type, location
 * and accept entries. processResult parses the response through the callback. On success it
 * returns a Runnable that delivers the list; otherwise it records a ConnectionError, readable
 * through getLastError, and returns null. processError forwards errors to the callback and then to
 * a shared notifier.
 */
package com.pridebex.jalsalin.api.connection;

import android.location.Location;
import android.os.Build;
import android.text.TextUtils;
import android.util.Pair;

import com.pridebex.jalsalin.ApplicationManager;
import com.pridebex.jalsalin.ClientConfig;
import com.pridebex.jalsalin.IHeartApplication;
import com.pridebex.jalsalin.SystemInfo;
import com.pridebex.jalsalin.UserDataManager;
import com.pridebex.jalsalin.api.DataError;
import com.pridebex.jalsalin.api.Error;
import com.pridebex.jalsalin.local.LocationAccess;
import com.pridebex.jalsalin.logging.Logging;
import com.pridebex.jalsalin.utils.DateTimeJavaUtils;
import com.pridebex.jalsalin.utils.NetworkInformation;

import java.util.ArrayList;
import java.util.List;

public class SimpleRequest implements ApiHttpRequest {
    private static final String APPLICATION_VERSION_HEADER = "Application-Version";
    private static final String CLIENT_PLATFORM_HEADER = "Client-Platform";
    private static final String DEVICE_NAME_HEADER = "Device-Name";
    private static final String X_LONGITUDE = "X-lng";
    private static final String X_LATITUDE = "X-lat";
    private static final String NETWORK_HEADER = "Network";
    private static final String X_LOCALTIME_CACHE = "X-Localtime-Cache";
    private static final String CLIENT_ID_HEADER = "Client-Id";
    private static final String SESSION_ID_HEADER = "Session-Id";
    private static final String SERVER_VERSION_HEADER = "Server-Version";
    private static final String PROFILE_ID_HEADER = "Profile-Id";
    private static final String X_HOSTNAME = "X-hostName";
    private static final String X_USER_ID = "X-User-Id";
    private static final String X_SESSION_ID = "X-Session-Id";
    private static final String SYS_INFO_PARM = "sysInfo";

    /**
     * The pattern stops at the hour with no minutes, so the X-Localtime-Cache value changes at
     * most once an hour.
     */
    private static final String X_LOCALTIME_CACHE_FORMAT = "yyyy-MM-dd HH";

    /**
     * One static formatter is shared by every getHeaderTemplate call.
     */
    protected static final DateTimeJavaUtils _dateTimeJavaUtils = new DateTimeJavaUtils();

    private final AsyncCallback<?> mCallback;
    private final int mType;
    private final String mUrl;
    private final boolean mIsAmpRequest;
    private final boolean mNoEncoding;
    /**
     * When this is null, headers() builds a fresh template on each call instead of using a fixed
     * list.
     */
    private final List<Pair<String, String>> mHeaders;
    /**
     * This is the builder's own list, not a copy, so pairs added to the builder after build() also
     * appear here.
     */
    private final List<Pair<String, String>> mParameters;
    private final boolean mPostBody;
    private final boolean mHandleHeader;
    private final boolean mPreserveLineBreak;
    private final String mHostName;
    
    /**
     * Set only by processResult when parsing fails; it stays null until then.
     */
    private ConnectionError mError;

    /**
     * Private, so instances come only from Builder.build().
     */
    private SimpleRequest(Builder builder) {
        super();

        mType = builder.mType;
        mUrl = builder.mUrl;
        mCallback = builder.mCallback;
        mIsAmpRequest = builder.mIsAmpRequest;
        mNoEncoding = builder.mNoEncoding;
        mHeaders = builder.mHeaders;
        mParameters = builder.mParameters;
        mPostBody = builder.mPostBody;
        mHandleHeader = builder.mHandleHeader;
        mPreserveLineBreak = builder.mPreserveLineBreak;
        mHostName = builder.mHostName;
    }

    @Override
    public List<Pair<String, String>> headers() {
        // Explicit headers are returned as given, with no template entries merged in. Without
        // them, the template is rebuilt on every call, so the time and location are current. It
        // uses the callback's acceptJSON, no JSON content type, and this request's host name, or
        // the application's host name when that is null or empty.
        return mHeaders == null ? getHeaderTemplate(mIsAmpRequest, mNoEncoding,
                mCallback.acceptJSON(), false, TextUtils.isEmpty(mHostName) ?
                        IHeartApplication.instance().getHostName() : mHostName) : mHeaders;
    }

    @Override
    public List<Pair<String, String>> parameters() {
        return mParameters;
    }

    @Override
    public int type() {
        return mType;
    }

    @Override
    public String url() {
        return mUrl;
    }

    @Override
    public Runnable processResult(String response) {
        try {
            // The callback does the parsing. A null list counts as a parse failure, just as a
            // thrown error does.
            final List<?> list = mCallback.parseList(response);
            if (list != null) {
                // Delivery is deferred: whoever runs the returned Runnable hands the list to the
                // callback.
                return new Runnable() {

                    @Override
                    public void run() {
                        deliver(mCallback, list);
                    }
                };
            } else {
                mError = ConnectionError.parserProblem();
            }
        } catch (Throwable e) {
            // Errors are mapped as follows. A DataError carrying USER_LOGGED_ERROR becomes a
            // workflow problem with Code_UserLoggedOut, and no throwable or response is attached.
            // Any other DataError becomes a generic problem, and any other Throwable becomes a
            // parser problem; both keep the throwable and the raw response.
            if (e instanceof DataError) {
                if (((DataError) e).getError().getCode() == Error.USER_LOGGED_ERROR) {
                    mError = ConnectionError.workflowProblem().withCode(ConnectionError.Code_UserLoggedOut);

                } else {
                    mError = ConnectionError.genericProblem().withThrowable(e).withStringData(response);
                }

            } else {
                mError = ConnectionError.parserProblem().withThrowable(e).withStringData(response);
            }
            Logging.Application.fail("response parsing failed: ", e);
            Logging.Application.fail("response data failure: ", response);
        }
        
        // A null return means the parse failed, and getLastError gives the reason.
        return null;
    }

    @Override
    public void handleResponseHeaders(List<Pair<String, String>> hdrs) {
        mCallback.onResponseHeaders(hdrs);
    }

    @Override
    public ConnectionError getLastError() {
        return mError;
    }

    @Override
    public void processError(ConnectionError error) {
        // The callback is notified first, then the application-wide notifier.
        mCallback.onError(error);
        SimpleRequestEventNotifier.instance().onError(error);
    }

    @Override
    public void processCancelled() {
    }

    @Override
    public boolean isPreserveLineBreak() {
        return mPreserveLineBreak;
    }

    @Override
    public boolean postBody() {
        return mPostBody;
    }

    private String getTypeString() {
        // Any type other than HttpUtils.GET is shown as POST; this affects only toString.
        return mType == HttpUtils.GET ? "GET" : "POST";
    }

    private String paramString() {
        StringBuilder sb = new StringBuilder();
        for (Pair<String, String> p : parameters()) {
            // Every pair gets a leading "&" and nothing is URL-encoded. For example, (a,1),(b,2)
            // gives "&a=1&b=2".
            sb.append("&").append(p.first).append("=").append(p.second);
        }
        return sb.toString();
    }

    @Override
    public String toString() {
        // For a GET to /path with (a,1), this gives "GET /path?&a=1". With no parameters, the
        // string ends in a bare "?".
        return getTypeString() + " " + mUrl + "?" + paramString();
    }

    @Override
    public boolean handleHeaders() {
        return mHandleHeader;
    }

    /**
     * Shorthand that uses no JSON content type.
     */
    public static ArrayList<Pair<String, String>> getHeaderTemplate(boolean isAmpRequest,
            boolean noEncoding, boolean acceptJSON) {
        return getHeaderTemplate(isAmpRequest, noEncoding, acceptJSON, false);
    }

    /**
     * Shorthand that uses the application's host name.
     */
    public static ArrayList<Pair<String, String>> getHeaderTemplate(boolean isAmpRequest,
            boolean noEncoding, boolean acceptJSON, boolean jsonContentType) {
        return getHeaderTemplate(isAmpRequest, noEncoding, acceptJSON, jsonContentType, 
                IHeartApplication.instance().getHostName());
    }
    
    public static ArrayList<Pair<String, String>> getHeaderTemplate(boolean isAmpRequest,
            boolean noEncoding, boolean acceptJSON, boolean jsonContentType, String hostName) {
        ArrayList<Pair<String, String>> hdrs = new ArrayList<Pair<String, String>>();
        // Added to every template first, whatever the flags, with hour-resolution local time.
        hdrs.add(Pair.create(X_LOCALTIME_CACHE, _dateTimeJavaUtils.format(
                _dateTimeJavaUtils.getTimeNow(), X_LOCALTIME_CACHE_FORMAT)));

        ApplicationManager app = ApplicationManager.instance();
        new ClientConfig();

        // Client, session, version and device headers are sent only for AMP requests.
        if (isAmpRequest) {
            hdrs.add(Pair.create(CLIENT_ID_HEADER, app.getDeviceId()));
            UserDataManager user = app.user();
            hdrs.add(Pair.create(PROFILE_ID_HEADER, user.profileId()));
            hdrs.add(Pair.create(SESSION_ID_HEADER, user.sessionId()));
            hdrs.add(Pair.create(SERVER_VERSION_HEADER, app.version()));
            hdrs.add(Pair.create(X_USER_ID, user.profileId())); // must be in synch with PROFILE_ID_HEADER 
            hdrs.add(Pair.create(X_SESSION_ID, user.sessionId())); // must be in synch with SESSION_ID_HEADER
            hdrs.add(Pair.create(X_HOSTNAME, hostName));
            hdrs.add(Pair.create(NETWORK_HEADER, NetworkInformation.instance().getNetworkString()));
            hdrs.add(Pair.create(APPLICATION_VERSION_HEADER, app.version()));
            // With an Android release of "13", the value is "Android;13".
            hdrs.add(Pair.create(CLIENT_PLATFORM_HEADER, "Android;"
                    + Build.VERSION.RELEASE));
            hdrs.add(Pair.create(DEVICE_NAME_HEADER, Build.MODEL));

        }
        
        // Exactly one Content-Type is added. noEncoding wins over jsonContentType, and the default
        // is form-encoded with a UTF-8 charset.
        if (noEncoding) {
            hdrs.add(Pair.create("Content-Type", "application/x-www-form-urlencoded"));
        }
        else if (jsonContentType) {
            hdrs.add(Pair.create("Content-Type", "application/json"));
        }
        else {
            hdrs.add(Pair.create("Content-Type",
                    "application/x-www-form-urlencoded;charset=utf-8"));

        }
        // Location headers are optional and are left out entirely when no limited location is
        // known.
        Location lastKnownLimitedLocation = LocationAccess.instance().lastKnownLimitedLocation();
        if (lastKnownLimitedLocation != null) {
            hdrs.add(Pair.create(X_LATITUDE, String.valueOf(lastKnownLimitedLocation.getLatitude())));
            hdrs.add(Pair.create(X_LONGITUDE,
                    String.valueOf(lastKnownLimitedLocation.getLongitude())));
        }
        
        // Added last, and only when the callback accepts JSON.
        if (acceptJSON) {
            hdrs.add(Pair.create("Accept", "application/json"));
        }

        return hdrs;
    }

    /**
     * Starts from the defaults set in the constructor. Each setter and addParam returns this so
     * calls can be chained.
     */
    public static class Builder {

        /**
         * A value equal to this text, in any letter case, is treated as missing by
         * addParamIfValueIsNotNullOrEmpty.
         */
        private static final String NULL = "null";

        private int mType;
        private String mUrl;
        private AsyncCallback<?> mCallback;
        private boolean mIsAmpRequest;
        private boolean mNoEncoding;
        private List<Pair<String, String>> mHeaders;
        private List<Pair<String, String>> mParameters;
        private boolean mPostBody;
        private boolean mHandleHeader;
        private boolean mPreserveLineBreak;
        private String mHostName;

        /**
         * SystemInfo is encoded once, when the Builder is created, not when build() runs.
         */
        private final Pair<String, String> mSysInfoParamForAuto = Pair.create(SYS_INFO_PARM,
                 SystemInfo.instance().toBase64String());
        
        /**
         * By default the request is an AMP request with encoding on, template headers, an empty
         * parameter list, no post body, no header handling, no line-break preservation and no host
         * name override.
         */
        public Builder(int type, String url, AsyncCallback<?> callback) {
            mType = type;
            mUrl = url;
            mCallback = callback;
            mIsAmpRequest = true;
            mNoEncoding = false;
            mHeaders = null;
            mParameters = new ArrayList<Pair<String, String>>();
            mPostBody = false;
            mHandleHeader = false;
            mPreserveLineBreak = false;
            mHostName = null;
        }

        public Builder setIsAmpRequest(boolean isAmpRequest) {
            mIsAmpRequest = isAmpRequest;
            return this;
        }

        public Builder setNoEncoding(boolean noEncoding) {
            mNoEncoding = noEncoding;
            return this;
        }

        /**
         * A non-null list replaces the whole template, including the AMP and location headers.
         */
        public Builder setHeaders(List<Pair<String, String>> headers) {
            mHeaders = headers;
            return this;
        }
        
        public Builder setPostBody(boolean postBody) {
            mPostBody = postBody;
            return this;
        }
        
        public Builder setHandleHeaders(boolean handleHeaders) {
            mHandleHeader = handleHeaders;
            return this;
        }
        
        public Builder setPreserveLineBreak(boolean preserveLineBreak) {
            mPreserveLineBreak = preserveLineBreak;
            return this;
        }
        
        public Builder setHostName(String hostName) {
            mHostName = hostName;
            return this;
        }

        public Builder addParam(String paramName, String value) {
            // Parameters keep their insertion order, and duplicate names are kept.
            mParameters.add(Pair.create(paramName, value));
            return this;
        }

        public Builder addParam(String paramName, long value) {
            mParameters.add(Pair.create(paramName, Long.toString(value)));
            return this;
        }

        public Builder addParam(String paramName, double value) {
            mParameters.add(Pair.create(paramName, Double.toString(value)));
            return this;
        }

        public Builder addParam(String paramName, boolean value) {
            mParameters.add(Pair.create(paramName, Boolean.toString(value)));
            return this;
        }

        public Builder addParamNonZero(String paramName, long value) {
            // A value of 0 is skipped, while 5 is added as "5".
            if (value != 0) {
                addParam(paramName, value);
            }
            return this;
        }

        public Builder addParamIfValueIsNotNullOrEmpty(String paramName, String value) {
            // Skips null, "", and "null" in any letter case. Any other value goes through
            // addParam.
            return TextUtils.isEmpty(value) || NULL.equalsIgnoreCase(value) ? this : addParam(paramName, value);
        }
        
        public SimpleRequest build() {

            // The sysInfo pair goes after all parameters added so far, and only for the connect
            // app on AMP requests.
            if(ApplicationManager.instance().isConnectApp() && mIsAmpRequest) {
                mParameters.add(mSysInfoParamForAuto);
            }
            return new SimpleRequest(this);
        }
    }


    /**
     * Hands the parsed list to the callback it was parsed by.
     */
    @SuppressWarnings("unchecked")
    private static <T> void deliver(final AsyncCallback<T> callback, final List<?> list) {
        // The cast is not checked at runtime; it relies on the list having come from this same
        // callback's parseList.
        callback.onResult((List<T>) list);
    }
}
