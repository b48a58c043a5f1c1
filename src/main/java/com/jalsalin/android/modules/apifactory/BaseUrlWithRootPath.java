package com.jalsalin.android.modules.apifactory;

import com.annimon.stream.function.Supplier;

import okhttp3.HttpUrl;

import retrofit2.BaseUrl;

/**
 * Use this to specify base url that has a specific root path.
 */
public class BaseUrlWithRootPath implements BaseUrl {
    private final Supplier<String> mApiHostSupplier;

    public BaseUrlWithRootPath(Supplier<String> apiHostSupplier) {
        mApiHostSupplier = apiHostSupplier;
    }

    /**
     * @return specified api root path.
     */
    @Override
    public HttpUrl url() {
        // The host is read again on every call, so requests follow the current host. HttpUrl.parse
        // returns null for a malformed URL.
        return HttpUrl.parse(mApiHostSupplier.get());
    }
}
