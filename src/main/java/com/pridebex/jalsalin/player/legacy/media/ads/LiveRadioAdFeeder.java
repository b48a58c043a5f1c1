/*
 * Builds live radio ad decisions and ad request data: whether a video preroll or a companion ad
 * may show, the VAST request URL for a preroll, and the custom parameter Bundle for a companion ad
 * request. Callers reach it through the singleton that instance() creates lazily, and release()
 * drops it so the next call builds a fresh one. The preroll path runs shouldPlayLiveAdVideo first
 * and then playVideoPreRoll, which packs user and station targeting into cust_params and nests
 * them in an ad server query built around constructAdUnitName. A swappable strategy getter can
 * force preroll decisions on or off, and a static scan counter is shared by every instance.
 */
package com.pridebex.jalsalin.player.legacy.media.ads;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.VisibleForTesting;

import com.annimon.stream.Optional;
import com.pridebex.jalsalin.AppConfig;
import com.pridebex.jalsalin.ApplicationManager;
import com.pridebex.jalsalin.ClientConfig;
import com.pridebex.jalsalin.IHeartApplication;
import com.pridebex.jalsalin.PlatformInfo;
import com.pridebex.jalsalin.UserDataManager;
import com.pridebex.jalsalin.obleno.ObleNoUtils;
import com.pridebex.jalsalin.api.LiveStation;
import com.pridebex.jalsalin.commons.R;
import com.pridebex.jalsalin.logging.Log;
import com.pridebex.jalsalin.player.metadata.MetaData;
import com.jalsalin.functional.Getter;
import com.jalsalin.util.StringUtils;

import java.util.Locale;
import java.util.Map;

/**
 * Feeds ads for live radio station
 */
public class LiveRadioAdFeeder implements LiveRadioAdConstant {

	/**
	 * Cleared by release(); the next instance() call then creates a new feeder with the default
	 * ENABLED strategy.
	 */
	private static LiveRadioAdFeeder sSharedInstance = null;

	/**
	 * Counts qualifying scan requests in shouldPlayLiveAdVideo; because it is static, it survives
	 * release().
	 */
	private static int sNumOfScanned = 0;
	
	/**
	 * The default returns ENABLED, which leaves the decision to the config checks;
	 * setLivePrerollStrategyGetter replaces it, and a fresh instance after release() returns to
	 * this default.
	 */
	private Getter<PreRollOverrideStrategy> mLivePrerollStrategyGetter = new Getter<PreRollOverrideStrategy>(){
		@Override
        public PreRollOverrideStrategy get() {
			return PreRollOverrideStrategy.ENABLED;
        }};
	
	/**
	 * Screen width threshold for videoAdCiuSzsValue; a width of exactly 400 still gets the small
	 * sizes.
	 */
	private static final int MINI_SCREEN_WIDTH_TO_USE_LARGE_CIU = 400;

	private LiveRadioAdFeeder() {
	}

	/**
	 * Get the singleton instance.
	 * @return the instance
	 */
	public static LiveRadioAdFeeder instance() {
		if (sSharedInstance == null) {
			sSharedInstance = new LiveRadioAdFeeder();
		}
		return sSharedInstance;
	}

	public static void release() {
		sSharedInstance = null;
	}

