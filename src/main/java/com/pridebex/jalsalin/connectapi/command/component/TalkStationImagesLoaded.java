/*
 * Callback that receives an episode image's bytes together with a URL.
 */
package com.pridebex.jalsalin.connectapi.command.component;

public interface TalkStationImagesLoaded {

	void sendEpisodeImage(byte[] bytes, String url);

}
