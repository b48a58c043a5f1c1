/*
 * Builds the image URL for a catalog resource as base/catalog/<type>/<id>, with type and id taken
 * from the job's CatalogResource.
 */
package com.pridebex.jalsalin.utils.newimages.scaler.iscale;

import android.net.Uri;

import com.pridebex.jalsalin.utils.newimages.scaler.BaseSource;
import com.pridebex.jalsalin.utils.newimages.scaler.Job;
import com.pridebex.jalsalin.utils.newimages.scaler.resources.CatalogResource;

public class CatalogIscaleSource extends BaseSource {

    public CatalogIscaleSource(String base) {
        super(base);
    }


    @Override
    public Uri resolve(Job job) {
        // The cast relies on ResourceLoader routing only CatalogResource jobs here; any other
        // resource throws ClassCastException.
        CatalogResource resource = (CatalogResource) job.resource();
        // appendPath encodes each segment, so a type or id containing '/' stays a single path
        // segment.
        Uri.Builder builder = getBuilder()
                .appendPath("catalog")
                .appendPath(resource.getType())
                .appendPath(resource.getId());
        return builder.build();
    }
}
