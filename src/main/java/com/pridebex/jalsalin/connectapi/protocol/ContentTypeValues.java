/*
 * Content type strings shared by the implementing classes: full MIME types for the verbose and
 * standard headers, and short codes for the reduced header.
 */
package com.pridebex.jalsalin.connectapi.protocol;

public interface ContentTypeValues {
	public static final  String CONTENT_TYPE_JPG = "image/jpg";
	public static final  String CONTENT_TYPE_JPEG = "image/jpeg";
	public static final  String CONTENT_TYPE_PNG = "image/png";
	public static final  String CONTENT_TYPE_APP = "application/json";

	public static final  String CONTENT_TYPE_JPG_RED = "ij";
	public static final  String CONTENT_TYPE_PNG_RED = "ip";
	public static final  String CONTENT_TYPE_APP_RED = "j";

}
