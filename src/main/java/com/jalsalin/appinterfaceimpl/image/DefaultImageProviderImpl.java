/*
 * Produces placeholder images from app resources, scaled to a requested ImageSize, and caches them
 * per size. There are three caches: the scaled default bitmap, the scaled lock bitmap and the PNG
 * bytes of the default image. Each cache drops its oldest-inserted entry once it holds more than
 * ten sizes. getImageAsByteArray builds on getImage, so a miss for bytes may also fill the bitmap
 * cache. A cached bitmap found recycled is discarded and decoded again.
 */
package com.jalsalin.appinterfaceimpl.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;

import com.pridebex.jalsalin.IHeartApplication;
import com.pridebex.jalsalin.appinterface.DefaultImageProvider;
import com.pridebex.jalsalin.appinterface.image.ImageSize;

import java.io.ByteArrayOutputStream;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class DefaultImageProviderImpl implements DefaultImageProvider {
    /**
     * If either dimension exceeds this value, the high-resolution resource is used. For example,
     * 100x100 uses the regular image, while 101x50 or 40x120 use the high-res one.
     */
    private static final int sDefaultImageSwitchThreshold = 100;
    /**
     * The output format is PNG, which is lossless, so Android ignores this quality value.
     */
    private static final int sCompressionQuality = 100;
    /**
     * Each cache holds at most this many distinct sizes.
     */
    private static final int sMaxCacheSize = 10;

    private final DefaultImageResources mDefaultImageResources;

    private final Map<ImageSize,byte[]> mDefaultImageAsByteArrayCache = new ImageCache<>(sMaxCacheSize);
    private final Map<ImageSize,Bitmap> mDefaultImageCache = new ImageCache<>(sMaxCacheSize);
    private final Map<ImageSize,Bitmap> mDefaultLockImageCache = new ImageCache<>(sMaxCacheSize);

    @Inject
    public DefaultImageProviderImpl( @NonNull final DefaultImageResources resources) {
        mDefaultImageResources = resources;
    }

    @Override
    public byte[] getImageAsByteArray(ImageSize imageSize) {
        byte[] imageAsByteArray = mDefaultImageAsByteArrayCache.get(imageSize);
        if(imageAsByteArray != null) {
            return imageAsByteArray;
        }else {
            final Bitmap bitmap = getImage(imageSize);
            // The bytes are a separate encoded copy, so they stay valid even if the cached bitmap
            // is later recycled.
            imageAsByteArray = convertBitmapToByteArray(bitmap);
            mDefaultImageAsByteArrayCache.put(imageSize,imageAsByteArray);
        }
        return imageAsByteArray;
    }

    @Override
    public Bitmap getImage(ImageSize imageSize) {
        Bitmap bitmap = mDefaultImageCache.get(imageSize);
        if(bitmap != null) {
            if (!bitmap.isRecycled()) {
                return bitmap;
            } else {
                // A recycled bitmap can no longer be drawn, so its entry is removed and a fresh
                // one is decoded below.
                mDefaultImageCache.remove(imageSize);
            }
        }
        int resourceId = mDefaultImageResources.getImageResourceId();
        if (imageSize.getWidth() > sDefaultImageSwitchThreshold || imageSize.getHeight() > sDefaultImageSwitchThreshold) {
            resourceId = mDefaultImageResources.getHighResImageResourceId();
        }
        bitmap = getImage(imageSize, resourceId);
        mDefaultImageCache.put(imageSize,bitmap);
        return bitmap;
    }

    @Override
    public Bitmap getLockImage(ImageSize imageSize) {
        Bitmap bitmap = mDefaultLockImageCache.get(imageSize);
        if(bitmap != null){
            if(!bitmap.isRecycled()){
                return bitmap;
            }else{
                mDefaultLockImageCache.remove(imageSize);
            }
        }

        // The lock image always comes from a single resource, with no high-res switch, and is only
        // scaled.
        bitmap = getImage(imageSize, mDefaultImageResources.getLockImageResourceId());
        mDefaultLockImageCache.put(imageSize,bitmap);

        return bitmap;
    }

    private Bitmap getImage(ImageSize imageSize,int defaultResourceId){
        BitmapFactory.Options options = new BitmapFactory.Options();
        // On every cache miss the full resource is decoded and then scaled to the exact size.
        // Passing false skips filtering, which is faster but gives coarser results when scaling.
        Bitmap imageResource = BitmapFactory.decodeResource(IHeartApplication.instance().getApplicationContext().getResources(), defaultResourceId, options);
        return Bitmap.createScaledBitmap(imageResource,imageSize.getWidth(), imageSize.getHeight(), false);
    }

    private byte[] convertBitmapToByteArray(final Bitmap bitmapToBeConverted){
        final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmapToBeConverted.compress(Bitmap.CompressFormat.PNG, sCompressionQuality, byteArrayOutputStream);
        return byteArrayOutputStream.toByteArray();
    }

    /**
     * Has LinkedHashMap's default insertion order, so a get does not refresh an entry and eviction
     * removes the earliest put. For example, the eleventh distinct size put makes the size 11,
     * which exceeds 10, and the first size inserted is dropped.
     */
    private class ImageCache<K,V> extends LinkedHashMap<K,V> {
        private final int mMaxSize;

        public ImageCache(final int maxSize) {
            mMaxSize = maxSize;
        }

        @Override
        protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
            return size() > mMaxSize;
        }
    };
}
