/*
 * Image source for a live station: CatalogImageFactory.logoFor returns the Image directly, with no
 * optional to unwrap, and BaseImageProvider handles a null result.
 */
package com.jalsalin.appinterfaceimpl.image;

import com.pridebex.jalsalin.api.LiveStation;
import com.pridebex.jalsalin.utils.newimages.scaler.description.Image;
import com.pridebex.jalsalin.utils.newimages.scaler.utils.CatalogImageFactory;

public class LiveStationImageProvider extends BaseImageProvider <LiveStation> {

    public LiveStationImageProvider(final LiveStation entity) {
        super(entity);
    }

    @Override
    protected Image getImageSource(final LiveStation entity) {
        return CatalogImageFactory.logoFor(entity);
    }
}
