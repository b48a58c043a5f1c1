/*
 * Writes and reads nullable values, booleans and enums to an Android Parcel. Nullable writers put
 * a flag byte first (0 for null, 1 for present) and write the value only when it is present. Each
 * reader reads the flag and then the value, so reads must mirror writes in type and order.
 */
package com.jalsalin.util;

import android.os.Parcel;

public class ParcelUtils {
    static public void writeBoxedBoolean(Parcel out, Boolean bool) {
        out.writeByte(nullToByte(bool));
        if (bool != null) {
            writeBoolean(out, bool);
        }
    }

    static public Boolean readBoxedBoolean(Parcel in) {
        if (isByteNull(in.readByte())) {
            return null;
        } else {
            // The payload is one byte, and any nonzero byte reads as true.
            return readBoolean(in);
        }
    }

    static public void writeBoolean(Parcel out, boolean b) {
        out.writeByte(booleanToByte(b));
    }

    static public boolean readBoolean(Parcel in) {
        return byteToBoolean(in.readByte());
    }

    static public void writeBoxedInt(Parcel out, Integer i) {
        out.writeByte(nullToByte(i));
        if (i != null) {
            out.writeInt(i);
        }
    }

    static public void writeBoxedLong(Parcel out, Long l) {
        out.writeByte(nullToByte(l));
        if (l != null) {
            out.writeLong(l);
        }
    }

    static public Integer readBoxedInt(Parcel in) {
        if (isByteNull(in.readByte())) {
            return null;
        } else {
            return in.readInt();
        }
    }

    static public Long readBoxedLong(Parcel in) {
        if (isByteNull(in.readByte())) {
            return null;
        } else {
            return in.readLong();
        }
    }

    public static void writeString(Parcel out, String str) {
        out.writeByte(nullToByte(str));
        if (str != null) {
            out.writeString(str);
        }
    }

    public static String readString(Parcel in) {
        if (isByteNull(in.readByte())) {
            return null;
        } else {
            return in.readString();
        }
    }

    /**
     * An enum is stored as its ordinal int with -1 for null, so the writer and the reader must
     * share the same constant order.
     */
    public static <T extends Enum> void writeEnum(Parcel dest, T e) {
        if (e == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(e.ordinal());
        }
    }

    /**
     * values must list the constants in ordinal order, as values() does; an ordinal outside the
     * array throws ArrayIndexOutOfBoundsException. Example: 2, written for the third constant,
     * reads back values[2].
     */
    public static <T extends Enum> T readEnum(Parcel p,
                                              T[] values
    ) {
        int n = p.readInt();
        if (n == -1) {
            return null;
        } else {
            return values[n];
        }
    }

    static private byte booleanToByte(boolean b) {
        return (byte) (b ? 1 : 0);
    }

    static private boolean byteToBoolean(byte b) {
        return b == 0 ? false : true;
    }

    /**
     * Only 0 counts as null, matching nullToByte.
     */
    private static boolean isByteNull(byte b) {
        return b == (byte) 0 ? true : false;
    }

    static private byte nullToByte(Object o) {
        return o == null ? (byte) 0 : (byte) 1;
    }
}
