package com.pridebex.jalsalin.connectapi.protocol;

/**
 * Converts the multi-byte fields of a frame header to and from bytes, most significant byte
 * first (network order).
 */
public class UtilBitConverter {

	private UtilBitConverter() {
	}

	public static short shortFromByteArray(byte[] data, int offset) {
		return (short) (((data[offset] & 0xff) << 8) | (data[offset + 1] & 0xff));
	}

	public static int intFromByteArray(byte[] data, int offset) {
		return ((data[offset] & 0xff) << 24) | ((data[offset + 1] & 0xff) << 16)
				| ((data[offset + 2] & 0xff) << 8) | (data[offset + 3] & 0xff);
	}

	public static byte[] shortToByteArray(short value) {
		return new byte[] { (byte) (value >> 8), (byte) value };
	}

	public static byte[] intToByteArray(int value) {
		return new byte[] { (byte) (value >> 24), (byte) (value >> 16), (byte) (value >> 8), (byte) value };
	}
}
