/*
 * Builds the OkHttp interceptor list for the HTTP client. It currently holds one credential-error
 * interceptor, wired to the token manager singleton, fresh token utilities and the handler from
 * CTHandler.get().
 */
package com.pridebex.jalsalin;

import com.annimon.stream.Optional;
import com.pridebex.jalsalin.connect.BuildConfig;
import com.pridebex.jalsalin.evergreen.EvergreenTokenManager;
import com.pridebex.jalsalin.evergreen.EvergreenTokenUtils;
import com.pridebex.jalsalin.evergreen.callback.CredentialErrorInterceptor;
import com.jalsalin.threading.CTHandler;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.logging.HttpLoggingInterceptor;

public class InterceptorFactory {

    /**
     * Returns a new mutable list on each call, wrapped in an Optional that is always present and
     * holds exactly one interceptor.
     */
    public static Optional<List<Interceptor>> create() {
        final List<Interceptor> interceptors = new ArrayList<>();
        interceptors.add(new CredentialErrorInterceptor(EvergreenTokenManager.instance(), new EvergreenTokenUtils(), CTHandler.get()));
        return Optional.of(interceptors);
    }

    private static HttpLoggingInterceptor getLoggingInterceptor() {
        return new HttpLoggingInterceptor().setLevel(BuildConfig.OKHTTP_LOGGER_LEVEL);
    }
}
