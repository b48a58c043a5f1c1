/*
 * Holds a card's link: a default value, a description, a name and a LinkUrls, all nullable and
 * each returned as an Optional. The class implements Serializable, and its one field that is not a
 * String, LinkUrls, implements it too, so Java serialization can write the whole object.
 */
package com.pridebex.jalsalin.http.retrofit.card.entity;

import android.support.annotation.Nullable;

import com.annimon.stream.Optional;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class Link implements Serializable {
    @SerializedName("default")
    @Nullable
    private final String mDefault;

    @SerializedName("description")
    @Nullable
    private final String mDescription;

    @SerializedName("name")
    @Nullable
    private final String mName;

    @SerializedName("urls")
    @Nullable
    private final LinkUrls mUrls;

    /**
     * The first parameter is named _default because default is a Java keyword; its field maps to
     * the "default" JSON key.
     */
    private Link(@Nullable String _default, @Nullable String description,
                 @Nullable String name, @Nullable LinkUrls urls) {
        mDefault = _default;
        mDescription = description;
        mName = name;
        mUrls = urls;
    }

    public Optional<String> getDefault() {
        return Optional.ofNullable(mDefault);
    }

    public Optional<String> getDescription() {
        return Optional.ofNullable(mDescription);
    }

    public Optional<String> getName() {
        return Optional.ofNullable(mName);
    }

    public Optional<LinkUrls> getUrls() {
        return Optional.ofNullable(mUrls);
    }
}
