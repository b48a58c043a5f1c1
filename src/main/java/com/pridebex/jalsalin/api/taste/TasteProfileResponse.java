/*
 * Gson fills the profile from the JSON key "value", and getTasteProfile turns a missing or null
 * value into an empty Optional.
 */
package com.pridebex.jalsalin.api.taste;

import com.annimon.stream.Optional;
import com.pridebex.jalsalin.api.Entity;
import com.google.gson.annotations.SerializedName;

public class TasteProfileResponse implements Entity {

    @SerializedName("value") private TasteProfile mTasteProfile;

    public Optional<TasteProfile> getTasteProfile(){
        return Optional.ofNullable(mTasteProfile);
    }

}
