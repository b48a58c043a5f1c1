/*
 * Callback for a media source lookup: a URL, no source, or an error.
 */
package com.pridebex.jalsalin.player.legacy.media.service.sources;

public interface MediaSourceHandler {

	void onUrl(String url);

	void onNoSource();
	
	void onError();

}
