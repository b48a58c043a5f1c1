/*
 * Carries the values of one browse entry. The private constructor copies every field once from a
 * Builder, so Builder.build is the only way to make an Item. To change one, callers take
 * buildUpon, set the new value and build a new Item.
 */
package com.jalsalin.mbs.domain;

import android.graphics.Bitmap;
import android.net.Uri;

/**
 * One entry of a browse list, as BaseListView sends it to the client: a browsable folder or a
 * playable station. Immutable; buildUpon gives a builder holding the same values.
 */
public class Item {
    public final String id;
    /**
     * Null unless set; ItemFactory sets it only for stations built through its station helper,
     * placing them under their browse list.
     */
    public final String fullPathId;
    public final String title;
    public final String subtitle;
    public final Uri imageUri;
    /**
     * 0, the default when unset, means no resource image; ItemFactory derives an image URI only
     * from ids above 0.
     */
    public final int imageResId;
    public final Bitmap imageBitmap;
    /**
     * False unless set, so items built without setPlayable, such as genre and category folders,
     * are browsable only.
     */
    public final boolean isPlayable;

    private Item(Builder builder) {
        id = builder.mId;
        fullPathId = builder.mFullPathId;
        title = builder.mTitle;
        subtitle = builder.mSubtitle;
        imageUri = builder.mImageUri;
        imageResId = builder.mImageResId;
        imageBitmap = builder.mImageBitmap;
        isPlayable = builder.mIsPlayable;
    }

    /**
     * Copies every field, the Bitmap as the same reference. Changing a value on the returned
     * builder and building leaves this item as it was.
     */
    public Builder buildUpon() {
        return new Builder()
                .setId(id)
                .setFullPathId(fullPathId)
                .setTitle(title)
                .setSubtitle(subtitle)
                .setImageUri(imageUri)
                .setImageResId(imageResId)
                .setImageBitmap(imageBitmap)
                .setPlayable(isPlayable);
    }

    /**
     * Every setter returns this builder for chaining. Unset fields keep Java defaults: null for
     * references, 0 for the resource id and false for playable.
     */
    public static class Builder {
        private String mId;
        private String mFullPathId;
        private String mTitle;
        private String mSubtitle;
        private Uri mImageUri;
        private int mImageResId;
        private Bitmap mImageBitmap;
        private boolean mIsPlayable;

        public Builder setId(String id) {
            mId = id;
            return this;
        }

        public Builder setFullPathId(String fullPathId) {
            mFullPathId = fullPathId;
            return this;
        }

        public Builder setTitle(String title) {
            mTitle = title;
            return this;
        }

        public Builder setSubtitle(String subtitle) {
            mSubtitle = subtitle;
            return this;
        }

        public Builder setImageUri(Uri imageUri) {
            mImageUri = imageUri;
            return this;
        }

        public Builder setImageResId(int imageResId) {
            mImageResId = imageResId;
            return this;
        }

        public Builder setImageBitmap(Bitmap imageBitmap) {
            mImageBitmap = imageBitmap;
            return this;
        }

        public Builder setPlayable(boolean isPlayable) {
            mIsPlayable = isPlayable;
            return this;
        }

        /**
         * Each call makes a new Item from the current values, so one builder can build several
         * items, and later setter calls don't affect items already built.
         */
        public Item build() {
            return new Item(this);
        }
    }
}
