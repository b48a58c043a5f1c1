/*
 * Frames byte payloads for a link protocol. escapeData wraps data between a start and an end
 * delimiter byte and turns each delimiter or escape byte inside it into a two-byte escape pair;
 * unEscapeData reverses that for one framed message. getStartOffset finds where a frame begins in
 * a receive buffer. The FCS helpers write zeros or a given two-byte checksum into the header
 * positions FrameHeader defines, and getCRC16CCITT computes the 16-bit CRC. The debug-string
 * methods pair the parsed header with the bytes after it.
 */
package com.pridebex.jalsalin.connectapi.protocol;

public class UtilMsg {

	public UtilMsg() {
	
	}
	public static byte FRAME_START_DELIMITER = (byte) 0xfe;
	public static byte FRAME_END_DELIMITER = (byte) 0xfc;
	public static byte FRAME_ESCAPE = (byte) 0xfd;
	/**
	 * Second byte of an escape pair: FRAME_ESCAPE followed by this stands for a start delimiter,
	 * and the next two constants do the same for the end delimiter and for the escape byte itself.
	 */
	public static byte FRAME_ESCAPE_START = (byte) 0x5e;
	public static byte FRAME_ESCAPE_END = (byte) 0x5c;
	public static byte FRAME_ESCAPE_ESCAPE = (byte) 0x5d;

	
	/**
	 * message must hold at least HEADER_LENGTH bytes, otherwise arraycopy throws
	 * IndexOutOfBoundsException.
	 */
	public static FrameHeader getHeaderFromMessage(byte[] message){
		byte[] headerBuffer = new byte[FrameHeader.HEADER_LENGTH];
		
		System.arraycopy(message, 0, headerBuffer, 0, FrameHeader.HEADER_LENGTH);
		
		return FrameHeader.parseHeader(headerBuffer);
	}
	
	public static String getCompleteMsgString (byte[] message){
		String response = "";
		
		response += getHeaderFromMessage(message).toString();
		
		response += getFrameDataString(message);
		
		return response;
	}
	
	public static String getFrameDataString(byte[] message){
		String response = "";
		// This is zero or negative for short messages, and that value still appears in the no-data
		// text; a message of exactly HEADER_LENGTH bytes gives "datasize 0 no data!".
		int totalBytesInMsg = message.length - FrameHeader.HEADER_LENGTH; //subtract header
		if (message.length > FrameHeader.HEADER_LENGTH){
		
			byte[] dataBuffer = new byte[totalBytesInMsg];
			
			System.arraycopy(message, FrameHeader.HEADER_LENGTH, dataBuffer, 0, totalBytesInMsg);
			
			// The bytes are decoded with the platform default charset.
			response = "datasize " + totalBytesInMsg + " data: " + new String(dataBuffer) + "\n";
		}
		else{
			response = "datasize " + totalBytesInMsg + " no data!\n";
		}
		return response;
	}
	
	
	/**
	 * Null input yields an empty array with no delimiters. Otherwise the output size is exact:
	 * each escaped byte becomes two, plus one start and one end delimiter. For example {0x01,
	 * 0xfe} becomes {0xfe, 0x01, 0xfd, 0x5e, 0xfc}, which is 2 + 1 + 2 = 5 bytes.
	 */
	public static byte[] escapeData(byte [] data){
		byte[] escapedData;
		
		if (data == null)
			escapedData = new byte[0];
		else // Allocate space for data plus header, footer and escaped bytes
			escapedData = new byte[data.length + getNumberOfEscapes(data) + 2];

		if (data != null){
			int index = 0;
			escapedData[index++] = FRAME_START_DELIMITER;
			
			for(int i=0; i < data.length; i++) {
				if (data[i] == FRAME_START_DELIMITER) {
					escapedData[index++] =  FRAME_ESCAPE;
					escapedData[index++] = FRAME_ESCAPE_START;
				}
				else if (data[i] ==FRAME_ESCAPE) {
					escapedData[index++] = FRAME_ESCAPE;
					escapedData[index++] = FRAME_ESCAPE_ESCAPE;
				}
				else if (data[i] == FRAME_END_DELIMITER) {
					escapedData[index++] = FRAME_ESCAPE;
					escapedData[index ++]= FRAME_ESCAPE_END;
				}
				else {
					escapedData[index ++] = data[i];
				}
			}
			escapedData[index++] = FRAME_END_DELIMITER;
		}
		
		return escapedData;
	}
	
	private static int getNumberOfEscapes(byte [] data) {
		int numEscapes = 0;
		
		for(int i=0; i < data.length; i++) {
			if (data[i] == FRAME_START_DELIMITER || data[i] == FRAME_ESCAPE || data[i] == FRAME_END_DELIMITER){
				numEscapes++;
			}
		}
		return numEscapes;
	}
	
