/*
 * Callback receiving a loaded song image as bytes with its MIME type.
 */
package com.pridebex.jalsalin.connectapi.command.component;

public interface CustomStationImagesLoaded {
	
    public void songLoaded(byte[] imageData, String contentType);
}
