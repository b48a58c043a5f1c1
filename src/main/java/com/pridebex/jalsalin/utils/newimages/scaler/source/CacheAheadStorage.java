/*
 * Keeps on-disk copies of the logos for the tracks in the player's current track list, so they can
 * be served without a network load. On each track change, updateStorage maps the tracks to catalog
 * logo images, deletes stored files that are not among them, and downloads and writes only the
 * missing ones. resolve then reads a stored file, or returns CANT_RESOLVE when none exists. File
 * reads, writes and deletions on these paths all run on one single-thread scheduler, so they never
 * overlap.
 */
package com.pridebex.jalsalin.utils.newimages.scaler.source;

import android.content.Context;
import android.graphics.Bitmap;

import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.pridebex.jalsalin.IHeartApplication;
import com.pridebex.jalsalin.player.DefaultPlayerObserver;
import com.pridebex.jalsalin.player.PlayerManager;
import com.pridebex.jalsalin.player.PlayerObserver;
import com.pridebex.jalsalin.player.track.Track;
import com.pridebex.jalsalin.utils.BitmapUtils;
import com.pridebex.jalsalin.utils.FileUtils;
import com.pridebex.jalsalin.utils.StorageUtils;
import com.pridebex.jalsalin.utils.StreamUtils;
import com.pridebex.jalsalin.utils.io.Io;
import com.pridebex.jalsalin.utils.newimages.ImageUtils;
import com.pridebex.jalsalin.utils.newimages.scaler.ImageLoader;
import com.pridebex.jalsalin.utils.newimages.scaler.description.Image;
import com.pridebex.jalsalin.utils.newimages.scaler.utils.CatalogImageFactory;
import com.pridebex.jalsalin.utils.newimages.scaler.utils.ImageSizeRegistry;
import com.pridebex.jalsalin.utils.rx.SubscriptionSlot;

import java.io.File;
import java.util.List;
import java.util.concurrent.Executors;

import rx.Completable;
import rx.Observable;
import rx.Scheduler;
import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Stores logos of the tracks in the player's track list.
 * Updates the storage every time the current track changes.
 */
public final class CacheAheadStorage implements ImageSource {
    private static final String STORAGE_ID = "CacheAheadStorage";

    private final File mStorageDirectory;
    private final ImageSizeRegistry mImageSizeRegistry;
    private final PlayerObserver mPlayerObserver;
    private final PlayerManager mPlayerManager;
    private final FileUtils mFileUtils = new FileUtils();
    /**
     * Using one thread for the file reads, writes and deletions in this class keeps them
     * serialized.
     */
    private final Scheduler mIoScheduler = Schedulers.from(Executors.newSingleThreadExecutor());

    private final SubscriptionSlot mCurrentOperation = new SubscriptionSlot();

    public CacheAheadStorage(Context context) {
        mStorageDirectory = new StorageUtils(context).getDirectoryFromInternalStorage(STORAGE_ID);
        mImageSizeRegistry = new ImageSizeRegistry(context);

        mPlayerObserver = new DefaultPlayerObserver() {
            @Override
            public void onTrackChanged() {
                onTracksListChanged(mPlayerManager.getState().tracksList());
            }
        };
        // This must be assigned before subscribeWeak, because onTrackChanged reads the field once
        // callbacks start.
        mPlayerManager = PlayerManager.instance();
        mPlayerManager.subscribeWeak(mPlayerObserver);
    }

    private void onTracksListChanged(List<Track> tracksList) {
        // A failed update is wrapped and reported to the application instead of being propagated.
        mCurrentOperation.replace(
                updateStorage(tracksList)
                        .subscribe(() -> {},
                                e -> IHeartApplication.onException(new RuntimeException("Failed to update storage: ", e))));
    }

    private Completable updateStorage(List<Track> tracks) {
        return Observable.from(tracks)
                .map(track -> CatalogImageFactory.logoFor(track))
                .toList()
                .subscribeOn(mIoScheduler)
                .doOnNext(images -> {
                    // remove stored files of images which are no longer in the list
                    final List<File> imageFiles = StreamUtils.mapList(images, this::fileFor);
                    // Paths are compared with File.equals. For example, with tracks A and B and
                    // files A and C on disk, C is deleted and only B is downloaded below.
                    Stream.of(mFileUtils.contentsOf(mStorageDirectory))
                            .filterNot(imageFiles::contains)
                            .forEach(File::delete);
                })
                .flatMap(images -> Observable.from(images))
                .filter(image -> !fileFor(image).exists())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(image -> {
                    // Loads at the large square size without the loader's cache, then switches to
                    // the storage thread to write; an empty result writes no file.
                    return ImageLoader.instance().resolveWithoutCache(mImageSizeRegistry.largeSquareSize(image))
                            .observeOn(mIoScheduler)
                            .doOnSuccess(logo -> logo.ifPresent(it -> BitmapUtils.writeBitmap(fileFor(image), it)))
                            .toObservable();
                })
                .toCompletable();
    }

    /**
     * The file name comes from the image's encoded key, so updateStorage and resolve agree on the
     * same file for the same image.
     */
    final File fileFor(Image image) {
        return new File(mStorageDirectory, ImageUtils.encodedKey(image));
    }

    @Override
    public Single<Optional<Bitmap>> resolve(Image image) {
        final File file = fileFor(image);
        // Deferred so the file's existence is checked at subscription time rather than when
        // resolve is called, since an update may add or delete the file in between.
        return Single.defer(() -> {
            if (!file.exists()) {
                return CANT_RESOLVE;
            }

            return Single.fromCallable(() -> {
                return BitmapUtils.readBitmap(() -> Io.bufferedInput(file));
            }).subscribeOn(mIoScheduler)
                    .observeOn(AndroidSchedulers.mainThread());
        });
    }
}
