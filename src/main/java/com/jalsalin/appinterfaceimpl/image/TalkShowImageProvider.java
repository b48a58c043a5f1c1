/*
 * Image source for a talk show: the catalog logo for the show is returned directly, and
 * BaseImageProvider handles loading and the null case.
 */
package com.jalsalin.appinterfaceimpl.image;

import com.pridebex.jalsalin.api.TalkShow;
import com.pridebex.jalsalin.utils.newimages.scaler.description.Image;
import com.pridebex.jalsalin.utils.newimages.scaler.utils.CatalogImageFactory;

public class TalkShowImageProvider extends BaseImageProvider <TalkShow> {
    public TalkShowImageProvider(final TalkShow entity) {
        super(entity);
    }

    @Override
    protected Image getImageSource(final TalkShow entity) {
        return CatalogImageFactory.logoFor(entity);
    }
}
