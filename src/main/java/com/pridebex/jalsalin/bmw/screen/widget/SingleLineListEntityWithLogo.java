/*
 * Extends the single-line entity with an optional icon byte array and a required icon size,
 * implementing ListEntityWithLogo. The builder starts from one of three sources: a size read from
 * two integer resources, an explicit size passed by subclasses, or an existing entity. build hands
 * the builder to the constructor chain, which copies each field. Line and data defaults come from
 * the parent builder's no-argument constructor, which runs implicitly first.
 */
package com.pridebex.jalsalin.bmw.screen.widget;

import com.pridebex.jalsalin.appinterface.image.ImageSize;
import com.pridebex.jalsalin.bmw.R;
import com.pridebex.jalsalin.bmw.utils.ResourceUtil;

import javax.inject.Inject;

public class SingleLineListEntityWithLogo<T>
        extends SingleLineListEntity<T>
        implements ListEntityWithLogo<T> {

    private final byte[] mIcon;
    private final ImageSize mIconSize;

    protected SingleLineListEntityWithLogo(final Builder<T> builder) {
        super(builder);
        mIcon = builder.mIcon;
        mIconSize = builder.mIconSize;
    }

    @Override
    public byte[] getIcon() {
        return mIcon;
    }

    @Override
    public ImageSize getIconSize() {
        return mIconSize;
    }

    /**
     * Icon size is taken from the single line list item resources,
     * subclasses may pass their own size.
     * The icon itself is optional and may be null.
     */
    public static class Builder<T> extends SingleLineListEntity.Builder<T> {

        protected byte[] mIcon;
        protected ImageSize mIconSize;

        /**
         * Reads width, then height, from the single-line item integer resources; the dual- and
         * triple-line builders use the protected size constructor with their own resources
         * instead.
         */
        @Inject
        public Builder(final ResourceUtil ru) {
            this(new ImageSize(ru.getInteger(R.integer.bmw_sinle_line_list_item_image_width),
                    ru.getInteger(R.integer.bmw_sinle_line_list_item_image_height)));
        }

        /**
         * The parent's no-argument constructor runs first, so line1 is already empty and data null
         * before the icon is cleared and the size is checked.
         */
        protected Builder(final ImageSize iconSize) {
            setIcon(null);
            setIconSize(iconSize);
        }

        /**
         * Copies the icon array reference as returned rather than a new array, so both entities
         * share the same bytes.
         */
        public Builder(final SingleLineListEntityWithLogo<T> list) {
            super(list);
            setIcon(list.getIcon());
            setIconSize(list.getIconSize());
        }


        public SingleLineListEntityWithLogo.Builder setData(T data) {
            super.setData(data);
            return this;
        }

        public Builder setIcon(final byte[] icon) {
            mIcon = icon;
            return this;
        }

        public Builder setLine1(final String line1) {
            super.setLine1(line1);
            return this;
        }

        public SingleLineListEntityWithLogo<T> build() {
            return new SingleLineListEntityWithLogo<>(this);
        }

        /**
         * Being private, the size can only be set through a constructor, and null is rejected with
         * IllegalArgumentException.
         */
        private void setIconSize(final ImageSize iconSize) {
            if (iconSize == null) {
                throw new IllegalArgumentException("Icon size can not be null");
            }
            mIconSize = iconSize;
        }
    }
}
