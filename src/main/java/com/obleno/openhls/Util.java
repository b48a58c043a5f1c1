/*
 * Holds small shared helpers and the library's two exception types.
 */
package com.obleno.openhls;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

class Util {

	public static class InsufficientBytes extends Exception {
	}
	
	public static class UncheckedInterruptedException extends RuntimeException {
	}
	
	public static boolean areEqual(String a, String b) {
		// Null and empty strings count as equal to each other.
		return ( a == null || a.length() == 0 ) ? ( b == null || b.length() == 0 ) : a.equals( b );
	}
	
	/**
	 * Reads until read returns 0 or -1 and returns everything collected. The stream is left open.
	 */
	public static byte[] toByteArray(InputStream is) throws IOException
	{
	    ByteArrayOutputStream output = new ByteArrayOutputStream();
	    byte[] buffer = new byte[10240];
	    while (true)
	    {
	        int read = is.read(buffer, 0, buffer.length);
	        if (read > 0)
	        {
	            output.write(buffer, 0, read);
	        }
	        else
	        {
	            return output.toByteArray();
	        }
	    }
	}

	/**
	 * Falls back only on null, so an empty string is returned as it is.
	 */
	public static String messageOrDefault( String str, String defaultMessage ) {
		
		if ( str == null ) {
			return defaultMessage;
		} else {
			return str;
		}
		
	}

}
