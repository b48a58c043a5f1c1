package com.obleno.openhls;

/**
 * Detects an ADTS header from its first three bytes; fewer than three bytes give false rather than
 * an exception.
 */
class AAC {

    /** Checks whether the given bytes start with an ADTS header. */
    public static boolean isADTS(byte[] header) throws Util.InsufficientBytes {
        if (header.length < 3) {
            return false;
        }
        int packetStart = ((int) header[0] << 8) | ((int) header[1] & 0xff);

        // The sign bits from the int cast of header[0] fall outside this mask, so only the 12-bit
        // sync word is tested.
        if ((packetStart & 0xFFF0) != 0xFFF0) {
            return false;
        }

        if ((packetStart & 0x0006) != 0) {
        	// "Layer" must be 0 in an ADTS header
            return false;
        }
        
        // Bits 2-5 of the third byte must hold a valid sampling frequency index (0..12)
        int samplingFrequencyIndex = (((int) header[2] & 0x3c) >> 2);
        return samplingFrequencyIndex <= 12;
    }
}
