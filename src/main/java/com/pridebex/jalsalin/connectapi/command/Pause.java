/*
 * Pauses playback through the play provider and replies with success at once, without checking
 * whether anything was playing.
 */
package com.pridebex.jalsalin.connectapi.command;

import com.pridebex.jalsalin.connectapi.core.APICommandStatus;
import com.pridebex.jalsalin.connectapi.core.BaseAPICommand;
import com.pridebex.jalsalin.connectapi.resp.CommandResponse;
import com.pridebex.jalsalin.connectapi.resp.GenericResponse;

public class Pause extends BaseAPICommand{
    private CommandResponse mResponse;

    public GenericResponse execute(){
        // A new response object is made on each call.
        mResponse = new CommandResponse();

        singletonManager.getPlayProvider().pause();

        return mResponse.setResponse(APICommandStatus.getSuccessResult(apiVersion));
    }
}
