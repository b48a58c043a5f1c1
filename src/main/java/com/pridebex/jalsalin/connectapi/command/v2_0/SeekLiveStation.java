/*
 * Asks the player state provider to seek the live station and replies with a success status
 * straight away. The response filters to the status alone.
 */
package com.pridebex.jalsalin.connectapi.command.v2_0;

import com.pridebex.jalsalin.connectapi.core.V2APICommand;
import com.pridebex.jalsalin.connectapi.resp.GenericResponse;
import com.pridebex.jalsalin.connectapi.resp.v2_0.CommandResponse;
import com.pridebex.jalsalin.connectapi.resp.v2_0.StatusManager;

public class SeekLiveStation extends V2APICommand {

    @Override
    public GenericResponse execute() {
        commandResponse = new CommandResponse(appLayer.getProfile()){
            @Override
            public void filter() {
                getFilterUtil().filterStatus();
            }

            @Override
            public void transform() {
            }
        };
        // Success is reported unconditionally, because this call returns nothing the command
        // checks.
        singletonManager.getPlayerStateProvider().seekLiveStation();

        responseModel.setStatus(StatusManager.getSuccessfulStatus());
        return commandResponse.setResponse(responseModel);
    }
}
