/*
 * Copies the fields of a profile response into the user data held by ApplicationManager. Email is
 * filled in only when none is stored, age is derived from birth year, and two preference entries
 * are applied when the response carries a preference map. The account type is recorded only for a
 * user with a profile id and no type yet, and only if the type is FACEBOOK or IHR_FACEBOOK.
 */
package com.pridebex.jalsalin.utils;

import com.pridebex.jalsalin.ApplicationManager;
import com.pridebex.jalsalin.UserDataManager;
import com.pridebex.jalsalin.api.ProfileResponse;
import com.jalsalin.util.StringUtils;

import java.util.Map;

public class ProfileResponseProcessor {

    public static void putResponseDataToAppMgrAndUserDataMgr(ProfileResponse response) {
        String type = response.accountType();
        UserDataManager user = ApplicationManager.instance().user();
        updateEmailIfNeeded(user, response.getEmail());
        updateUserAgeIfNeeded(response, user);
        // Birth year, gender, zip code and creation date are passed to the user without checks,
        // unlike email and name.
        user.setBirthYear(response.getBirthYear());
        user.setUserGender(response.getGender());
        user.setUserZipcode(response.getZipCode());
        user.setAccountCreationDate(response.getAccountCreationDate());
        Map<String, String> stringMap = response.getPreferences();
        if (stringMap != null) {
            String fbTimelinePublishingString = stringMap.get("fb.publishing");
            String favoriteString = stringMap.get("favorites.named");

            updateFbTimelinePublishingIfNeeded(user, fbTimelinePublishingString);
            user.setPreferenceFavoritesStationNamed(favoriteString);
        }
        updateIHRNameIfNeeded(response.getName());

        final String profileId = user.profileId();
        if (profileId != null) {
            if (user.userAccountType() == null) {
                if ("FACEBOOK".equals(type) || "IHR_FACEBOOK".equals(type)) {
                    user.setUserAccountType(type);
                }
            }
        }

    }


    /**
     * Never overwrites a stored email: if the stored one is empty and the new one is not, it is
     * updated, but a non-empty stored email is kept.
     */
    private static void updateEmailIfNeeded(UserDataManager user, String newEmail) {
        String currentEmail = user.getEmail();
        boolean shouldUpdate = StringUtils.isEmpty(currentEmail) && StringUtils.isNotEmpty(newEmail);
        if (shouldUpdate) {
            user.setEmail(newEmail);
        }

    }

    private static void updateIHRNameIfNeeded(String name) {
        if (name != null) {
            ApplicationManager.instance().user().setIhrUserName(name);

        }
    }

    private static void updateFbTimelinePublishingIfNeeded(UserDataManager user, String fbPublishingString) {
        // The value must be an integer string; a non-numeric one makes parseInt throw
        // NumberFormatException, which leaves this method and the caller's update.
        if (fbPublishingString != null && !StringUtils.isEmpty(fbPublishingString)) {
            user.setFbTimelinePublishing(Integer.parseInt(fbPublishingString));
        }

    }

    private static void updateUserAgeIfNeeded(ProfileResponse response, UserDataManager user) {
        if (response.getBirthYear() != null) {
            // Age comes from TimeUtils.getAge on the parsed year. Because this step runs before
            // setBirthYear, a year that is not an integer throws before any later field is
            // written.
            user.setUserAge(Integer.valueOf(TimeUtils.getAge(Integer.parseInt(response.getBirthYear()))));
        }

    }
}
