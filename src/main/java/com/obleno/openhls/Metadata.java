/*
 * Holds stream metadata fields, each null until it is set.
 */
package com.obleno.openhls;

public class Metadata {
	public String artist = null;
	public String title = null;
	public String url = null;
	public String comment = null;
}
