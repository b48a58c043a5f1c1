/*
 * One social network entry; a missing "enabled" key leaves it off, and a missing "name" leaves
 * getName() returning null.
 */
package com.jalsalin.android.modules.localization.data;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class SocialMedium {
    @SerializedName("enabled")
    private boolean enabled = false;

    @SerializedName("name")
    private String name = null;

    public boolean isEnabled() {
        return enabled;
    }

    public String getName() {
        return name;
    }
}
