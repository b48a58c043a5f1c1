/*
 * Maps full content types to the short codes used in reduced headers and back again; any
 * unrecognized value falls back to JSON.
 */
package com.pridebex.jalsalin.connectapi.protocol;

public class ContentTypeUtil implements ContentTypeValues{
	public String contentTypeStandardToReduced(String c_type){
		if(c_type.equals(CONTENT_TYPE_APP)){
			return CONTENT_TYPE_APP_RED;
		}else if(c_type.equals(CONTENT_TYPE_PNG)){
			return CONTENT_TYPE_PNG_RED;
		}else if (c_type.equals(CONTENT_TYPE_JPEG) || c_type.equals(CONTENT_TYPE_JPG)){
			return CONTENT_TYPE_JPG_RED;
		}else{
			return CONTENT_TYPE_APP_RED;
		}
	}

	public String contentTypeReducedToStandard(String c_type){
		if(c_type.equals(CONTENT_TYPE_APP_RED)){
			return CONTENT_TYPE_APP;
		}else if(c_type.equals(CONTENT_TYPE_PNG_RED)){
			return CONTENT_TYPE_PNG;
		}else if (c_type.equals(CONTENT_TYPE_JPG_RED)){
			return CONTENT_TYPE_JPG;
		}else{
			return CONTENT_TYPE_APP;
		}
	}
}
