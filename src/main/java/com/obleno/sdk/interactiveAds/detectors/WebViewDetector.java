package com.obleno.sdk.interactiveAds.detectors;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.obleno.sdk.csapi.adinfo.vo.adinteractive.InteractiveEvent;

public class WebViewDetector implements InteractiveDetector {

    private Context context;
    private InteractiveEvent event;
    private WebView webView;
    private DetectorListener listener;

    public WebViewDetector(final Context context, InteractiveEvent event, final String url) {
        this.context = context;
        this.event = event;

        // WebView must be created and used on the main thread, so creation is posted instead of
        // run on the caller's thread.
        Handler mainHandler = new Handler(Looper.getMainLooper());

        Runnable webViewCreation = new Runnable() {
            @Override
            public void run() {
                webView = new WebView(context);

                webView.getSettings().setJavaScriptEnabled(true);
                webView.loadUrl(url);
                webView.setWebViewClient(new WebViewClient() {
                    @Override
                    public void onPageFinished(WebView view, String url) {
                    }

                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {

                        if (url.startsWith("mraid://shakeDetected")){

                            listener.onShake(WebViewDetector.this);

                            // Returning true cancels the navigation, so the page stays loaded and
                            // can report later shakes.
                            return true;
                        }

                        return false;
                    }
                });
            }
        };

        mainHandler.post(webViewCreation);

    }

    @Override
    public void start() {

    }

    @Override
    public void setListener(DetectorListener listener) {
        this.listener = listener;
    }

    /**
     * Asks the page to stop through its stopDetecting() function, then destroys the WebView and
     * drops the reference, on the main thread.
     */
    @Override
    public void stop() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Posts run in order on the main looper, so creation has already run by now; null
                // means stop has already run.
                if (webView == null) {
                    return;
                }
                webView.loadUrl("javascript:stopDetecting()");
                webView.destroy();
                webView = null;
            }
        });
    }

    @Override
    public InteractiveEvent getEvent() {
        return event;
    }

}
