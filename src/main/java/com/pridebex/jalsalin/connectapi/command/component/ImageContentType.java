/*
 * Chooses an image type and a MIME type from the extension at the end of a URL. The constructor
 * compares the extension case-insensitively with png and jpg, and any other extension yields the
 * png pair.
 */
package com.pridebex.jalsalin.connectapi.command.component;

/**
 * Infers the type of an image from the URL
 */
public class ImageContentType {

    public static final String PNG_IMAGE_TYPE = "png";
    public static final String JPG_IMAGE_TYPE = "jpg";
    
    public static final String PNG_MIME_TYPE = "image/png";
    public static final String JPG_MIME_TYPE = "image/jpg";
    
    String imageUrl;
    String imageType;
    String contentType;

    public ImageContentType(String aUrl) {
    	imageUrl = aUrl;
    	
		// For example, a/logo.JPG gives jpg and image/jpg, while a/logo.jpeg and a/logo both give
		// png and image/png.
		if (getFileExtension(imageUrl).equalsIgnoreCase(PNG_IMAGE_TYPE)) {
			imageType = PNG_IMAGE_TYPE;
			contentType = PNG_MIME_TYPE;
		} else if (getFileExtension(imageUrl).equalsIgnoreCase(JPG_IMAGE_TYPE)) {
			imageType = JPG_IMAGE_TYPE;
			contentType = JPG_MIME_TYPE;
		}
		else {
			imageType = PNG_IMAGE_TYPE;
			contentType = PNG_MIME_TYPE;
		}
    	
    }
    
    public String getImageType() {
    	return imageType;
    }
    
    public String getContentType() {
    	return contentType;
    }
    /** 
     * The extension separator character.
     */
    private static final char EXTENSION_SEPARATOR = '.';

    /** The Unix separator character. */
    private static final char UNIX_SEPARATOR = '/';
  
    private int indexOfExtension(String filename) {
        if (filename == null) {
            return -1;
        }
        int extensionPos = filename.lastIndexOf(EXTENSION_SEPARATOR);
        int lastSeparator = filename.lastIndexOf(UNIX_SEPARATOR);
        // A dot before the last slash belongs to a directory or host name, not the file, so
        // dir.v2/img yields -1.
        return lastSeparator > extensionPos ? -1 : extensionPos;
    }

    
    private String getFileExtension(String filename) {
        if (filename == null) {
            return null;
        }
        int index = indexOfExtension(filename);
        if (index == -1) {
            // No extension yields an empty string, which matches neither type and so falls to the
            // png default.
            return "";
        } else {
            return filename.substring(index + 1);
        }
    }
    
    
}
