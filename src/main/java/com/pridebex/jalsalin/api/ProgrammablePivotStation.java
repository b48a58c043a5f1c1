/*
 * Holds one programmable pivot item as seven strings and a flag. All eight are set once by the
 * constructor and only read afterwards. There is no equals or hashCode, so two items with the same
 * values are still different objects. toString shows only the id, the kind and the title.
 */
package com.pridebex.jalsalin.api;

import com.jalsalin.util.ToStringBuilder;

import java.io.Serializable;

/**
 * One item of a programmable pivot: the station its first attachment points at, with the item's
 * title, subtitle and importance.
 */
@SuppressWarnings("serial")
public class ProgrammablePivotStation implements Serializable {
    private final String mDescription;
    private final String mId;
    private final String mKind;
    private final String mName;
    private final String mTitle;
    private final String mSubtitle;
    private final String mImage;
    private final boolean mImportant;

    /**
     * The seven String parameters come in a row, so swapping two of them still compiles. Callers
     * must keep the order description, id, kind, name, title, subtitle, image.
     */
    public ProgrammablePivotStation(final String description, final String id, final String kind, final String name,
                                    final String title, final String subtitle, final String image,
                                    final boolean important) {
        mDescription = description;
        mId = id;
        mKind = kind;
        mName = name;
        mTitle = title;
        mSubtitle = subtitle;
        mImage = image;
        mImportant = important;
    }

    public String getDescription() {
        return mDescription;
    }

    public String getId() {
        return mId;
    }

    public String getKind() {
        return mKind;
    }

    public String getName() {
        return mName;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getSubtitle() {
        return mSubtitle;
    }

    public String getImage() {
        return mImage;
    }

    public boolean isImportant() {
        return mImportant;
    }

    @Override
    public String toString() {
        return new ToStringBuilder(this)
                .field("mId", mId)
                .field("mKind", mKind)
                .field("mTitle", mTitle)
                .toString();
    }
}
