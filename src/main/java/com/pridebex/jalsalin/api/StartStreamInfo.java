/*
 * Records why a stream started, as a content id and a reason string. Gson reads and writes them
 * under "contentId" and "reason", and the object is also Java-serializable. The reason comes from
 * StartStreamType through a fixed map: SONG2START and ARTIST2START have strings, while DEFAULT has
 * no entry and so gives a null reason.
 */
package com.pridebex.jalsalin.api;

import com.annimon.stream.Optional;
import com.google.gson.annotations.SerializedName;
import com.jalsalin.util.Literal;
import com.jalsalin.util.ToStringBuilder;

import java.io.Serializable;
import java.util.Map;

public class StartStreamInfo implements Serializable {
    
    public static final String START_STREAM_SONG2START_REASON = "SONG2START";
    public static final String START_STREAM_ARTIST2START_REASON = "ARTIST2START";
    public static final String START_STREAM = "startStream";

    private static final long serialVersionUID = 1662923362872141289L;
    /**
     * DEFAULT has no entry, so buildReason(DEFAULT) returns null.
     */
    private static final Map<StartStreamType, String> mReasonMap = Literal.
            map(StartStreamType.SONG2START, START_STREAM_SONG2START_REASON).
            put(StartStreamType.ARTIST2START, START_STREAM_ARTIST2START_REASON).map();

    @SerializedName("contentId")
    private Integer contentId;
    @SerializedName("reason")
    private String reason;
    
    public StartStreamInfo(Optional<Integer> contentId, StartStreamType startStartType) {
        // An absent id is stored as null, which equals, hashCode and toString all handle.
        this.contentId = contentId.orElse(null);
        this.reason = buildReason(startStartType);
    }

    public String getReason() {
        return reason;
    }

    public Integer getContentId() {
        return contentId;
    }

    public boolean isType(StartStreamType type) {
        // A mapped type matches when its string equals the stored reason, and an unmapped type
        // matches only a null reason. For example, an info built with DEFAULT gives true for
        // isType(DEFAULT) and false for isType(SONG2START).
        return Optional.
                ofNullable(buildReason(type)).
                map(r -> r.equals(reason)).
                orElse(reason == null);
    }

    public static String buildReason(StartStreamType streamType) {
        return mReasonMap.get(streamType);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass comparison means a subclass instance never equals a base instance.
        if (o == null || getClass() != o.getClass()) return false;

        StartStreamInfo that = (StartStreamInfo) o;

        // Reason and content id are compared null-safely; two nulls count as equal.
        if (reason != null ? !reason.equals(that.reason) : that.reason != null) return false;
        return contentId != null ? contentId.equals(that.contentId) : that.contentId == null;
    }

    @Override
    public int hashCode() {
        int result = reason != null ? reason.hashCode() : 0;
        // Hashes the same two fields as equals, so equal objects hash alike.
        result = 31 * result + (contentId != null ? contentId.hashCode() : 0);
        return result;
    }

    @Override
    public final String toString() {
        return new ToStringBuilder(this).
                field("contentId", Optional.ofNullable(contentId)).
                field("reason", reason).
                toString();
    }
}
