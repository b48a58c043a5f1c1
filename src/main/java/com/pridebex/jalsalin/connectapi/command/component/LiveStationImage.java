/*
 * Loads images for a live station: the station logo when the station changes, and later the
 * current song or artist image. Each image is compressed to PNG and routed to stationLoaded or
 * songLoaded, both empty here. changeLiveStationImage starts a logo load and stamps
 * stationUpdateTime. changeLiveStationSongImage schedules a timer so the logo stays up for about
 * five seconds before song art is requested. Logo and song loads share one subscription, so
 * starting either cancels whichever request is still pending.
 */
package com.pridebex.jalsalin.connectapi.command.component;

import android.graphics.Bitmap;

import com.annimon.stream.Optional;
import com.pridebex.jalsalin.api.LiveStation;
import com.pridebex.jalsalin.connectapi.core.AppLayerInterface;
import com.pridebex.jalsalin.connectapi.core.IHeartCommonsFacadeInterface;
import com.pridebex.jalsalin.connectapi.core.SingletonManagerInterface;
import com.pridebex.jalsalin.logging.Log;
import com.pridebex.jalsalin.player.metadata.MetaData;
import com.pridebex.jalsalin.utils.BitmapPNGCompressor;
import com.pridebex.jalsalin.utils.MainThreadTimer;
import com.pridebex.jalsalin.utils.newimages.scaler.description.Image;
import com.pridebex.jalsalin.utils.newimages.scaler.utils.CatalogImageFactory;

import java.util.Date;

import rx.Subscription;

public class LiveStationImage implements LiveStationImagesLoaded {
    /**
     * Minimum time the logo is shown after a station change before song or artist art may replace
     * it.
     */
    private static final long STATION_LOGO_DISPLAY_TIME_MILLIS = 5000;

    private final SingletonManagerInterface singletonManager;
	private final IHeartCommonsFacadeInterface iheartFacade;
	private final AppLayerInterface appLayer;

    /**
     * Last station seen by the change and fallback methods; it is compared with equals to detect a
     * station switch.
     */
    private LiveStation currentLiveStation;
    private String stationId;
    private String stationType;
    private String stationSubType;

    private MainThreadTimer imageDelayTimer;
    

    /**
     * Time of the last logo load in epoch milliseconds. It is 0 until a logo loads, which makes
     * getDelayTime return 0.
     */
    private long stationUpdateTime = 0;
    
    
    
    
    public LiveStationImage(
    		SingletonManagerInterface singletonManagerVar, final IHeartCommonsFacadeInterface iheartFacadeVar,
    		AppLayerInterface appLayerVar) {
        this.singletonManager = singletonManagerVar;
    	this.iheartFacade = iheartFacadeVar;
    	this.appLayer = appLayerVar;
    }

    /**
     * Stops the pending song-image timer, if there is one, and clears the reference so a repeated
     * call does nothing.
     */
    private void cancelImageTimer() {
        if (imageDelayTimer != null) {
            imageDelayTimer.cancel();
            imageDelayTimer = null;
        }
    }
    
    public void changeLiveStationImage() {

		LiveStation aStation = singletonManager.getPlayerStateProvider().currentLiveStation();
		// A logo loads only when the station is non-null and differs from the previous one; the
		// else branch logs for an unchanged station as well as for a null one. currentLiveStation
		// is stored either way, so after a null the same station counts as new.
		if (aStation != null && !aStation.equals(currentLiveStation)) {
			cancelImageTimer();
			Log.d(appLayer.getLogTag(), "changeLiveStationImage imageUrl: "	+ aStation.getLogoUrl());
			
			stationId = String.valueOf(aStation.getId());
			stationType = "live";
			stationSubType = "live";
			displayCoverImage(CatalogImageFactory.logoFor(aStation), true);

			stationUpdateTime = new Date().getTime();
		} else {
			Log.d(appLayer.getLogTag(), "station is null in changeLiveStation()");
		} 
		currentLiveStation = aStation;
    }

    
    /**
     * if we could not get a song image, just display the logo of the station.
     */
    private void fallbackLiveStationImage() {
		// Unlike changeLiveStationImage, this loads the logo even when the station has not
		// changed. It also restamps stationUpdateTime, which restarts the five-second logo window.
		LiveStation aStation = singletonManager.getPlayerStateProvider().currentLiveStation();
		if (aStation != null) {
			Log.d(appLayer.getLogTag(), "fallbackLiveStationImage imageUrl: "	+ aStation.getLogoUrl());
			
			stationId = String.valueOf(aStation.getId());
			stationType = "live";
			stationSubType = "live";
			displayCoverImage(CatalogImageFactory.logoFor(aStation), true);
			
			stationUpdateTime = new Date().getTime();
		} else {
			Log.d(appLayer.getLogTag(), "station is null in fallbackLiveStation()");
		}
		currentLiveStation = aStation;
	}
    
