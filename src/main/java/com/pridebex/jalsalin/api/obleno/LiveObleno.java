package com.pridebex.jalsalin.api.obleno;

import com.annimon.stream.Optional;
import com.jalsalin.error.Validate;
import com.jalsalin.util.ToStringBuilder;

import java.io.Serializable;

/**
 * Immutable Obleno settings. The optional parts are stored as nullable fields and wrapped again
 * by the getters, so callers never receive null from them.
 */
public final class LiveObleno implements Serializable {

    /**
     * Changing this value stops instances serialized under the old value from deserializing.
     */
    private static final long serialVersionUID = 1997308522144729416L;

	private final String mPublisherId;
	private final ZonesInfo mZonesInfo;
	private final String mOblenoHost;
	private final boolean mIsEnableOblenoTargeting;

    public LiveObleno(final String publisherId,
                       final Optional<ZonesInfo> zonesInfo,
                       final Optional<String> oblenoHostUrl,
                       final boolean isEnableOblenoTargeting) {
        // publisherId is required. Absent zones or host must be passed as Optional.empty(), never
        // as null.
        Validate.argNotNull(publisherId, "publisherId");
        Validate.argNotNull(zonesInfo, "zonesInfo");
        Validate.argNotNull(oblenoHostUrl, "oblenoHostUrl");
        this.mPublisherId = publisherId;
        // Absence is stored as null here, and zonesInfo() and getOblenoHost() turn it back into
        // an empty Optional.
        this.mZonesInfo = zonesInfo.orElse(null);
        this.mOblenoHost = oblenoHostUrl.orElse(null);
        this.mIsEnableOblenoTargeting = isEnableOblenoTargeting;
    }

    public String publisherId() {
        return mPublisherId;
    }

    public Optional<ZonesInfo> zonesInfo() {
        return Optional.ofNullable(mZonesInfo);
    }

    public Optional<String> getOblenoHost() {
        return Optional.ofNullable(mOblenoHost);
    }

    public boolean isEnableOblenoTargeting() {
        return mIsEnableOblenoTargeting;
    }

    @Override
    public String toString() {
        return new ToStringBuilder(this)
                .field("mPublisherId", mPublisherId)
                .field("mZonesInfo", Optional.ofNullable(mZonesInfo))
                .field("mOblenoHost", Optional.ofNullable(mOblenoHost))
                .field("mIsEnableOblenoTargeting", mIsEnableOblenoTargeting)
                .toString();
    }
}
