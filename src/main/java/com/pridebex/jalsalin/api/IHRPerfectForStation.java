/*
 * Holds one perfect-for station as four strings, set once through create() and read through
 * getters. The class has no equals or hashCode, so it uses identity equality. toString shows only
 * the name and the link.
 */
package com.pridebex.jalsalin.api;

import com.jalsalin.util.ToStringBuilder;

import java.io.Serializable;

/**
 * One station of a perfect-for playlist: its name, image, link and description.
 */
@SuppressWarnings("serial")
public class IHRPerfectForStation implements Serializable {
    private final String mName;
    private final String mImageUrl;
    private final String mLink;
    private final String mDescription;

    /**
     * The parameters are four Strings in a row, so swapping two of them still compiles. Callers
     * must keep the order name, imageUrl, link, description.
     */
    public static IHRPerfectForStation create(final String name, final String imageUrl, final String link,
                                              final String description) {
        return new IHRPerfectForStation(name, imageUrl, link, description);
    }

    private IHRPerfectForStation(final String name, final String imageUrl, final String link,
                                 final String description) {
        mName = name;
        mImageUrl = imageUrl;
        mLink = link;
        mDescription = description;
    }

    public String getName() {
        return mName;
    }

    public String getImageUrl() {
        return mImageUrl;
    }

    public String getLink() {
        return mLink;
    }

    public String getDescription() {
        return mDescription;
    }

    @Override
    public String toString() {
        // The image and description are left out, which keeps log lines short even for long
        // descriptions.
        return new ToStringBuilder(this)
                .field("mName", mName)
                .field("mLink", mLink)
                .toString();
    }
}
