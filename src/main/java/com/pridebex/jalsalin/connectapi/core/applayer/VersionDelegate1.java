/*
 * Version delegate for the first API syntax. Error replies are CommandResponse bytes built from
 * APICommandStatus with the current API version; auth and setSysInfo are recognized by command
 * name, and init and setSysInfo are never required. Ready-state events and the reason code come
 * from HapAPI's ready state and the user's login state. Several methods cast the app layer to
 * HapAPI, so this delegate works only with that implementation.
 */
package com.pridebex.jalsalin.connectapi.core.applayer;

import com.pridebex.jalsalin.appinterface.BrandType;
import com.pridebex.jalsalin.appinterface.user.UserProvider;
import com.pridebex.jalsalin.connectapi.applayer.IAPISyntax;
import com.pridebex.jalsalin.connectapi.core.APICommandStatus;
import com.pridebex.jalsalin.connectapi.core.AppLayerInterface;
import com.pridebex.jalsalin.connectapi.core.HapAPI;
import com.pridebex.jalsalin.connectapi.event.ReadyStateEvent;
import com.pridebex.jalsalin.connectapi.resp.CommandResponse;
import com.pridebex.jalsalin.logging.Log;

import org.json.JSONObject;

public class VersionDelegate1 extends AbstractVersionDelegate implements IAPISyntax {

    public VersionDelegate1(AppLayerInterface applayer) {
        super(applayer);
    }

    @Override
    public void notifyConnectionConnected() {
        ((HapAPI)mAppLayer).getConnectionStateObserver()
                .connected(BrandType.NONE,
                           null,
                           mAppLayer.getApiVersion());
    }

    @Override
    public void notifyAuthConnected() {
    }

    @Override
    public byte[] handleCommandFailed(String cmdKey) {
	    // The reply is a generic command-failed status carrying the current API version.
	    return new CommandResponse().setResponse(
                    APICommandStatus.getCommandFailed(mAppLayer.getApiVersion())).getFinalResponse();
    }

    @Override
    public byte[] handleInvalidCommand() {
        return new CommandResponse().setResponse(
                APICommandStatus.getInvalidParameter(mAppLayer.getApiVersion())).getFinalResponse();
    }

    @Override
    public byte[] handleBadCommand() {
        return new CommandResponse().setResponse(
                APICommandStatus.getBadCommand(mAppLayer.getApiVersion())).getFinalResponse();
    }

    @Override
    public byte[] handleMissingCommand() {
        // Missing commands get the same bad-command reply as handleBadCommand.
        return new CommandResponse().setResponse(
                APICommandStatus.getBadCommand(mAppLayer.getApiVersion())).getFinalResponse();
    }

    @Override
    public byte[] handleInvalidHeader() {
        // Unlike the other replies, this one is built as an error message string with code 1001
        // and its description from the app layer, then encoded with the platform default charset.
        return APICommandStatus.getErrorMsg(
                1001,
                mAppLayer.getCommandErrorDesc(1001),
                mAppLayer.getApiVersion()).getBytes();
    }

    @Override
    public boolean isAuthCommand(JSONObject cmdData) {
        return isDesiredCommand(cmdData, "auth");
    }

    @Override
    public boolean isSetSysInfoRequired() {
        return false;
    }

    @Override
    public boolean isSetSysInfoCommand(JSONObject cmdData) {
        return isDesiredCommand(cmdData, "setSysInfo");
    }

    @Override
    public boolean isInitCommand(JSONObject cmdData) {
        // Always false, so no request is ever matched as an init command here.
        return false;
    }

    @Override
    public void sendReadyStateChanged() {

        HapAPI connector = (HapAPI)mAppLayer;
        ReadyStateEvent.ReadyState currentState = connector.getReadyState();
        // When ready, the event carries state 1 and reason 0; otherwise it carries state 0 and the
        // reason code from the connector.
        Integer reason = currentState == ReadyStateEvent.ReadyState.READY ? 0 : connector.getReadyStateReasonCode();
		JSONObject response = ReadyStateEvent.getReadyStateEventData(currentState == ReadyStateEvent.ReadyState.READY ? 1 : 0, reason);
	    Log.d(mAppLayer.getLogTag(), "In sendReadyStateChanged() V1 sending ReadyStateEvent: " + response.toString());
	    mAppLayer.sendAsyncStateResponse("onReadyStateChanged", response);
    }

    @Override
    public void sendBadCommand(int sequenceNumber, int connectionID, String profileName) {
	    // Same bad-command body as handleBadCommand, but sent straight to the given connection and
	    // sequence number under the profile.
	    byte[] response = new CommandResponse().setResponse(
                APICommandStatus.getBadCommand(mAppLayer.getApiVersion())).getFinalResponse();
	    mAppLayer.sendResponse(connectionID, sequenceNumber, response, profileName);
    }

    @Override
    public void sendNotAuthenticated(int sequenceNumber, int connectionID,
                                     String profileName) {
    }

    @Override
    public void sendSysInfoRequired(int sequenceNumber, int connectionID,
                                    String profileName) {
    }


    @Override
    public int getReadyStateReasonCode() {
        UserProvider userProvider = mAppLayer.getSingletonManager().getUserProvider();
        // Returns 0 when ready, 2 when the user is not logged in, and 3 for any other not-ready
        // case. The ready check comes first, so a logged-out user on a ready connection still gets
        // 0.
        if (((HapAPI) mAppLayer).getReadyState() == ReadyStateEvent.ReadyState.READY) {
            return 0;
        }else if (userProvider.isLoggedIn() == false) {
            return 2;
        } else {
            return 3;
        }
    }

    @Override
    public void initializeAppState() {
        // Only API version 0.5 starts directly in STEADY; every other version string starts in
        // PRE_INIT, and advanceAppState later sets STEADY.
        if (mAppLayer.getApiVersion().equals("0.5")) {
            mAppLayer.setAppState(AppLayerInterface.AppState.STEADY);
        } else {
            mAppLayer.setAppState(AppLayerInterface.AppState.PRE_INIT);
        }

    }

    @Override
    public void advanceAppState() {
        mAppLayer.setAppState(AppLayerInterface.AppState.STEADY);
    }
}
