/*
 * Sets a success status, asks the play provider to pause and returns straight away, so the status
 * does not reflect whether the pause took effect.
 */
package com.pridebex.jalsalin.connectapi.command.v2_0;

import com.pridebex.jalsalin.connectapi.core.V2APICommand;
import com.pridebex.jalsalin.connectapi.resp.GenericResponse;
import com.pridebex.jalsalin.connectapi.resp.v2_0.CommandResponse;
import com.pridebex.jalsalin.connectapi.resp.v2_0.StatusManager;

public class Pause extends V2APICommand {
    public GenericResponse execute() {
        // Only filter is overridden, so the response is reduced to its status.
        commandResponse = new CommandResponse(appLayer.getProfile()) {
            @Override
            public void filter() {
                getFilterUtil().filterStatus();
            }
        };
        responseModel.setStatus(StatusManager.getSuccessfulStatus());
        commandResponse.setResponse(responseModel);
        singletonManager.getPlayProvider().pause();
        return commandResponse;
    }
}
