/*
 * Pairs a list entity with a clickable view in an immutable holder that is made through its nested
 * builder. Each builder setter refuses null. build copies whatever the builder holds at that
 * moment into final fields.
 */
package com.pridebex.jalsalin.bmw.screen.widget;

import com.pridebex.jalsalin.bmw.screen.ClickableView;

/**
 * The type that combines a list entity holding type 'T' data with a clickable view
 * Instances are created through the builder
 */
public class ListEntityWithClickableView<T> {

    private final ListEntity<T> mEntity;
    private final ClickableView mClickableView;

    private ListEntityWithClickableView(final ListEntityWithClickableView.Builder<T> builder) {
        mEntity = builder.mEntity;
        mClickableView = builder.mClickableView;
    }

    public ListEntity getEntity() {
        return mEntity;
    }

    public ClickableView getClickableView() {
        return mClickableView;
    }

    public static class Builder<T> {
        private ListEntity<T> mEntity;
        private ClickableView mClickableView;

        public Builder() {
        }

        /**
         * Null is refused here, but build does not check that this setter was called, so an unset
         * entity stays null in the built holder.
         */
        public Builder setEntity(final ListEntity<T> entity) {
            if (entity == null) {
                throw new IllegalArgumentException("Argument can not be null");
            }
            mEntity = entity;
            return this;
        }

        public Builder setClickableView(final ClickableView clickableView) {
            if (clickableView == null) {
                throw new IllegalArgumentException("Argument can not be null");
            }
            mClickableView = clickableView;
            return this;
        }

        /**
         * Every call returns a new holder, so the builder can be changed and built again without
         * affecting holders built earlier.
         */
        public ListEntityWithClickableView build() {
            return new ListEntityWithClickableView<>(this);
        }
    }
}
