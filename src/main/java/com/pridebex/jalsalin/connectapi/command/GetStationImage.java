/*
 * Fetches a station's image and returns it as PNG bytes. parseParams requires stationId and
 * stationType. Custom stations also need seedType and seedValue, and an optional imageWidth sets
 * both width and height. execute returns a pending response while loadStationImage picks a source:
 * a live station is looked up by id and its logo requested, and a custom station gets an image
 * built from its seed. Every path ends in imageLoaded, which completes with compressed bytes or
 * with commandFailed.
 */
package com.pridebex.jalsalin.connectapi.command;

import android.graphics.Bitmap;

import com.annimon.stream.Optional;
import com.pridebex.jalsalin.connectapi.core.APICommandStatus;
import com.pridebex.jalsalin.connectapi.core.BaseAPICommand;
import com.pridebex.jalsalin.connectapi.resp.CommandResponse;
import com.pridebex.jalsalin.connectapi.resp.GenericResponse;
import com.pridebex.jalsalin.logging.Log;
import com.pridebex.jalsalin.utils.BitmapPNGCompressor;
import com.pridebex.jalsalin.utils.newimages.scaler.description.Image;
import com.pridebex.jalsalin.utils.newimages.scaler.utils.CatalogImageFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class GetStationImage extends BaseAPICommand {

	private CommandResponse mResponse;
	private String stationId = "";
	private String stationType = "";
	private String seedType;
	private long seedValue;
	/**
	 * Base-class defaults, used unless parseParams accepts an imageWidth.
	 */
	private int mImageWidth = DEFAULT_IMAGE_WIDTH;
	private int mImageHeight = DEFAULT_IMAGE_HEIGHT;

	@Override
	public boolean parseParams(JSONObject params) {
		if (params == null) {
			return false;
		}

		try {
			if (!params.has("stationId") || !params.has("stationType")) {
				return false;
			}

			stationId = params.getString("stationId");
			stationType = params.getString("stationType");

			if (isCustomStation(stationType)) {

				// Either key passes this check, but both are then read, so a missing one throws
				// JSONException and parsing fails. A seedValue such as "abc" fails through
				// NumberFormatException.
				if (params.has("seedType") || params.has("seedValue")) {
					seedType= params.getString("seedType");
					seedValue = Long.parseLong(params.getString("seedValue"));
				} else	return false;
			}
			if (params.has("imageWidth")) {
				String width = params.getString("imageWidth");
				int parsedWidth = Integer.parseInt(width);
				// Zero or negative widths are rejected; "200" gives a 200 by 200 square request.
				if (parsedWidth <= 0) {
					return false;
				}
				mImageWidth = parsedWidth;
				mImageHeight = parsedWidth;
			}
		} catch (JSONException | NumberFormatException e) {
			return false;
		}
		return true;
	}
	
	
	@Override
	public GenericResponse execute() {
		mResponse = new CommandResponse();
		loadStationImage();
		return mResponse.setStatusPending(true);
	}

	private void loadStationImage() {
		if (isLiveStation(stationType)) {
			// Only the first station in the lookup result is used. An error at any step of the
			// chain reaches the error handler and completes as a failure.
			singletonManager.getLiveStationByIdProvider(stationId).get()
			.map(s->s.get(0))
			.doOnNext(s->Log.d(appLayer.getLogTag(), s.getId() + " "+ s.getLogoUrl()))
			.map(s->CatalogImageFactory.logoFor(s))
			.flatMapSingle(img->mIheartFacade.requestImage(img, mImageWidth, mImageHeight))
			.subscribe(b->imageLoaded(b), e->imageLoaded(Optional.empty()));
		}
		
		else if (isCustomStation(stationType)) {
			Image requiredImage = null;
			if (seedType.equalsIgnoreCase("artist")) {
				requiredImage = CatalogImageFactory.forArtistNonCircle(seedValue);
			} else if (seedType.equalsIgnoreCase("track")) {
				requiredImage = CatalogImageFactory.forTrack(seedValue);
			} else if (isFeaturedStation(seedType)) {
				requiredImage = CatalogImageFactory.forFeatured(seedValue);
			}
			// A seed type other than artist, track or featured leaves no image, so the command
			// fails without a request.
			if (requiredImage != null) {
				mIheartFacade.requestImage(requiredImage, mImageWidth, mImageHeight)
				.subscribe(b->imageLoaded(b),e->imageLoaded(Optional.empty()));
			} else {
				imageLoaded(Optional.empty());
			}
		} else {
			imageLoaded(Optional.empty());
		}
	}

	
	private void imageLoaded(Optional<Bitmap> stationImage) {
		if (stationImage.isPresent()) {
			BitmapPNGCompressor compressor = new BitmapPNGCompressor(stationImage.get());
			byte[] compressedImage = compressor.compress();
			// contentType is set before completing so the bytes go out as PNG.
			contentType = "image/png";
			notifyComplete(compressedImage);
		}else {
			notifyComplete(APICommandStatus.getCommandFailed(apiVersion));
		}
	}
	
	
}
