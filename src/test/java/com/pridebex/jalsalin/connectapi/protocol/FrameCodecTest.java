/*
 * Checks the byte-level frame format against fixed expectations, with no device or Android runtime
 * involved. A frame is the header bytes followed by the payload. The check sequence is computed
 * over the whole frame with its check-sequence field first set to a default value, and is then
 * written back into that field. A header parsed from the frame checks the check sequence against
 * the same bytes. Escaping wraps the data in start and end delimiters and must round-trip exactly
 * through unescaping.
 */
package com.pridebex.jalsalin.connectapi.protocol;

import org.junit.Test;

import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The frame layer as a head unit sees it: header fields in network order, the CRC-16-CCITT check
 * sequence and the escaping of the reserved bytes.
 */
public class FrameCodecTest {

    @Test
    public void checkSequenceIsCrc16CcittFalse() {
        // 0x29B1 is the standard check value of the CRC-16/CCITT-FALSE variant (initial value
        // 0xFFFF, no reflection) over the nine ASCII digits, so any other variant fails here.
        assertEquals((short) 0x29B1, UtilMsg.getCRC16CCITT("123456789".getBytes(StandardCharsets.US_ASCII)));
    }

    @Test
    public void headerFieldsAreWrittenMostSignificantByteFirstAndReadBack() {
        FrameHeader header = new FrameHeader();
        header.setSequenceNumber((byte) 5);
        header.setFrameType(FrameType.SINGLE);
        header.setDataSize(0x01020304);

        byte[] bytes = header.assembleHeaderBytes();

        assertEquals(FrameHeader.HEADER_LENGTH, bytes.length);
        // Bytes 4 to 7 carry the data size, so 0x01020304 written most significant byte first must
        // appear as 1, 2, 3, 4.
        assertArrayEquals(new byte[] {1, 2, 3, 4}, new byte[] {bytes[4], bytes[5], bytes[6], bytes[7]});
        FrameHeader parsed = FrameHeader.parseHeader(bytes);
        assertEquals(5, parsed.getSequenceNumber());
        assertEquals(0x01020304, parsed.getDataSize());
        assertEquals(FrameType.SINGLE, parsed.getFrameType());
    }

    @Test
    public void frameWithItsCheckSequencePassesAndACorruptedOneFails() {
        byte[] payload = "{\"command\":\"noOp\"}".getBytes(StandardCharsets.UTF_8);
        FrameHeader header = new FrameHeader();
        header.setFrameType(FrameType.SINGLE);
        header.setDataSize(payload.length);
        byte[] frame = new byte[FrameHeader.HEADER_LENGTH + payload.length];
        System.arraycopy(header.assembleHeaderBytes(), 0, frame, 0, FrameHeader.HEADER_LENGTH);
        System.arraycopy(payload, 0, frame, FrameHeader.HEADER_LENGTH, payload.length);
        // The check-sequence field is set to the default before the CRC is computed, so the
        // checksum never covers its own earlier value; the next line then stores the result in
        // that field.
        UtilMsg.setDefaultFCSForCheck(frame);
        UtilMsg.setFCS(frame, UtilBitConverter.shortToByteArray(UtilMsg.getCRC16CCITT(frame)));

        FrameHeader received = UtilMsg.getHeaderFromMessage(frame);
        // The header read above keeps the transmitted check sequence, and the frame's field goes
        // back to the default so that the recomputed CRC covers the same bytes as when it was
        // sent.
        UtilMsg.setDefaultFCSForCheck(frame);
        assertTrue(received.checkFCS(frame));

        // Flipping the low bit of the first payload byte must change the CRC.
        frame[FrameHeader.HEADER_LENGTH] ^= 0x01;
        assertFalse(received.checkFCS(frame));
    }

    @Test
    public void reservedBytesAreEscapedInsideDelimitersAndRestored() {
        byte[] data = {0x01, UtilMsg.FRAME_START_DELIMITER, UtilMsg.FRAME_ESCAPE, UtilMsg.FRAME_END_DELIMITER, 0x02};

        byte[] escaped = UtilMsg.escapeData(data);

        assertEquals(UtilMsg.FRAME_START_DELIMITER, escaped[0]);
        assertEquals(UtilMsg.FRAME_END_DELIMITER, escaped[escaped.length - 1]);
        // Each of the three reserved bytes gains one escape byte, and two delimiters are added: 5
        // + 3 + 2 = 10.
        assertEquals(data.length + 3 + 2, escaped.length);
        // Only the bytes between the outer delimiters are checked, since those two are meant to be
        // delimiters.
        for (int i = 1; i < escaped.length - 1; i++) {
            assertTrue(escaped[i] != UtilMsg.FRAME_START_DELIMITER && escaped[i] != UtilMsg.FRAME_END_DELIMITER);
        }
        assertArrayEquals(data, UtilMsg.unEscapeData(escaped));
    }
}
