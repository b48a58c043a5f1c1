/*
 * Declares callbacks through which a listener is told how a companion ad moves from start to
 * completion.
 */
package com.pridebex.jalsalin.obleno.custom;

public interface ObleNoAdObserver {

    void onCompanionAdStarted();

    void onCompanionAdStopped();

    void onCompanionAdErrored();

    void onCompanionAdCompleted();

    void onCompanionAdResumed();
}
