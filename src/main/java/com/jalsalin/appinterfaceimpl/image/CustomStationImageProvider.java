/*
 * Image source for a custom station: getImageSource asks CatalogImageFactory for the station's
 * logo and turns an absent result into null, which BaseImageProvider answers with a null bitmap or
 * URI.
 */
package com.jalsalin.appinterfaceimpl.image;

import com.pridebex.jalsalin.api.CustomStation;
import com.pridebex.jalsalin.utils.newimages.scaler.description.Image;
import com.pridebex.jalsalin.utils.newimages.scaler.utils.CatalogImageFactory;

public class CustomStationImageProvider extends BaseImageProvider <CustomStation> {
    public CustomStationImageProvider(final CustomStation entity) {
        super(entity);
    }

    @Override
    protected Image getImageSource(final CustomStation entity) {
        return CatalogImageFactory.logoFor(entity).orElse(null);
    }
}
