/*
 * Exposes the application manager's ready-state stream through the ApplicationReadyStateProvider
 * interface without changing it.
 */
package com.jalsalin.appinterfaceimpl.user;

import com.pridebex.jalsalin.ApplicationManager;
import com.pridebex.jalsalin.appinterface.user.ApplicationReadyStateProvider;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Observable;

@Singleton
public class ApplicationReadyStateProviderImpl implements ApplicationReadyStateProvider {

    private final ApplicationManager mApplicationManager;

    @Inject
    public ApplicationReadyStateProviderImpl(ApplicationManager applicationManager) {
        mApplicationManager = applicationManager;
    }

    @Override
    public Observable<Boolean> isReady() {
        // Returns the manager's Observable directly, so its emissions, timing and completion are
        // whatever isReadyState() produces; this class holds no state of its own.
        return mApplicationManager.isReadyState();
    }
}
