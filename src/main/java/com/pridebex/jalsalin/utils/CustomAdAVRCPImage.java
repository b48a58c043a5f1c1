/*
 * Loads the companion ad image of a VAST response by URL through the inherited loadImage. With no
 * companion ad, nothing is loaded and no earlier request is cancelled.
 */
package com.pridebex.jalsalin.utils;

import com.pridebex.jalsalin.api.VastXMLResponse;
import com.pridebex.jalsalin.utils.newimages.scaler.resources.UrlResource;

public abstract class CustomAdAVRCPImage extends AVRCPImage {

	private static final String TAG = CustomAdAVRCPImage.class.getSimpleName();

	public void changeCustomAdImage(VastXMLResponse response) {
		if (response.getCompanionAd() != null) {
		    loadImage(new UrlResource(response.getCompanionAd()));
		}
	}
}
