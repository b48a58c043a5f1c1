/*
 * Loads artist genres and live genres, and builds a lookup from each live station id to the live
 * genres that list that station. Each load method builds its Rx chain once and keeps the cached
 * Completable, so repeated calls share one fetch and its outcome. The chains fill the public lists
 * and the map as side effects. The lookup methods read those fields directly and return empty
 * results until the matching load has been subscribed to and has delivered data.
 */
package com.pridebex.jalsalin.utils;

import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.pridebex.jalsalin.ConnectApplication;
import com.pridebex.jalsalin.api.Genre;
import com.pridebex.jalsalin.api.LiveStation;
import com.pridebex.jalsalin.http.retrofit.entity.GenreV2;
import com.pridebex.jalsalin.logging.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import rx.Completable;
import rx.Observable;

public class GenresManager {
    private final static String TAG = GenresManager.class.getSimpleName();

    /** Map of live station id to its live genres */
    public HashMap<Integer, List<GenreV2>> mLiveStationGenreXRef;

    /** List of all live genres */
    public List<GenreV2> mLiveGenreList;

    /** List of all artist genres */
    public List<Genre> mArtistGenreList;

    /**
     * Kept so the fetch runs only once. cache() also replays an error, so a failed load stays
     * failed for this instance, because the field is never reset.
     */
    private Completable mLiveStationGenreCompletable;
    private Completable mArtistGenreCompletable;

    public GenresManager() {
        mLiveGenreList = new ArrayList<>();
        mArtistGenreList = new ArrayList<>();
        mLiveStationGenreXRef = new HashMap<>();
    }

    /**
     * Nothing is fetched until the result is subscribed to. Each provider item becomes a Genre
     * whose id is its numeric id as a string, so 7 becomes "7". The collected list replaces
     * mArtistGenreList as an unmodifiable list.
     */
    public Completable loadArtistGenres() {
        if(mArtistGenreCompletable == null) {

            mArtistGenreCompletable = ConnectApplication.instance().getGenresProvider().get()
                    .flatMap(Observable::from)
                    .map(item -> new Genre.Builder()
                            .setId(String.valueOf(item.getId()))
                            .setName(item.getName())
                            .build())
                    .toList()
                    .doOnNext(genres -> mArtistGenreList = Collections.unmodifiableList(genres))
                    .cache()
                    .toCompletable();
        }

        return mArtistGenreCompletable;
    }

    /**
     * For each live genre, the stations of that genre are fetched, and that genre is appended to
     * the entry of every station it lists. A station processed under Rock and then under Pop ends
     * up with [Rock, Pop], so the first genre in its entry is the one it was first processed
     * under.
     */
    public Completable loadGenreXrefList() {
        if(mLiveStationGenreCompletable == null) {

            mLiveStationGenreCompletable = ConnectApplication.instance().getLiveGenresProvider().get()
                    .doOnNext(genres -> {
                        mLiveGenreList = Collections.unmodifiableList(genres);
                        Log.d(TAG, "Received Live Genres : " + genres.size());

                    })
                    .flatMap(Observable::from)
                    .doOnNext(genre -> Log.d(TAG, "Processing Genre: " + genre.getGenreName()))

                    .flatMapSingle(genre -> ConnectApplication.instance().getLiveGenreStationsProvider(genre.getId())
                            .get().flatMap(Observable::from)

                            .doOnNext(station -> Log.d(TAG, "Processing Station: " + station.getName()))
                            .map(station -> {
                                // Station ids must be numeric strings. Otherwise Integer.valueOf
                                // throws NumberFormatException, which fails the whole load.
                                Integer key = Integer.valueOf(station.getId());
                                List<GenreV2> existing = mLiveStationGenreXRef.get(key);
                                List<GenreV2> genres;
                                if(existing != null) {
                                    // Each update stores a fresh list, so a list that has already
                                    // been read from the map is not modified afterwards.
                                    genres = new ArrayList<>(existing.size() + 1);
                                    genres.addAll(existing);
                                    genres.add(genre);
                                }
                                else {
                                    genres = new ArrayList<>(1);
                                    genres.add(genre);
                                }

                                mLiveStationGenreXRef.put(key, genres);

                                // The station passes through unchanged, since only the map update
                                // matters. toList().toSingle() lets flatMapSingle wait until each
                                // genre's stations are all processed.
                                return station;
                            })
                            .toList()
                            .toSingle())
                    .cache()
                    .toCompletable();
        }

        return mLiveStationGenreCompletable;
    }

    /**
     * Only objects whose class is exactly LiveStation qualify; subclasses and other types give
     * empty. Returns the name of the first recorded genre, or empty when the station has no entry.
     */
    public Optional<String> getLiveGenreForStation(Object stationObj) {
        if (stationObj == null || !stationObj.getClass().equals(LiveStation.class))
            return Optional.empty();

        LiveStation station = (LiveStation) stationObj;

        // The id must parse as an Integer, which is the same key form used when the map was
        // filled.
        String stationId = station.getId();

        return Optional.ofNullable(mLiveStationGenreXRef.get(Integer.valueOf(stationId)))
                .filter(genres -> genres != null && genres.size() > 0)
                .map(genres -> genres.get(0))
                .map(GenreV2::getGenreName);
    }

    /**
     * Same lookup as getLiveGenreForStation, but returns the first GenreV2 itself instead of its
     * name.
     */
    public Optional<GenreV2> getIHRGenreForStation(Object stationObj) {
        if (stationObj == null || !stationObj.getClass().equals(LiveStation.class))
            return Optional.empty();

        LiveStation station = (LiveStation) stationObj;

        String stationId = station.getId();

        return Optional.ofNullable(mLiveStationGenreXRef.get(Integer.valueOf(stationId)))
                .filter(genres -> genres != null && genres.size() > 0)
                .map(genres -> genres.get(0));
    }

    /**
     * Searches the live genre list linearly and returns the first match, or empty when there is
     * none, which includes the case where loadGenreXrefList has not yet delivered.
     */
    public Optional<String> getLiveGenreNameById(int id) {
        return Stream.of(mLiveGenreList)
                .filter(genre -> genre.getId() == id)
                .map(GenreV2::getGenreName)
                .findFirst();
    }

    /**
     * Ids are compared ignoring case, so "ab" matches "AB". A null id gives empty.
     */
    public Optional<String> getArtistGenreNameById(String genreId) {
        if (genreId == null) {
            return Optional.empty();
        }

        return Stream.of(mArtistGenreList)
                .filter(genre -> genre.id().equalsIgnoreCase(genreId))
                .map(Genre::name)
                .findFirst();
    }
}
