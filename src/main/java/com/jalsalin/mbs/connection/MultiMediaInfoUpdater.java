/*
 * Singleton with an injectable no-argument constructor; MbsClientApplication calls start() in init
 * and stop() in release.
 */
package com.jalsalin.mbs.connection;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class MultiMediaInfoUpdater {

    @Inject
    public MultiMediaInfoUpdater() {
    }

    public void start() {
    }

    public void stop() {
    }
}
