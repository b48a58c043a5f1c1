/*
 * On a CTHandler post, fetches client configuration from the bootstrap API when it was never
 * fetched or is over a day old; otherwise it completes at once. A response is written into
 * ClientConfig. The step refreshes the update time and completes only when updateFrom returns more
 * than zero, and otherwise fails with EMPTY_CLIENT_CONFIG. A failed request becomes
 * CLIENT_CONFIG_ERROR.
 */
package com.pridebex.jalsalin.bootstrap;

import com.annimon.stream.Optional;
import com.pridebex.jalsalin.AppConfig;
import com.pridebex.jalsalin.ApplicationManager;
import com.pridebex.jalsalin.ClientConfig;
import com.pridebex.jalsalin.ConnectApplication;
import com.pridebex.jalsalin.api.GetClientConfigurationResponse;
import com.pridebex.jalsalin.api.connection.ConnectionError;
import com.pridebex.jalsalin.connect.utils.BootStrapErrorCodeUtils;
import com.pridebex.jalsalin.utils.Operation;
import com.jalsalin.threading.CTHandler;

public class GetClientConfigStep implements Operation {

	private Operation.Observer _observer;

	// Default expiration policy (one day)
	private static final long EXPIRE_TIME = 1 * 24 * 3600 * 1000; // in milliseconds
	
	@Override
	public void perform(final Observer observer) {
		_observer = observer;
		CTHandler.get().post(() -> {
            if (isClientConfigExpired()) {
                doGetClientConfig();
            } else {
                _observer.onComplete();
            }
        });
	}

	private boolean isClientConfigExpired() {
		final long lastTimeUpdated = ApplicationManager.instance().getClientConfigLastTimeUpdated();
		final boolean neverUpdated = (lastTimeUpdated == 0);
		// EXPIRE_TIME is 86,400,000 ms. A last update at 1,000 and a current time of 86,401,001
		// give 86,400,001, which is past the limit, so the config has expired. A gap of exactly
		// 86,400,000 has not.
		final boolean exceedTimePolicy = System.currentTimeMillis() - lastTimeUpdated > EXPIRE_TIME;
		return neverUpdated || exceedTimePolicy;
	}

	private void handleClientConfig(GetClientConfigurationResponse result)
	{
		final ClientConfig clientConfig = new ClientConfig();

        // A result of zero or below leaves the update time unchanged, so the next run fetches
        // again.
        if (clientConfig.updateFrom(result) > 0) {
            ApplicationManager.instance().setClientConfigLastTimeUpdated();
            _observer.onComplete();
        } else {
            _observer.onError( BootStrapErrorCodeUtils.createConnectionErrorWithBootStrapError(ConnectionError.genericProblem(),
					BootStrapErrorCodeUtils.BootStrapError.EMPTY_CLIENT_CONFIG));
        }
    }

    private void doGetClientConfig() {

        final String deviceName = AppConfig.instance().deviceName();

        // The version argument is the fixed literal "1.13.2", not the running app version.
        ConnectApplication.instance().getBootstrapApi().getClientConfig(Optional.of("1.13.2"), Optional.of(deviceName))
                .subscribe( (result) -> handleClientConfig( result ),
                        (e) ->_observer.onError( BootStrapErrorCodeUtils.createConnectionErrorWithBootStrapError(ConnectionError.genericProblem(), BootStrapErrorCodeUtils.BootStrapError.CLIENT_CONFIG_ERROR)) );
    }
}
