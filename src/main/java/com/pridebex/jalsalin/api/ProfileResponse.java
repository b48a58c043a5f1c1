/*
 * Holds one user profile: identity fields, preferences, share setting, account data and optional
 * presets. The constructor stores preferences as an unmodifiable HashMap copy and passes presets
 * through Immutability.frozenCopy, keeping null as null for both, and there are no setters. The
 * nested Preset holds three strings: a preset id, a radio type and a radio id.
 */
package com.pridebex.jalsalin.api;

import com.jalsalin.functional.Immutability;
import com.jalsalin.util.ToStringBuilder;

import java.io.Serializable;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProfileResponse implements Entity {

    private final int mProfileId;
    private final String mName;
    private final String mEmail;
    private final String mGender;
    /**
     * Null only when the constructor got null; otherwise read-only, so callers cannot change it
     * through getPreferences.
     */
    private final Map<String, String> mPreferences;
    private final String mFacebookId;
    private final String mFbLocation;
    /**
     * Kept as an int rather than a boolean; ProfileResponseReader fills it with 0 when the key is
     * absent.
     */
    private final int mShareProfile;
    private final String mAccountType;
    /**
     * The year as text, or null when none could be worked out; ProfileResponseReader derives it
     * from birthYear or birthDate.
     */
    private final String mBirthYear;
    private final String mZipCode;
    /**
     * Not read from the profile JSON; ProfileResponseReader passes in the device id it was created
     * with.
     */
    private final String mPresetDeviceId;
    private final long mAccountCreationDate; // epoch
    /**
     * Null when presets were not requested or not present; otherwise the list returned by
     * Immutability.frozenCopy.
     */
    private final List<Preset> mPresetData;

	public ProfileResponse(int profileId, String name, String email,
            String gender, Map<String, String> preferences, String facebookId,
			String fbLocation, int shareProfile, String accountType, String birthYear, long accountCreationDate,
            String zipCode, String presetDeviceId, List<Preset> presetData) {

		mProfileId = profileId;
		mName = name;
        mEmail = email;
        mGender = gender;
        // Copying into a new HashMap before wrapping means later changes to the caller's map do
        // not show through.
        if (preferences != null) {
            mPreferences = Collections.unmodifiableMap(new HashMap<>(preferences));
        }
        else {
            mPreferences = null;
        }
        mFacebookId = facebookId;
        mFbLocation = fbLocation;
        mShareProfile = shareProfile;
        mAccountType = accountType;
        mBirthYear = birthYear;
        mZipCode = zipCode;
        mPresetDeviceId = presetDeviceId;
        mAccountCreationDate = accountCreationDate;
        if (presetData != null) {
            mPresetData = Immutability.frozenCopy(presetData);
        }
        else {
            mPresetData = null;
        }
	}

    public String accountType() {
        return mAccountType;
    }

	public int getProfileId() {
		return mProfileId;
	}

	public String getName() {
		return mName;
	}

    public String getEmail() {
        return mEmail;
    }

	public String getGender() {
		return mGender;
	}

    public Map<String, String> getPreferences() {
        return mPreferences;
    }

    public String getFacebookId() {
		return mFacebookId;
	}

	public String getFbLocation() {
		return mFbLocation;
	}

	public int getShareProfile() {
		return mShareProfile;
	}

    public String getBirthYear() {
        return mBirthYear;
    }

    public String getZipCode() {
        return mZipCode;
    }

    public long getAccountCreationDate() {
        return mAccountCreationDate;
    }

    public List<Preset> getPresetData() {
        return mPresetData;
    }

    @Override
    public String toString() {
        return new ToStringBuilder(this)
                .field("mProfileId", mProfileId)
                .field("mName", mName)
                .field("mGender", mGender)
                .field("mPreferences", mPreferences)
                .field("mFacebookId", mFacebookId)
                .field("mFbLocation", mFbLocation)
                .field("mShareProfile", mShareProfile)
                .field("mAccountType", mAccountType)
                .field("mBirthYear", mBirthYear)
                .field("mZipCode", mZipCode)
                .field("mAccountCreationDate", mAccountCreationDate)
                .field("mPresetDeviceId", mPresetDeviceId)
                .field("mPresetData", mPresetData)
                .toString();
    }

    /**
     * Holds one preset and has no setters. ProfileResponseReader maps the JSON keys buttonid,
     * playedFrom and stationid onto presetId, radioType and radioId, in that order.
     */
    public static final class Preset implements Serializable {
        private final String mPresetId;
        private final String mRadioType;
        private final String mRadioId;

        public Preset(String presetId, String radioType, String radioId) {
            mPresetId = presetId;
            mRadioType = radioType;
            mRadioId = radioId;
        }

        public String presetId() {
            return mPresetId;
        }

        public String radioType() {
            return mRadioType;
        }

        public String radioId() {
            return mRadioId;
        }

        @Override
        public String toString() {
            return new ToStringBuilder(this)
                    .field("mPresetId", mPresetId)
                    .field("mRadioType", mRadioType)
                    .field("mRadioId", mRadioId)
                    .toString();
        }
    }

}
