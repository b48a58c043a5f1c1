/*
 * Turns an image description into the list of Picasso transformations that produce it. Wrapped
 * descriptions are unwrapped recursively, so inner steps are added to the list before outer ones
 * and Picasso, which runs the list in order, applies them first. Each description type is mapped
 * to one of the bitmap functions in this package, then wrapped in a Transformation that recycles
 * replaced bitmaps and carries a cache key built from the description's parameters.
 */
package com.pridebex.jalsalin.utils.newimages.scaler.transformations;

import android.content.Context;
import android.graphics.Bitmap;

import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.annimon.stream.function.Function;
import com.pridebex.jalsalin.utils.Casting;
import com.pridebex.jalsalin.utils.StreamUtils;
import com.pridebex.jalsalin.utils.newimages.scaler.description.FitImage;
import com.pridebex.jalsalin.utils.newimages.scaler.description.Image;
import com.pridebex.jalsalin.utils.newimages.scaler.description.ImageWrapper;
import com.pridebex.jalsalin.utils.newimages.scaler.description.OverlayDrawableImage;
import com.pridebex.jalsalin.utils.newimages.scaler.description.RoundedCornersImage;
import com.pridebex.jalsalin.utils.newimages.scaler.description.TintedImage;
import com.squareup.picasso.Transformation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PicassoTransformationsResolver {

    private final Context mContext;

    public PicassoTransformationsResolver(Context context) {
        mContext = context;
    }

    /**
     * The returned list cannot be changed by callers; it may be empty if the image matches none of
     * the known description types.
     */
    public List<Transformation> resolve(Image image) {
        final ArrayList<Transformation> transformations = new ArrayList<>();
        resolveRecursively(image, transformations);
        return Collections.unmodifiableList(transformations);
    }

    /**
     * Recursing before handling this level is what puts the innermost description's transformation
     * first in the list.
     */
    private void resolveRecursively(Image image, List<Transformation> transformations) {
        if (image instanceof ImageWrapper) {
            resolveRecursively(((ImageWrapper) image).originalImage(), transformations);
        }

        // Each entry yields a transformation only when Casting.castTo accepts the image as that
        // description type; an image matching several types adds several, in the order overlay,
        // rounded corners, fit, tint.
        Stream.of(
                transformBy(OverlayDrawableImage.class, image,
                               (i) -> new OverlayDrawableTransformation(
                                       mContext,
                                       i.drawableId(),
                                       i.size(),
                                       i.gravity()
                               ),
                        (i) -> i.drawableId() + "," + i.size() + "," + i.gravity()
                ),
                transformBy(RoundedCornersImage.class, image,
                        (i) -> new RoundedCornersTransformation(
                                i.radius(),
                                i.mode()
                        ),
                        (i) -> i.radius() + "," + i.mode()
                ),
                transformBy(FitImage.class, image,
                        (i) -> new FitTransformation(
                                i.width(),
                                i.height()
                        ),
                        (i) -> i.width() + "," + i.height()
                ),
                transformBy(TintedImage.class, image,
                        (i) -> new TintTransformation(
                                mContext,
                                i.colorId()
                        ),
                        (i) -> String.valueOf(i.colorId())
                )
        )
                .custom(StreamUtils.valuesOnly())
                .forEach(transformations::add);
    }

    /**
     * f builds the bitmap function from the typed description and params builds the text that goes
     * into the cache key.
     */
    private static <ImageType extends Image>
    Optional<Transformation> transformBy(Class<ImageType> cls,
                                         Image image,
                                         Function<ImageType, Function<Bitmap, Bitmap>> f,
                                         Function<ImageType, String> params) {
        return Casting.castTo(cls).apply(image)
                .map(i -> transformation(f.apply(i), params.apply(i)));
    }

    /**
     * Adapts a plain bitmap function to Picasso's Transformation, pairing it with the parameter
     * string for its key.
     */
    static Transformation transformation(final Function<Bitmap, Bitmap> transformation,
                                         final String params) {
        return new Transformation() {
            @Override
            public Bitmap transform(Bitmap source) {
                // Picasso expects the input to be recycled when a different bitmap is returned;
                // when the function hands back the same object it must stay alive, so it is not
                // recycled.
                final Bitmap result = transformation.apply(source);
                if (source != result) {
                    source.recycle();
                }
                return result;
            }

            // For example, a FitTransformation built from width 100 and height 50 gets the key
            // "FitTransformation(100,50)".
            @Override
            public String key() {
                // The key holds the class name and the width, size, colour or other constructor
                // arguments, so that requests that differ only in those are not merged.
                return transformation.getClass().getSimpleName() + "(" + params + ")";
            }
        };
    }
}
