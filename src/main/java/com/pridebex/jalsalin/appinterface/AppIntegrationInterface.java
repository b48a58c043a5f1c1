/*
 * The host implements these callbacks to give this library info URLs, feature flags, per-client
 * settings, genre lookups, locale control and app state. IHRCPContext holds the one instance, and
 * ConnectApiClient, ConnectConfig, GenresManager and LanguageUtils forward their calls to it.
 */
package com.pridebex.jalsalin.appinterface;

import android.content.Context;

import com.pridebex.jalsalin.http.retrofit.entity.GenreV2;

import rx.Completable;

public interface AppIntegrationInterface {
    String getAboutInfoUrl();

    String getPrivacyInfoUrl();

    String getTermsInfoUrl();

    Boolean isTransportLoggingEnabled();

    Boolean isSocketServiceEnabled();

    Boolean isNissanConnectEnabled();

    /**
     * This and the next two calls take the same client key that ConnectApiClient stores, with one
     * lookup per key.
     */
    Boolean isIHRCPClientEnabled(String client_key);

    Long getIHRCPClientTimeToLive(String client_key);

    String getIHRCPIntegrationName(String client_key);

    GenreV2 getGenreV2ForStation(Object station);

    String getLiveGenreForStation(Object station);

    String getLiveGenreNameById(Integer genreId);

    String getArtistGenreNameById(String artistId);

    Completable loadArtistGenres();

    Completable loadGenreXrefList();

    void resetLocale();

    void setLanguage(Context context);

    void storeLanguage(String languageCode);

    Boolean isAppInBackground();

    void startMainActivityIfNotInForeground(Context context, String logTag);

    void releaseConnection();
}
