/*
 * Immutable pairing of a SearchType with its display title, built through the nested Builder.
 */
package com.pridebex.jalsalin.bmw.screen.search;

import com.pridebex.jalsalin.appinterface.SearchType;

public class SearchCategory {

    private final SearchType mType;
    private final String mTitle;

    public String getTitle() {
        return mTitle;
    }

    public SearchType getType() {
        return mType;
    }

    /**
     * Copies the builder's values at build time, so changing the builder afterwards does not alter
     * a category already built. Values never set stay null.
     */
    protected SearchCategory(Builder builder) {
        mType = builder.mType;
        mTitle = builder.mTitle;
    }

    public static class Builder<T> {

        private SearchType mType;
        private String mTitle;

        public Builder setType(SearchType type) {
            mType = type;
            return this;
        }

        public Builder setTitle(String title) {
            mTitle = title;
            return this;
        }

        public SearchCategory build() {
            return new SearchCategory(this);
        }
    }
}
