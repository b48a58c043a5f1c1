/*
 * Wraps a song id as a long with value equality, so ids compare and hash by number and can be
 * serialized. The static factories turn lists of boxed ints or longs into ids.
 */
package com.pridebex.jalsalin.api;

import com.annimon.stream.Stream;

import java.io.Serializable;
import java.util.List;

public final class SongId implements Serializable {
    @Deprecated
    public static List<SongId> fromInts(List<Integer> ids) {
        return Stream.of(ids).map(id -> new SongId(id)).toList();
    }

    public static List<SongId> fromLongs(List<Long> ids) {
        return Stream.of(ids).map(id -> new SongId(id)).toList();
    }

    public SongId(long id) {
        mId = id;
    }

    @Deprecated
    public SongId(int id) {
        mId = id;
    }

    public long asLong() {
        return mId;
    }

    @Deprecated
    public int asInt() {
        // The narrowing cast keeps only the low 32 bits, so 4294967297 becomes 1.
        return (int) mId;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof SongId && ((SongId)obj).mId == mId;
    }

    @Override
    public int hashCode() {
        // Equal ids give equal hashes because both use the same long value.
        return Long.valueOf(mId).hashCode();
    }

    @Override
    public String toString() {
        return "" + mId;
    }

    private final long mId;
}
