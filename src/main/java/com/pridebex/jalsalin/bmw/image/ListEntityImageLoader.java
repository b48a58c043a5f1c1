/*
 * Front for image loading that keeps at most one job running. Every load method cancels the
 * current job before starting its own, and records the new one so cancel() can stop it. Lists go
 * to a fresh ImageLoader from the loader factory. A single entity is wrapped as a one-item list
 * and unwrapped on completion. Lists of sub-lists go to the injected sub-list loader.
 */
package com.pridebex.jalsalin.bmw.image;

import android.support.annotation.NonNull;

import com.pridebex.jalsalin.bmw.screen.widget.ListEntityWithLogo;
import com.pridebex.jalsalin.bmw.screen.widget.SubListOfEntities;
import com.jalsalin.functional.Receiver;
import com.jalsalin.util.Cancellable;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * @brief Loads images for the list entities, sets default images for entities that have not image.
 * Can lock image if needed and keep a context of entity.
 * It's able to not return results until all images will be loaded, or you can cancel loading at any time.
 */
public class ListEntityImageLoader {

    private final SubListOfEntitiesImageLoader mSubListOfEntitiesImageLoader;
    private final ListImageLoaderFactory mListImageLoaderFactory;
    /**
     * The job started last, either an ImageLoader or the shared sub-list loader; null after
     * cancel().
     */
    private Cancellable mCuurentImageJob;


    @Inject
    public ListEntityImageLoader(@NonNull ListImageLoaderFactory listImageLoaderFactory,
                                 @NonNull SubListOfEntitiesImageLoader subListOfEntitiesImageLoader) {
        mListImageLoaderFactory = listImageLoaderFactory;
        mSubListOfEntitiesImageLoader = subListOfEntitiesImageLoader;
    }

    public void loadImage(final ListEntityWithLogo entity, final Receiver<ListEntityWithLogo> onCompleted) {
        if (entity == null || onCompleted == null) {
            throw new IllegalArgumentException("Arguments can not be null");
        }
        cancel();

        final List<ListEntityWithLogo> listOfEntity = new ArrayList<>();
        listOfEntity.add(entity);

        loadListImages(listOfEntity, new Receiver<List<ListEntityWithLogo>>() {
            @Override
            public void receive(List<ListEntityWithLogo> entities) {
                // A null list is passed on as null rather than failing.
                if (entities == null) {
                    onCompleted.receive(null);
                    return;
                }

                // The request held exactly one entity, so any other size is treated as a broken
                // contract and thrown from inside the callback.
                if (entities.size() != 1) {
                    throw new IllegalStateException("Should receive a list with one item only");
                }

                onCompleted.receive(entities.get(0));
            }
        });
    }

    public void loadListImages(@NonNull List<ListEntityWithLogo> entityList,
                               @NonNull Receiver<List<ListEntityWithLogo>> onCompleted) {
        if (entityList == null || onCompleted == null) {
            throw new IllegalArgumentException("Arguments can not be null");
        }
        if (entityList.isEmpty()) {
            throw new IllegalArgumentException("List can not be empty");
        }

        cancel();
        // A new ImageLoader for each call; it is recorded before loading starts, so cancel() can
        // reach it at any point of the run.
        final ImageLoader imageLoader = mListImageLoaderFactory.get(entityList, onCompleted);
        mCuurentImageJob = imageLoader;
        imageLoader.loadImages();
    }

    public void loadListOfSubListsImages(@NonNull List<SubListOfEntities> subListOfEntitiesList,
                                         @NonNull Receiver<List<SubListOfEntities>> onCompleted) {
        if (subListOfEntitiesList == null || onCompleted == null) {
            throw new IllegalArgumentException("Arguments can not be null");
        }
        if (subListOfEntitiesList.isEmpty()) {
            throw new IllegalArgumentException("List can not be empty");
        }

        cancel();
        // The injected sub-list loader is itself the job, so a later cancel() calls its cancel()
        // for the run started here.
        mCuurentImageJob = mSubListOfEntitiesImageLoader;
        mSubListOfEntitiesImageLoader.loadImages(subListOfEntitiesList, onCompleted);
    }

    public void cancel() {
        if (mCuurentImageJob != null) {
            mCuurentImageJob.cancel();
            mCuurentImageJob = null;
        }
    }
}
