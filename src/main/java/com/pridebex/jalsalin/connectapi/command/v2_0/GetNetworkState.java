/*
 * Reports whether the device has a network connection. It answers synchronously with a successful
 * status and a network state of "connected" or "disconnected", read from the network state
 * provider.
 */
package com.pridebex.jalsalin.connectapi.command.v2_0;

import com.pridebex.jalsalin.connectapi.core.V2APICommand;
import com.pridebex.jalsalin.connectapi.resp.GenericResponse;
import com.pridebex.jalsalin.connectapi.resp.v2_0.CommandResponse;
import com.pridebex.jalsalin.connectapi.resp.v2_0.StatusManager;

public class GetNetworkState extends V2APICommand {


    private static final String CONNECTED = "connected";
    private static final String DISCONNECTED = "disconnected";

    @Override
    public GenericResponse execute() {

        // The response is built and returned directly rather than marked pending, because the
        // state is available without waiting.
        commandResponse = new CommandResponse(appLayer.getProfile()) {
            @Override
            public void filter() {
                getFilterUtil().filterStatus();
            }

            @Override
            public void transform() {

            }
        };

        responseModel.setNetworkState(getNetworkConnectionState());
        responseModel.setStatus(StatusManager.getSuccessfulStatus());

        commandResponse.setResponse(responseModel);
        return commandResponse;

    }

    private String getNetworkConnectionState() {
        // A single boolean from the provider chooses between the two state strings.
        return singletonManager.getNetworkStateProvider().isConnected() ? CONNECTED : DISCONNECTED;
    }

}
