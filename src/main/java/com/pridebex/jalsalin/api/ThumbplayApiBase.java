/*
 * Base for the API client classes. It holds the HttpUtils returned by http(), the shared request
 * parameter names, and a BaseParamsProvider that supplies the profile id, session id and host that
 * subclasses read. By default the provider takes these values from ApplicationManager's current
 * user and from IHeartApplication's host name at each call. setBaseParamsProvider swaps in another
 * source for all later calls. The two fire methods report failures through an AsyncCallback's
 * onError instead of throwing.
 */
package com.pridebex.jalsalin.api;

import com.pridebex.jalsalin.ApplicationManager;
import com.pridebex.jalsalin.IHeartApplication;
import com.pridebex.jalsalin.api.connection.AsyncCallback;
import com.pridebex.jalsalin.api.connection.ConnectionError;
import com.pridebex.jalsalin.api.connection.HttpUtils;

import java.net.HttpURLConnection;

public class ThumbplayApiBase {

    /**
     * Set once at construction and returned as is by http().
     */
    private final HttpUtils _http;

    protected static final String STYLESHEET = "stylesheet";
    protected static final String SESSION_ID_PARAM = "sessionId";
    protected static final String USER_NAME_PARAM = "userName";
    protected static final String NEW_PLAYLIST_NAME_PARAM = "newPlayListName";
    protected static final String HOST_PARAM = "host";
    protected static final String INDEX_PARAM = "index";
    protected static final String NEW_INDEX_PARAM = "newIndex";
    protected static final String ID_PARAM = "id";
    protected static final String IDS_PARAM = "ids";
    protected static final String MIXIN_TYPE = "mixinType";
    protected static final String KEYWORDS_PARAM = "keywords";
    protected static final String TRACK_ID_PARAM = "trackId";
    protected static final String TRACK_IDS_PARAM = "trackIds";
    protected static final String TRACK_BUNDLE_ID_PARAM = "trackBundleId";
    protected static final String PROFILE_ID = "profileId";
    protected static final String USER_CLICKED = "userClicked";
    protected static final String PLAYED_FROM = "playedFrom";
    protected static final String PLAYED_DATE = "playedDate";
    protected static final String PASSWORD_PARAM = "password";
    protected static final String CLIENT_VERSION_PARAM = "clientVersion";
    protected static final String DEVICE_ID_PARAM = "deviceId";
    protected static final String DEVICE_NAME_PARAM = "deviceName";
    protected static final String DEVICE_OS_PARAM = "os";
    protected static final String PRODUCT_ID_PARAM = "productId";
    protected static final String APP_INSTALL_TIME_PARAM = "appInstallTime";
    protected static final String CONTENT_TYPE_PARAM = "contentType";
    protected static final String CONTENT_ID_PARAM = "contentId";
    protected static final String DELIVERED_SEC_PARAM = "deliveredSeconds";
    protected static final String RECORD_HISTORY = "recordHistory";
    protected static final String CACHED_PARAM = "cached";
    protected static final String PLAYER_KEY_PARAM = "playerKey";
    protected static final String CLIENT_INSTANCE_ID_PARAM = "clientInstanceId";
    protected static final String MAX_ROWS_PARAM = "maxRows";
    protected static final String START_INDEX_PARAM = "startIndex";
    protected static final String PARENT_ID_PARAM = "parentId";
    protected static final String NEW_PASSWORD_PARAM = "newPw";
    protected static final String OLD_PASSWORD_PARAM = "oldPw";

    protected static final String PLAYLIST_NAME_PARAM = "playListName";
    protected static final String LONGITUDE = "lon";
    protected static final String LATITUDE = "lat";
    
    /**
     * Not final: setBaseParamsProvider can replace it at any time, and profileId, sessionId and
     * host read whichever provider is current when they are called.
     */
    private BaseParamsProvider baseParamsProvider; 

    protected ThumbplayApiBase(final HttpUtils http) {
        _http = http;
        baseParamsProvider = new AppManagerBaseParams();
    }

    /**
     * Subclasses may override these methods. ThumbplayApiStreaming overrides profileId and
     * sessionId to read ApplicationManager directly, so for that class a provider set through
     * setBaseParamsProvider only changes host.
     */
    protected String profileId() {
        return baseParamsProvider.profileId();
    }

    protected String sessionId(){
        return baseParamsProvider.sessionId();
    }

    protected String host() {
        return baseParamsProvider.host();
    }

    public void setBaseParamsProvider(BaseParamsProvider baseParamsProvider) {
        this.baseParamsProvider = baseParamsProvider;
    }

    protected HttpUtils http(){
        return _http;
    }

    /**
     * Reports a not-logged-in state as a workflow ConnectionError carrying HTTP 401
     * (unauthorized). The callback's onError runs directly on the calling thread.
     */
    protected void fireNotLoggedIn(final AsyncCallback<? extends Entity> callback) {
        final ConnectionError error = ConnectionError.workflowProblem().withCode(HttpURLConnection.HTTP_UNAUTHORIZED);
        callback.onError(error);
    }
    /**
     * Wraps the message in a generic ConnectionError and passes it straight to the callback's
     * onError.
     */
    protected void fireGenericFatalError(final String message, final AsyncCallback<? extends Entity> callback) {
        final ConnectionError error = ConnectionError.genericProblem().withMessage(message);
        callback.onError(error);
    }
    
    /**
     * Default provider. It keeps no state and looks up the singletons on every call, so a change
     * of signed-in user is seen on the next call.
     */
    private static class AppManagerBaseParams implements BaseParamsProvider {
        @Override
        public String profileId() {
            return ApplicationManager.instance().user().profileId();
        }

        @Override
        public String sessionId() {
            return ApplicationManager.instance().user().sessionId();
        }

        @Override
        public String host() {
            return IHeartApplication.instance().getHostName();
        }
    }

    /**
     * Any implementation set through setBaseParamsProvider must supply all three values.
     */
    public interface BaseParamsProvider {
        String profileId();
        String sessionId();
        String host();
    }
}
