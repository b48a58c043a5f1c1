/*
 * Static helpers for images and colours. The first group builds image descriptions as composable
 * functions: corner rounding, fitting wrappers and descriptions from an optional URL. The second
 * group works on Android bitmaps. It reads pixels, computes sizes that keep the aspect ratio, and
 * decodes resources in two passes: a bounds-only decode sets the power-of-two sample size for the
 * real decode. It also blends two ARGB colours channel by channel.
 */
package com.pridebex.jalsalin.utils.newimages;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;

import com.annimon.stream.Optional;
import com.annimon.stream.function.Function;
import com.pridebex.jalsalin.utils.newimages.scaler.description.FitImage;
import com.pridebex.jalsalin.utils.newimages.scaler.description.Image;
import com.pridebex.jalsalin.utils.newimages.scaler.description.ImageFromUrl;
import com.pridebex.jalsalin.utils.newimages.scaler.description.ResizedImage;
import com.pridebex.jalsalin.utils.newimages.scaler.description.RoundedCornersImage;
import com.pridebex.jalsalin.utils.newimages.widget.LazyLoadImageView;

public final class ImageUtils {

    public static final int ROUNDED_CORNER_RADIUS_DEFAULT = 10;

    public static final int TOP_ROUNDED_CORNER_RADIUS_DEFAULT = 7;

    private ImageUtils() {
    }

    /**
     * Returns a function rather than an image, so callers can apply rounding to a resized
     * description later, with both corners set to the Normal mode.
     */
    public static Function<ResizedImage, Image> roundCorners(int radius) {
        return resized -> new RoundedCornersImage(resized, radius, RoundedCornersImage.Mode.Normal);
    }

    public static Function<ResizedImage, Image> roundCorners() {
        return roundCorners(ROUNDED_CORNER_RADIUS_DEFAULT);
    }

    /**
     * Same as roundCorners, but uses the TopOnly mode so only the upper corners are rounded.
     */
    public static Function<ResizedImage, Image> topRoundCorners(int radius) {
        return resized -> new RoundedCornersImage(resized, radius, RoundedCornersImage.Mode.TopOnly);
    }

    public static Function<ResizedImage, Image> topRoundCorners() {
        return topRoundCorners(TOP_ROUNDED_CORNER_RADIUS_DEFAULT);
    }

    /**
     * Gives the decimal text of the key's hashCode, which may be negative, such as "-42".
     */
    public static String encodedKey(Image image) {
        return image.key().hashCode() + "";
    }

    /**
     * An empty input gives an empty result; otherwise the URL is wrapped in an ImageFromUrl.
     */
    public static Optional<Image> imageFromUrl(Optional<String> opUrl) {
        return opUrl
                .map(ImageFromUrl::new);
    }

    /**
     * Pairs the image with a function that rebuilds a FitImage from the original image at whatever
     * width and height the resized value carries.
     */
    public static LazyLoadImageView.ResizeableImage fit(Image image) {
        return new LazyLoadImageView.ResizeableImage(
                image,
                resized -> new FitImage(resized.originalImage(), resized.width(), resized.height()));
    }

    /**
     * Converts a 0..100 percentage to the 0..256 scale by shifting left eight bits and dividing by
     * 100, e.g. 50 gives 12800/100 = 128, and 100 gives 256 (all color1).
     */
    public static int mixColorsARGB(int color1, int color2, int percenage) {
        return mixColorsARGB256(color1, color2, (percenage << 8) / 100);
    }

    /**
     * Copies every pixel into a row-major array with stride equal to the width, so pixel (x, y) is
     * at index y * width + x.
     */
    public static int[] getPixels(Bitmap bitmap) {
        final int height = bitmap.getHeight();
        final int width = bitmap.getWidth();
        final int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        return pixels;
    }

    /**
     * Compares aspect ratios to decide which side limits the fit, and never scales past the
     * image's own size. E.g. image 400x200 (ratio 2) on canvas 100x100 (ratio 1) is width-bound:
     * width min(400, 100) = 100, height 100 / 2 = 50.
     */
    public static Rect scaledSizeMaintainingAspectRatio(Rect imageSize, Rect canvas) {
        float aspectRatio = (1f * imageSize.width()) / (1f * imageSize.height());
        float aspectRatioCanvas = (1f * canvas.width()) / (1f * canvas.height());
        boolean constrainedByWidth = aspectRatio > aspectRatioCanvas;

        int targetWidth = constrainedByWidth ? Math.min(imageSize.width(), canvas.width())
                : (int)(Math.min(imageSize.height(), canvas.height()) * aspectRatio);
        int targetHeight = constrainedByWidth ? (int)(targetWidth / aspectRatio)
                : Math.min(imageSize.height(), canvas.height());
        return new Rect(0, 0, targetWidth, targetHeight);
    }


    /**
     * Decodes twice: first only the bounds, to pick a sample size, then the real bitmap
     * downsampled by that factor.
     */
    public static Bitmap loadScaledImage(Resources res, int id, int desiredWidth, int desiredHeight) {

        BitmapFactory.Options options = getImageSize(res, id);
        options.inSampleSize = calculateInSampleSize(options, desiredWidth, desiredHeight);

        // The options still carry the bounds-only flag from getImageSize, and with it left on
        // decodeResource would return no bitmap.
        options.inJustDecodeBounds = false;

        return BitmapFactory.decodeResource(res, id, options);
    }

    /**
     * Gives 1 when the image already fits; otherwise doubles while half the size divided by the
     * factor still meets both targets. E.g. 2000x1000 wanted at 400x200: halves 1000x500, factor 1
     * to 2 to 4, then 250 < 400 stops, giving 4 and a 500x250 decode.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int desiredWidth, int desiredHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > desiredHeight || width > desiredWidth) {

            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            // Calculate the largest inSampleSize value that is a power of 2 and keeps both
            // height and width larger than the requested height and width.
            while ((halfHeight / inSampleSize) >= desiredHeight
                    && (halfWidth / inSampleSize) >= desiredWidth) {
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }

    /**
     * Returns options whose outWidth and outHeight hold the resource's size; no pixels are kept,
     * since a bounds-only decode returns no bitmap.
     */
    public static BitmapFactory.Options getImageSize(Resources res, int id) {
        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, id, options);

        return options;
    }

    /**
     * Weighs color1 by alphaTo256/256 and color2 by the rest, per channel, e.g. alpha 255 and 0 at
     * weight 128 give (255 * 128) >> 8 = 127.
     */
    public static int mixColorsARGB256(int color1, int color2, int alphaTo256) {
        int alphaTo256Alpha = alphaTo256;
        int oneMinusAlphaTo256Alpha = 256 - alphaTo256Alpha;

        int mask1 = 0x000000FF;
        int mask2 = 0x0000FF00;
        int mask3 = 0x00FF0000;

        // Alpha is taken by an unsigned shift so the sign bit is not spread. The masked red and
        // green sums are shifted back down eight bits and masked again to drop carries from lower
        // bits.
        return ((
                (((color1 >>> 24) * alphaTo256Alpha) + ((color2 >>> 24) * oneMinusAlphaTo256Alpha)) >> 8) << 24)
                | (((((color1 & mask3) * alphaTo256Alpha) + ((color2 & mask3) * oneMinusAlphaTo256Alpha)) >> 8) & mask3)
                | (((((color1 & mask2) * alphaTo256Alpha) + ((color2 & mask2) * oneMinusAlphaTo256Alpha)) >> 8) & mask2)
                | ((((color1 & mask1) * alphaTo256Alpha) + ((color2 & mask1) * oneMinusAlphaTo256Alpha)) >> 8);
    }
}