	/**
	 * Do we show the video preroll ad either for the scanning case or for the interval between two prerolls
	 *
	 * @param isScanning If true, this is for the scanning case. The method will determine if the video preroll should be played based on the number of scans
	 * 				     if false, then it is always for the interval between two prerolls.
	 * @return true if the video preroll should be played
	 */
	public boolean shouldPlayLiveAdVideo(LiveStation station, boolean isScanning) {
		// ALWAYS_SHOW and DISABLED return before the grace period, interval and scan checks, so in
		// those cases the scan counter is left untouched.
		if(mLivePrerollStrategyGetter.get().equals(PreRollOverrideStrategy.ALWAYS_SHOW)){
			return true;
		}
		if(mLivePrerollStrategyGetter.get().equals(PreRollOverrideStrategy.DISABLED)){
			return false;
		}
		
		if(new ClientConfig().isAdGracePeriod()){
			return false;
		}
		int intervalInMinutes = ApplicationManager.instance().liveRadioAdConfig().getAdInterval();
		int scanFrequency = ApplicationManager.instance().liveRadioAdConfig().getMaximumScans();

		long currentTs = System.currentTimeMillis();

		// The do/while(false) block runs once, and each break skips the rest with canShow still
		// false, so the checks act as ordered guards.
		boolean canShow = false;
		// Show the video pre-roll ad if it has been intervalInMinutes minutes since the last ad was played
		// and do not show in-car
		do{
			if(station.isAlarmStation() || ApplicationManager.instance().isAutoMode()){
				break;
			}
			if(new ClientConfig().isLiveRadioVideoAdEnabled() == false) {
				break;
			}
			// The interval is converted to milliseconds and added to the last preroll time; with a
			// 15 minute interval, an ad played at time T blocks until more than T + 900000 ms has
			// passed, and equality still blocks.
			if(currentTs <= ApplicationManager.instance().getLiveStationVideoPrerollPlayed() + intervalInMinutes * 60 * 1000) {
				break;
			}
			if(isEnabledVideoPreRollAd(station) == false) {
				break;
			}
			// The counter only advances once every earlier guard has passed; with a maximum of 3
			// scans, the first three qualifying calls break with counts 1 to 3, and the fourth
			// reaches 4, resets to 0 and shows the ad.
			if(isScanning) { //if it is a scanning version, we need to further check the sNumOfScanned against the scan frequency
				sNumOfScanned++;
				if(sNumOfScanned <= scanFrequency) {
					break;
				} else {
					sNumOfScanned = 0;
				}
			}
			canShow = true;
		} while (false);

		return canShow;
	}

	/**
	 * Looks up the config value for the station's format; only a case-insensitive match of "True"
	 * enables it, so a null or any other value disables it.
	 */
	private static boolean isEnabledVideoPreRollAd(LiveStation station) {
		return "True".equalsIgnoreCase(ApplicationManager.instance().liveRadioAdConfig().getLiveRadioAdConfig(station.getFormat()));
	}

	/**
	 * Returns the companion sizes string sent as ciu_szs; the choice depends only on screen width.
	 */
	public static String videoAdCiuSzsValue(final PlatformInfo platformInfo){
		if (platformInfo.getScreenWidth() > MINI_SCREEN_WIDTH_TO_USE_LARGE_CIU) { //large screen
			return "640x480,400x24";

		} else {//small screen
			return "300x250,267x16";
		}
	}

	public String playVideoPreRoll(final LiveStation station, String adSection) {
		return playVideoPreRoll(station, adSection, null);
	}
	
	/**
	 * Gathers the shared singletons and the current time, wraps the possibly null extra parameter
	 * map in Optional, and delegates to the fully injected overload.
	 */
	public String playVideoPreRoll(final LiveStation station, String adSection, Map<String, String> slavePreroll) {
		return playVideoPreRoll(ObleNoUtils.instance(), ApplicationManager.instance(), AppConfig.instance(), PlatformInfo.instance(), System.currentTimeMillis(), station, adSection, IHeartApplication.instance(), Optional.ofNullable(slavePreroll));
	}

	/**
	 * Hostname and station path come from string resources, and the joined result is lowercased as
	 * a whole, hostname included.
	 */
	private static String generateLiveStationWeblinkUrl(Context context, LiveStation station) {
		return (context.getString(R.string.iheart_web_hostname) + context.getString(R.string.live_url_template, station.getId())).toLowerCase();
	}

