/*
 * Loads a bitmap for each item in a list, from a resource ID or a Uri, and delivers one new list
 * with the bitmaps attached once every requested image has arrived. load() starts one request per
 * distinct item id and records its Cancellable; each request's callback stores its bitmap,
 * substituting a default image for null, then checks whether the number of images has reached the
 * number of requests. The Cancellable that load() returns cancels every request it started. A
 * loader is single-use: load() may run only once.
 */
package com.jalsalin.mbs.images;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.pridebex.jalsalin.appinterface.DefaultImageProvider;
import com.pridebex.jalsalin.appinterface.image.ImageSize;
import com.pridebex.jalsalin.appinterface.image.ResourceImageProvider;
import com.pridebex.jalsalin.appinterface.image.UriImageProvider;
import com.jalsalin.functional.Receiver;
import com.jalsalin.mbs.domain.Item;
import com.jalsalin.util.Cancellable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ItemsImageLoader {
    private final ResourceImageProvider mResourceImageProvider;
    private final UriImageProvider mUriImageProvider;
    private final DefaultImageProvider mDefaultImageProvider;
    private final ImageSize mItemImageSize;
    private final List<Item> mItems;
    private final Receiver<List<Item>> mReceiver;

    /**
     * Both maps stay null until load() runs, and a non-null mImages is what marks load() as
     * already called. Both are keyed by item id.
     */
    private Map<String, Bitmap> mImages;
    private Map<String, Cancellable> mCancellables;

    public ItemsImageLoader(@NonNull ResourceImageProvider resourceImageProvider,
                            @NonNull UriImageProvider uriImageProvider,
                            @NonNull DefaultImageProvider defaultImageProvider,
                            @NonNull List<Item> items,
                            @NonNull ImageSize itemImageSize,
                            @NonNull Receiver<List<Item>> receiver) {
        mResourceImageProvider = resourceImageProvider;
        mUriImageProvider = uriImageProvider;
        mDefaultImageProvider = defaultImageProvider;
        mItemImageSize = itemImageSize;
        mItems = items;
        mReceiver = receiver;
    }

    public Cancellable load() {
        if (mImages != null) {
            throw new IllegalStateException("Cannot call load more then once.");
        }

        mImages = new HashMap<>();
        mCancellables = new HashMap<>();

        for (Item item : mItems) {
            // Skip loading same image
            if (mCancellables.containsKey(item.id)) {
                continue;
            }

            // A positive resource ID takes priority over a Uri; an item with neither gets no
            // request and ends up with a null bitmap.
            if (item.imageResId > 0) {
                Cancellable cancellable = mResourceImageProvider.getImageFromResource(item.imageResId, getReceiver(item));
                mCancellables.put(item.id, cancellable);
            } else if (item.imageUri != null) {
                Cancellable cancellable = mUriImageProvider.getImageFromUri(item.imageUri, getReceiver(item));
                mCancellables.put(item.id, cancellable);
            }
        }

        // With nothing requested no callback would ever fire, so the original list is delivered at
        // once, unchanged and on the calling thread.
        if (mCancellables.isEmpty()) {
            mReceiver.receive(mItems);
        }

        return getCancellable();
    }

    private Cancellable getCancellable() {
        return () -> {
            for (Cancellable cancellable : mCancellables.values()) {
                cancellable.cancel();
            }
        };
    }

    private Receiver<Bitmap> getReceiver(Item item) {
        return (bitmap) -> {
            // A null bitmap from a provider is replaced by the default image at the configured
            // item size, so every requested id ends up with some image.
            if (bitmap == null) {
                bitmap = mDefaultImageProvider.getImage(mItemImageSize);
            }

            mImages.put(item.id, bitmap);

            sendIfDone();
        };
    }

    private void sendIfDone() {
        // Done when every requested id has a bitmap; e.g. three items covering two distinct ids
        // finish after the second callback.
        if (mImages.size() == mCancellables.size()) {
            List<Item> items = new ArrayList<>();

            for (Item item : mItems) {
                Bitmap image = mImages.get(item.id);
                // Items are rebuilt in their original order; an item that had no request gets a
                // null bitmap from mImages.get().
                item = item.buildUpon()
                        .setImageBitmap(image)
                        .build();
                items.add(item);
            }

            // Let's clear the reference
            mCancellables.clear();

            // The cancellables were cleared just above, so calling cancel() on the returned
            // Cancellable after delivery does nothing.
            mReceiver.receive(items);
        }
    }
}
