/*
 * Tells which distribution build is running by comparing fixed identifiers against the pname
 * string held by ApplicationManager. Every predicate funnels into isPName, so each test is an
 * exact, case-sensitive match. Several pairs give the same answer, such as isKenwood and
 * isKenwoodAPK, or isKia and isKiaHUAPK.
 */
package com.pridebex.jalsalin.utils;

import com.pridebex.jalsalin.ApplicationManager;

public class PNameUtils {

	public static final String P_NAME_GOOGLE_PLAY="android-appstore";
	public static final String P_NAME_AMAZON="amazon"; 
	public static final String P_NAME_KIA="kia";
	public static final String P_NAME_KIA_PHONE="kia-phone";
	public static final String P_NAME_DEMO="demo";
	public static final String P_NAME_KENWOOD="kwd";
	public static final String P_NAME_QNX="qnx";
	public static final String P_NAME_BARNES_AND_NOBLE="bnb";
	public static final String P_NAME_WEARABLE="wearstandalone";
	
	public static boolean isGooglePlay() {
		return isPName(P_NAME_GOOGLE_PLAY);
	}	
	
	public static boolean isAmazon() {
		return isPName(P_NAME_AMAZON);
	}
	
	public static boolean isBarnesAndNoble() {
		return isPName(P_NAME_BARNES_AND_NOBLE);
	}

	public static boolean isKenwood() {
		return isKenwoodAPK();
	}
	public static boolean isKenwoodAPK() {
		return isPName(P_NAME_KENWOOD);
	}
	
	public static boolean isKia() {
		return isPName(P_NAME_KIA);
	}
	public static boolean isKiaHUAPK() {
		return isPName(P_NAME_KIA);
	}
	public static boolean isKiaAPK() {
		// True for either the kia or the kia-phone build, whereas isKia and isKiaHUAPK match only
		// kia.
		return isPName(P_NAME_KIA) || isPName(P_NAME_KIA_PHONE);
	}
	
	public static boolean isQNX() {
		return isQNXAPK();
	}
	public static boolean isQNXAPK() {
		return isPName(P_NAME_QNX);
	}
	public static boolean isDemo() {
		return isDemoAPK();
	}
	public static boolean isDemoAPK() {
		return isPName(P_NAME_DEMO);
	}
	
	public static boolean isWearable() {
		return isPName(P_NAME_WEARABLE);
	}
	
	/**
	 * Calling equals on the constant makes this return false rather than throw when the manager
	 * returns a null pname.
	 */
	private static boolean isPName(String pName) {
		return pName.equals(ApplicationManager.instance().getAppllicationPname());
	}
	
}
