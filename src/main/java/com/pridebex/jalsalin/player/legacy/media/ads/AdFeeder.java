/*
 * Helpers that fill an Android Bundle with ad-targeting parameters. They take user profile data,
 * optional location, device id, app version, ad environment and an audience value from application
 * singletons. Subclasses call whichever of the final add methods they need on one shared Bundle;
 * each writes its keys directly, overwriting any existing value for the same key.
 */
package com.pridebex.jalsalin.player.legacy.media.ads;

import android.location.Location;
import android.os.Bundle;
import android.provider.Settings;

import com.annimon.stream.Optional;
import com.pridebex.jalsalin.AppConfig;
import com.pridebex.jalsalin.ApplicationManager;
import com.pridebex.jalsalin.IHeartApplication;
import com.pridebex.jalsalin.UserDataManager;
import com.pridebex.jalsalin.obleno.ObleNoUtils;
import com.pridebex.jalsalin.local.LocationUtils;

public class AdFeeder implements BannerAdConstant {

    /**
     * Returns null for an age of zero, and putString then stores a null value under the age key
     * rather than omitting the key.
     */
    public static String getAge(UserDataManager userDataManager) {
        // If age is 0 (unknown), then don't send it to the ad service.
        if (userDataManager.getUserAge() == 0) {
            return null;
        } else {
            return String.valueOf(userDataManager.getUserAge());
        }
    }
    
    private static String getGender() {
        return ApplicationManager.instance().user().getUserGender();
    }
    
    private static String getZipCode() {
        return ApplicationManager.instance().user().getUserZipcode();
    }
    
    private static String getAccountType() {
        return ApplicationManager.instance().user().userAccountType();
    }

    /**
     * Gender, zip code and account type are stored as returned by the user manager, even when they
     * are null.
     */
    protected final void addUserParameters(final Bundle parameters, final Optional<Location> location) {
        parameters.putString( AGE_KEY, getAge(ApplicationManager.instance().user()) );
        parameters.putString( GENDER_KEY, getGender() );
        parameters.putString( REGISTERED_ZIP_CODE_KEY, getZipCode() );
        parameters.putString( ACCOUNT_TYPE_KEY, getAccountType() );
        parameters.putString( LOCALE_KEY, AdUtils.getDeviceLocaleString() );
        
        // Both coordinates are added only when a location is present, and only at reduced
        // precision.
        location.ifPresent(l -> {
        	parameters.putString( LATITUDE_KEY,
    				LocationUtils.reducedPrecisionAsString( l.getLatitude() ) );
    		parameters.putString( LONGITUDE_KEY,
    				LocationUtils.reducedPrecisionAsString( l.getLongitude() ) );
        });		
    }
    
    protected final void addDeviceParameters(final Bundle parameters) {
        // Sends the device's Settings.Secure ANDROID_ID, labelled with UDID_TYPE_VALUE as its id
        // type.
        parameters.putString(UDID, Settings.Secure.getString(IHeartApplication.instance()
                .getContentResolver(), Settings.Secure.ANDROID_ID));
        parameters.putString(UDID_TYPE, UDID_TYPE_VALUE);      
    }

    protected final void addAppVersion(final Bundle parameters) {
        // The value has the form OS_INFO, app version and version code, joined by underscores.
        parameters.putString(VERSION_KEY, AdUtils.getOSAndAppVersion(ApplicationManager.instance()));
    }

    protected final void addADEnv(final Bundle parameters) {
        parameters.putString(ENV_KEY, AppConfig.instance().getADEnv());
    }
    
    protected final void addAudience(final Bundle parameters) {    	
        parameters.putString(AUDIENCE_KEY, ObleNoUtils.instance().getCrowdControlValue());    
    }
}
