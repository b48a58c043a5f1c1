/*
 * Makes sure the app has a client instance id: on a posted task it completes at once when one is
 * stored, and otherwise registers with the server. A successful registration stores the returned
 * id and the install time, completes the observer and then reports the first install. An empty
 * response or a connection error is passed to the observer's onError with a bootstrap error code.
 */
package com.pridebex.jalsalin.bootstrap;

import com.pridebex.jalsalin.ApplicationManager;
import com.pridebex.jalsalin.api.Entity;
import com.pridebex.jalsalin.api.RegisterClientResponse;
import com.pridebex.jalsalin.api.connection.AsyncCallback;
import com.pridebex.jalsalin.api.connection.ConnectionError;
import com.pridebex.jalsalin.api.connection.parsing.ParseEntityTemplateJson;
import com.pridebex.jalsalin.connect.utils.BootStrapErrorCodeUtils;
import com.pridebex.jalsalin.logging.Log;
import com.pridebex.jalsalin.utils.CTHandler;
import com.pridebex.jalsalin.utils.Operation;
import com.pridebex.jalsalin.utils.ThumbplayHttpUtilsFacade;
import com.pridebex.jalsalin.utils.lang.StringUtils;

import java.util.List;

public class RegisterClientStep implements Operation {

	private Observer _observer;

	/**
	 * Any non-empty stored id counts as registered.
	 */
	private boolean alreadyHaveInstanceId() {
		String appId = ApplicationManager.instance().getApplicationId();
		return StringUtils.isNotEmpty(appId);
	}

	@Override
	public void perform(Operation.Observer observer) {
		_observer = observer;
		CTHandler.post(new Runnable() {
			@Override
			public void run() {
				if (alreadyHaveInstanceId()) {
					_observer.onComplete();
				} else {
					doRegisterClient();
				}
			}
		});
	}

	private void handleInstanceId(String instanceId) {
		Log.i("Starting", "instance id: " + instanceId);
		ApplicationManager.instance().setApplicationId(instanceId);

		ApplicationManager.instance().saveApplicationInstallTime();
		// Completion is signalled before the first-install report, so the report does not hold up
		// the bootstrap.
		_observer.onComplete();
		
		doReportFirstInstall();
	}

	private void doReportFirstInstall() {
		// The report's response is ignored through a dummy callback.
		AsyncCallback<Entity> dummyCallback = AsyncCallback.newDummyCallback();
		// The install time is kept in milliseconds and sent in whole seconds, so 5,432 ms becomes
		// 5.
		ThumbplayHttpUtilsFacade.logFirstTimeInstall((ApplicationManager.instance()
				.applicationInstallTimeInMill() / 1000),
				dummyCallback);
	}

	private void doRegisterClient() {
		AsyncCallback<RegisterClientResponse> registerClientCallback = new AsyncCallback<RegisterClientResponse>(
				ParseEntityTemplateJson.create(new RegisterClientResponse())) {

			@Override
			public void onResult(List<RegisterClientResponse> resultData) {
				// Only the first response is used; an empty list yields EMPTY_APPLICATION_ID.
				if (resultData.size() > 0) {
					RegisterClientResponse response = resultData.get(0);
					handleInstanceId(response.getClientInstanceId());
				} else {
					_observer
							.onError(BootStrapErrorCodeUtils
									.createConnectionErrorWithBootStrapError(
											ConnectionError.genericProblem(),
											BootStrapErrorCodeUtils.BootStrapError.EMPTY_APPLICATION_ID));
				}
			}

			@Override
			public void onError(ConnectionError error) {
				// The original connection error is kept and tagged with
				// CLIENT_REGISTERATION_FAILED.
				_observer
						.onError(BootStrapErrorCodeUtils
								.createConnectionErrorWithBootStrapError(
										error,
										BootStrapErrorCodeUtils.BootStrapError.CLIENT_REGISTERATION_FAILED));
			}
		};
		ThumbplayHttpUtilsFacade.registerClient(registerClientCallback);
	}
}
