/*
 * A Dagger factory that makes a new CustomGenresProvider on each get(). It uses whatever
 * ContentApi its provider returns at that moment, and create() is the static way to build the
 * factory.
 */
package com.jalsalin.appinterfaceimpl.custom;

import com.pridebex.jalsalin.http.retrofit.content.ContentApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CustomGenresProvider_Factory implements Factory<CustomGenresProvider> {

    private final Provider<ContentApi> contentApiProvider;

    public CustomGenresProvider_Factory(final Provider<ContentApi> contentApi) {
        this.contentApiProvider = contentApi;
    }

    @Override
    public CustomGenresProvider get() {
        return new CustomGenresProvider(contentApiProvider.get());
    }

    public static Factory<CustomGenresProvider> create(
            final Provider<ContentApi> contentApiProvider) {
        return new CustomGenresProvider_Factory(contentApiProvider);
    }
}