	/**
	 * Builds the request in two layers: an inner query of targeting values, then the outer ad
	 * server query that carries it as one encoded cust_params value. Missing user values become
	 * the text "null" through orDummy, and timeMillis becomes the correlator.
	 */
	public String playVideoPreRoll(ObleNoUtils obleNoUtils, ApplicationManager appManager, AppConfig appConfig, PlatformInfo platformInfo, long timeMillis,
	                               final LiveStation station, String adSection, Context context, Optional<Map<String, String>> slavePreroll) {
		final UserDataManager user = appManager.user();

		String genderStr = orDummy(user.getUserGender());
		String ageStr = orDummy(AdFeeder.getAge(user));
		String zipCode = orDummy(user.getUserZipcode());
		String userAccountType = orDummy(user.userAccountType());

		String adType1 = "null";
		String adType2 = "null";
		String adType3 = "null";
		String spot = "8000";
		String adEnv = appConfig.getADEnv();
		String timestamp = "null";

		String result;

		// A null provider name becomes empty, and spaces are removed, so "Ab Cd" is sent as "abcd"
		// after lowercasing.
		String providerName = station.getProviderName() == null ? "" : station.getProviderName().replace(" ", "");
		Uri.Builder builder = new Uri.Builder()
				.appendQueryParameter("genre", station.getFormat())
				.appendQueryParameter("grp", providerName.toLowerCase())
				.appendQueryParameter("ccrcontent1", adType1)
				.appendQueryParameter("ccrcontent2", adType2)
				.appendQueryParameter("ccrcontent3", adType3)
				.appendQueryParameter("ccrpos", spot)
				.appendQueryParameter("g", genderStr)
				.appendQueryParameter("a", ageStr)
				.appendQueryParameter("rzip", zipCode)
				.appendQueryParameter("at", userAccountType)
				.appendQueryParameter("id", "null")
				.appendQueryParameter("ts", timestamp)
				.appendQueryParameter("vers", AdUtils.getOSAndAppVersion(appManager))
				.appendQueryParameter("env", adEnv)
				.appendQueryParameter("ccaud", obleNoUtils.getCrowdControlValue());
		
		// Extra entries are appended after the fixed parameters, so a key that repeats an existing
		// one is added again rather than replacing it.
		slavePreroll.ifPresent(slave ->{ 
			for(Map.Entry<String, String> entry : slave.entrySet()){
				builder.appendQueryParameter(entry.getKey(), entry.getValue());
			}	
		});
		
		// The builder holds only a query, so its string starts with "?", which is dropped to leave
		// the bare "key=value&..." list for cust_params.
		String custParam = builder.toString().substring(1);

		Uri.Builder adRuleServerUrl = Uri.parse("https://pubads.g.doubleclick.net/gampad/ads").buildUpon()
				.appendQueryParameter("sz", "640x480") // preroll ad size
				.appendQueryParameter("iu", constructAdUnitName(station, adSection, false))
				.appendQueryParameter("ciu_szs", videoAdCiuSzsValue(platformInfo))
				.appendQueryParameter("impl", "s")
				.appendQueryParameter("gdfp_req", "1")
				.appendQueryParameter("env", "vp")
				.appendQueryParameter("output", "vast")
				.appendQueryParameter("unviewed_position_start", "1")
				.appendQueryParameter("url", "null")
				.appendQueryParameter("correlator", String.valueOf(timeMillis))
				.appendQueryParameter("m_ast", "vast")
				.appendQueryParameter("cust_params", custParam)
				.appendQueryParameter(VIDEO_DESCRIPTION_URL, generateLiveStationWeblinkUrl(context, station));

		result = adRuleServerUrl.toString();

		return result;
	}

	/**
	 * Only ALWAYS_SHOW is consulted here; any other strategy falls through to the grace period,
	 * auto mode, companion config and metadata checks, and all of them must pass.
	 */
	public boolean isAllowedLiveStreamCompanionAd(MetaData metaData) {
		if(mLivePrerollStrategyGetter.get().equals(PreRollOverrideStrategy.ALWAYS_SHOW)){
			return true;
		}
		boolean rval = new ClientConfig().isAdGracePeriod() == false &&
				ApplicationManager.instance().isAutoMode() == false &&
				new ClientConfig().isLiveRadioCompanionAdEnabled() &&
				metaData.isCompanionAdSpot();
		return rval;
	}

	public Bundle getCompanionAdRequestBundle(String cartNumber){
		return getCustomParams(cartNumber);
	}

