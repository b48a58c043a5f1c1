/*
 * Supplies the image for an artist: BaseImageProvider calls getImageSource, which builds a
 * non-circular catalog image from the artist's id.
 */
package com.jalsalin.appinterfaceimpl.image;

import com.pridebex.jalsalin.api.Artist;
import com.pridebex.jalsalin.utils.newimages.scaler.description.Image;
import com.pridebex.jalsalin.utils.newimages.scaler.utils.CatalogImageFactory;

public class ArtistImageProvider extends BaseImageProvider <Artist> {
    public ArtistImageProvider(final Artist entity) {
        super(entity);
    }

    @Override
    protected Image getImageSource(final Artist entity) {
        return CatalogImageFactory.forArtistNonCircle(entity.getId());
    }
}
