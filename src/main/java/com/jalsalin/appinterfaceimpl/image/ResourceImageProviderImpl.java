/*
 * Loads a drawable resource into a Bitmap through Picasso and hands the result to the receiver
 * through CTHandler. A failed load delivers null. The returned Cancellable cancels the Picasso
 * request for the same Target.
 */
package com.jalsalin.appinterfaceimpl.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;

import com.pridebex.jalsalin.appinterface.image.ResourceImageProvider;
import com.jalsalin.functional.Receiver;
import com.jalsalin.threading.CTHandler;
import com.jalsalin.util.Cancellable;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ResourceImageProviderImpl implements ResourceImageProvider{

    private final Context mContext;

    @Inject
    public ResourceImageProviderImpl(@NonNull final Context context) {
        mContext = context;
    }

    @Override
    public Cancellable getImageFromResource(int imageResourceId, final Receiver<Bitmap> target) {
        final Picasso picasso = Picasso.with(mContext);
        // The same Target instance must later be passed to cancelRequest, which is why it is held
        // in a local that the Cancellable captures.
        final Target picassoTarget = new Target() {
            @Override
            public void onBitmapLoaded(final Bitmap bitmap, final Picasso.LoadedFrom from) {
                postImage(target, bitmap);
            }

            @Override
            public void onBitmapFailed(final Drawable errorDrawable) {
                postImage(target, null);
            }

            @Override
            public void onPrepareLoad(final Drawable placeHolderDrawable) {}
        };
        picasso.load(imageResourceId)
                .into(picassoTarget);
        return new Cancellable() {
            @Override
            public void cancel() {
                picasso.cancelRequest(picassoTarget);
            }
        };
    }

    private void postImage(final Receiver<Bitmap> target, final Bitmap bitmap) {
        // Posting moves delivery onto CTHandler, so the receiver runs there whichever thread
        // Picasso called back on.
        CTHandler.get().post(new Runnable() {
            @Override
            public void run() {
                target.receive(bitmap);
            }
        });
    }
}
