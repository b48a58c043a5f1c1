/*
 * Probes for a captive portal by fetching a no-content URL asynchronously and passing the response
 * body to whatever receivers are on mSubscription. instance() creates one shared manager on first
 * call, backed by IHRHttpUtils.instance(). checkForCaptivePortal sends nothing until
 * setShouldCheck installs a getter that returns true. isPossibleCaptivePortal is a separate test
 * for a status and body a caller already has: a 2xx or 3xx status plus content that starts like
 * HTML or XML.
 */
package com.pridebex.jalsalin.wifi;

import android.text.TextUtils;

import com.pridebex.jalsalin.http.IHRHttpUtils;
import com.pridebex.jalsalin.utils.subscriptions.ReceiverSubscription;
import com.pridebex.jalsalin.utils.subscriptions.Subscription;
import com.jalsalin.error.Validate;
import com.jalsalin.functional.Getter;
import com.jalsalin.functional.Receiver;

import java.io.IOException;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Captive portal manager class. Detects captive portal in the current local.
 */
public class CaptivePortalManager {

    /**
     * This endpoint answers 204 with an empty body on an open connection, so any other answer
     * suggests something in the path replaced it.
     */
    private static final String NO_CONTENT_URL = "http://clients3.google.com/generate_204";

    // report when get any "success" status code other than 204
    private static final int NO_CONTENT_CODE = 204;

    private static CaptivePortalManager sInstance;

    private final IHRHttpUtils mHttpUtils;

    private final ReceiverSubscription<String> mSubscription = new ReceiverSubscription<>();

    public static CaptivePortalManager instance() {
        if (sInstance == null) {
            sInstance = new CaptivePortalManager(IHRHttpUtils.instance());
        }
        return sInstance;
    }

    /**
     * The default getter returns false, so no request is sent until another getter is set.
     */
    private Getter<Boolean> mShouldCheck = new Getter<Boolean>() {
        @Override
        public Boolean get() {
            return false;
        }
    };

    public void setShouldCheck(Getter<Boolean> shouldCheck) {
        // Null is rejected so checkForCaptivePortal can call mShouldCheck.get() without a check.
        Validate.argNotNull(shouldCheck, "shouldCheck");
        mShouldCheck = shouldCheck;
    }

    /**
     * Example: 302 with "<!DOCTYPE html>" gives true, and 404 with the same body gives false.
     */
    public boolean isPossibleCaptivePortal(int statusCode, String content) {
        return isNonErrorCode(statusCode) && isHtml(content);
    }

    public Subscription<Receiver<String>> getSubscription() {
        return mSubscription;
    }

    /**
     * Lets code in this package supply its own IHRHttpUtils instead of the shared one.
     */
    CaptivePortalManager(IHRHttpUtils httpUtils) {
        mHttpUtils = httpUtils;
    }

    public void checkForCaptivePortal() {
        if (mShouldCheck.get()) {
            // No-cache, no-store and max age 0 make the response come from the current network and
            // not from a cache.
            final Request request = new Request.Builder().get().url(NO_CONTENT_URL)
                    .cacheControl(new CacheControl.Builder()
                                    .noCache().noStore()
                                    .maxAge(0, TimeUnit.MILLISECONDS).build()
                    ).build();
            mHttpUtils.newCall(request).enqueue(new Callback() {
                // Failures are dropped, and receivers get nothing.
                @Override
                public void onFailure(Call call, IOException e) {
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    final int code = response.code();
                    // string() reads the whole body, and a body can be read only once.
                    final String body = response.body().string();
                    // Example: 204 with an empty body sends nothing; 200 with a login page sends
                    // the page; a 500 with any non-empty body is also sent.
                    if (isCaptivePortalCode(code) || !TextUtils.isEmpty(body)) {
                        mSubscription.receive(body);
                    }
                }
            });
        }
    }

    private static boolean isCaptivePortalCode(int code) {
        return isNonErrorCode(code) && code != NO_CONTENT_CODE;
    }

    private static final Pattern COMMENT = Pattern.compile("^<!--");

    private static final Pattern DOCTYPE = Pattern.compile("^<!\\s*doctype");

    private static final Pattern HTML = Pattern.compile("^<\\s*html");

    private static final Pattern XML = Pattern.compile("^<\\?\\s*xml");

    private boolean isHtml(String content) {
        if (TextUtils.isEmpty(content)) {
            return false;
        }

        // Trimming and lowercasing with Locale.US let the patterns anchored at ^ match, so "
        // <HTML>" becomes "<html>".
        final String sanitizedContent = content.trim().toLowerCase(Locale.US);
        return COMMENT.matcher(sanitizedContent).find()
                || DOCTYPE.matcher(sanitizedContent).find()
                || HTML.matcher(sanitizedContent).find()
                || XML.matcher(sanitizedContent).find();
    }

    private static boolean isNonErrorCode(int code) {
        // Accepts 200 through 399 inclusive.
        return code >= 200 && code < 400;
    }

}
