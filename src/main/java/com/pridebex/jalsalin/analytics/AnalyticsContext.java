/*
 * Holds optional analytics hints about a stream, such as control type, origin, device source,
 * browse and stream types, station, top-hit flag and list position. All fields are final, so each
 * wither copies the current values into a private Builder, replaces one value (or two in
 * withStation) and builds a new instance, leaving the receiver unchanged. The class crosses
 * process boundaries as a Parcel: writeToParcel writes the nine values in a fixed order and the
 * Parcel constructor reads them back in that same order through ParcelUtils. The class is also
 * Serializable.
 */
package com.pridebex.jalsalin.analytics;

import android.os.Parcel;
import android.os.Parcelable;

import com.pridebex.jalsalin.utils.ParcelUtils;

import java.io.Serializable;

/**
 * Data bag for all incidental information associated with a stream from its inception possibly until the point when its provider
 * and ID are known. This includes the stream control type, origin, type and so forth.
 * 
 * Easiest way to create an instance of this class and set some values on it: <code><pre>
 * AnalyticsContext context = new AnalyticsContext()
 *     .withStartControlTypeHint(playTrigger);
 * </pre></code>
 * 
 * <p>The <code>AnalyticsContext</code> is parcelable.
 */
public class AnalyticsContext implements Parcelable, Serializable {

    /**
     * Java serialization checks this value, so changing it makes previously serialized instances
     * fail to deserialize.
     */
    private static final long serialVersionUID = 5496444133974397596L;

    // Various hints about the incoming parameters. Nullable.
    public final AnalyticsConstants.StreamControlType startControlTypeHint;
    public final AnalyticsConstants.PlayedFrom playedFromHint;
    public final AnalyticsConstants.DeviceSource deviceSourceHint;

    /**
     * These are also null unless set, because the public constructor passes null for every field.
     */
    public final AnalyticsConstants.BrowseType browseType;
    public final AnalyticsConstants.StreamType streamType;

    public final String stationName;
    public final String stationId;
    /**
     * Boxed types let these hold null, which the default constructor uses; they are parcelled with
     * the boxed helpers rather than as primitives.
     */
    public final Boolean isTopHit;
    public final Integer position;

    public static final String BUNDLE_KEY = "KEY_ANALYTICS_CONTEXT";

    /***********************************************************************************************/
    /** WITHERS                                                            START */
    /***********************************************************************************************/

    private static class Builder {

        /**
         * A new field must be added here, to the builder fields, build(), the private constructor,
         * both parcel methods and toString; otherwise every wither would silently drop its value.
         */
        private Builder(AnalyticsContext source) {
            // Copy every value of the source context
            startControlTypeHint = source.startControlTypeHint;
            playedFromHint = source.playedFromHint;
            deviceSourceHint = source.deviceSourceHint;

            browseType = source.browseType;
            streamType = source.streamType;

            stationName = source.stationName;
            stationId = source.stationId;

            isTopHit = source.isTopHit;
            position = source.position;
        }

        /**
         * One mutable slot per context field; a wither overwrites one slot between construction
         * and build().
         */
        private AnalyticsConstants.StreamControlType startControlTypeHint;
        private AnalyticsConstants.PlayedFrom playedFromHint;
        private AnalyticsConstants.DeviceSource deviceSourceHint;

        private AnalyticsConstants.BrowseType browseType;
        private AnalyticsConstants.StreamType streamType;

        private String stationName;
        private String stationId;
        private Boolean isTopHit;
        private Integer position;

        /**
         * The arguments follow the constructor's parameter order. stationName and stationId are
         * both Strings, so swapping them would still compile.
         */
        private AnalyticsContext build() {
            return new AnalyticsContext(startControlTypeHint,
                                        playedFromHint,
                                        deviceSourceHint,
                                        browseType,
                                        streamType,
                                        stationName,
                                        stationId,
                                        isTopHit,
                                        position);
        }
    }

    /**
     * Every one of the nine values is null; this is the usual starting point for chaining withers.
     */
    public AnalyticsContext() {
        this(null, null, null, null, null, null, null, null, null);
    }

    /**
     * All instances pass through here: from the public constructor, from Builder.build and from
     * the Parcel constructor.
     */
    private AnalyticsContext(AnalyticsConstants.StreamControlType startControlTypeHint,
                             AnalyticsConstants.PlayedFrom playedFromHint,
                             AnalyticsConstants.DeviceSource deviceSourceHint,
                             AnalyticsConstants.BrowseType browseType,
                             AnalyticsConstants.StreamType streamType,
                             String stationName,
                             String stationId,
                             Boolean isTopHit,
                             Integer position) {
        this.startControlTypeHint = startControlTypeHint;
        this.playedFromHint = playedFromHint;
        this.deviceSourceHint = deviceSourceHint;

        this.browseType = browseType;
        this.streamType = streamType;

        this.stationName = stationName;
        this.stationId = stationId;
        this.isTopHit = isTopHit;
        this.position = position;
    }

