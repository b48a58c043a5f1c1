/*
 * Maps each supported entity type to an image provider through overloads, and every call returns a
 * new provider wrapping the given entity. Station, show, artist, song and recommendation entities
 * get BaseImageProvider subclasses that differ only in how they build the image source. MetaData
 * gets a provider that never loads anything and always answers null.
 */
package com.jalsalin.appinterfaceimpl.image;

import android.graphics.Bitmap;
import android.net.Uri;

import com.pridebex.jalsalin.api.Artist;
import com.pridebex.jalsalin.api.CustomStation;
import com.pridebex.jalsalin.api.LiveStation;
import com.pridebex.jalsalin.api.Song;
import com.pridebex.jalsalin.api.TalkShow;
import com.pridebex.jalsalin.api.TalkStation;
import com.pridebex.jalsalin.api.recommendation.RecommendationItem;
import com.pridebex.jalsalin.appinterface.image.ImageProvider;
import com.pridebex.jalsalin.appinterface.image.ImageProviderFactory;
import com.pridebex.jalsalin.player.metadata.MetaData;
import com.jalsalin.functional.Receiver;
import com.jalsalin.threading.CTHandler;
import com.jalsalin.util.Cancellable;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ImageProviderFactoryImpl implements ImageProviderFactory {

    @Inject
    public ImageProviderFactoryImpl() {
    }

    @Override
    public ImageProvider<LiveStation> getImageProvider(final LiveStation entity) {
        return new LiveStationImageProvider(entity);
    }

    @Override
    public ImageProvider<CustomStation> getImageProvider(final CustomStation entity) {
        return new CustomStationImageProvider(entity);
    }

    @Override
    public ImageProvider<TalkStation> getImageProvider(final TalkStation entity) {
        return new TalkStationImageProvider(entity);
    }

    @Override
    public ImageProvider<RecommendationItem> getImageProvider(final RecommendationItem entity) {
        return new IHRecommendationImageProvider(entity);
    }

    @Override
    public ImageProvider<Artist> getImageProvider(final Artist entity) {
        return new ArtistImageProvider(entity);
    }

    @Override
    public ImageProvider<Song> getImageProvider(final Song entity) {
        return new SongImageProvider(entity);
    }

    @Override
    public ImageProvider<TalkShow> getImageProvider(final TalkShow entity) {
        return new TalkShowImageProvider(entity);
    }

    @Override
    public ImageProvider<MetaData> getImageProvider(final MetaData entity) {
        // The overload is chosen at compile time by the argument's static type. Because
        // NullImageProvider ignores the entity, metadata never produces an image.
        return new NullImageProvider<>();
    }

    private static class NullImageProvider<T> implements ImageProvider<T> {

        @Override
        public Cancellable get(final int w, final int h, final Receiver<Bitmap> target) {
            // The null is posted rather than delivered inline, so the receiver runs from
            // CTHandler's queue after get() has returned, matching the timing of real loads.
            CTHandler.get().post(new Runnable() {
                @Override
                public void run() {
                    target.receive(null);
                }
            });
            // Cancel does nothing; the null that was already posted is still delivered.
            return new Cancellable() {
                @Override
                public void cancel() {}
            };
        }

        @Override
        public Uri get(final int width, final int height) {
            return null;
        }
    };
}
