/*
 * Builds live-station, genre, city or market and country lookup requests against the URLs supplied
 * by a ContentEndPoint. Each built OkRequest goes, with the caller's callback, to the inherited
 * execute, and the resulting Operation is returned to the caller. Every public method starts a
 * fresh OkRequest.Builder, so calls share no request state; only the endpoint object fixed at
 * construction is shared. Most methods send their country or host argument as the X-hostName
 * parameter.
 */
package com.pridebex.jalsalin.http.rest;

import android.text.TextUtils;

import com.annimon.stream.Optional;
import com.pridebex.jalsalin.api.IHRCity;
import com.pridebex.jalsalin.api.IHRCountry;
import com.pridebex.jalsalin.api.IHRGenre;
import com.pridebex.jalsalin.api.LiveStation;
import com.pridebex.jalsalin.api.connection.AsyncCallback;
import com.pridebex.jalsalin.http.IHRHttpUtils;
import com.pridebex.jalsalin.http.OkRequest;
import com.pridebex.jalsalin.http.endpoint.ContentEndPoint;
import com.pridebex.jalsalin.utils.operations.Operation;

public class ContentService extends AmpService {
	/**
	 * Source of every request URL built here; set once by the constructor.
	 */
	private final ContentEndPoint mEndPoint;

	/**
	 * Wires in the shared IHRHttpUtils instance and a new ContentEndPoint; the two-argument
	 * constructor is private, so outside code can only create the service this way.
	 */
	public ContentService() {
		this(IHRHttpUtils.instance(), new ContentEndPoint());
	}

	private ContentService(IHRHttpUtils utils, ContentEndPoint endPoint) {
		super(utils);
		mEndPoint = endPoint;
	}

	/**
	 * Asks for stations changed since isoDate across all markets, non-active ones included, as a
	 * single page from offset 0 with at most 3000 entries. marketId is sent as boostMarketId, not
	 * as a marketId filter.
	 */
	public Operation getStationDelta(String isoDate, String countryCode, int marketId, AsyncCallback<LiveStation> requestCallback) {
		
		OkRequest.Builder builder = new OkRequest.Builder(mEndPoint.getLiveStations());
		builder.addParam("changedSince", isoDate);
		builder.addParam("returnNonActive", "1");
		builder.addParam("allMarkets", "True");
		builder.addParam("boostMarketId", marketId);
		builder.addParam("offset", "0");
		builder.addParam("limit", "3000");
		builder.addParam("X-hostName", countryCode);
		
		return execute(builder.build(), requestCallback);
	}

	@Deprecated
	public Operation getLiveStationById(String id, String countryCode, int marketId, AsyncCallback<LiveStation> requestCallback) {
		
		// The id goes both into the endpoint URL and into an id parameter, and allMarkets is
		// False.
		OkRequest.Builder builder = new OkRequest.Builder(mEndPoint.getLiveStationById(id));
		builder.addParam("id", id);
		builder.addParam("allMarkets", "False");
		builder.addParam("X-hostName", countryCode);
		builder.addParam("boostMarketId", marketId);

		return execute(builder.build(), requestCallback);
	}

	public Operation getLiveStations(String id, String countryCode, AsyncCallback<LiveStation> requestCallback) {

		OkRequest.Builder builder = new OkRequest.Builder(mEndPoint.getLiveStationById(id));
		builder.addParam("allMarkets", "False");
		builder.addParam("X-hostName", countryCode);

		return execute(builder.build(), requestCallback);

	}

	public Operation getLiveStations(String[] ids, String countryCode, AsyncCallback<LiveStation> requestCallback) {

		// The ids are joined with commas into one path value, so {"12","34"} becomes "12,34" and
		// one request covers them all; an empty array yields an empty string.
		OkRequest.Builder builder = new OkRequest.Builder(mEndPoint.getLiveStationById(TextUtils.join(",", ids)));
		builder.addParam("allMarkets", "False");
		builder.addParam("X-hostName", countryCode);

		return execute(builder.build(), requestCallback);
	}

	/**
	 * Unlike the delta query, this one filters by marketId and uses the caller's limit.
	 */
	public Operation getLiveStationByMarketId(String countryCode, int marketId, int limit, AsyncCallback<LiveStation> requestCallback) {
		OkRequest.Builder builder = new OkRequest.Builder(mEndPoint.getLiveStations());
		builder.addParam("allMarkets", "False");
		builder.addParam("X-hostName", countryCode);
		builder.addParam("marketId", marketId);
		builder.addParam("limit", limit);

		return execute(builder.build(), requestCallback);
	}