	/**
	 * constructs adunit name and the returned value follows the following format:
	 * /:adSection:/top_level_ad_slot[.second_label][.s]/callLetter
	 *
	 * <p>above parameterized fields are from these methods:
	 * * </p><ul>
	 * <li> top_level_ad_slot:  {@link #calcTopLevelAdSlot(String)}
	 * <li> second_label: from {@link LiveStation#getMarketName()}
	 * <li> callLetter:      {@link LiveStation#getCallLetter()}
	 * </ul>
	 *
	 * @param isVideo if it is video ad
	 * @return constructed adunit name used as query parameter to call DFP.
	 */
	public String constructAdUnitName(LiveStation station, String adSection, boolean isVideo) {
		String providerName = station.getProviderName();

		StringBuilder adPlacement = new StringBuilder();
		adPlacement.append("/");
		adPlacement.append(adSection);
		adPlacement.append("/");
		adPlacement.append(calcTopLevelAdSlot(providerName));

		// Market names are lowercased and trimmed, and hyphens become dots; for example, section
		// "x", no provider, market "North-East", call letters "KXYZ" and isVideo true give
		// "/x/oth.north.east.s/kxyz".
		String marketName = station.getMarketName();
		// An empty or null market adds no label, so the same station without a market and without
		// video gives "/x/oth/kxyz".
		if(StringUtils.isNotEmpty(marketName)){
			adPlacement.append(".").append(marketName.toLowerCase().trim().replace("-", "."));
		}

		if (isVideo) {
			adPlacement.append("." + "s");
		}


		adPlacement.append("/");

		adPlacement.append(station.getCallLetter().toLowerCase());

		Log.d("AD_COMPANION", "ad unit " + adPlacement.toString());

		return adPlacement.toString();
	}

	/**
	 * Convert the cartNumber to the format required by DFP.
	 * The format is as following:
	 * 1. last 3 digit stripped.
	 * 2. remove the leading zeros.
	 */
	private String formatCartNumber(String cartNumber) {
		// Inputs shorter than 3 characters have nothing left after stripping and map to "0".
		if(cartNumber.length() < 3) {
			return "0";
		}
		// Example: "0012345678" loses "678" and becomes "0012345", then the zero scan skips two
		// characters and returns "12345". A remaining prefix made only of zeros, as in "000123",
		// comes back empty, and so does an input of exactly 3 characters.
		cartNumber = cartNumber.substring(0, cartNumber.length() - 3);
		char[] chars = cartNumber.toCharArray();
		int index = 0;
		for (char c : chars) {
			if (c != '0') {
				break;
			}
			++index;
		}
		String result = cartNumber.substring(index);
		Log.d("AD_COMPANION", "cart cut id format " + result);
		return result;
	}
	
	/**
	 * Fills the companion request extras; ccrpos here is "8002", while the video preroll sends
	 * "8000".
	 */
	private Bundle getCustomParams(String cartNumber) {

		Bundle extra = new Bundle();
		extra.putString("env", AppConfig.instance().getADEnv());

		extra.putString("cartnumber", formatCartNumber(cartNumber));

		extra.putString("vers", AdUtils.getOSAndAppVersion(ApplicationManager.instance()));

		extra.putString("ccrpos", "8002");

		extra.putString("ccaud", ObleNoUtils.instance().getCrowdControlValue());
		
		return extra;
	}

	/**
	 * Empty or null names map to "oth", and two specific provider names map to "ccr". Any other
	 * name is cut to its first three characters and lowercased with Locale.US, so "Abcde" gives
	 * "abc" and "Ab" gives "ab".
	 */
	private static String calcTopLevelAdSlot(String providerName) {
		if (StringUtils.isEmpty(providerName)) {
			return "oth";
		}

		if (providerName.equals("Clear Channel") ||
				providerName.equals("Clear Channel Digital")) {
			return "ccr";
		} else {
			return providerName.substring(0, Math.min(providerName.length(), 3)).toLowerCase(Locale.US);
		}
	}

	public void setLivePrerollStrategyGetter(
			Getter<PreRollOverrideStrategy> prerollStrategyGetter) {
		mLivePrerollStrategyGetter = prerollStrategyGetter;
	}

	/**
	 * Substitutes the literal text "null" so that each targeting parameter is still present in the
	 * query.
	 */
	private static String orDummy(String str) {
		return str == null ? "null" : str;
	}

	/**
	 * Query key for the station weblink, which playVideoPreRoll adds last; it is package-visible
	 * for tests.
	 */
	@VisibleForTesting
	static final String VIDEO_DESCRIPTION_URL = "description_url";
	
	
	public enum PreRollOverrideStrategy{
		ENABLED, DISABLED, ALWAYS_SHOW;
	}
}
