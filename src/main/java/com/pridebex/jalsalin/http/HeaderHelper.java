/*
 * Builds the standard request headers and form bodies sent with the app's HTTP calls. The
 * constructor reads user, device, app version, hour-level local time, last known location, network
 * and locale once and keeps them in final fields, so every header list from one instance carries
 * that same snapshot. getDefault and getDefaultList turn those values into an ordered list of
 * name-value pairs. toHeaders then strips non-printable characters and drops pairs with an empty
 * name or value before building OkHttp Headers.
 */
package com.pridebex.jalsalin.http;

import android.location.Location;
import android.os.Build;
import android.text.TextUtils;
import android.util.Pair;

import com.annimon.stream.Optional;
import com.pridebex.jalsalin.ApplicationManager;
import com.pridebex.jalsalin.IHeartApplication;
import com.pridebex.jalsalin.api.connection.HttpUtils;
import com.pridebex.jalsalin.local.LocationAccess;
import com.pridebex.jalsalin.local.LocationUtils;
import com.pridebex.jalsalin.logging.Log;
import com.pridebex.jalsalin.utils.DateTimeJavaUtils;
import com.pridebex.jalsalin.utils.NetworkInformation;
import com.jalsalin.error.Validate;
import com.jalsalin.util.StringUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.Headers;

public class HeaderHelper {
	private final ApplicationManager mAppManager;

	private final String mHostname;
	private final String mProfileId;
	private final String mDeviceId;
	private final String mSessionId;
	private final String mApplicationVersion;

	private final String mLocalTime;
	private final Optional<Location> mLocation;
	private final String mNetwork;
	private final String mDeviceLocale;

	/**
	 * Adds each pair as a form field and skips any pair whose value is null or empty; unlike
	 * toHeaders, it does not filter characters.
	 */
	public FormBody.Builder builderForm(List<Pair<String, String>> parameters) {
		FormBody.Builder builder = new FormBody.Builder();
		for (Pair<String, String> param : parameters) {
			if (!TextUtils.isEmpty(param.second))
				builder.add(param.first, param.second);
		}
		return builder;
	}

	/**
	 * Follows the same skipping rule as builderForm but builds Headers; unlike toHeaders, it does
	 * not strip non-printable characters, so values reach Headers.Builder unchanged.
	 */
	public Headers buildHeaderFromPair(List<Pair<String, String>> parameters) {
		okhttp3.Headers.Builder builder = new okhttp3.Headers.Builder();
		for (Pair<String, String> param : parameters) {
			if (!TextUtils.isEmpty(param.second))
				builder.add(param.first, param.second);
		}
		return builder.build();
	}

	public HeaderHelper() {
		this(ApplicationManager.instance(),
				IHeartApplication.instance().getHostName(),
				new DateTimeJavaUtils(),
				LocationAccess.instance(),
				NetworkInformation.instance(),
				IHeartApplication.instance());
	}

	public HeaderHelper(String hostName) {
		this(ApplicationManager.instance(),
				hostName,
				new DateTimeJavaUtils(),
				LocationAccess.instance(),
				NetworkInformation.instance(),
				IHeartApplication.instance());
	}

	/**
	 * Only appManager and hostname are checked for null; the other arguments are used directly
	 * below.
	 */
	public HeaderHelper(ApplicationManager appManager, String hostname, DateTimeJavaUtils dateTimeUtils,
						LocationAccess locationAccess, NetworkInformation networkInformation,
						IHeartApplication application) {
		Validate.argNotNull(appManager, "appManager");
		Validate.argNotNull(hostname, "hostname");
		mAppManager = appManager;
		mHostname = hostname;
		mProfileId = mAppManager.user().profileId();
		mSessionId = mAppManager.user().sessionId();
		mDeviceId = mAppManager.getDeviceId();
		// Joins the version name and code with an ASCII hyphen.
		mApplicationVersion = mAppManager.applicationVersion() + "-" + mAppManager.applicationVersionCode();
		// The value keeps only the hour, so it stays fixed for the life of this instance even as
		// time passes.
		mLocalTime = dateTimeUtils.format(dateTimeUtils.getTimeNow(), "yyyy-MM-dd HH");
		mLocation = locationAccess.lastKnownLocation();
		mNetwork = networkInformation.getNetworkString();
		mDeviceLocale = application.localeValue();
	}

	/**
	 * Uses UTF-8 form encoding, so a space becomes '+'; the catch falls back to the one-argument
	 * form, which uses the platform default charset.
	 */
	public String encode(String query){
		try{
			return URLEncoder.encode(query, "utf-8");
		}catch(UnsupportedEncodingException ex){
			return URLEncoder.encode(query);
		}
	}

	public Headers getDefaultHeader() {
		List<Pair<String, String>> pairs = getDefault();
		Log.d("RequestHelper","this is new code from 0.2.6");
		return toHeaders(pairs);
	}

