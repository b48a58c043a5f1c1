/*
 * Holds shared analytics strings (app key name, screen prefix, attribute names and values) and the
 * set of custom dimensions.
 */
package com.pridebex.jalsalin.appinterface.analytics;

public interface AnalyticsConstants {

    String KEY_APP_KEY = "localytics-auto-app-key";
    /**
     * The trailing space lets a screen name be appended straight after the prefix.
     */
    String SCREEN_AUTO_EVENT_PREFIX = "Screen ";

    /**
     * AnalyticsAttributeBuilder.put stores this whenever it is given a null value.
     */
    String VALUE_DEFAULT = "unknown";
    String VALUE_NOT_APPLICABLE = "N/A";

    String ATTR_SUCCESS = "Success";
    String ATTR_ERROR = "Error";

    String ATTR_ON = "On";
    String ATTR_OFF = "Off";

    /**
     * Together with ATTR_AUTH_TYPE, gives two attribute names, one for the previous authentication
     * type and one for the current one.
     */
    String ATTR_AUTH_TYPE_PREVIOUS = "AuthTypePrev";

    String ATTR_AUTH_TYPE = "AuthType";

    /**
     * Combined values list their providers separated by spaces, in the fixed order Email,
     * Facebook, Google.
     */
    String VALUE_AUTH_FACEBOOK_GOOGLE = "Facebook Google";
    String VALUE_AUTH_EMAIL_GOOGLE = "Email Google";
    String VALUE_AUTH_EMAIL_FACEBOOK = "Email Facebook";
    String VALUE_AUTH_EMAIL_FACEBOOK_GOOGLE = "Email Facebook Google";
    String VALUE_AUTH_EMAIL = "Email";
    String VALUE_AUTH_GOOGLE = "Google";
    String VALUE_AUTH_FACEBOOK = "Facebook";
    String VALUE_AUTH_NONE = "None";
    String VALUE_AUTH_ACTIVATION_CODE = "Activation Code";

    String VALUE_MALE = "male";
    String VALUE_FEMALE = "female";
    String VALUE_NONE = "none";

    /**
     * Seven dimensions; their ordinal values follow the order in which they are declared.
     */
    public enum CustomDimension {
        GENDER,
        AGE_GROUP,
        CITY,
        HOUR_OF_DAY,
        AUTHENTICATION,
        INTEGRATION_TYPE,
        PROFILE_ID
    }
}
