/*
 * Holds player settings for the whole process: an alternative playback backend and two OkHttp
 * clients, one of them named for HTTP/1.1. configure must run on the main thread before get is
 * used. Each call replaces the previous instance.
 */
package com.pridebex.jalsalin.player.legacy.media.service;

import android.support.annotation.NonNull;

import com.pridebex.jalsalin.player.legacy.media.service.playback.backend.PlayerBackend;
import com.pridebex.jalsalin.utils.subscriptions.Subscription;
import com.jalsalin.error.Validate;

import okhttp3.OkHttpClient;

public final class PlayerContextConfig {

    /**
     * This is set only by configure and stays null until configure is first called.
     */
    private static PlayerContextConfig sSettings;

    private final AlternativeBackend mAlternativeBackend;

    private final OkHttpClient mOkHttpClient;
    private final OkHttpClient mOkHttp_1_1_Client;

    public static void configure(@NonNull AlternativeBackend backend,
                                 @NonNull OkHttpClient okHttpClient,
                                 @NonNull OkHttpClient okHttp_1_1_Client) {
        Validate.isMainThread();
        Validate.argNotNull(backend, "alternativeBackend");
        Validate.argNotNull(okHttpClient, "okHttpClient");
        Validate.argNotNull(okHttp_1_1_Client, "okHttp_1_1_Client");
        sSettings = new PlayerContextConfig(backend, okHttpClient, okHttp_1_1_Client);
    }

    private PlayerContextConfig(@NonNull AlternativeBackend alternativeBackend,
                                @NonNull OkHttpClient okHttpClient,
                                @NonNull OkHttpClient okHttp_1_1_Client) {
        Validate.argNotNull(alternativeBackend, "alternativeBackend");
        Validate.argNotNull(okHttpClient, "httpClient");
        Validate.argNotNull(okHttp_1_1_Client, "okHttp_1_1_Client");
        mAlternativeBackend = alternativeBackend;
        mOkHttpClient = okHttpClient;
        mOkHttp_1_1_Client = okHttp_1_1_Client;
    }

    /**
     * This returns null when configure has not been called yet, so callers must make sure
     * configuration happens first, for example at application startup.
     */
    public static PlayerContextConfig get() {
        return sSettings;
    }

    public OkHttpClient http() {
        return mOkHttpClient;
    }

    public OkHttpClient http1_1() {
        return mOkHttp_1_1_Client;
    }

    public AlternativeBackend getAlternativeBackend() {
        return mAlternativeBackend;
    }

    /**
     * Supplies the current PlayerBackend, plus a subscription whose Runnable listeners are told
     * when that backend changes.
     */
    public interface AlternativeBackend {

        PlayerBackend backend();

        Subscription<Runnable> onChanged();
    }
}
