/*
 * Holds a data value of type T and one text line, both fixed from a builder that defaults the line
 * to empty and the data to null.
 */
package com.pridebex.jalsalin.bmw.screen.widget;

public class SingleLineListEntity<T>
        implements ListEntity<T> {
    private final T mData;
    private final String mLine1;

    protected SingleLineListEntity(final Builder<T> builder) {
        mLine1 = builder.mLine1;
        mData = builder.mData;
    }

    public T getData() {
        return mData;
    }

    public String getLine1() {
        return mLine1;
    }

    public static class Builder<T> {
        protected T mData;
        protected String mLine1;

        public Builder() {
            setLine1("");
            setData(null);
        }

        /**
         * setLine1 dispatches to subclass overrides, so the dual-line builder cuts the copied line
         * again; an already cut value comes out unchanged because its first 20 symbols match.
         */
        public Builder(final SingleLineListEntity<T> list) {
            setLine1(list.getLine1());
            setData(list.getData());
        }

        public Builder setData(final T data) {
            mData = data;
            return this;
        }

        public Builder setLine1(final String line1) {
            mLine1 = line1 == null ? "" : line1;
            return this;
        }

        public SingleLineListEntity<T> build() {
            return new SingleLineListEntity<>(this);
        }

    }
}
