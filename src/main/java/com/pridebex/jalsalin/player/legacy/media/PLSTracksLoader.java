/*
 * Fetches the stream URLs listed in a PLS playlist and reports whether a fetch is in progress. The
 * in-flight state is the current callback held in `mLoadingCallback`. `onLoadingStateChanged` runs
 * only when that state flips between idle and loading. A new request replaces the current
 * callback. A superseded callback still hands its result to its own receiver, but it no longer
 * clears the loading state. All entry points must run on the main thread.
 */
package com.pridebex.jalsalin.player.legacy.media;

import com.pridebex.jalsalin.api.PlsParser;
import com.pridebex.jalsalin.api.PlsParserReader;
import com.pridebex.jalsalin.api.ThumbplayApiStreaming;
import com.pridebex.jalsalin.api.connection.AsyncCallback;
import com.pridebex.jalsalin.api.connection.ConnectionError;
import com.jalsalin.error.Validate;
import com.jalsalin.functional.Receiver;

import java.util.List;

public class PLSTracksLoader {
    private final ThumbplayApiStreaming mApi;
    private final Runnable mOnLoadingStateChanged;
    /**
     * Non-null exactly while the latest request is outstanding; only the callback stored here may
     * reset it.
     */
    private AsyncCallback<PlsParser> mLoadingCallback;

    public static PLSTracksLoader create(final ThumbplayApiStreaming api, final Runnable onLoadingStateChanged) {
        return new PLSTracksLoader(api, onLoadingStateChanged);
    }

    private PLSTracksLoader(ThumbplayApiStreaming api, final Runnable onLoadingStateChanged) {
        Validate.argNotNull(api, "api");
        Validate.argNotNull(onLoadingStateChanged, "onLoadingStateChanged");
        mApi = api;
        mOnLoadingStateChanged = onLoadingStateChanged;
    }

    public boolean isLoadingNow() {
        Validate.isMainThread();
        return mLoadingCallback != null;
    }

    /**
     * The state is compared before and after replacing the callback. For example, a first call
     * goes from false to true and fires the notifier. A second call made while loading goes from
     * true to true and stays silent.
     */
    public void getTracks(final String plsUrl, final Receiver<List<String>> receiver) {
        Validate.isMainThread();
        Validate.argNotNull(receiver, "receiver");
        Validate.argNotNull(plsUrl, "plsUrl");
        final boolean loadingBeforeRequest = isLoadingNow();
        mLoadingCallback = newLoadingCallback(receiver);
        if (isLoadingNow() != loadingBeforeRequest) {
            mOnLoadingStateChanged.run();
        }
        mApi.getStreamUrlsFromPls(plsUrl, mLoadingCallback);
    }

    private AsyncCallback<PlsParser> newLoadingCallback(final Receiver<List<String>> onResult) {
        return new AsyncCallback<PlsParser>(PlsParserReader.LIST_FROM_JSON_STRING, false) {
            @Override
            public void onResult(final PlsParser streamUrls) {
                stopLoading();
                final List<String> result = streamUrls.getUrls();
                onResult.receive(result);
            }

            @Override
            public void onError(final ConnectionError error) {
                stopLoading();
                // On failure the receiver gets null rather than an empty list, so receivers must
                // handle null.
                onResult.receive(null);
            }

            private void stopLoading() {
                // Guards against a superseded request: when an older callback finishes, the newer
                // request is still loading, so the state must stay set and no notification may
                // fire.
                if (mLoadingCallback != this) { return; }

                mLoadingCallback = null;
                mOnLoadingStateChanged.run();
            }
        };
    }
}
