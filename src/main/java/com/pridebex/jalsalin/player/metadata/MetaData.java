/*
 * Immutable description of a stream item: artist, title, spot type, cart cut id, two numeric ids,
 * a comment and raw key-value data. It is created through Builder or read back from a Parcel.
 * Song-spot, playing-song and companion-ad checks, and JSON conversion, are delegated to a
 * per-instance MetaDataUtils, and the ObleNo context is parsed out of the comment. equals and
 * hashCode cover the same eight fields. Only seven fields travel through a Parcel; rawDataMap does
 * not.
 */
package com.pridebex.jalsalin.player.metadata;

import android.os.Parcel;
import android.os.Parcelable;

import com.pridebex.jalsalin.obleno.ObleNoUtils;
import com.pridebex.jalsalin.utils.HashCodeBuilder;
import com.jalsalin.equality.Equality;
import com.jalsalin.util.ParcelUtils;
import com.jalsalin.util.StringUtils;
import com.jalsalin.util.ToStringBuilder;

import java.util.Collections;
import java.util.Map;

import org.json.JSONObject;

public class MetaData implements Parcelable {

    public static final long LONG_NO_VALUE = -1;

    /**
     * Not part of equals, hashCode or the parcel; each instance creates its own.
     */
    private final MetaDataUtils metaDataUtils = new MetaDataUtils();
    public final String artist, text, songSpot, cartCutId, comment;
    public final long taid, tpid;
    /**
     * Parcelable unmarshalling entry point; createFromParcel goes through the private Parcel
     * constructor.
     */
    public static final Creator<MetaData> CREATOR = new Creator<MetaData>() {
        public MetaData createFromParcel(Parcel in) {
            return new MetaData(in);
        }

        public MetaData[] newArray(int size) {
            return new MetaData[size];
        }
    };
    public final Map<String, String> rawDataMap;

    /**
     * Reads fields in exactly the order writeToParcel writes them: four strings, the two longs,
     * then comment. Changing either side alone misaligns every later field. rawDataMap is not in
     * the parcel, so a restored instance always holds an empty map.
     */
    private MetaData(Parcel in) {
        artist = ParcelUtils.readString(in);
        text = ParcelUtils.readString(in);
        songSpot = ParcelUtils.readString(in);
        cartCutId = ParcelUtils.readString(in);
        taid = in.readLong();
        tpid = in.readLong();
        comment = ParcelUtils.readString(in);
        this.rawDataMap = Collections.emptyMap();
    }

    /**
     * taid and tpid arrive boxed from Builder's primitive longs and are unboxed into the final
     * fields.
     */
    private MetaData(String artist, String songTitle, String songSpot, String cartCutId,
            Long taid, Long tpid, String comment, Map<String, String> rawDataElements) {
        this.artist = artist;
        this.text = songTitle;
        this.songSpot = songSpot;
        this.cartCutId = cartCutId;
        this.taid = taid;
        this.tpid = tpid;
        this.comment = comment;
        this.rawDataMap = rawDataElements;
    }

    @Override
    public String toString() {
        return new ToStringBuilder(this)
                .field("artist", artist)
                .field("title", text)
                .field("songSpot", songSpot)
                .field("cartCutId", cartCutId)
                .field("taid", taid)
                .field("tpid", tpid)
                .field("comment", comment)
                .field("rawDataMap", rawDataMap)
                .toString();
    }

    @Override
    public boolean equals(Object o) {
        // Compares the same eight fields that hashCode hashes, so equal instances get equal hash
        // codes. rawDataMap takes part, so a parcel-restored instance with its empty map is not
        // equal to one built with map entries.
        return Equality.isEqualsBy(this, o,
                meta -> meta.artist,
                meta -> meta.text,
                meta -> meta.songSpot,
                meta -> meta.cartCutId,
                meta -> meta.taid,
                meta -> meta.tpid,
                meta -> meta.comment,
                meta -> meta.rawDataMap);
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder()
                .hash(artist)
                .hash(text)
                .hash(songSpot)
                .hash(cartCutId)
                .hash(taid)
                .hash(tpid)
                .hash(comment)
                .hash(rawDataMap)
                .build();
    }

