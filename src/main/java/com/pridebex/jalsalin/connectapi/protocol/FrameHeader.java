/*
 * Models the 12-byte frame header and converts it to and from bytes. parseHeader reads the fields
 * from fixed offsets, and assembleHeaderBytes writes them back at the same offsets, with the short
 * and int fields handled by UtilBitConverter. Byte 1 packs the version and the compressed flag
 * together. The defaults describe an uncompressed version-1 single frame of session type 1 and
 * size zero. checkFCS compares the stored check value with UtilMsg.getCRC16CCITT over whatever
 * bytes the caller passes.
 */
package com.pridebex.jalsalin.connectapi.protocol;

public class FrameHeader {
    
    /**
     * Layout: sequence at 0, version/compressed at 1, reserved at 2-3, data size at 4-7, session
     * type at 8, frame type at 9, check sequence at 10-11.
     */
    public static int HEADER_LENGTH = 12;
    public static int FCS_BYTE_LOCATION_1 = 10;
    public static int FCS_BYTE_LOCATION_2 = 11;
    
    private byte mSequenceNumber = 0x00;
    private byte mVersion = 0x01;
    private boolean mCompressed = false;
    private short mReserved = 0x0000;
    
    private FrameType mFrameType = FrameType.SINGLE;
    private byte mSessionType = 0x01;
    private int mDataSize = 0x00;
    private short mFrameCheckSequence = 0x0000;
      
    public FrameHeader() {
    }
    
    /**
     * data must hold at least 12 bytes or an ArrayIndexOutOfBoundsException is thrown; a frame
     * type byte not known to FrameType leaves the frame type null.
     */
    public static FrameHeader parseHeader(byte[] data) {
        FrameHeader out = new FrameHeader();
        out.setSequenceNumber(data[0]);
        out.setVersion(getVersionFromCombinedByte(data[1]));
        out.setCompressed(getCompressedFromCombinedByte(data[1]));
        
        out.setReserved(UtilBitConverter.shortFromByteArray(data, 2));
        out.setDataSize(UtilBitConverter.intFromByteArray(data, 4));
        
        out.setSessionType(data[8]);
        out.setFrameType(FrameType.getFrameFromValue(data[9]));
        out.setFrameCheckSequence(UtilBitConverter.shortFromByteArray(data, 10));
        
        return out;
    }
    
    // Version sits in the upper seven bits, the compressed flag in the lowest bit
    private byte getVersionCompressedCombinedByte() {
        // Version 1 gives 0x02, and with compression set the result is 0x03.
        byte result = (byte)(mVersion<<1);
        if (this.mCompressed) {
            result |= 0x0001;
        }
        return result;
    }
    
    private static byte getVersionFromCombinedByte(byte combined) {
        // Reverses the packing: 0x03 gives version 1, and the dropped low bit is read separately
        // as the compressed flag.
        return (byte)(combined>>>1);
    }
    
    private static boolean getCompressedFromCombinedByte(byte combined) {
        boolean compressed = false;
        
        // Only the lowest bit is kept, so 0x03 gives true and 0x02 gives false.
        byte comp = (byte)(combined & 0x01);
        
        byte result = 0x00;
        result |= comp;
        if (result == 0x01) {
            compressed = true;
        }
        
        return compressed;
    }
    
    /**
     * Uses the same offsets parseHeader reads, so parsing the result gives back equal field
     * values.
     */
    public byte[] assembleHeaderBytes() {
        
        byte[] result = new byte[HEADER_LENGTH];
        
        result[0] = mSequenceNumber;
        result[1] = this.getVersionCompressedCombinedByte();
        System.arraycopy(UtilBitConverter.shortToByteArray(mReserved), 0, result, 2, 2);
        System.arraycopy(UtilBitConverter.intToByteArray(mDataSize), 0, result, 4, 4);
        result[8] = mSessionType;
        result[9] = mFrameType.getValue();
        System.arraycopy(UtilBitConverter.shortToByteArray(mFrameCheckSequence), 0, result, 10, 2);

        return result;
    }
    
    
    
    public String toString() {
        String out = "";
        out += "SequenceNumber " + this.getSequenceNumber() + ", ";
        out += "Version " + this.mVersion + ", ";
        out += this.mCompressed ? "compressed" : "uncompressed";
        out += ", ";
        out += "Reserved " + this.mReserved + ", ";
        out += "DataSize " + this.mDataSize + ", ";
        out += "SessionType " + this.mSessionType + ", ";
        out += "FrameType " + this.mFrameType.getName() + ", ";
        out += "FrameCheckSequence " + this.mFrameCheckSequence;
        out += "\n";
        return out;
    }
    
    public short getSequenceNumber() {
        // The mask reads the byte as unsigned, so a stored 0xFF reports 255 instead of -1.
        return (short)(mSequenceNumber & 0xFF);
    }
    public void setSequenceNumber(byte sequenceNumber) {
        this.mSequenceNumber = sequenceNumber;
    }
    
    public byte getVersion() {
        return this.mVersion;
    }
    public void setVersion(byte version) {
        this.mVersion = version;
    }
    
    public boolean isCompressed() {
        return this.mCompressed;
    }
    public void setCompressed(boolean compressed) {
        this.mCompressed = compressed;
    }
    
    public void setReserved(short reserved) {
        this.mReserved = reserved;
    }
    public short getReserved() {
        return this.mReserved;
    }
    
    public FrameType getFrameType() {
        return this.mFrameType;
    }
    public void setFrameType(FrameType frameType) {
        this.mFrameType = frameType;
    }
    
    public byte getSessionType() {
        return this.mSessionType;
    }
    public void setSessionType(byte sessionType) {
        this.mSessionType = sessionType;
    }
    
    public int getDataSize() {
        return this.mDataSize;
    }
    public void setDataSize(int dataSize) {
        this.mDataSize = dataSize;
    }
    
    public short getFrameCheckSequence() {
        return this.mFrameCheckSequence;
    }
    public void setFrameCheckSequence(short frameCheckSequence) {
        this.mFrameCheckSequence = frameCheckSequence;
    }
    
    /**
     * Which bytes go into the check value is decided by the caller; this only compares the
     * computed value with the stored one.
     */
    public boolean checkFCS(byte[] list) {
        short result = UtilMsg.getCRC16CCITT(list);
        if (this.mFrameCheckSequence == result) {
            return true;
        }
        return false;
    }
}