    public void changeLiveStationSongImage() {
   
		singletonManager.getPlayProvider();
		LiveStation aStation = singletonManager.getPlayerStateProvider().currentLiveStation();

		if (aStation != null) {
			
			// The delay is computed before cancelImageTimer replaces any earlier timer, so each
			// call schedules one fresh lookup.
			long delayTime = getDelayTime();

			cancelImageTimer();
			imageDelayTimer = new MainThreadTimer(new Runnable() {
				@Override
				public void run() {
					
					MetaData aMetaData = singletonManager.getPlayerMetadataProvider().
							getMetadata();

					// retrieve a song or an artist image
					if (null != aMetaData) {
						String imageId;
						String imageType;
						Image image = null;
						// Song art takes priority over artist art. An id of zero or less counts as
						// absent, and when both are absent the station logo is shown instead.
						if (aMetaData.getSongId() > 0) {
							imageId = String.valueOf(aMetaData.getSongId());
							imageType = "track";
							image = CatalogImageFactory.forTrack(aMetaData.getSongId());

						} else if (aMetaData.getArtistId() > 0) {
							imageId = String.valueOf(aMetaData.getArtistId());
							imageType = "artist";
							image = CatalogImageFactory.forArtistNonCircle(aMetaData.getArtistId());

						} else {
							imageId = null;
							imageType = null;
						}

						if (null == imageId || null == imageType) {
							fallbackLiveStationImage();
						} else {
							// The reported type switches to custom while song or artist art is
							// shown, and the subtype names which one.
							stationId = imageId;
							stationType = "custom";
							stationSubType = imageType;
							if (null != image)
								updateImage(image, false);
							
							Log.d(appLayer.getLogTag(), "in changeLiveStationSongImage() processing imagedata image data.");
						}
					}
				}
			});
			imageDelayTimer.runAfter(delayTime);
		}
	}
    
	private long getDelayTime() {
		// For example, a station change 1200 ms ago gives 5000 - 1200 = 3800 ms, while one 6000 ms
		// ago gives a negative value that is clamped to 0.
		long msSinceStationChange = new Date().getTime() - stationUpdateTime;
		long delayTime = STATION_LOGO_DISPLAY_TIME_MILLIS - msSinceStationChange;
		if (delayTime > 0)
			return delayTime;
		return 0;
	}
	
	
	private void displayCoverImage(final Image image, boolean isStationImage) {
		updateImage(image, isStationImage);

		Log.d(appLayer.getLogTag(), "in displayCoverImage() processing imagedata image data.");
	}

    
    private void updateImage(final Image image, boolean forStationImage) {
    	loadImage(image, forStationImage);
    }

    private Subscription mCurrentImageRequest;
    private int mImageWidth = 240;
    private int mImageHeight = 240;
    
    /**
     * forStationImage is captured so that the result reaches stationLoaded for logos and
     * songLoaded for song or artist art.
     */
    private void loadImage(final Image image, final boolean forStationImage) {
        if (mCurrentImageRequest != null && !mCurrentImageRequest.isUnsubscribed()) {
            mCurrentImageRequest.unsubscribe();
        }
        
        setOptions();

        // Errors become an empty Optional, so imageLoaded logs the failure instead of an error
        // reaching the subscriber.
        mCurrentImageRequest = iheartFacade.requestImage(image, mImageWidth, mImageHeight)
                .subscribe(val -> imageLoaded(val, forStationImage), e -> imageLoaded(Optional.empty(), forStationImage));
    }
    
    
    
    /**
     * Uses the same rule as CustomStationImage: only non-null, positive widths and heights from
     * APIOptions replace the current size, and the change persists.
     */
    private void setOptions() {
    	APIOptions apiOptions = appLayer.getApiOptions();
    	
    	if (null == apiOptions)
    		return;
    	
    	Integer apiImageWidth = apiOptions.getAsynchImageWidth();
    	Integer apiImageHeight = apiOptions.getAsynchImageHeight();
    	
    	if (null != apiImageWidth && apiImageWidth > 0 && !apiImageWidth.equals(mImageWidth))
    		mImageWidth = apiImageWidth.intValue();

    	if (null != apiImageHeight && apiImageHeight > 0 && !apiImageHeight.equals(mImageHeight))
    		mImageHeight = apiImageHeight.intValue();
    
    }
    
    public String getStationType() {
        return stationType;
    }
    
    public String getStationSubType() {
    	return stationSubType;
    }
  

    public String getStationId() {
    	return stationId;
    }
    
	private void imageLoaded(Optional<Bitmap> image, boolean forStationImage) {
        if (image.isPresent()) {
			Bitmap bitmap = image.get();
	        BitmapPNGCompressor compressor = new BitmapPNGCompressor(
	        		bitmap);
	        byte[] bitmapBytes = compressor.compress();
	    	// Both callbacks run under this object's monitor, so a subclass overriding them
	    	// receives one delivery at a time from here.
	    	synchronized(this) {
	    		if (forStationImage)
	    			stationLoaded(bitmapBytes, ImageContentType.PNG_MIME_TYPE);
	    		else
	    	    	songLoaded(bitmapBytes, ImageContentType.PNG_MIME_TYPE);

	    	}
        }
        else {
			// On failure neither callback runs.
			Log.e(appLayer.getLogTag(), "loading station image failed");
        }
	}
    
    /** LiveStationImagesLoaded
     * 
     * the callback for an incoming station image
     * @param imageData
     * @param contentType
     */
    @Override
    public void stationLoaded(byte[] imageData, String contentType) {
    	//  empty
    }
    
    
 
	/**
     * the callback for an incoming song image
	 * @param imageData
	 * @param contentType
	 */
    @Override
    public void songLoaded(byte[] imageData, String contentType) {
    	//  empty
    }
    
    
}
