/*
 * Image source for a talk station: the catalog logo is looked up and an absent result becomes
 * null, which BaseImageProvider answers with a null bitmap or URI.
 */
package com.jalsalin.appinterfaceimpl.image;

import com.pridebex.jalsalin.api.TalkStation;
import com.pridebex.jalsalin.utils.newimages.scaler.description.Image;
import com.pridebex.jalsalin.utils.newimages.scaler.utils.CatalogImageFactory;

public class TalkStationImageProvider extends BaseImageProvider <TalkStation> {
    public TalkStationImageProvider(final TalkStation talkStation) {
        super(talkStation);
    }

    @Override
    protected Image getImageSource(final TalkStation entity) {
        return CatalogImageFactory.logoFor(entity).orElse(null);
    }
}
