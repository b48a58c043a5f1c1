/*
 * Pairs one tracking URL with an added time, serialized by Gson under url and added.
 */
package com.obleno.sdk.requests;

import com.obleno.sdk.SdkSettings;
import com.google.gson.annotations.SerializedName;

import java.net.URL;
import java.util.Date;

public class QueuedRequest
{
	@SerializedName("added")
	private Date addedDate;
	@SerializedName("url")
	private URL url;
	
	public QueuedRequest(URL url)
	{
		this.url = url;
	}
	
	public URL getUrl()
	{
		return this.url;
	}
	
	public boolean isExpired()
	{
		// The clock starts at the first call; only whole elapsed hours are compared, so 90 minutes
		// counts as one.
		if (this.addedDate == null)
			this.addedDate = new Date();
		return ((System.currentTimeMillis() - this.addedDate.getTime()) / (3600L * 1000L) >= SdkSettings.getInstance().getRequestExpiryHours());
	}
}
