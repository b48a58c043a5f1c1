/*
 * Refreshes the live radio ad configuration from the bootstrap API when it was never fetched or is
 * over a day old. A successful response is stored in the manager's ad config, and the update time
 * is recorded.
 */
package com.pridebex.jalsalin.bootstrap;

import com.annimon.stream.Optional;
import com.pridebex.jalsalin.ApplicationManager;
import com.pridebex.jalsalin.http.retrofit.bootstrap.BootstrapApi;
import com.pridebex.jalsalin.utils.Operation;

import javax.inject.Inject;

public class GetLiveAdConfigStep implements Operation {

    // Default expiration policy (one day)
    private static final long EXPIRE_TIME = 1 * 24 * 3600 * 1000; // in milliseconds

    private final BootstrapApi mBootstrapApi;
    private final ApplicationManager mApplicationManager;

    @Inject
    public GetLiveAdConfigStep(final BootstrapApi bootstrapApi,
            ApplicationManager applicationManager) {
        mBootstrapApi = bootstrapApi;
        mApplicationManager = applicationManager;
    }

    @Override
    public void perform(final Observer observer) {
        if (isLiveRadioAdConfigExpired()) {
            mBootstrapApi.getLiveRadioAdConfig(Optional.empty())
                    .subscribe(response -> {
                        mApplicationManager.liveRadioAdConfig().update(response);
                        mApplicationManager.setLiveRadioAdConfigLastTimeUpdated();
                    }, e -> {
                        // Bootstrap has already completed, so a failed fetch is left for the next run.
                    });
        }
        // Completes right after subscribing, without waiting for the fetch. A failed fetch records
        // no update time, so the next run with this step tries again.
        observer.onComplete();
    }

    private boolean isLiveRadioAdConfigExpired() {
        final long lastTimeUpdated = ApplicationManager.instance().getLiveRadioAdConfigLastTimeUpdated();
        final boolean neverUpdated = (lastTimeUpdated == 0);
        final boolean exceedTimePolicy = System.currentTimeMillis() - lastTimeUpdated > EXPIRE_TIME;
        return neverUpdated || exceedTimePolicy;
    }
}
