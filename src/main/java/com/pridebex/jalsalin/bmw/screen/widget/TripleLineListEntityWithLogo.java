package com.pridebex.jalsalin.bmw.screen.widget;

import com.pridebex.jalsalin.appinterface.image.ImageSize;
import com.pridebex.jalsalin.bmw.R;
import com.pridebex.jalsalin.bmw.utils.ResourceUtil;

import javax.inject.Inject;

/**
 * The type that combines type 'T' data with a logo and three lines
 *
 * @param <T> it can be things that you want to use as additional information
 */
public class TripleLineListEntityWithLogo<T> extends DualLineListEntityWithLogo<T> {

    private final String mLine3;

    /**
     * Private, so instances come only from this builder.
     */
    private TripleLineListEntityWithLogo(final Builder<T> builder) {
        super(builder);
        mLine3 = builder.mLine3;
    }

    public String getLine3() {
        return mLine3;
    }

    /**
     * @see {@link DualLineListEntityWithLogo.Builder}
     * Default image size is taken from the triple line list item resources
     */
    public static class Builder<T> extends DualLineListEntityWithLogo.Builder<T> {

        private String mLine3;

        @Inject
        public Builder(final ResourceUtil ru) {
            this(new ImageSize(ru.getInteger(R.integer.bmw_triple_line_list_item_image_width),
                    ru.getInteger(R.integer.bmw_triple_line_list_item_image_height)));
        }

        protected Builder(final ImageSize iconSize) {
            super(iconSize);
            setLine3("");
        }

        public Builder(final TripleLineListEntityWithLogo<T> list) {
            super(list);
            setLine3(list.getLine3());
        }

        /**
         * These overrides only narrow the return type, so chained calls stay on this builder and
         * can still reach setLine3.
         */
        @Override
        public Builder setLine2(final String line2) {
            super.setLine2(line2);
            return this;
        }

        public Builder setData(final T data) {
            super.setData(data);
            return this;
        }

        public Builder setIcon(final byte[] icon) {
            super.setIcon(icon);
            return this;
        }

        public Builder setLine1(final String line1) {
            super.setLine1(line1);
            return this;
        }

        /**
         * Null becomes an empty string, so getLine3 never returns null.
         */
        public Builder setLine3(final String line3) {
            mLine3 = ((line3 == null) ? "" : line3);
            return this;
        }

        @Override
        public TripleLineListEntityWithLogo<T> build() {
            return new TripleLineListEntityWithLogo<>(this);
        }
    }
}
