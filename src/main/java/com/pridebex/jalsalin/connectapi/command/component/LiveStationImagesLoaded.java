/*
 * Callbacks receiving a loaded station logo or song image as bytes with its MIME type.
 */
package com.pridebex.jalsalin.connectapi.command.component;

public interface LiveStationImagesLoaded {

    public void stationLoaded(byte[] imageData, String contentType);

    public void songLoaded(byte[] imageData, String contentType);
}
