package com.pridebex.jalsalin.connect.utils;

/**
 * {@link AppConstants} contains all the static constant variables used throughout the current application.
 */
public interface AppConstants {

	String TITLE = "title";
	String SUI_UI = "sui_ui";
	// This should be used when no res Layout Id is provided to the IHRActivity.
	int NO_LAYOUT_RESOURCE_ID = 0;

    int REQUEST_CODE_NEXT = 99;

    /**
     * Result codes 10000 and 30001 to 30003 must stay distinct so each outcome can be told apart.
     */
    int RESULT_CODE_LOGIN_SUCCESS = 10000;
    int RESULT_CODE_LAUNCH_DISCONNECTED = 30001;
    int RESULT_CODE_LAUNCH_LOGINGATE = 30002;
    int RESULT_CODE_LAUNCH_OPTIONS = 30003;

    int REQUEST_CODE_FOR_RESULT = 1000;
    int RESULT_CODE_FINISHED_FOR_SAFETY = 999;



}
