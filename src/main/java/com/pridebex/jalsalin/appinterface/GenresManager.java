/*
 * Forwards genre loading and genre name lookups to IHRCPContext's app integration interface,
 * fetched on every call. The two load methods subscribe and keep no Subscription.
 */
package com.pridebex.jalsalin.appinterface;

import com.pridebex.jalsalin.http.retrofit.entity.GenreV2;

public class GenresManager {

    /**
     * The empty error callback still matters, because RxJava 1 throws
     * OnErrorNotImplementedException when a Completable fails with no error handler.
     */
    public void loadArtistGenres() {
        // Completion and errors are deliberately ignored
        IHRCPContext.instance().getAppIntegrationInterface().loadArtistGenres().subscribe(() -> {}, error -> {});
    }

    /**
     * Uses the same subscribe-and-forget pattern as loadArtistGenres, and the empty error handler
     * is there for the same reason.
     */
    public void loadGenreXrefList() {
        // Completion and errors are deliberately ignored
        IHRCPContext.instance().getAppIntegrationInterface().loadGenreXrefList().subscribe(() -> {}, error -> {});
    }

    public String getLiveGenreForStation(Object station) {
        return IHRCPContext.instance().getAppIntegrationInterface().getLiveGenreForStation(station);
    }

    public GenreV2 getGenreV2ForStation(Object station) {
        return IHRCPContext.instance().getAppIntegrationInterface().getGenreV2ForStation(station);
    }

    public String getLiveGenreNameById(int genreId) {
        return IHRCPContext.instance().getAppIntegrationInterface().getLiveGenreNameById(genreId);
    }

    public String getArtistGenreNameById(String genreId) {
        return IHRCPContext.instance().getAppIntegrationInterface().getArtistGenreNameById(genreId);
    }
}
