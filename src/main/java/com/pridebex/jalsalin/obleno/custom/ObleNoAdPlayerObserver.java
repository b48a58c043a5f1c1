/*
 * Callbacks the ad player uses to report each ad's start, along with its response, and the
 * playback changes that follow.
 */
package com.pridebex.jalsalin.obleno.custom;

import com.obleno.sdk.csapi.AdResponse;

interface ObleNoAdPlayerObserver {
    void onAdStarted(AdResponse ad);

    void onAdStopped();

    void onAdErrored();

    void onAdResumed();

    void onAdCompleted();
}
