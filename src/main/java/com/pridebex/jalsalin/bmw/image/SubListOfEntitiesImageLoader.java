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
 * Load images for sublist of entities that have the same parent.
 */
class SubListOfEntitiesImageLoader implements Cancellable{

    private final ListImageLoaderFactory mListImageLoaderFactory;

    /**
     * One entry per finished sublist, kept in arrival order, not position order.
     */
    private final List<ReceivedEntityListWithImage> mReceivedImageList = new ArrayList<>();

    private final List<ImageLoader> mImageJobs = new ArrayList<>();

    private Receiver<List<SubListOfEntities>> mOnCompleted;

    private List<SubListOfEntities> mList = new ArrayList<>();

    @Inject
    public SubListOfEntitiesImageLoader(@NonNull ListImageLoaderFactory listImageLoaderFactory) {
        mListImageLoaderFactory = listImageLoaderFactory;
    }

    /**
     * Cancel image loading. Cancelable implementation
     */
    @Override
    public void cancel() {
        for (ImageLoader imageLoader : mImageJobs) {
            imageLoader.cancel();
        }
        clear();
    }

    /**
     * Load images for a parent entity. All children in sub list. Eg a album with a list of songs.
     *
     * @param list       List of entities that have the same parent.
     * @param onComplete Receives a list of SubListOfEntities, each containing a list of
     *                   ListEntityWithLogo with loaded images
     */
    public void loadImages(@NonNull List<SubListOfEntities> list,
                           @NonNull Receiver<List<SubListOfEntities>> onComplete) {
        if (list == null || onComplete == null) {
            throw new IllegalArgumentException("Arguments can not be null");
        }
        if (list.isEmpty()) {
            throw new IllegalArgumentException("List can not be empty");
        }

        // Stops jobs from an earlier call and drops their collected results before mList and
        // mOnCompleted are replaced.
        cancel();
        mList = list;
        mOnCompleted = onComplete;

        // One ImageLoader per sublist. Each receiver carries its index, so results can be put back
        // in place even when they arrive out of order.
        for (int i = 0; i < mList.size(); i++) {
            ImageLoader job = mListImageLoaderFactory
                    .get(mList.get(i).getElements(), getImageReceiver(i));
            mImageJobs.add(job);
            job.loadImages();
        }
    }

    /**
     *
     * @param position of sublist of entities in a list of SubListOfEntities. Full list may be all
     *                 artists, albums, etc.
     * @return The Receiver
     */
    private Receiver getImageReceiver(int position) {
        return new ReceivedEntityListWithImage(position);
    }

    private void clear() {
        mImageJobs.clear();
        mReceivedImageList.clear();
    }

    private void onImagesLoaded(ReceivedEntityListWithImage receivedImage) {
        mReceivedImageList.add(receivedImage);
        // Completion fires once every sublist has reported. With 3 sublists, the third receive
        // triggers onComplete, in any arrival order, and the state is then cleared for the next
        // load.
        if (mReceivedImageList.size() == mList.size()) {
            mOnCompleted.receive(createCopyOfSubListWithImage());
            clear();
        }
    }

    /**
     * create new list to replace parent with field values of mList but with entities that have
     * images loaded.
     *
     * @return list with images
     */
    private List<SubListOfEntities> createCopyOfSubListWithImage() {
        // Starts from a shallow copy of the input, so the caller's list is not modified. Each
        // reported position is then replaced by a rebuilt entry.
        List<SubListOfEntities> entityList = new ArrayList<>(mList);

        for (ReceivedEntityListWithImage receivedEntityListWithImage : mReceivedImageList) {
            int position = receivedEntityListWithImage.getPosition();
            // The builder is seeded with the original sublist's fields, then the entities with
            // loaded images are added.
            SubListOfEntities subListOfEntities = new SubListOfEntities.Builder(mList.get(position))
                    .addAll(receivedEntityListWithImage.getEntityListWithImages())
                    .build();
            entityList.set(position, subListOfEntities);
        }

        return entityList;
    }

    /**
     * Receiver bound to one sublist index. It stores the loaded entities and reports itself to the
     * outer loader.
     */
    private class ReceivedEntityListWithImage implements Receiver<List<ListEntityWithLogo>> {
        private final int mPosition;
        private List<ListEntityWithLogo> mEntityListWithImages;

        public ReceivedEntityListWithImage(int position) {

            mPosition = position;
        }

        public int getPosition() {
            return mPosition;
        }

        public List<ListEntityWithLogo> getEntityListWithImages() {
            return mEntityListWithImages;
        }

        @Override
        public void receive(List<ListEntityWithLogo> entityListWithImages) {
            mEntityListWithImages = entityListWithImages;
            onImagesLoaded(this);
        }
    }
}
