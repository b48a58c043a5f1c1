/*
 * Service names that AirbiquityReceiver matches against the broadcast's service name: four brand
 * services, plus a default used when neither a brand code nor a service name arrives.
 */
package com.pridebex.jalsalin.connect.airbiquity;

public interface AirbiquityConstants {
	public static final String NISSAN_SERVICE = "com.airbiquity.hap.HapBrandN";
	public static final String INFINITI_SERVICE = "com.airbiquity.hap.HapBrandI";
	public static final String ALPINE_SERVICE = "com.airbiquity.hap.HapBrandAlpine";
	public static final String CHRYSLER_SERVICE = "com.airbiquity.hap.HapBrandC";
	public static final String DEFAULT_SERVICE = "com.airbiquity.hap.IHandsetApplicationProxy";
}
