/*
 * Builds Apache HttpClient clients and requests for the connection layer and runs ApiHttpRequests
 * on a shared executor. GET and HEAD carry their params in the URL query, while POST carries them
 * as a form-encoded body or as one raw body string. execute wraps each request in an
 * HttpRequestExecutor bound to this instance, and the package-private executorsService and
 * tryHandleGlobally expose the executor and the error listeners to code in this package. Once stop
 * has shut the executor down, execute returns a dummy Cancellable instead.
 */
package com.pridebex.jalsalin.api.connection;

import android.net.Uri;
import android.util.Pair;

import com.pridebex.jalsalin.logging.Logging;
import com.pridebex.jalsalin.utils.CancellableDummy;
import com.pridebex.jalsalin.utils.subscriptions.BaseSubscription;
import com.jalsalin.util.Cancellable;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import org.apache.http.HttpRequest;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpHead;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

import timber.log.Timber;

public class HttpUtils {

    private static final String TAG = "HttpUtils";

    /**
     * Three worker threads in the pools the ThreadFactory and no-argument constructors create; an
     * ExecutorService passed in is used as given.
     */
    private static final int THREAD_POOL_SIZE = 3;

    public static final int GET = 0;
    public static final int POST = 1;
    public static final int HEAD = 2;

    /**
     * An empty list to pass as params or headers when there are none.
     */
    public static final List<Pair<String, String>> NOTHING
            = new ArrayList<Pair<String, String>>();

    public interface ErrorListener {
        /**
         * Return values for onError: false means the listener handled the error and stops the
         * remaining listeners, while true passes it on to the next listener.
         */
        boolean HANDLED_SUPPRESS = false;
        boolean NOT_HANDLED_PASS = true;

        boolean onError(ConnectionError error);
    }

    private final BaseSubscription<ErrorListener> _errorListeners
        = new BaseSubscription<ErrorListener>();

    private ExecutorService _executors;

    public HttpUtils(ExecutorService executors) {
        _executors = executors;
    }

    public HttpUtils(ThreadFactory threadFactory) {
        this(Executors.newFixedThreadPool(THREAD_POOL_SIZE, threadFactory));
    }

    public HttpUtils() {
        this(Executors.newFixedThreadPool(THREAD_POOL_SIZE));
    }

    public void weakListenErrors(ErrorListener listener) {
        _errorListeners.subscribeWeak(listener);
    }

    public void unlistenErrors(ErrorListener listener) {
        _errorListeners.unsubscribe(listener);
    }

    public void stop() {
        try {
            // shutdownNow also interrupts running tasks; from then on execute sees a shut-down
            // executor and returns the dummy.
            _executors.shutdownNow();
        } catch (RuntimeException e) {
            Timber.e(e, "Can't shutdown service executor");
        }
    }

    /**
     * Form-style encoding, so a space becomes + and non-ASCII characters become UTF-8 percent
     * escapes; for example "a b" gives "a+b".
     */
    public static String encode(String string) {
        try {
            // UTF-8 should always be supported... if it isn't there are
            // larger issues at hand... wouldn't hurt to util.logg the unlikely
            // scenario here.
            return URLEncoder.encode(string, "utf-8");
        } catch (UnsupportedEncodingException e) {
            // Falls back to the deprecated one-argument overload, which uses the platform default
            // charset.
            return URLEncoder.encode(string);
        }
    }

    ExecutorService executorsService() {
        return _executors;
    }

    /**
     * Offers the error to each listener and returns true only when one returned HANDLED_SUPPRESS
     * and so stopped the run; any other outcome returns false.
     */
    boolean tryHandleGlobally(final ConnectionError error) {
        BaseSubscription.Run run =
        _errorListeners.run(new BaseSubscription.Action<ErrorListener>() {

            @Override
            public void doIt(ErrorListener listener) {
                if(!listener.onError(error)) {
                    dontPropagateEventFurther();
                }
            }
        });

        return run == BaseSubscription.Run.WasStoppedByListener;
    }

    public Cancellable execute(ApiHttpRequest request) {
        // A shut-down executor rejects new tasks, so a no-op Cancellable is returned rather than
        // an executor that could not run.
        boolean executorDead = _executors.isShutdown() || _executors.isTerminated();
        if (!executorDead) {
            return new HttpRequestExecutor(this, request);
        }
        return CancellableDummy.instance();
    }

