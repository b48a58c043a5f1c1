/*
 * Groups a named list of logo entities into an immutable snapshot. The builder collects elements
 * in two ways: add appends one, and addAll replaces the whole list with a copy. build copies the
 * list once more and wraps it read-only, so a built instance does not change when the builder is
 * used again.
 */
package com.pridebex.jalsalin.bmw.screen.widget;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SubListOfEntities {
    private final String mName;
    private final List<ListEntityWithLogo> mElements;

    private SubListOfEntities(final SubListOfEntities.Builder builder) {
        mName = builder.mName;
        // The read-only view wraps a copy of the builder's list, so later add calls on the same
        // builder do not show up here.
        mElements = Collections.<ListEntityWithLogo>unmodifiableList(new ArrayList<>(builder.mElements));
    }

    public boolean isEmpty() {
        return (mElements == null) || (mElements.size() == 0);
    }

    public List<ListEntityWithLogo> getElements() {
        return mElements;
    }

    public String getName() {
        return mName;
    }

    public static class Builder {
        private String mName;
        private List<ListEntityWithLogo> mElements;

        /**
         * The name defaults to empty, but setName keeps any value as given, null included.
         */
        public Builder() {
            setName("");
            mElements = new ArrayList<>();
        }

        /**
         * The element list is created by addAll here, since this constructor does not initialize
         * it beforehand.
         */
        public Builder(final SubListOfEntities list) {
            setName(list.getName());
            addAll(list.getElements());
        }

        public Builder setName(final String name) {
            mName = name;
            return this;
        }

        public Builder add(final ListEntityWithLogo element) {
            if (element == null) {
                throw new IllegalStateException("element can not be null");
            }
            mElements.add(element);
            return this;
        }

        /**
         * Replaces rather than appends: after add(a) then addAll([b, c]) the builder holds only b
         * and c; null entries inside the list are not checked, unlike in add.
         */
        public Builder addAll(final List<ListEntityWithLogo> elements) {
            if (elements == null) {
                throw new IllegalStateException("elements can not be null");
            }
            mElements = new ArrayList<>(elements);
            return this;
        }

        public SubListOfEntities build() {
            return new SubListOfEntities(this);
        }

    }
}
