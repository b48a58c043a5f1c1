/*
 * Writes nullable values to an Android Parcel and reads them back by prefixing each with a
 * presence byte, 0 for null and 1 for a value. Booleans are stored as one byte, and enums as their
 * ordinal with -1 for null. The parcel holds no type tags, so each read helper must be called in
 * the same order, and for the same type, as the matching write.
 */
package com.pridebex.jalsalin.utils;

import android.os.Parcel;

/**
 * Helper for handling parcels with extra types
 */
public class ParcelUtils {

    /**
     * A non-null true writes the bytes 1 then 1, and null writes a single 0 and nothing more.
     * readBoxedBoolean mirrors this by reading the value only after a non-zero marker.
     */
    public static void writeBoxedBoolean(Parcel parcel, Boolean value) {
        parcel.writeByte(nullToByte(value));
        if (value != null) {
            writeBoolean(parcel, value);
        }
    }

    public static Boolean readBoxedBoolean(Parcel parcel) {
        final byte nullable = parcel.readByte();
        return isByteNull(nullable) ? null : readBoolean(parcel);
    }

    public static void writeBoolean(Parcel parcel, boolean value) {
        parcel.writeByte(booleanToByte(value));
    }

    /**
     * Any non-zero byte reads as true.
     */
    public static boolean readBoolean(Parcel parcel) {
        return byteToBoolean(parcel.readByte());
    }

    public static void writeBoxedInt(Parcel parcel, Integer value) {
        parcel.writeByte(nullToByte(value));
        if (value != null) {
            parcel.writeInt(value);
        }
    }

    public static Integer readBoxedInt(Parcel parcel) {
        final byte nullable = parcel.readByte();
        return isByteNull(nullable) ? null : parcel.readInt();
    }

    public static void writeString(Parcel parcel, String string) {
        parcel.writeByte(nullToByte(string));
        if (string != null) {
            parcel.writeString(string);
        }
    }

    public static String readString(Parcel parcel) {
        final byte nullable = parcel.readByte();
        return isByteNull(nullable) ? null : parcel.readString();
    }

    /**
     * Null is written as -1 and any other value as its ordinal, so the third constant is written
     * as 2.
     */
    public static <T extends Enum> void writeEnum(Parcel parcel, T value) {
        if (value == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(value.ordinal());
        }
    }

    /**
     * values should be the same enum's values() array so that the ordinal maps back to the
     * constant that was written. A stored -1 returns null.
     */
    public static <T extends Enum> T readEnum(Parcel parcel, T[] values) {
        int ordinal = parcel.readInt();
        return ordinal == -1 ? null : values[ordinal];
    }

    private static byte booleanToByte(boolean value) {
        return (byte) (value ? 1 : 0);
    }

    private static boolean byteToBoolean(byte value) {
        return value != 0;
    }

    private static byte nullToByte(Object object) {
        return (byte) (object == null ? 0 : 1);
    }

    private static boolean isByteNull(byte nullable) {
        return nullable == 0;
    }

}
