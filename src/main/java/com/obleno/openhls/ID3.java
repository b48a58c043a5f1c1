/*
 * Parses an ID3v2 tag at the start of a byte array into artist, title, comment, user URL and a
 * transport stream timestamp. parse asks getTagSize to check the header and measure the tag,
 * undoes unsynchronisation into a separate buffer when flagged, skips any extended header, then
 * walks the frames. Text frames go to getEncodedString and PRIV frames to getTimeStamp.
 */
package com.obleno.openhls;

import android.util.Log;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.Locale;

/*
 * Helper for parsing ID3 tags
 */
class ID3 {
	private static final String TAG = "ID3";

	/**
	 * Tells getEncodedString which leading fields to skip: COMM skips a 3-byte language code and a
	 * description, WXXX only a description.
	 */
	enum FieldType {
		REGULAR,
		COMM,
		WXXX
	}
	
	public long transportStreamTimestamp = -1;
	public String artist;
	public String title;
	public String comment;
	public String userDefinedURL;

	/**
	 * Whole tag length including the 10-byte header and any footer, so a caller can step past the
	 * tag.
	 */
	public int size;
	
	/**
	 * Returns null for a non-ID3 header or a major version above 4, and throws InsufficientBytes
	 * when the array is shorter than the header or the declared tag, so the caller can retry with
	 * more data.
	 */
	static public ID3 parse( byte[] tagArray ) throws Util.InsufficientBytes {
		
		final int size = getTagSize( tagArray );
		
		if ( 0 == size ) {
			return null;
		}
		if ( tagArray.length < size ) {
			throw new Util.InsufficientBytes();
		}
		if ( tagArray[3] < 0 || tagArray[3] > 4 ) {
			return null;
		}
		
		final ID3 instance = new ID3();
	
		instance.size = size;

		int offset = 0;
		
		boolean unsync = (( tagArray[5] & 0x80 ) == 0x80 );
		
		byte[] encodingMap = null;
		if ( unsync ) {
			encodingMap = new byte[ size ];
			
			// Every FF 00 pair becomes FF, so FF 00 E0 becomes FF E0, and offset ends as the count
			// of bytes written.
			for ( int j = 0; j < size; ++j ) {
				
				if ( j < size - 1 && ( tagArray[j] & 0xFF ) == 0xFF && tagArray[j+1] == 0 ) {
					encodingMap[offset++] = -1;
					++j;
				} else {
					encodingMap[offset++] = tagArray[j];
				}
			}
		} else {
			encodingMap = tagArray;
		}


		int i = 10;

		final boolean extendedHeader = ( tagArray[5] & 0x40 ) == 0x40;
		
		if ( extendedHeader ) {
			if ( i + 4 > encodingMap.length ) {
				return instance;
			}
			// A negative syncsafe size returns the instance with no fields set.
			int extendedHeaderSize = getSize( encodingMap[i], encodingMap[i+1], encodingMap[i+2], encodingMap[i+3]);
			if ( extendedHeaderSize < 0 ) {
				return instance;
			}
			i += extendedHeaderSize;
		}
		
		// Versions 3 and 4 use 10-byte frame headers with 4-character ids, earlier versions 6-byte
		// headers with 3-character ids.
		int headerSize = (tagArray[3] >= 3) ? 10: 6;
		
		String frameId = null;
		
		// after unsynchronisation only the bytes actually written are part of the tag
		while ( i+headerSize+1 <= ( unsync ? offset : size ) ) {
			int frameSize;
			
			if ( tagArray[3] < 3 ) {
				frameId = new String(encodingMap, i, 3);
				// Version 2.2 keeps a 3-byte big-endian size after the id, so 00 01 00 gives 256.
				frameSize = (encodingMap[i+5] & 0xFF) | ((encodingMap[i+4] & 0xFF) << 8) | ((encodingMap[i+3] & 0xFF) << 16);
			} else if ( tagArray[3] == 3 ) {
				frameId = new String(encodingMap, i, 4);
				// Version 3 uses a plain 4-byte big-endian size, while version 4 uses a syncsafe
				// one.
				frameSize = (encodingMap[i+7] & 0xFF) | ((encodingMap[i+6] & 0xFF) << 8) | ((encodingMap[i+5] & 0xFF) << 16) | ((encodingMap[i+4] & 0xFF) << 24);
			} else {
				frameId = new String(encodingMap, i, 4);
				frameSize = getSize( encodingMap[i+4], encodingMap[i+5], encodingMap[i+6], encodingMap[i+7]);
			}
			
			if ( frameSize != 0 ) {
				// A negative or oversized frame ends the walk and keeps the fields parsed so far.
				if( frameSize < 0 || frameSize > encodingMap.length - i - headerSize ) {
					Log.e(TAG, "frame size bigger than remaining ID3 length");
					break;
				}
				// Each field keeps the first matching frame, since its null check skips later
				// duplicates.
				if(instance.artist == null  && ( frameId.equals( "TPE1" ) ||  frameId.equals( "TPE2" ) || frameId.equals( "TPE3" ) || frameId.equals( "TPE" ) || frameId.equals( "TP1")) ){
					instance.artist = getEncodedString( encodingMap, i+headerSize, frameSize, FieldType.REGULAR);
				}
				else if(instance.title == null && ( frameId.equals( "TIT2" ) || frameId.equals( "TIT" ) || frameId.equals( "TT2" ))) {
					instance.title = getEncodedString( encodingMap, i+headerSize, frameSize, FieldType.REGULAR);
				}
				else if(instance.comment == null && ( frameId.equals( "COMM" ) || frameId.equals( "COM" )) ) {
					instance.comment = getEncodedString( encodingMap, i+headerSize, frameSize, FieldType.COMM);
				}
				else if(instance.userDefinedURL == null && frameId.equals( "WXXX" ) ) {
					
					instance.userDefinedURL = getEncodedString( encodingMap, i+headerSize, frameSize, FieldType.WXXX);
				}
				else if( instance.transportStreamTimestamp == -1 && frameId.equals( "PRIV" ) ) {
					instance.transportStreamTimestamp = getTimeStamp( encodingMap, i+headerSize, frameSize );
				}
	
			}

			i += headerSize + frameSize;
		}
		return instance;	

	}
	
