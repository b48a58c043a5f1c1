/*
 * Fetches cover art for the song playing on a custom station and passes it on as PNG bytes.
 * changeCustomStationSongImage records the station id and type, then calls loadImage. loadImage
 * requests the image through the facade at a size that APIOptions may override. imageLoaded
 * compresses the bitmap and passes it to songLoaded, which does nothing in this class. Only the
 * latest request stays subscribed, because each load unsubscribes the previous one.
 */
package com.pridebex.jalsalin.connectapi.command.component;

import android.graphics.Bitmap;

import com.annimon.stream.Optional;
import com.pridebex.jalsalin.api.Song;
import com.pridebex.jalsalin.connectapi.core.AppLayerInterface;
import com.pridebex.jalsalin.connectapi.core.IHeartCommonsFacadeInterface;
import com.pridebex.jalsalin.connectapi.core.SingletonManagerInterface;
import com.pridebex.jalsalin.logging.Log;
import com.pridebex.jalsalin.player.track.Track;
import com.pridebex.jalsalin.utils.BitmapPNGCompressor;
import com.pridebex.jalsalin.utils.newimages.scaler.description.Image;
import com.pridebex.jalsalin.utils.newimages.scaler.utils.CatalogImageFactory;

import rx.Subscription;

public class CustomStationImage implements CustomStationImagesLoaded {

    private final SingletonManagerInterface singletonManager;
	private final IHeartCommonsFacadeInterface iheartFacade;
	private final AppLayerInterface appLayer;
    /**
     * Pending image request; each new load unsubscribes it first, so only one request is active at
     * a time.
     */
    private Subscription mCurrentImageRequest;

    /**
     * Default request size in pixels. setOptions may replace it with positive values from
     * APIOptions, and the replacement persists for later requests.
     */
    private int mImageWidth = 240;
    private int mImageHeight = 240;
	
    private String stationId;
    private String stationType;
    private String stationSubType;

    
    
    public CustomStationImage(
    		SingletonManagerInterface singletonManagerVar, final IHeartCommonsFacadeInterface iheartFacadeVar,
    		AppLayerInterface appLayerVar) {
        this.singletonManager = singletonManagerVar;
    	this.iheartFacade = iheartFacadeVar;
    	this.appLayer = appLayerVar;
    }

	public void changeCustomStationSongImage() {

		// Does nothing unless a radio is current, a track is current and that track carries a
		// song. stationId, stationType and stationSubType change only in that case.
		if (singletonManager.getPlayerStateProvider().currentRadio() != null) {
			Track aTrack = singletonManager.getPlayerStateProvider().currentTrack();
			if (aTrack != null) {
				aTrack.getSong().ifPresent((Song aSong) -> {

					stationId = String.valueOf(aSong.getId());
					stationType = "custom";
					stationSubType = "track";
					loadImage(CatalogImageFactory.forTrack(aSong.getId()));

				});

			}
		}
	}   
    
    private void loadImage(final Image image) {
        if (mCurrentImageRequest != null && !mCurrentImageRequest.isUnsubscribed()) {
            mCurrentImageRequest.unsubscribe();
        }
        
        setOptions();

        // Errors are mapped to an empty Optional, so imageLoaded takes its failure branch instead
        // of the error reaching the subscriber.
        mCurrentImageRequest = iheartFacade.requestImage(image, mImageWidth, mImageHeight)
                .subscribe(this::imageLoaded, e -> imageLoaded(Optional.empty()));
    }
    
    
    
    private void setOptions() {
    	APIOptions apiOptions = appLayer.getApiOptions();
    	
    	if (null == apiOptions)
    		return;
    	
    	Integer apiImageWidth = apiOptions.getAsynchImageWidth();
    	Integer apiImageHeight = apiOptions.getAsynchImageHeight();
    	
    	// Null, zero or negative values keep the current size; for example, width 0 keeps 240,
    	// while 320 switches it to 320.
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
    
	private void imageLoaded(Optional<Bitmap> image) {
        if (image.isPresent()) {
			Bitmap bitmap = image.get();
	        BitmapPNGCompressor compressor = new BitmapPNGCompressor(
	        		bitmap);
	        byte[] bitmapBytes = compressor.compress();
	    	songLoaded(bitmapBytes, ImageContentType.PNG_MIME_TYPE);
        }
        else {
			// A failed load leaves songLoaded uncalled.
			Log.e(appLayer.getLogTag(), "loading station image failed");
        }
	}
 
	/** CustomStationImagesLoaded
	 * 
     * the callback for an incoming song image
	 * @param imageData
	 * @param contentType
	 */
    @Override
    public void songLoaded(byte[] imageData, String contentType) {
    	//  empty
    }

}