    static HttpClient newHttpClient() {
        HttpParams httpParameters = createHttpParams();

        SchemeRegistry schemeRegistry = new SchemeRegistry();
        // Default ports 80 and 443; the thread-safe connection manager lets one client serve
        // requests from several pool threads at once.
        schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
        schemeRegistry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));

        ThreadSafeClientConnManager cm = new ThreadSafeClientConnManager(httpParameters, schemeRegistry);

        return new DefaultHttpClient(cm, httpParameters);
    }

    public static HttpParams createHttpParams() {
        final BasicHttpParams httpParameters = new BasicHttpParams();

        // Values are in milliseconds: 20 s to open a connection and 60 s of silence allowed while
        // reading, plus an 8 KiB socket buffer and UTF-8 as the default content charset.
        HttpConnectionParams.setConnectionTimeout(httpParameters, 20000);

        HttpConnectionParams.setSoTimeout(httpParameters, 60000);
        HttpConnectionParams.setSocketBufferSize(httpParameters, 8192);
        HttpProtocolParams.setContentCharset(httpParameters, "UTF-8");
        return httpParameters;
    }

    static HttpRequestBase newGetHttpRequest(String uri, List<Pair<String, String>> params, List<Pair<String, String>> headers)
            throws ClientProtocolException, IOException {
        uri = formatUrl(uri, params);
        Logging.Connection.details("GET address: ", uri);
        HttpGet httpRequest = new HttpGet(uri);

        addHeaders(httpRequest, headers);
        return httpRequest;
    }

    static HttpRequestBase newHeadHttpRequest(String uri, List<Pair<String, String>> params, List<Pair<String, String>> headers)
            throws ClientProtocolException, IOException {
        uri = formatUrl(uri, params);
        Logging.Connection.details("HEAD address: ", uri);
        HttpHead httpRequest = new HttpHead(uri);

        addHeaders(httpRequest, headers);
        return httpRequest;
    }


    static HttpRequestBase newPostHttpRequest(String uri, boolean useRawJson, List<Pair<String, String>> params, List<Pair<String, String>> headers)
            throws ClientProtocolException, IOException {
        Logging.Connection.details("POST address: ", uri);
        HttpPost httpRequest = new HttpPost(uri);

        addHeaders(httpRequest, headers);

        if (useRawJson) {
            // Only the param named postBody becomes the body. If it appears more than once the
            // last one wins, other params are ignored, and with none the POST is sent without an
            // entity.
            String postBody = null;
            for (Pair<String, String> entry : params) {
                if(entry.first != null && entry.first.equals("postBody")) {
                    postBody = entry.second;
                }
            }
            if (postBody != null)
                httpRequest.setEntity(new StringEntity(postBody,"utf-8"));
        } else {
            // Every param becomes a form field in list order; for example [(a, 1), (b, x y)] gives
            // the body a=1&b=x+y.
            List<NameValuePair> nvps = new ArrayList<>(params.size());
            for (Pair<String, String> entry : params) {
                String key = entry.first;
                String value = entry.second;
                nvps.add(new BasicNameValuePair(key, value));
            }

            try {
                httpRequest.setEntity(new UrlEncodedFormEntity(nvps, "utf-8"));
            } catch (UnsupportedEncodingException e) {
                // UTF-8 should always be supported... if it isn't there are
                // larger issues at hand... wouldn't hurt to util.logg the unlikely
                // scenario here.
                httpRequest.setEntity(new UrlEncodedFormEntity(nvps));
            }
        }
        return httpRequest;
    }

    /**
     * type must be GET, POST or HEAD, and any other value throws IllegalArgumentException;
     * useRawJson only matters for POST.
     */
    static HttpRequestBase createRequest(int type, String uri, boolean useRawJson, List<Pair<String, String>> params, List<Pair<String, String>> headers)
            throws IOException {
        if(type == POST) {
            return newPostHttpRequest(uri, useRawJson, params, headers);
        }
        if (type == GET) {
            return newGetHttpRequest(uri, params, headers);
        }
        if (type == HEAD) {
            return newHeadHttpRequest(uri, params, headers);
        }
        throw new IllegalArgumentException("Unknown type!");
    }

    public static String formatUrl(String uri, List<Pair<String, String>> params) {
        Uri.Builder uriBuilder = Uri.parse(uri).buildUpon();
        for (Pair<String, String> pair : params) {
            uriBuilder.appendQueryParameter(pair.first, pair.second);
        }
        return uriBuilder.toString();
    }

    private static void addHeaders(HttpRequest request, List<Pair<String, String>> headers) {
        // addHeader keeps repeated names as separate headers rather than replacing earlier ones.
        for (Pair<String, String> pair : headers) {
            request.addHeader(pair.first, pair.second);
        }
    }



    /**
     * 4 KiB, half the socket buffer size set in createHttpParams.
     */
    static final int DEFAULT_BUFFER_SIZE = 1024 * 4;
}