	/**
	 * Returns 0 unless the magic matches and every size byte has its top bit clear. Size bytes 00
	 * 00 02 01 give 1 + 2*128 = 257, plus 10 for the header gives 267.
	 */
	private static int getTagSize(byte[] tagArray) throws Util.InsufficientBytes {
		
		if ( tagArray.length < 10) {
			throw new Util.InsufficientBytes();
		}
		if ( tagArray[0] != 'I' || tagArray[1] != 'D' || tagArray[2] != '3'
				||  tagArray[3] == 0xFF
				||  tagArray[4] == 0xFF
				|| ( tagArray[6] & 0xFF ) >= 0x80
				|| ( tagArray[7] & 0xFF ) >= 0x80
				|| ( tagArray[8] & 0xFF ) >= 0x80
				|| ( tagArray[9] & 0xFF ) >= 0x80 ) {
			return 0;
		}
		
		int size = getSize( tagArray[6], tagArray[7], tagArray[8], tagArray[9]);
		
		size += 10;
		
		// Flag 0x10 adds a 10-byte footer.
		if ( ( tagArray[5] & 0x10 ) == 0x10) {
			size += 10;			
		}
		
		return size;
	}
	
	/**
	 * The first body byte picks the charset: 0 gives ISO-8859-1, 3 gives UTF-8, any other value
	 * UTF-16. Bodies under 2 bytes give null.
	 */
	private static String getEncodedString( byte[] tagArray, int offset, int size, FieldType fieldType ) {
		
		if ( size < 2 ) {
			return null;
		}

		boolean enforce16bitsCharsEncoding = tagArray[offset] != 0 && tagArray[offset] != 3;
		boolean enforceUTF8Encoding = tagArray[offset] == 3;
			
		Charset charset = null;
		
		if ( !enforce16bitsCharsEncoding && !enforceUTF8Encoding ) {
			charset = Charset.forName( "ISO-8859-1" );
		} else if ( enforceUTF8Encoding ) {
			charset = Charset.forName( "UTF-8" );
		} else {				
			charset = Charset.forName( "UTF-16" );
		}				
		
		int i = offset+1;
		int l = size-1;
		
		if ( fieldType == FieldType.COMM ) {
			i += 3;
			l -= 3;
			if ( l < 0 ) {
				return null;
			}
		}
		
		// Skips the description through its terminator: one zero byte, or for UTF-16 a zero pair
		// read two bytes at a time.
		if ( fieldType == FieldType.COMM || fieldType == FieldType.WXXX ) {
			boolean shouldRun = true;
			while ( shouldRun && l > 0 && ( !enforce16bitsCharsEncoding || l > 1) ) {
				boolean ended = tagArray[i] == 0 && (!enforce16bitsCharsEncoding || tagArray[i+1] == 0 );
				++i;
				--l;
				if ( enforce16bitsCharsEncoding ) {
					++i;
					--l;
				}
				if ( ended ) {
					shouldRun = false;
				}
			}
		}

		// Drops a trailing terminator, one zero byte or a UTF-16 zero pair, so it is not decoded
		// as text.
		if ( !enforce16bitsCharsEncoding && l > 0 && tagArray[i+l-1] == 0 ) {
			--l;
		}

		if ( enforce16bitsCharsEncoding && l > 1 ) {
			if ( tagArray[i+l-1] == 0 ) {
				if ( tagArray[i+l-2] == 0 ) {
					l -= 2;
				}
			}

		}

		return charset.decode( ByteBuffer.wrap(tagArray, i, l ) ).toString();
	}
	
