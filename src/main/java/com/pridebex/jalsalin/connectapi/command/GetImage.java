/*
 * Produces a station image as PNG bytes. parseParams checks the required id, type and subType and
 * reads the optional imageWidth. execute returns a pending response, and loadStationImage picks an
 * image source from the station type. A live station uses its logo from the station provider, and
 * a custom or featured station uses a fixed image URL or a catalog track image. Every path ends in
 * imageLoaded, which completes with PNG bytes and the PNG content type, or with command-failed
 * when no bitmap arrived.
 */
package com.pridebex.jalsalin.connectapi.command;

import android.graphics.Bitmap;

import com.annimon.stream.Optional;
import com.pridebex.jalsalin.api.LiveStation;
import com.pridebex.jalsalin.connectapi.core.APICommandStatus;
import com.pridebex.jalsalin.connectapi.core.BaseAPICommand;
import com.pridebex.jalsalin.connectapi.resp.CommandResponse;
import com.pridebex.jalsalin.connectapi.resp.GenericResponse;
import com.pridebex.jalsalin.logging.Log;
import com.pridebex.jalsalin.utils.BitmapPNGCompressor;
import com.pridebex.jalsalin.utils.newimages.scaler.description.Image;
import com.pridebex.jalsalin.utils.newimages.scaler.description.ImageFromUrl;
import com.pridebex.jalsalin.utils.newimages.scaler.utils.CatalogImageFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class GetImage extends BaseAPICommand {

	private CommandResponse mResponse;
	
	private String id = "";
	private String stationType = "";
	private String stationSubType = "";
	/**
	 * Overwritten together with the height when imageWidth is given.
	 */
	private int mImageWidth = DEFAULT_IMAGE_WIDTH;
	private int mImageHeight = DEFAULT_IMAGE_HEIGHT;
	
	public GetImage(){}

	@Override
	public boolean parseParams(JSONObject params) {
		boolean state = true;

		if(params == null){
			state = false;
		}
		else{
			try{
				// id, type and subType are all required, and a missing one rejects the request
				// with a log line.
				if(!(params.has("id"))) {
					Log.d(appLayer.getLogTag(),"Required parameter id missing in " +
							this.getClass().getName() + "#parseParams");
					return false;
				}
				if(!(params.has("type"))) {
					Log.d(appLayer.getLogTag(),"Required parameter type missing in " +
							this.getClass().getName() + "#parseParams");
					return false;
				}

				if(!(params.has("subType"))) {
					Log.d(appLayer.getLogTag(),"Required parameter subType missing in " +
							this.getClass().getName() + "#parseParams");
					return false;
				}

				id = params.getString("id");
				stationType = params.getString("type");
				stationSubType = params.getString("subType");
				
				if (params.has("imageWidth")) {
					// The width is read as a string, parsed, and used for both sides, so images
					// are square: imageWidth "200" gives 200 by 200.
					String width = params.getString("imageWidth");
					mImageWidth = Integer.parseInt(width); 
					mImageHeight = Integer.parseInt(width);
				}
				
				// For live stations the id must parse as an int. A NumberFormatException here
				// makes parseParams return false.
				if (stationType.equals("live")) {
					LiveStation.withOnlyId(Integer.parseInt(id));
				}  
			}catch (JSONException | NumberFormatException e) {
				state = false;
			}
		}

		return state;
	}

	@Override
	public GenericResponse execute() {
		mResponse = new CommandResponse();
		loadStationImage();
		return mResponse.setStatusPending(true);
	}

	private void loadStationImage() {

		if (isLiveStation(stationType)) {
			singletonManager.getLiveStationByIdProvider(id).get()
			.map(stations -> stations.get(0))
			.doOnNext(station -> Log.d(appLayer.getLogTag(), station.getId() + " " + station.getLogoUrl()))
			.map(station -> CatalogImageFactory.logoFor(station))
			.flatMapSingle(address -> mIheartFacade.requestImage(address, mImageWidth, mImageHeight))
			.subscribe(this::imageLoaded, 
					   e -> imageLoaded(Optional.empty()));
		}
		else if (isCustomStation(stationType) || isFeaturedStation(stationType)) {

			Image desc;

			// The choice depends on subType. Stations whose subType is not featured use a catalog
			// track image keyed by the numeric id.
			if (isFeaturedStation(stationSubType)) {
				desc = new ImageFromUrl("http://assets.radio.example/tools/images/themestations/" + id + ".jpg");
			} else {
				try {
					desc = CatalogImageFactory.forTrack(Long.parseLong(id));
				} catch (NumberFormatException e) {
					imageLoaded(Optional.<Bitmap>empty());
					return;
				}
			}

			Log.d(appLayer.getLogTag(), "currentRadio imageDescription: " + desc);

			mIheartFacade.requestImage(desc, mImageWidth, mImageHeight)
			.subscribe(this::imageLoaded, 
					   e-> imageLoaded( Optional.<Bitmap>empty()));
		}
		else {
			// Any other station type completes with command-failed.
			imageLoaded(Optional.<Bitmap>empty());
		}
	}

	private void imageLoaded(final Optional<Bitmap> bitmap) {
		if(bitmap.isPresent()){
			final byte[] bytes = new BitmapPNGCompressor(bitmap.get()).compress();
			// Set before notifyComplete so the bytes are sent with the PNG content type.
			this.contentType = "image/png";
			notifyComplete(bytes);
		}
		else{
			notifyComplete(APICommandStatus.getCommandFailed(this.apiVersion));
		}
	}
}
