/*
 * A fixed set of frame type instances, each pairing a header byte with a display name.
 * getFrameFromValue maps a header byte to the shared instance, so types can be compared by
 * identity, and returns null for any byte not listed.
 */
package com.pridebex.jalsalin.connectapi.protocol;

public class FrameType {
    
    private static final byte SingleByte = 0x01;
    /**
     * Values above 0x7F need the cast to fit a signed byte; being compile-time constants lets
     * these fields serve as switch labels below.
     */
    private static final byte FirstByte = (byte)0xF1;
    private static final byte ConsecutiveByte = (byte)0xF2;
    private static final byte ACKByte = 0x10;
    private static final byte NACKByte = 0x11;
    
    public static final FrameType SINGLE = new FrameType(SingleByte, "Single");
    public static final FrameType FIRST = new FrameType(FirstByte, "First");
    public static final FrameType CONSECUTIVE = new FrameType(ConsecutiveByte, "Consecutive");
    public static final FrameType ACK = new FrameType(ACKByte, "ACK");
    public static final FrameType NACK = new FrameType(NACKByte, "NACK");
    
    private byte mValue;
    private String mName;
    
    /**
     * Protected, so new instances can only come from this package or subclasses; the five
     * constants are the values getFrameFromValue can return.
     */
    protected FrameType(byte value, String name) {
        mValue = value;
        mName = name;
    }
    
    protected byte getValue() {
        return this.mValue;
    }
    
    protected String getName() {
        return this.mName;
    }
    
    public static synchronized FrameType getFrameFromValue(byte value) {
        FrameType result = null;
        switch (value) {
            case SingleByte: {
                result = FrameType.SINGLE;
            } break;
                
            case FirstByte: {
                result = FrameType.FIRST;
            } break;
                
            case ConsecutiveByte: {
                result = FrameType.CONSECUTIVE;
            } break;
                
            case ACKByte: {
                result = FrameType.ACK;
            } break;
                
            case NACKByte: {
                result = FrameType.NACK;
            } break;
        }
        return result;
    }
}
