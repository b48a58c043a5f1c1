/*
 * Image source that handles only ImageFromResource descriptors. It decodes the drawable resource
 * from the application's resources into a bitmap. Any other descriptor type resolves to
 * CANT_RESOLVE.
 */
package com.pridebex.jalsalin.utils.newimages.scaler.source;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.annimon.stream.Optional;
import com.pridebex.jalsalin.utils.Casting;
import com.pridebex.jalsalin.utils.newimages.scaler.description.Image;
import com.pridebex.jalsalin.utils.newimages.scaler.description.ImageFromResource;

import rx.Single;

public final class AssetsSource implements ImageSource {
    private final Context mContext;



    public AssetsSource(Context context) {
        mContext = context;
    }

    @Override
    public Single<Optional<Bitmap>> resolve(Image descriptor) {
        // Decoding runs inside the flatMap, so it happens only when the Single is subscribed, on
        // the subscribing thread.
        return Single.just(descriptor)
                .map(Casting.castTo(ImageFromResource.class)::apply)
                .flatMap(imageFromResource -> {
                    if ( imageFromResource.isPresent() ) {
                        return Single.just(
                                        BitmapFactory.decodeResource(mContext.getResources(), imageFromResource.get().drawableId()))
                                .map(Optional::ofNullable);
                    }

                    return CANT_RESOLVE;
                });
    }
}
