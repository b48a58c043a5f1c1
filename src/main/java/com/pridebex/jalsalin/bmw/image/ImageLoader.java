/*
 * Loads one image per list entity and reports the whole list once every image has arrived.
 * loadImages() first cancels any earlier run, copies the entity list into a result list, and zips
 * one observable per entity. Each observable starts an image request through the provider facade
 * and turns the bitmap into either the default image or a possibly locked one. It then writes a
 * copy of the entity carrying that image into the result list at the entity's index. When all
 * requests have answered, or the zip fails, the completion receiver gets the result list.
 */
package com.pridebex.jalsalin.bmw.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.pridebex.jalsalin.appinterface.DefaultImageProvider;
import com.pridebex.jalsalin.bmw.screen.widget.DualLineListEntityWithLogo;
import com.pridebex.jalsalin.bmw.screen.widget.ListEntityWithLogo;
import com.pridebex.jalsalin.bmw.screen.widget.SingleLineListEntityWithLogo;
import com.pridebex.jalsalin.bmw.screen.widget.TripleLineListEntityWithLogo;
import com.pridebex.jalsalin.bmw.utils.ImageUtils;
import com.pridebex.jalsalin.logging.Log;
import com.jalsalin.functional.Receiver;
import com.jalsalin.util.Cancellable;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.functions.FuncN;

/**
 * @brief Loads images for the list entities, sets default images for entities that have not image.
 * Can lock image if needed and keep a context of entity.
 * It's able to not return results until all images will be loaded, or you can cancel loading at any time.
 */
class ImageLoader implements Cancellable {

    private static final String TAG = "iHRBMW." + ImageLoader.class.getSimpleName();

    /**
     * Null before the first run and after cancel(); set by loadImages().
     */
    @Nullable
    private Subscription mSubscription;
    /**
     * Starts as a copy of the entity list, so any position not yet overwritten by an image
     * callback still holds the original entity.
     */
    @NonNull
    private List<ListEntityWithLogo> mResultList = new ArrayList<>();
    /**
     * Fixed after construction; its indices decide where each finished copy goes in the result
     * list.
     */
    @NonNull
    private List<ListEntityWithLogo> mEntityList = new ArrayList<>();
    @NonNull
    private final LockOverlay mLockOverlay;
    @NonNull
    private final ImageUtils mImageUtils;
    @NonNull
    private final DefaultImageProvider mDefaultImageProvider;
    @NonNull
    private final ImageProviderFacade mImageProviderFacade;
    /**
     * Called on both the success and the error path, so an error still hands the list back,
     * possibly with only some images filled in.
     */
    @NonNull
    private Receiver<List<ListEntityWithLogo>> mOnCompleted;
    /**
     * Handles of the image requests started in the current run, so cancel() can reach each of
     * them.
     */
    private List<Cancellable> mImageJobs = new ArrayList<>();


    public ImageLoader(@NonNull List<ListEntityWithLogo> entityList,
                       @NonNull Receiver<List<ListEntityWithLogo>> onCompleted,
                       @NonNull LockOverlay lockOverlay, @NonNull ImageUtils imageUtils,
                       @NonNull DefaultImageProvider defaultImageProvider,
                       @NonNull ImageProviderFacade imageProviderFacade) {

        if (entityList == null || onCompleted == null) {
            throw new IllegalArgumentException("Arguments can not be null");
        }
        // An empty list is refused here, so every run has at least one image request to wait for.
        if (entityList.isEmpty()) {
            throw new IllegalArgumentException("List can not be empty");
        }

        mEntityList = entityList;
        mOnCompleted = onCompleted;
        mLockOverlay = lockOverlay;
        mImageUtils = imageUtils;
        mDefaultImageProvider = defaultImageProvider;
        mImageProviderFacade = imageProviderFacade;
    }

    @Override
    public void cancel() {
        // Pending requests are cancelled first, then the zip subscription is dropped so its
        // receiver can no longer fire for this run.
        if (mImageJobs != null && mImageJobs.size() > 0) {
            for (final Cancellable it : mImageJobs) {
                it.cancel();
            }
        }
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }

