package com.pridebex.jalsalin.bmw.screen.widget;

import com.pridebex.jalsalin.appinterface.image.ImageSize;
import com.pridebex.jalsalin.bmw.R;
import com.pridebex.jalsalin.bmw.utils.ResourceUtil;

import javax.inject.Inject;

/**
 * The type that combines type 'T' data with a logo and two lines, does cut the first line at 20 symbols
 */
public class DualLineListEntityWithLogo<T>
        extends SingleLineListEntityWithLogo<T> {

    /**
     * Longer first lines are cut at this length and end with "..."
     */
    private static final int LINE1_MAX_LENGTH = 20;
    private final String mLine2;

    protected DualLineListEntityWithLogo(final Builder<T> builder) {
        super(builder);
        mLine2 = builder.mLine2;
    }

    public String getLine2() {
        return mLine2;
    }

    /**
     * @see {@link SingleLineListEntityWithLogo.Builder}
     * <p>Default picture size is taken from the dual line list item resources
     */
    public static class Builder<T> extends SingleLineListEntityWithLogo.Builder<T> {
        protected String mLine2;

        @Inject
        public Builder(final ResourceUtil ru) {
            this(new ImageSize(ru.getInteger(R.integer.bmw_dual_line_list_item_image_width),
                    ru.getInteger(R.integer.bmw_dual_line_list_item_image_height)));
        }

        protected Builder(final ImageSize imageSize) {
            super(imageSize);
            setLine2("");
        }

        public Builder(final DualLineListEntityWithLogo<T> list) {
            super(list);
            setLine2(list.getLine2());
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
            if (line1 == null) {
                mLine1 = "";
                return this;
            } else if (line1.length() > LINE1_MAX_LENGTH) {
                mLine1 = line1.substring(0, LINE1_MAX_LENGTH) + "...";
            } else {
                mLine1 = line1;
            }
            return this;
        }

        public Builder setLine2(final String line2) {
            mLine2 = ((line2 == null) ? "" : line2);
            return this;
        }

        @Override
        public DualLineListEntityWithLogo<T> build() {
            return new DualLineListEntityWithLogo<>(this);
        }
    }
}