	public static byte[] unEscapeData(byte [] data){
		
		// data must be non-null and framed, with a start delimiter at index 0, which is skipped.
		// The output length is the framed length minus one byte per escape pair minus the two
		// delimiters, floored at 0. For {0xfe, 0x01, 0xfd, 0x5e, 0xfc} that is 5 - 1 - 2 = 2,
		// giving {0x01, 0xfe}.
		int numUnescapes = getNumberOfUnEscapes(data);
		int unescapedLength = Math.max(0, data.length - numUnescapes - 2);
		byte[] unescapedData = new byte[unescapedLength]; // Strip off escape bytes and two control characters

		int index = 0;
		// Decoding stops at the first raw end delimiter, before the last byte, or when the output
		// is full. Keeping i below data.length-1 makes the data[i+1] lookahead stay in range.
		for(int i=1; i < data.length-1 && data[i] != FRAME_END_DELIMITER && index < unescapedData.length; ) {
			if (data[i] == FRAME_ESCAPE & data[i+1] == FRAME_ESCAPE_START ){
				unescapedData[index++] = FRAME_START_DELIMITER;
				i+=2;
			}
			else if (data[i] == FRAME_ESCAPE & data[i+1] == FRAME_ESCAPE_ESCAPE ){
				unescapedData[index++] = FRAME_ESCAPE;
				i+=2;
			}
			else if (data[i] == FRAME_ESCAPE & data[i+1] == FRAME_ESCAPE_END ){
				unescapedData[index++] =  FRAME_END_DELIMITER;
				i+=2;
			}
			else{
				unescapedData[index++] = data[i];
				i++;
			}
		}
		
		return unescapedData;
	}
	
	/**
	 * Scans the same inner range as unEscapeData. Each recognised pair advances i by two, so the
	 * second byte of a pair is never read as the start of another pair.
	 */
	private static int getNumberOfUnEscapes(byte [] data){
		int numEscapes = 0;
	
		for(int i=1; i < data.length-1; ) {
			if (data[i] == FRAME_ESCAPE & data[i+1] == FRAME_ESCAPE_START ){
				numEscapes++;
				i+=2;
			}
			else if (data[i] == FRAME_ESCAPE & data[i+1] == FRAME_ESCAPE_ESCAPE ){
				numEscapes++;
				i+=2;
			}
			else if (data[i] == FRAME_ESCAPE & data[i+1] == FRAME_ESCAPE_END ){
				numEscapes++;
				i+=2;
			}
			else{
				i++;
			}
		}
		return numEscapes;
	}
	
	/**
	 * Only the first dataLen bytes are searched, so a partly filled buffer can be passed; dataLen
	 * must not exceed data.length. The method returns -1 when no start delimiter is present.
	 */
	public static int getStartOffset(byte[] data, int dataLen){
		for(int i=0; i < dataLen; i++) {
			if (data[i] == FRAME_START_DELIMITER)
				return i;
		}	
			
		return -1;
	}

	public static void setDefaultFCSForCheck(byte[] data){
		data[FrameHeader.FCS_BYTE_LOCATION_1] = 0;
		data[FrameHeader.FCS_BYTE_LOCATION_2] = 0;
	}
	
	/**
	 * fcs needs at least two bytes; fcs[0] goes to FCS_BYTE_LOCATION_1 and fcs[1] to
	 * FCS_BYTE_LOCATION_2.
	 */
	public static void setFCS(byte[] data, byte[] fcs){
		data[FrameHeader.FCS_BYTE_LOCATION_1] = fcs[0];
		data[FrameHeader.FCS_BYTE_LOCATION_2] = fcs[1];
	}
	// Calculate FCS
	//	CRC-16-CCITT-FALSE
    // poly = 1021   // Divisor is 16bit
    // crc = ffff;     // CRC value is 16bit
    // for each bit 'b' of the input stream
    //   xor b with highest order bit of crc
    //   if (result of xor) crc = (crc << 1) xor poly
    //   else crc = (crc << 1)
	// The above algorithm is called on the message frame
	public static short getCRC16CCITT(byte[] data){
		int polygen = 0x1021;
		int crc = 0xffff;
		
		
		int xor;
		int byteVal;
		int b;
		for(byte dataByte : data){
		
			for (int i=0; i<8; i++){
				// Bits are taken from most to least significant. Sign extension of a negative byte
				// does no harm, because & 1 keeps only the shifted-in bit.
				b = (dataByte >> (7 - i)) & 1;
				byteVal = (crc >> 15) & 1;
			
				xor = b ^ byteVal;
			
				// crc is an int, so shifting lets bits pile up above bit 15. Only bit 15 is
				// tested, so those higher bits never affect the result.
				crc <<= 1;
			
				if (xor > 0){
					crc ^= polygen;
				}
			}
		}
		
		// The mask drops every bit above 15. The short cast makes values from 0x8000 upward
		// negative: empty data returns 0xffff, which becomes -1.
		return  (short) (crc & 0xffff);	
	}
	
	
}
