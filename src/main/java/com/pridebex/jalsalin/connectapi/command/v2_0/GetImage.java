/*
 * Answers a request for a station or catalog image by turning an id and a type into an image
 * description, fetching a bitmap of the requested size, and completing the command with PNG bytes.
 * parseParams checks and stores the id, the type and an optional size. execute fills in profile
 * sizes, starts loading, and returns a pending response at once. The real outcome arrives later
 * through notifyComplete: either the compressed image from imageLoaded or a command-failed status
 * from notifyCommandFailed. Each branch shown ends by calling one of those.
 */
package com.pridebex.jalsalin.connectapi.command.v2_0;

import android.graphics.Bitmap;

import com.annimon.stream.Optional;
import com.pridebex.jalsalin.api.LiveStation;
import com.pridebex.jalsalin.connectapi.core.V2APICommand;
import com.pridebex.jalsalin.connectapi.resp.GenericResponse;
import com.pridebex.jalsalin.connectapi.resp.v2_0.CommandResponse;
import com.pridebex.jalsalin.connectapi.resp.v2_0.StatusManager;
import com.pridebex.jalsalin.logging.Log;
import com.pridebex.jalsalin.utils.BitmapPNGCompressor;
import com.pridebex.jalsalin.utils.JSONUtil;
import com.pridebex.jalsalin.utils.newimages.scaler.description.Image;
import com.pridebex.jalsalin.utils.newimages.scaler.description.ImageFromUrl;
import com.pridebex.jalsalin.utils.newimages.scaler.utils.CatalogImageFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class GetImage extends V2APICommand {

	/**
	 * Kept as the raw string and parsed to a number only where a branch needs one, so a
	 * non-numeric id fails at that point.
	 */
	private String id = "";
	private String stationType = "";
	/**
	 * Zero means no size was requested, and execute then takes both sizes from the profile.
	 */
	private int mImageWidth = 0;
	private int mImageHeight = 0;

	@Override
	public boolean parseParams(JSONObject params) {
		if (params == null) {
			return false;
		}

		try {
			// A missing id or type makes parsing fail; JSONException and NumberFormatException
			// also return false.
			id = JSONUtil.getStringFromJson(params, "id", null);
			if (id == null) {
				Log.d(appLayer.getLogTag(), "Required parameter id missing in "
						+ this.getClass().getName() + "#parseParams");
				return false;
			}

			// Required
			stationType = JSONUtil.getStringFromJson(params, "type",
					null);
			if (stationType == null) {
				Log.d(appLayer.getLogTag(), "Required parameter type missing in "
						+ this.getClass().getName() + "#parseParams");
				return false;
			}

			// Optional
			String imageWidth = JSONUtil.getStringFromJson(params,
					"imageWidth", null);
			// A single imageWidth value sets both dimensions, so the requested image is square;
			// for example "200" gives 200 by 200. A non-numeric value throws NumberFormatException
			// and parsing fails.
			if (imageWidth != null) {
				mImageWidth = Integer.parseInt(imageWidth);
				mImageHeight = Integer.parseInt(imageWidth);
			}

			// For live stations the id goes through Integer.parseInt here, so a non-numeric live
			// id is rejected during parsing rather than during execution.
			if (stationType.equals("live")) {
				LiveStation.withOnlyId(Integer.parseInt(id));
			}

		} catch (JSONException | NumberFormatException e) {
			return false;
		}

		return true;
	}

	@Override
	public GenericResponse execute() {
		// If either dimension is zero, both are replaced with the profile's defaults.
		if (mImageWidth == 0 || mImageHeight == 0) {
			mImageWidth = appLayer.getProfile().getImageWidth();
			mImageHeight = appLayer.getProfile().getImageHeight();
		}

		// Long.parseLong in the catalog branches may throw, and that is turned into a
		// command-failed completion.
		try {
			loadStationImage();
		} catch (NumberFormatException e) {
			notifyCommandFailed();
		}

		commandResponse = new CommandResponse(appLayer.getProfile());
		// Returned immediately as pending; the image or the failure is delivered later through
		// notifyComplete.
		return commandResponse.setStatusPending(true);
	}

	private void loadStationImage() {
		// Live stations are looked up asynchronously. Only the first result's logo is used, and an
		// empty result or an error fails the command.
		if (isLiveStation(stationType)) {
			singletonManager.getLiveStationByIdProvider(id).get().subscribe(live-> {
               if(live.size() > 0) {
               LiveStation liveStation = live.get(0);

				Log.d(appLayer.getLogTag(),
						liveStation.getId() + " " + liveStation.getLogoUrl());
				loadImage(CatalogImageFactory.logoFor(liveStation));
			} else {
				notifyCommandFailed();
			} }, error -> {
                    notifyCommandFailed();
            });
		} else {
			Image imageDesc = null;

			// Each recognized type maps to one catalog image description. Custom stations and
			// tracks both use forTrack, and talk and show stations both use forShow. An
			// unrecognized type leaves imageDesc null, which fails the command below.
			if (isFeaturedStation(stationType)) {
                imageDesc = new ImageFromUrl("http://assets.radio.example/tools/images/themestations/" + id + ".jpg");
			} else if (isCustomStation(stationType)) {
                imageDesc = CatalogImageFactory.forTrack(Long.parseLong(id));
			} else if (isTalkStation(stationType)) {
                imageDesc = CatalogImageFactory.forShow(Long
						.parseLong(id));
			} else if (isArtistStation(stationType)) {
                imageDesc = CatalogImageFactory.forArtistNonCircle(Long
						.parseLong(id));
			} else if (isTrack(stationType)) {
                imageDesc = CatalogImageFactory.forTrack(Long.parseLong(id));
			} else if (isShowStation(stationType)) {
                imageDesc = CatalogImageFactory.forShow(Long.parseLong(id));
			} else if (isTheme(stationType)) {
                imageDesc = CatalogImageFactory.forTheme(Long
						.parseLong(id));
			}

			Log.d(appLayer.getLogTag(), "custom/customTalk imageDescription: "
					+ imageDesc);

			if (imageDesc != null) {
				loadImage(imageDesc);
			} else {
				notifyCommandFailed();
			}
		}
	}

	/**
	 * Builds a response filtered with filterStatus, marks it with the command-failed status, and
	 * completes the command with its final response.
	 */
	private void notifyCommandFailed() {
		commandResponse = new CommandResponse(appLayer.getProfile()) {
			@Override
			public void filter() {
				getFilterUtil().filterStatus();
			}

			@Override
			public void transform() {
			}
		};
		responseModel.setStatus(StatusManager.getCommandFailed());
		commandResponse.setResponse(responseModel);
		notifyComplete(commandResponse.getFinalResponse());
	}

	private void loadImage(Image imageDesc) {

		if (imageDesc == null) {
			notifyCommandFailed();
			return;
		}
        // A request error is turned into an empty Optional, so imageLoaded reports the failure
        // through the same path as a missing bitmap.
        mIheartFacade.requestImage(imageDesc,mImageWidth,mImageHeight).subscribe(this::imageLoaded,err->{imageLoaded(Optional.<Bitmap>empty());});
	}

	private void imageLoaded(Optional<Bitmap> bitmap) {

		byte[] blob = null;

			// The bitmap is compressed to PNG and completed as raw bytes rather than a final
			// response; reduced profiles get the content type "ip" instead of "image/png".
			if (bitmap.isPresent()) {
			    BitmapPNGCompressor compressor = new BitmapPNGCompressor(bitmap.get());
				blob = compressor.compress();

				if (appLayer.getProfile().isReduced()) {
					contentType = "ip";
				} else {
					contentType = "image/png";
				}

				notifyComplete(blob);
			} else {
                notifyCommandFailed();
			}

	}

}