	public Headers getDefaultHeader(String host) {
		return toHeaders(getDefaultList(host));
	}

	/**
	 * A null value stays null through validHeaderValue and is then dropped by isPairEmpty. A value
	 * made only of removed characters, such as a lone newline, becomes empty and is dropped the
	 * same way.
	 */
	public Headers toHeaders(List<Pair<String, String>> pairs) {
		Log.d("RequestHelper","this is new code from 0.2.6");
		final Headers.Builder builder = new Headers.Builder();
		for (Pair<String, String> pair : pairs) {
			final String name = pair.first;
			final String value = validHeaderValue(pair.second);
			if (!isPairEmpty(name, value)) {
				builder.add(name, value);
			}
		}
		return builder.build();
	}

	/** Removes all characters that are not printable ASCII, so the value is valid in a header */
	private String validHeaderValue(String value) {
		if (value == null) {
			return value;
		}
		StringBuilder sb = new StringBuilder();
		for (int i = 0, length = value.length(); i < length; i++) {
			char c = value.charAt(i);
			// Keeps 0x20 through 0x7E; for example "Café" followed by a newline becomes "Caf",
			// since é is above the range and the newline is below it.
			if (c > '\u001f' && c < '\u007f') {
				sb.append(c);
			}
		}
		return sb.toString();
	}

	public String formatUrl(String pathUri, List<Pair<String, String>> list) {
		return HttpUtils.formatUrl(pathUri, list);
	}

	private boolean isPairEmpty(final String name, final String value) {
		return TextUtils.isEmpty(name) || TextUtils.isEmpty(value);
	}

	/**
	 * Uses the stored hostname; getDefaultList(String) substitutes another host but keeps every
	 * other stored value.
	 */
	public List<Pair<String, String>> getDefault() {
		return getDefaultList(mHostname, mLocation, mNetwork, mLocalTime, mDeviceId, mProfileId, mSessionId, mApplicationVersion, mDeviceLocale);
	}

	/**
	 * Separates pairs with a newline and each name from its value with ": ", then appends a final
	 * newline; HttpParam.toString relies on this.
	 */
	public static String pairToString(List<Pair<String, String>> parameters) {
		return StringUtils.joinPairs("\n", ": ", parameters) + "\n";
	}

	/**
	 * Makes default header description for the given host
	 *
	 * @param hostname the server name
	 * @return an ArrayList of String pairs of name to value
	 */
	public List<Pair<String, String>> getDefaultList(String hostname) {
		return getDefaultList(hostname, mLocation, mNetwork, mLocalTime, mDeviceId, mProfileId, mSessionId, mApplicationVersion, mDeviceLocale);
	}

	/**
	 * Returns a new ArrayList on each call, so callers may append to it. profileId and sessionId
	 * are each sent under three names, and applicationVersion under two. Null or empty values stay
	 * in this list until it passes through toHeaders.
	 */
	public List<Pair<String, String>> getDefaultList(
			String hostname, Optional<Location> location, String network, String localTime,
			String deviceId, String profileId, String sessionId, String applicationVersion,
			String deviceLocale) {
		final List<Pair<String, String>> header = new ArrayList<>();
		header.add(Pair.create("X-Localtime-Cache", localTime));
		header.add(Pair.create("Client-Id", deviceId));
		header.add(Pair.create("Profile-Id", profileId));
		header.add(Pair.create("Session-Id", sessionId));
		header.add(Pair.create("Server-Version", applicationVersion));
		header.add(Pair.create("X-User-Id", profileId));
		header.add(Pair.create("X-Session-Id", sessionId));
		header.add(Pair.create("X-IHR-Session-ID", sessionId));
		header.add(Pair.create("X-IHR-Profile-ID", profileId));
		header.add(Pair.create("X-hostName", hostname));
		header.add(Pair.create("Network", network));
		header.add(Pair.create("Application-Version", applicationVersion));
		header.add(Pair.create("Client-Platform", "Android;" + Build.VERSION.RELEASE));
		header.add(Pair.create("Device-Name", Build.MODEL));
		header.add(Pair.create("Accept-Language", deviceLocale));

		// The latitude and longitude headers come after the fixed entries, only when a last known
		// location exists, with precision reduced through LocationUtils.
		location.ifPresent(currentLocation -> {
			header.add(Pair.create("X-lat", LocationUtils.reducedPrecisionAsString(currentLocation.getLatitude())));
			header.add(Pair.create("X-lng", LocationUtils.reducedPrecisionAsString(currentLocation.getLongitude())));
		});
		return header;
	}

	public Headers appendETagToHeader(final String eTag) {
		final List<Pair<String, String>> header = getDefault();
		// A null or empty eTag adds nothing, which leaves only the plain default headers.
		if (StringUtils.isNotEmpty(eTag)) {
			header.add(Pair.create("ETag", eTag));
		}
		return toHeaders(header);
	}
}
