/*
 * Declares a login flow driven by an activation code, with separate callbacks for each stage and
 * outcome.
 */
package com.pridebex.jalsalin.appinterface.account;

import com.pridebex.jalsalin.api.LoginResponse;
import com.pridebex.jalsalin.api.connection.ConnectionError;
import com.jalsalin.functional.Receiver;
import com.jalsalin.util.Cancellable;

public interface ActivationCodeLoginProvider {

    /**
     * Activation errors and login errors come through different receivers, and the Cancellable
     * that is returned is kept apart from the onCancel callback.
     */
    Cancellable login(Receiver<String> onActiviationCodeReceived,
                      Receiver<ConnectionError> onErrorActivation,
                      Receiver<LoginResponse> onLoggedIn,
                      Receiver<ConnectionError> onErrorLogin,
                      Runnable onCancel);
}