    /**
     * Java evaluates arguments left to right, so the argument order is the read order, and it must
     * mirror writeToParcel exactly. For example, the first readString fills stationName and the
     * second fills stationId, matching the two writeString calls. Each readEnum call gets that
     * enum's values() array.
     */
    private AnalyticsContext(final Parcel src) {
        this(ParcelUtils.readEnum(src, AnalyticsConstants.StreamControlType.values()),
             ParcelUtils.readEnum(src, AnalyticsConstants.PlayedFrom.values()),
             ParcelUtils.readEnum(src, AnalyticsConstants.DeviceSource.values()),
             ParcelUtils.readEnum(src, AnalyticsConstants.BrowseType.values()),
             ParcelUtils.readEnum(src, AnalyticsConstants.StreamType.values()),
             ParcelUtils.readString(src),
             ParcelUtils.readString(src),
             ParcelUtils.readBoxedBoolean(src),
             ParcelUtils.readBoxedInt(src));
    }

    /**
     * The write order here is the contract for the Parcel constructor; reorder or add a field in
     * both places together. flags is not used.
     */
    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        ParcelUtils.writeEnum(dest, startControlTypeHint);
        ParcelUtils.writeEnum(dest, playedFromHint);
        ParcelUtils.writeEnum(dest, deviceSourceHint);

        ParcelUtils.writeEnum(dest, browseType);
        ParcelUtils.writeEnum(dest, streamType);

        ParcelUtils.writeString(dest, stationName);
        ParcelUtils.writeString(dest, stationId);
        ParcelUtils.writeBoxedBoolean(dest, isTopHit);
        ParcelUtils.writeBoxedInt(dest, position);
    }

    /**
     * Android requires this static field for Parcelable types. createFromParcel delegates to the
     * private Parcel constructor, and newArray returns an array of nulls of the requested size.
     */
    public static final Parcelable.Creator<AnalyticsContext> CREATOR = new Parcelable.Creator<AnalyticsContext>() {
        @Override
        public AnalyticsContext createFromParcel(final Parcel src) {
            return new AnalyticsContext(src);
        }

        @Override
        public AnalyticsContext[] newArray(final int size) {
            return new AnalyticsContext[size];
        }
    };

    /**
     * Returns 0 because no file descriptors are written to the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Each wither returns a new context and passing null clears the value. For example, new
     * AnalyticsContext().withPosition(3).withIsTopHit(true) yields position 3 and isTopHit true
     * with the other seven values null, while the intermediate context keeps isTopHit null.
     */
    public AnalyticsContext withStartControlTypeHint(final AnalyticsConstants.StreamControlType startControlTypeHint) {
        Builder builder = new Builder(this);
        builder.startControlTypeHint = startControlTypeHint;
        return builder.build();
    }

    public AnalyticsContext withPlayedFromHint(final AnalyticsConstants.PlayedFrom playedFromHint) {
        Builder builder = new Builder(this);
        builder.playedFromHint = playedFromHint;
        return builder.build();
    }

    public AnalyticsContext withDeviceSourceHint(AnalyticsConstants.DeviceSource deviceSourceHint) {
        Builder builder = new Builder(this);
        builder.deviceSourceHint = deviceSourceHint;
        return builder.build();
    }

    public AnalyticsContext withBrowseType(AnalyticsConstants.BrowseType browseType) {
        Builder builder = new Builder(this);
        builder.browseType = browseType;
        return builder.build();
    }

    public AnalyticsContext withStreamType(AnalyticsConstants.StreamType streamType) {
        Builder builder = new Builder(this);
        builder.streamType = streamType;
        return builder.build();
    }

    /**
     * Sets id and name together, so a station is never half-replaced. The argument order is id
     * then name, the reverse of the field order.
     */
    public AnalyticsContext withStation(String id, String name) {
        Builder builder = new Builder(this);
        builder.stationId = id;
        builder.stationName = name;
        return builder.build();
    }

    public AnalyticsContext withIsTopHit(Boolean isTopHit) {
        Builder builder = new Builder(this);
        builder.isTopHit = isTopHit;
        return builder.build();
    }

    public AnalyticsContext withPosition(Integer position) {
        Builder builder = new Builder(this);
        builder.position = position;
        return builder.build();
    }

    /***********************************************************************************************/
    /** WITHERS END */
    /***********************************************************************************************/

    @SuppressWarnings("nls")
    @Override
    public String toString() {
        // Produces a string like "(AnalyticsContext startControlTypeHint=null,
        // playedFromHint=null, ..., position=null)". StringBuilder prints null fields as "null".
        final String SEPARATOR = ", ";
        final StringBuilder sb = new StringBuilder();
        sb.append("(AnalyticsContext")
          .append(" ")
          .append("startControlTypeHint=")
          .append(startControlTypeHint)
          .append(SEPARATOR)
          .append("playedFromHint=")
          .append(playedFromHint)
          .append(SEPARATOR)
          .append("deviceSourceHint=")
          .append(deviceSourceHint)
          .append(SEPARATOR)
          .append("browseType=")
          .append(browseType)
          .append(SEPARATOR)
          .append("streamType=")
          .append(streamType)
          .append(SEPARATOR)
          .append("stationName=")
          .append(stationName)
          .append(SEPARATOR)
          .append("stationId=")
          .append(stationId)
          .append(SEPARATOR)
          .append("isTopHit=")
          .append(isTopHit)
          .append(SEPARATOR)
          .append("position=")
          .append(position)
          .append(")");
        return sb.toString();
    }

}
