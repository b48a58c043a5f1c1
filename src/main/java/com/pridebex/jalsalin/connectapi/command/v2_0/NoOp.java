/*
 * Answers with a success status and otherwise only tells listeners that the player state changed.
 * The notification is posted to the UI thread handler, so it runs after execute has returned the
 * response.
 */
package com.pridebex.jalsalin.connectapi.command.v2_0;

import com.pridebex.jalsalin.connectapi.core.V2APICommand;
import com.pridebex.jalsalin.connectapi.resp.GenericResponse;
import com.pridebex.jalsalin.connectapi.resp.v2_0.CommandResponse;
import com.pridebex.jalsalin.connectapi.resp.v2_0.StatusManager;
import com.jalsalin.threading.CTHandler;

public class NoOp extends V2APICommand {

    private CTHandler.UiThreadHandler mUiThreadHandler;

    /**
     * Uses the shared handler from CTHandler.get(); the other constructor lets a caller supply
     * one.
     */
    public NoOp() {
        this(CTHandler.get());
    }

    public NoOp(CTHandler.UiThreadHandler uiThreadHandler) {
        mUiThreadHandler = uiThreadHandler;
    }

    public GenericResponse execute() {
        commandResponse = new CommandResponse(appLayer.getProfile()) {
            @Override
            public void filter() {
                getFilterUtil().filterStatus();
            }

            @Override
            public void transform() {
            }
        };
        responseModel.setStatus(StatusManager.getSuccessfulStatus());
        commandResponse.setResponse(responseModel);
        mUiThreadHandler.post(() -> notifyPlayerStateChanged());
        return commandResponse; //no action is required.
    }

}
