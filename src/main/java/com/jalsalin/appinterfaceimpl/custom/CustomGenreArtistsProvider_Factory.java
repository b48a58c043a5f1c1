/*
 * A Dagger factory that builds a new CustomGenreArtistsProvider on every get() and keeps no
 * instance of its own. It reads the genre id string and the recommendations provider from their
 * Providers at the moment of each call.
 */
package com.jalsalin.appinterfaceimpl.custom;

import com.jalsalin.android.modules.recommendation.model.RecommendationsProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CustomGenreArtistsProvider_Factory implements Factory<CustomGenreArtistsProvider> {

    private final Provider<String> genreIdProvider;
    private final Provider<RecommendationsProvider> recommendationsProvider;

    public CustomGenreArtistsProvider_Factory(
            final Provider<String> genreIdProvider,
            final Provider<RecommendationsProvider> providerProvider) {
        this.genreIdProvider = genreIdProvider;
        this.recommendationsProvider = providerProvider;
    }

    @Override
    public CustomGenreArtistsProvider get() {
        // Both providers are asked again on each call, so two instances can end up with different
        // genre ids if the String provider yields different values.
        return new CustomGenreArtistsProvider(genreIdProvider.get(),
                recommendationsProvider.get());
    }

    public static Factory<CustomGenreArtistsProvider> create(
            final Provider<String> genreIdProvider,
            final Provider<RecommendationsProvider> providerProvider) {
        return new CustomGenreArtistsProvider_Factory(genreIdProvider,
                providerProvider);
    }
}