        mResultList.clear();
        mImageJobs.clear();
    }

    public void loadImages() {
        // Restarting cancels the previous run first, so one loader never has two zips in flight.
        cancel();
        // Observable.create is lazy, so no request starts here; each one starts when the zip below
        // subscribes.
        final List<Observable<?>> imageObservers = Stream.of(mEntityList)
                .map(it -> createImageObserver(it))
                .collect(Collectors.toList());

        // Must hold one slot per entity before subscribing, because callbacks replace entries by
        // position. For example, three entities give three slots, and slot 1 is replaced when the
        // second entity's image arrives.
        mResultList = new ArrayList<>(mEntityList);
        // Zip waits for one item from every per-entity observable, so it fires after the slowest
        // image. The combined value is only logged.
        mSubscription = Observable.zip(imageObservers, new FuncN<Void>() {
            @Override
            public Void call(Object... args) {
                Stream.of(args).forEach(o -> Log.d(TAG, "Loaded image, Object is of type : "
                        + o.getClass().getSimpleName()));
                return null;
            }
        }).subscribe(it -> mOnCompleted.receive(mResultList), it -> mOnCompleted.receive(mResultList));
    }

    /**
     * Emits the original entity once its image is placed and never signals completion; the emitted
     * value serves only as the zip's signal.
     */
    private Observable<ListEntityWithLogo> createImageObserver(ListEntityWithLogo it) {
        return Observable.create(subscriber -> {
            loadImage(it, new Receiver<Bitmap>() {
                @Override
                public void receive(Bitmap bitmap) {
                    Log.v(TAG, "Loaded image for :" + it);
                    subscriber.onNext(it);
                }
            });
        });
    }

    /**
     * The provider is chosen by the type of the entity's data and asked for a bitmap at the
     * entity's icon size.
     */
    private void loadImage(@NonNull ListEntityWithLogo entity, Receiver<Bitmap> imageReceiver) {
        final Cancellable imageJob = mImageProviderFacade.get(entity.getData())
                .get(entity.getIconSize().getWidth(), entity.getIconSize().getHeight(),
                        new Receiver<Bitmap>() {
                            @Override
                            public void receive(Bitmap bitmap) {
                                final Bitmap resultBitmap = processImage(bitmap, entity);
                                final ListEntityWithLogo entityWithImage =
                                        createCopyOfListEntityWithImage(resultBitmap, entity);

                                // The copy carrying the downloaded or default image replaces the
                                // entry. With an entity type the copy method does not handle, the
                                // original entity stays in place.
                                if (entityWithImage != null) {
                                    // indexOf matches by equals and returns the first match, so
                                    // equal entities at two positions both update the first one.
                                    final int pos = mEntityList.indexOf(entity);
                                    Log.v(TAG, "placeImage pos:" + pos);
                                    mResultList.set(pos, entityWithImage);
                                }

                                // The observable is told only after the result list is updated, so
                                // the zip cannot fire ahead of the last write.
                                imageReceiver.receive(resultBitmap);
                            }
                        });

        mImageJobs.add(imageJob);
    }

    private Bitmap processImage(Bitmap image, ListEntityWithLogo entity) {
        Log.v(TAG, "processImage image:" + image + " - entity: " + entity);
        // No bitmap means the default image for this icon size, decoded from the provider's bytes;
        // the lock overlay is not applied to it.
        if (image == null) {
            final byte[] imageBytes = mDefaultImageProvider.getImageAsByteArray(entity.getIconSize());
            return BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
        }
        return mLockOverlay.applyIfRequired(entity.getData(), image, entity.getIconSize());
    }

    private ListEntityWithLogo createCopyOfListEntityWithImage(Bitmap bitmap, ListEntityWithLogo entity) {
        byte[] imageBytes = mImageUtils.convertBitmapToByteArray(bitmap);
        ListEntityWithLogo entityWithImage = null;
        // The first matching type wins, and its builder copies the entity with the new icon bytes;
        // any other entity type yields null.
        if (entity instanceof TripleLineListEntityWithLogo) {
            entityWithImage = new TripleLineListEntityWithLogo.Builder<>((TripleLineListEntityWithLogo) entity)
                    .setIcon(imageBytes).build();
        } else if (entity instanceof DualLineListEntityWithLogo) {
            entityWithImage = new DualLineListEntityWithLogo.Builder<>((DualLineListEntityWithLogo) entity)
                    .setIcon(imageBytes).build();
        } else if (entity instanceof SingleLineListEntityWithLogo) {
            entityWithImage = new SingleLineListEntityWithLogo.Builder<>((SingleLineListEntityWithLogo) entity)
                    .setIcon(imageBytes).build();
        }

        Log.v(TAG, "entityWithImage:" + entityWithImage);
        return entityWithImage;
    }

}
