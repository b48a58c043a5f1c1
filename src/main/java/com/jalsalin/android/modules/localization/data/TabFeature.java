/*
 * Describes a tab's feature: a name and the entitlements needed for it, stored as a frozen copy so
 * later changes to the caller's list do not leak in.
 */
package com.jalsalin.android.modules.localization.data;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pridebex.jalsalin.user.entitlement.KnownEntitlements;
import com.pridebex.jalsalin.utils.CollectionsUtils;
import com.google.gson.annotations.SerializedName;
import com.jalsalin.error.Validate;
import com.jalsalin.functional.Immutability;

import java.util.List;

public final class TabFeature {

    @SerializedName("name")
    private final String mName;

    /**
     * Marked nullable although the constructor checks the list, because Gson fills this final
     * field reflectively without running that constructor and leaves it null when the key is
     * absent.
     */
    @SerializedName("requiredEntitlements")
    @Nullable
    private final List<KnownEntitlements> mRequiredEntitlements;

    public TabFeature(@NonNull String name, @NonNull List<KnownEntitlements> requiredEntitlements) {
        Validate.argNotNull(name, "name");
        Validate.argNotNull(requiredEntitlements, "requiredEntitlements");
        mName = name;
        mRequiredEntitlements = Immutability.frozenCopy(requiredEntitlements);
    }

    public String name() {
        return mName;
    }

    /**
     * Goes through CollectionsUtils.frozenOrEmptyIfNull so the getter copes with the null a
     * JSON-built instance can hold.
     */
    public List<KnownEntitlements> requiredEntitlements()  {
        return CollectionsUtils.frozenOrEmptyIfNull(mRequiredEntitlements);
    }

}
