/*
 * Builds push tag strings from a given prefix: one from the current month and year, and one from
 * the name of the local city. getLocalCity parses the location JSON stored by ApplicationManager
 * and returns null on any failure, which makes constructRadioMarketTag return null too.
 */
package com.pridebex.jalsalin.player.legacy.push;

import com.pridebex.jalsalin.ApplicationManager;
import com.pridebex.jalsalin.api.IHRCity;
import com.pridebex.jalsalin.api.IHRCityReader;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

public class PushUtils {

	public static IHRCity getLocalCity() {
		IHRCity localCity = null;
		try {
			String localLocation = ApplicationManager.instance().getLocalLocation();
			JSONObject jsonObject = new JSONObject(localLocation);
			localCity = IHRCityReader.OBJECT_FROM_MARKET_JSON.parse(jsonObject);
		} catch (Exception e) {
		}
		return localCity;
	}
	
	public static String constructLastActiveTag(String lastActivePrefix) {
		// The unpadded month comes before the four-digit year, so the tag changes only once a
		// month.
		SimpleDateFormat formatter = new SimpleDateFormat("M-yyyy");
		String lastActiveTag = lastActivePrefix + formatter.format(new Date());
		return lastActiveTag;
	}
	
	public static String constructRadioMarketTag(String radioMarketPrefix) {
		String marketTag = null;
		IHRCity city = getLocalCity();
		
		// No market tag is made when the city cannot be read or has no name; callers must handle
		// null.
		if(city != null && city.getName() != null) {
			marketTag = radioMarketPrefix + city.getName();
		}
		return marketTag;
	}
	
}
