/*
 * Keeps the ClientSetting list from the JSON "auto" array and finds one entry by its client id.
 */
package com.jalsalin.android.modules.localization.data;

import android.support.annotation.NonNull;

import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AutoConfig {

    @SerializedName("auto")
    private List<ClientSetting> mClientSettings;

    @NonNull
    public Optional<ClientSetting> getClientSetting(@NonNull final String clientId) {
        // A missing "auto" array leaves the field null, and that is reported as an empty Optional.
        if (mClientSettings == null) {
            return Optional.empty();
        }
        // Returns the first entry whose client equals clientId. Later duplicates are ignored, and
        // no match gives an empty Optional.
        return Stream.of(mClientSettings).filter(ClientSetting -> ClientSetting.getClient().equals(clientId)).findFirst();
    }
}
