/*
 * Collects key and value pairs in insertion order and renders them with StringUtils.joinPairs,
 * passing "|" and "=" as its two separators. Duplicate keys are kept as separate pairs.
 */
package com.pridebex.jalsalin.streamingmonitor;

import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalsalin.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

final class ParamStringBuilder {

    private final List<Pair<String, String>> mParameters = new ArrayList<>();

    public ParamStringBuilder add(@NonNull final String key, @NonNull final String value) {
        mParameters.add(Pair.create(key, value));
        return this;
    }

    public ParamStringBuilder addIf(final boolean condition,
                                    @NonNull final String key,
                                    @NonNull final String value) {
        return condition ? add(key, value) : this;
    }

    public ParamStringBuilder addIfNotNull(@NonNull final String key,
                                           @Nullable final String value) {
        // A null value skips the pair, so this method never adds a null value.
        return addIf(value != null, key, value);
    }

    @Override
    public String toString() {
        return StringUtils.joinPairs("|", "=", mParameters);
    }
}
