/*
 * Names the SharedPreferences file in which NtpTime saves its fetched server time.
 */
package com.jalsalin.time;

class Constants {

    public static final String PREF_NAME = "IHR_TIME";

}
