/*
 * Holds a talk category's id and name. The class has no equals or hashCode, so two categories with
 * the same id are still unequal.
 */
package com.pridebex.jalsalin.api;

import com.jalsalin.util.ToStringBuilder;

/**
 * Talk category value object: the category id and its name.
 */
public class TalkCategory implements Entity {

    private final int mId;
    private final String mName;

    public TalkCategory(final int id, final String name) {
        mId = id;
        mName = name;
    }

    public int getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }

    @Override
    public String toString() {
        return new ToStringBuilder(this).field("mId", mId).field("mName", mName).toString();
    }
}
