/*
 * Shows one http or https page, taken from the launching intent's data URI, in a WebView with a
 * close button. onOnCreate sets the layout and validates the intent, throwing on a missing URI or
 * another scheme. It then finds the views, installs a client that disables the WebView and shows a
 * spinner while each page loads, and starts loading. On destroy the WebView is pointed at a blank
 * page.
 */
package com.pridebex.jalsalin.connect;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.pridebex.jalsalin.logging.Log;

public class WebActivity extends BaseActivity {

	private static final String TAG = WebActivity.class.getSimpleName();

    private WebView mWebView;

    private View mProgressSpinner;

    /**
     * Closing simply finishes the activity; there is no navigation back inside the WebView.
     */
    private final View.OnClickListener onCloseListener = new View.OnClickListener(){
        @Override
        public void onClick(final View v) {
            finish();
        }
    };

    /**
     * The WebView is disabled and the spinner shown between page start and page finish, and this
     * repeats for every navigation, including redirects.
     */
    private final WebViewClient webViewClient = new WebViewClient(){
        @Override
        public void onPageStarted(final WebView view, final String url,
                final Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            Log.d(TAG, "Started loading: " + url);
            mWebView.setEnabled(false);
            mProgressSpinner.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(final WebView view, final String url) {
            super.onPageFinished(view, url);
            Log.d(TAG, "Finished loading: " + url);
            mWebView.setEnabled(true);
            mProgressSpinner.setVisibility(View.GONE);
        }
    };

    @Override
    protected void onOnCreate(final Bundle savedInstanceState){
        // The layout comes from getViewWrapper so a subclass can swap it. It must still contain
        // web_view, img_progress_spinner_wv and close_btn.
        setContentView(getViewWrapper());
        // Validation runs before the views are bound, so a bad intent throws before anything
        // loads.
        validateIntent();
        mWebView = (WebView) findViewById(R.id.web_view);
        mProgressSpinner = findViewById(R.id.img_progress_spinner_wv);
        initWebView(mWebView);
        startLoading(mWebView);
        final Button close = (Button)findViewById(R.id.close_btn);
        close.setOnClickListener(onCloseListener);
    }

    @Override
    protected boolean isPlayerScreenOnlyEligible() {
        return false;
    }

    private void validateIntent(){
        final Intent intent = getIntent();
        if (intent.getData() == null){
            throw new IllegalArgumentException("No URI provided to WebActivity's intent, don't know what to do.");
        }
        final String scheme = intent.getData().getScheme();
        // The scheme is compared case-insensitively, so "HTTPS" passes. A "file" or null scheme
        // throws, because equalsIgnoreCase(null) returns false.
        if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)){
            throw new IllegalArgumentException("Unsupported URI scheme provided to WebActivity's intent: " + scheme);
        }
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
        // mWebView stays null if validation threw in onOnCreate.
        if (mWebView != null) {
            // Loading about:blank replaces the current page so that its content stops once the
            // activity is gone.
            mWebView.loadUrl("about:blank");
        }
    }

    @Override
    protected void onResume(){
        super.onResume();
    }

    @Override
    public boolean isInitRequired() {
        return false;
    }

    @Override
    protected boolean isLocalyticsTrackedActivity() {
        return false;
    }

    private void initWebView(final WebView webView){
        webView.setWebViewClient(webViewClient);
        final WebSettings settings = webView.getSettings();
        settings.setAppCacheEnabled(true);
        settings.setJavaScriptEnabled(true);
    }

    private void startLoading(final WebView webView){
        // Loads the full data string that passed validateIntent.
        webView.loadUrl(getIntent().getDataString());
    }

    protected int getViewWrapper(){
        return R.layout.activity_web;
    }

}
