/*
 * Image source for a recommendation item: the catalog logo is looked up for the item and an absent
 * result becomes null, which BaseImageProvider treats as no image.
 */
package com.jalsalin.appinterfaceimpl.image;

import com.pridebex.jalsalin.api.recommendation.RecommendationItem;
import com.pridebex.jalsalin.utils.newimages.scaler.description.Image;
import com.pridebex.jalsalin.utils.newimages.scaler.utils.CatalogImageFactory;

public class IHRecommendationImageProvider extends BaseImageProvider <RecommendationItem> {
    public IHRecommendationImageProvider(final RecommendationItem entity) {
        super(entity);
    }

    @Override
    protected Image getImageSource(final RecommendationItem entity) {
        return CatalogImageFactory.logoFor(entity).orElse(null);
    }
}