    /**
     * @return the songSpot
     */
    public String getSongSpot() {
        return songSpot;
    }

    public boolean isSongSpot() {
        return metaDataUtils.isSongSpot(songSpot);
    }

    public boolean isPlayingSong() {
        return metaDataUtils.isPlayingSong(songSpot, cartCutId);
    }

    public boolean isCompanionAdSpot() {
        return metaDataUtils.isCompanionAdSpot(songSpot, cartCutId);
    }

    /**
     * Song artist.
     */
    public String getArtistName() {
        // A null artist and an empty artist both become "", so callers never get null here.
        return StringUtils.isEmpty(artist) ? "" : artist;
    }

    /**
     * Song name.
     */
    public String getSongTitle() {
        // Same rule as the artist: a null or empty title becomes "".
        return StringUtils.isEmpty(text) ? "" : text;
    }

    public long getArtistId() {
        return taid;
    }

    public long getSongId() {
        return tpid;
    }

    public String getObleNoContext() {
        // A null comment gives a null context, which makes isObleNoAvailable false.
        return (comment == null) ? null : ObleNoUtils.instance().parseContext(comment);
    }

    /**
     * @return the cartCutId, or an empty string if there is none.
     */
    public String getCartCutId() {
        return StringUtils.isEmpty(cartCutId) ? "" : cartCutId;
    }

    public boolean isObleNoAvailable() {
        // True only when the parsed context is neither null nor empty.
        return !StringUtils.isEmpty(getObleNoContext());
    }

    public Map<String, String> getRawDataMap() {
        return rawDataMap;
    }

    public JSONObject toJSON(){
        return metaDataUtils.streamMetaDataToJSON(this);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order must match the Parcel constructor; rawDataMap is not written.
        ParcelUtils.writeString(dest, artist);
        ParcelUtils.writeString(dest, text);
        ParcelUtils.writeString(dest, songSpot);
        ParcelUtils.writeString(dest, cartCutId);
        dest.writeLong(taid);
        dest.writeLong(tpid);
        ParcelUtils.writeString(dest, comment);
    }

    public static class Builder {

        private String artist;
        private String text;
        private String songSpot;
        private String cartCutId;
        private Map<String, String> rawDataMap;

        private long taid;
        private long tpid;
        private String comment;

        public Builder() {

        }

        /**
         * A null source leaves every field at its default: null strings and map, and zero ids.
         */
        public Builder(MetaData metaData) {
            if (metaData != null) {
                this.artist = metaData.artist;
                this.text = metaData.text;
                this.songSpot = metaData.songSpot;
                this.cartCutId = metaData.cartCutId;
                this.taid = metaData.taid;
                this.tpid = metaData.tpid;
                this.comment = metaData.comment;
                // The same map object is shared with the source, not copied.
                this.rawDataMap = metaData.rawDataMap;
            }
        }

        /**
         * Fields never set stay null, and taid and tpid stay 0.
         */
        public MetaData build() {
            return new MetaData(artist, text, songSpot, cartCutId, taid, tpid, comment, rawDataMap);
        }

        public Builder withArtist(String artist) {
            this.artist = artist;
            return this;
        }

        public Builder withTitle(String text) {
            this.text = text;
            return this;
        }

        public Builder withSongSpot(String songSpot) {
            this.songSpot = songSpot;
            return this;
        }

        public Builder withCartCutId(String cartCutId) {
            this.cartCutId = cartCutId;
            return this;
        }

        public Builder withTaid(long taid) {
            this.taid = taid;
            return this;
        }

        public Builder withTpid(long tpid) {
            this.tpid = tpid;
            return this;
        }

        public Builder withComment(String comment){
            this.comment = comment;
            return this;
        }

        public Builder withRawDataMap(Map<String, String> rawDataMap) {
            this.rawDataMap = rawDataMap;
            return this;
        }
    }

}