	/**
	 * The owner string up to the first zero byte must match the expected timestamp owner, and
	 * exactly 8 bytes must follow, otherwise -1.
	 */
	public static long getTimeStamp( byte[] tagArray, int offset, int size ) {
		
		{		
			if ( size < 2 ) {
				return -1;
			}		
		}
		
		int writeOffset = offset;
		
		while( size > 0 && tagArray[writeOffset] != 0) {
			++writeOffset;
			--size;
		}
		
		String s = new String( tagArray, offset, writeOffset - offset );
		
		if ( !s.equals( "com.apple.streaming.transportStreamTimestamp" ) ) {
			return -1;
		}
		
		++writeOffset;
		--size;
		
		if ( size != 8 ) {
			Log.e( TAG, String.format( Locale.US, "invalid transportStreamTimestamp size (%d)", size ) );
			return -1;
		}
				
		// Uses only the low bit of byte 3 plus bytes 4 to 7, a 33-bit value: 00 00 00 01 00 00 00
		// 10 gives 4294967312.
		return ( ( (long)tagArray[writeOffset+3] ) << 32 & 0x100000000L ) +
				( ( (long)tagArray[writeOffset+4] ) << 24 & 0xFF000000L ) +
				( ( (long)tagArray[writeOffset+5] ) << 16 & 0xFF0000L ) +
				( ( (long)tagArray[writeOffset+6] ) << 8 & 0xFF00L ) +
				( (long)(tagArray[writeOffset+7]) & 0xFFL ) ;
		
	}
	
	/**
	 * Joins four 7-bit syncsafe bytes, most significant first: 00 00 01 7F gives 255.
	 */
	private static int getSize( byte b1, byte b2, byte b3, byte b4 ) {
		return b4 + b3 * 128 + b2 * 128 * 128 + b1 * 128 * 128 * 128;
	}
}