	public Operation getIHRGenre(String country, AsyncCallback<IHRGenre> requestCallback) {

		OkRequest.Builder builder = new OkRequest.Builder(mEndPoint.getLiveStationGenresUrl());
		builder.addParam("X-hostName", country);

		return execute(builder.build(), requestCallback);

	}

	public Operation getIHRGenreById(String genreId, AsyncCallback<IHRGenre> requestCallback) {
		return execute(new OkRequest.Builder(mEndPoint.getGenreUrl(genreId)).build(), requestCallback);
	}
	public Operation getIHRCity(String country, AsyncCallback<IHRCity> requestCallback) {

		// Defaults the countryCode parameter to "US", while country still fills X-hostName.
		return getIHRCity(country, "US", requestCallback);
	}

	public Operation getIHRCity(String country, String countryCode, AsyncCallback<IHRCity> requestCallback) {
		OkRequest.Builder builder = new OkRequest.Builder(mEndPoint.getCitiesUrl());
		builder.addParam("countryCode", countryCode);
		builder.addParam("X-hostName", country);

		return execute(builder.build(), requestCallback);
	}

	public Operation getIHRCityByZipcode(String countryCode, String zipCode, AsyncCallback<IHRCity> requestCallback) {

		// Here the countryCode argument fills X-hostName, and the countryCode parameter defaults
		// to "US" through countryCodeVal.
		return getIHRCityByZipcode(countryCode, zipCode, "US", requestCallback);
	}

	public Operation getIHRCityByZipcode(String countryCode, String zipCode, String countryCodeVal,
										 AsyncCallback<IHRCity> requestCallback) {
		OkRequest.Builder builder = new OkRequest.Builder(mEndPoint.getMarketsUrl());
		builder.addParam("zipCode", zipCode);
		builder.addParam("countryCode", countryCodeVal);
		builder.addParam("X-hostName", countryCode);

		return execute(builder.build(), requestCallback);
	}

	public Operation getIHRCityByLatLng(String countryCode, double latitude, double longitude,
										AsyncCallback<IHRCity> requestCallback) {

		// Looks up markets by coordinates; no countryCode parameter is sent here.
		OkRequest.Builder builder = new OkRequest.Builder(mEndPoint.getMarketsUrl());
		builder.addParam("lat", latitude);
		builder.addParam("lng", longitude);
		builder.addParam("X-hostName", countryCode);

		return execute(builder.build(), requestCallback);
	}

	public Operation getIHRCityById(String id, AsyncCallback<IHRCity> requestCallback) {

		OkRequest.Builder builder = new OkRequest.Builder(mEndPoint.getMarketsById(id));
		builder.addParam("id", id);

		return execute(builder.build(), requestCallback);
	}

	/**
	 * The url argument is sent as X-hostName and is not used as the request URL, which comes from
	 * getCountriesUrl.
	 */
	public Operation getIHRCountries(String url, AsyncCallback<IHRCountry> requestCallback) {

		OkRequest.Builder builder = new OkRequest.Builder(mEndPoint.getCountriesUrl());
		builder.addParam("X-hostName", url);

		return execute(builder.build(), requestCallback);
	}

	/**
	 * Generic over the callback type, so the caller picks the response entity. Empty Optionals add
	 * no parameter, while limit is always added as given.
	 */
	public <T> Operation getLiveStations(String url, Optional<String> countryCode, Optional<String> genreId,
										 Optional<String> marketId, String limit, AsyncCallback<T> requestCallback) {
		
		OkRequest.Builder builder = new OkRequest.Builder(mEndPoint.getLiveStations());
		builder.addParam("allMarkets", "False");
		builder.addParam("X-hostName", url);
		addParamIfPresent(builder, "countryCode", countryCode);
		addParamIfPresent(builder, "genreId", genreId);
		addParamIfPresent(builder, "marketId", marketId);
		builder.addParam("limit", limit);
		
		return execute(builder.build(), requestCallback);
	}

	/**
	 * Adds the parameter only when the Optional holds a value, so an empty Optional leaves the
	 * request unchanged.
	 */
	private static void addParamIfPresent(OkRequest.Builder builder, String paramName, Optional<String> optional) {
		if (optional.isPresent()) {
			builder.addParam(paramName, optional.get());
		}
	}
}
