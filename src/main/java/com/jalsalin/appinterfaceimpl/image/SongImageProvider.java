/*
 * Image source for a song: the catalog track image is built from the song's id and loaded by
 * BaseImageProvider at the requested size.
 */
package com.jalsalin.appinterfaceimpl.image;

import com.pridebex.jalsalin.api.Song;
import com.pridebex.jalsalin.utils.newimages.scaler.description.Image;
import com.pridebex.jalsalin.utils.newimages.scaler.utils.CatalogImageFactory;

public class SongImageProvider extends BaseImageProvider <Song> {
    public SongImageProvider(final Song entity) {
        super(entity);
    }

    @Override
    protected Image getImageSource(final Song entity) {
        return CatalogImageFactory.forTrack(entity.getId());
    }
}
