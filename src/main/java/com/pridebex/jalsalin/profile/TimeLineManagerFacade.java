/*
 * Keeps the user's Facebook timeline publishing setting in step between the server profile and the
 * local user object, and holds two static flags for broadcast messages. getFBUserProfile reads the
 * "fb.publishing" preference. When the server has none, it picks 1 or 0 from the Facebook
 * permission and saves that through setFBUserProfilePreferences. The save callback stores the
 * server's returned value locally and then tells the observer. Locally 1 means on, 0 off, and -1
 * follows a server error, a missing value or clear(); only 1 counts as on.
 */
package com.pridebex.jalsalin.profile;

import com.pridebex.jalsalin.ApplicationManager;
import com.pridebex.jalsalin.api.ProfileResponse;
import com.pridebex.jalsalin.api.ProfileResponseReader;
import com.pridebex.jalsalin.api.connection.AsyncCallback;
import com.pridebex.jalsalin.api.connection.ConnectionError;
import com.pridebex.jalsalin.social.FacebookManagerImpl;
import com.pridebex.jalsalin.utils.ThumbplayHttpUtilsFacade;
import com.jalsalin.util.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TimeLineManagerFacade {
    private static boolean showBroadcastAffirmation;
    private static boolean showBroadcastInfoForFirstTimeUser; // ==true, for the first time user

    public static boolean isFBPublishingOn() {
        return (ApplicationManager.instance().user().getFbTimelinePublishing() == 1);
    }

    public static void getFBUserProfile() {
        ThumbplayHttpUtilsFacade.profileGetProfile(false,
                false,
                true,
                new AsyncCallback<ProfileResponse>(ProfileResponseReader.LIST_FROM_JSON_STRING) {
                    @Override
                    public void onResult(List<ProfileResponse> responseList) {
                        // An empty response list leaves the local value unchanged.
                        if (responseList.size() > 0) {
                            String result = responseList.get(0).getPreferences().get("fb.publishing");
                            // A missing or empty preference means the server has no setting yet,
                            // so one is chosen here from the permission and saved.
                            if (result == null || StringUtils.isEmpty(result)) {
                                Map<String, String> preferences = new HashMap<String, String>();
                                if (FacebookManagerImpl.instance().isPublishingPermitted()) {
                                    preferences.put("fb.publishing", String.valueOf(1));
                                } else {
                                    preferences.put("fb.publishing", String.valueOf(0));
                                }
                                // The broadcast info flag is raised only after the save round-trip
                                // has stored 1 locally; a save error changes nothing.
                                setFBUserProfilePreferences(preferences, new Observer() {

                                    @Override
                                    public void onResult(int result) {
                                        if (TimeLineManagerFacade.isFBPublishingOn()) {
                                            TimeLineManagerFacade.setShowBroadcastInfo(true);
                                        }
                                    }

                                    @Override
                                    public void onError(ConnectionError error) {

                                    }
                                });

                            } else {
                                // A value already on the server is copied to the local user
                                // without saving it again.
                                ApplicationManager.instance().user().setFbTimelinePublishing(Integer.parseInt(result));
                            }
                        }
                    }

                    @Override
                    public void onError(ConnectionError errorData) {
                        //-1: server got error
                        ApplicationManager.instance().user().setFbTimelinePublishing(-1);
                    }
                });
    }

    public static void setFBUserProfilePreferences(Map<String, String> preferences, final Observer observer) {
        ThumbplayHttpUtilsFacade.profileSavePreferences(preferences,
                new AsyncCallback<ProfileResponse>(ProfileResponseReader.LIST_FROM_JSON_STRING) {
                    @Override
                    public void onResult(List<ProfileResponse> responseList) {
                        if (responseList.size() > 0) {
                            String result = responseList.get(0).getPreferences().get("fb.publishing");
                            // Stays -1 when the saved profile returns no value, so the local state
                            // then reads as off.
                            int publishingOn = -1;
                            if (result != null && !StringUtils.isEmpty(result)) {
                                publishingOn = Integer.parseInt(result);
                            }
                            ApplicationManager.instance().user().setFbTimelinePublishing(publishingOn);
                            // The observer runs only after the local value is updated, so
                            // isFBPublishingOn already reflects the save inside onResult; an empty
                            // response list calls neither observer method.
                            observer.onResult(publishingOn);
                        }
                    }

                    @Override
                    public void onError(ConnectionError errorData) {
                        observer.onError(errorData);
                    }
                });
    }

    public static boolean isShowBroadcastAffirmation() {
        return showBroadcastAffirmation;
    }

    public static void setShowBroadcastAffirmation(boolean showBroadcastAffirmation) {
        TimeLineManagerFacade.showBroadcastAffirmation = showBroadcastAffirmation;
    }

    public static boolean isShowBroadcastInfo() {
        return showBroadcastInfoForFirstTimeUser;
    }

    public static void setShowBroadcastInfo(boolean showBroadcastInfo) {
        TimeLineManagerFacade.showBroadcastInfoForFirstTimeUser = showBroadcastInfo;
    }

    /**
     * Resets only the publishing value to -1; the two static flags keep their values.
     */
    public static void clear() {
        ApplicationManager.instance().user().setFbTimelinePublishing(-1);
    }

    /**
     * Callback for setFBUserProfilePreferences: onResult receives the integer just stored locally,
     * and onError receives the connection error unchanged.
     */
    public static interface Observer {
        void onResult(int result);

        void onError(ConnectionError errorData);
    }

}
