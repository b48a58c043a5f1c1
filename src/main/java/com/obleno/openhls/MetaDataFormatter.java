/*
 * Turns collected stream metadata into one display string.
 */
package com.obleno.openhls;

public interface MetaDataFormatter {
	String format( Metadata metadata );
}
