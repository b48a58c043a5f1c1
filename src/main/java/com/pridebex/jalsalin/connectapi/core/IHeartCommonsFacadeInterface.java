/*
 * Describes what commands need from the facade: search, genres, a genre's top artists, resized
 * images and city lookup by zipcode. Callback methods report through AsyncCallback, and the rest
 * return rx Single.
 */
package com.pridebex.jalsalin.connectapi.core;

import android.graphics.Bitmap;

import com.annimon.stream.Optional;
import com.pridebex.jalsalin.api.Artist;
import com.pridebex.jalsalin.api.Entity;
import com.pridebex.jalsalin.api.Genre;
import com.pridebex.jalsalin.api.GenreItem;
import com.pridebex.jalsalin.api.IHRCity;
import com.pridebex.jalsalin.api.connection.AsyncCallback;
import com.pridebex.jalsalin.utils.newimages.scaler.description.Image;

import java.util.List;

import rx.Single;

public interface IHeartCommonsFacadeInterface {
    void searchAll(final String term, final int pageNumber, final AsyncCallback<Entity> asyncCallback);

    /** Get available genres. */
    void getGenres(AsyncCallback<GenreItem> callback);

    /**
     * Emits one list of the genre's recommended artists.
     */
    Single<List<Artist>> getGenreTopArtists(Genre genre);

    Single<Optional<Bitmap>> requestImage(Image image, int width, int height);

    void getIHRCityByZipcode(String zipcode, AsyncCallback<IHRCity> callback);
}
