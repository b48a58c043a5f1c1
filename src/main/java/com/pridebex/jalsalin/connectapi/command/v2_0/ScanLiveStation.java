/*
 * Starts a live-station scan unless one is already running and answers success synchronously.
 * Afterwards it posts a player state notification to the UI thread, so that notification runs
 * after the response is returned.
 */
package com.pridebex.jalsalin.connectapi.command.v2_0;

import com.pridebex.jalsalin.connectapi.core.V2APICommand;
import com.pridebex.jalsalin.connectapi.resp.GenericResponse;
import com.pridebex.jalsalin.connectapi.resp.v2_0.CommandResponse;
import com.pridebex.jalsalin.connectapi.resp.v2_0.StatusManager;
import com.jalsalin.threading.CTHandler;

/**
 * Starts scanning live stations.
 */
public class ScanLiveStation extends V2APICommand {

    /**
     * Injected so the posting thread can be replaced; the default constructor uses
     * CTHandler.get().
     */
    private CTHandler.UiThreadHandler mUiThreadHandler;

    public ScanLiveStation() {
        this(CTHandler.get());
    }

    public ScanLiveStation(CTHandler.UiThreadHandler uiThreadHandler){
        mUiThreadHandler = uiThreadHandler;
    }

    @Override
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
        // Checking first avoids restarting a scan that is already running; success is reported
        // either way.
        if (!singletonManager.getPlayerStateProvider().isScanning()){
            singletonManager.getPlayerStateProvider().startScan();
        }
        responseModel.setStatus(StatusManager.getSuccessfulStatus());

        mUiThreadHandler.post(() -> notifyPlayerStateChanged());

        return commandResponse.setResponse(responseModel);
    }
}
