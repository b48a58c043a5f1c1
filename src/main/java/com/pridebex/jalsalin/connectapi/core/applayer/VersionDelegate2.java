/*
 * Builds the version 2 replies and the app-state handling for an app layer. Each handle* method
 * fills a ResponseModel with a StatusManager status and the layer's API version, then wraps it in
 * a CommandResponse whose filter calls filterStatus and returns the bytes from getFinalResponse.
 * The send* methods build the same kind of reply but hand it to mAppLayer.sendResponse instead of
 * returning it. sendReadyStateChanged turns the HapAPI ready state into an onReadyStateChanged
 * event and pushes it through sendAsyncStateResponse. App state runs PRE_INIT, INIT, STEADY
 * through initializeAppState and advanceAppState.
 */
package com.pridebex.jalsalin.connectapi.core.applayer;

import android.text.TextUtils;

import com.pridebex.jalsalin.appinterface.BrandType;
import com.pridebex.jalsalin.connectapi.core.AppLayerInterface;
import com.pridebex.jalsalin.connectapi.core.HapAPI;
import com.pridebex.jalsalin.connectapi.event.ReadyStateEvent;
import com.pridebex.jalsalin.connectapi.model.event.v2_0.EventData;
import com.pridebex.jalsalin.connectapi.model.v2_0.ResponseModel;
import com.pridebex.jalsalin.connectapi.resp.v2_0.CommandResponse;
import com.pridebex.jalsalin.connectapi.resp.v2_0.StatusManager;
import com.pridebex.jalsalin.logging.Log;

import org.json.JSONObject;

/**
 * Several methods cast mAppLayer to HapAPI, so they throw ClassCastException if the constructor
 * received any other AppLayerInterface.
 */
public class VersionDelegate2 extends AbstractVersionDelegate {
    public VersionDelegate2(AppLayerInterface appLayerInterface) {
        super(appLayerInterface);
    }

    @Override
    public byte[] handleCommandFailed(final String responseCommand) {
        // The anonymous subclass exists only to pick the filter hook; filterStatus matches a model
        // that carries a status and a version but no event data.
        CommandResponse response = new CommandResponse(mAppLayer.getProfile()) {
            @Override
            public void filter() {
                getFilterUtil().filterStatus();
            }
        };
        ResponseModel model = new ResponseModel();
        // TextUtils.isEmpty is true for both null and "", so either gives the generic
        // command-failed status; any other text is passed into the status.
        model.setStatus(TextUtils.isEmpty(responseCommand) ? StatusManager.getCommandFailed() : StatusManager.getCommandFailed(responseCommand));
        // Every reply in this class, errors and events alike, is stamped with the layer's API
        // version through setIhrcp.
        model.setIhrcp(mAppLayer.getApiVersion());
        response.setResponse(model);
        return response.getFinalResponse();
    }

    @Override
    public byte[] handleInvalidCommand() {
        CommandResponse response = new CommandResponse(mAppLayer.getProfile()) {
            @Override
            public void filter() {
                getFilterUtil().filterStatus();
            }
        };
        ResponseModel model = new ResponseModel();
        // An invalid command is reported with the invalid-parameter status; the bad-command status
        // is used only by handleBadCommand and sendBadCommand.
        model.setStatus(StatusManager.getInvalidParameter());
        model.setIhrcp(mAppLayer.getApiVersion());
        response.setResponse(model);
        return response.getFinalResponse();
    }

    @Override
    public byte[] handleBadCommand() {
        CommandResponse response = new CommandResponse(mAppLayer.getProfile()) {
            @Override
            public void filter() {
                getFilterUtil().filterStatus();
            }
        };
        ResponseModel model = new ResponseModel();
        model.setStatus(StatusManager.getBadCommand());
        model.setIhrcp(mAppLayer.getApiVersion());
        response.setResponse(model);
        return response.getFinalResponse();
    }

    @Override
    public byte[] handleMissingCommand() {
        CommandResponse response = new CommandResponse(mAppLayer.getProfile()) {
            @Override
            public void filter() {
                getFilterUtil().filterStatus();
            }
        };
        ResponseModel model = new ResponseModel();
        model.setStatus(StatusManager.getCommandMissingError());
        model.setIhrcp(mAppLayer.getApiVersion());
        response.setResponse(model);
        return response.getFinalResponse();
    }

    @Override
    public void sendReadyStateChanged() {
        HapAPI actualAppInterface = (HapAPI) mAppLayer;
        ReadyStateEvent.ReadyState readyState = actualAppInterface.getReadyState();

        // READY gives state 1 and reason 0; any other state gives state 0 and the reason code the
        // HapAPI holds, unboxed with intValue.
        Integer readyStateReasonCode = (readyState == ReadyStateEvent.ReadyState.READY) ? 0 : actualAppInterface.getReadyStateReasonCode().intValue();
        Integer readyStateState = (readyState == ReadyStateEvent.ReadyState.READY) ? 1 : 0;

        // filterReadyState is used here instead of filterStatus because this model carries event
        // data and no status.
        CommandResponse response = new CommandResponse(mAppLayer.getProfile()) {
            @Override
            public void filter() {
                getFilterUtil().filterReadyState();
            }
        };

        // The fully qualified name is needed because the imported ReadyStateEvent is the
        // connectapi.event class whose ReadyState enum is read above.
        com.pridebex.jalsalin.connectapi.model.event.v2_0.ReadyStateEvent readyStateEvent = new com.pridebex.jalsalin.connectapi.model.event.v2_0.ReadyStateEvent();
        // Both values travel as strings, so a ready layer sends state "1" with reason "0".
        readyStateEvent.setState(String.valueOf(readyStateState));
        readyStateEvent.setReasonCode(String.valueOf(readyStateReasonCode));
        EventData eventData = new EventData();
        eventData.setReadyState(readyStateEvent);

        ResponseModel model = new ResponseModel();
        model.setEventId("onReadyStateChanged");
        model.setEventData(eventData);
        model.setIhrcp(mAppLayer.getApiVersion());
        response.setResponse(model);

        byte[] output = response.getFinalResponse();
        // When getFinalResponse yields null, nothing is logged or sent.
        if (output != null) {
            String readyStatePayload = new String(output);
            Log.d(mAppLayer.getLogTag(), "In sendReadyStateChanged() V2 sending ReadyStateEvent: " + readyStatePayload);
            mAppLayer.sendAsyncStateResponse(output);
        }
    }

    @Override
    public int getReadyStateReasonCode() {
        mAppLayer.getSingletonManager().getUserProvider();
        HapAPI actualAppInterface = ((HapAPI) mAppLayer);
        // The result depends only on the ready state: 0 when READY, 3 otherwise.
        return actualAppInterface.getReadyState() == ReadyStateEvent.ReadyState.READY ? 0 : 3;
    }

    @Override
    public byte[] handleInvalidHeader() {
        CommandResponse response = new CommandResponse(mAppLayer.getProfile()) {
            @Override
            public void filter() {
                getFilterUtil().filterStatus();
            }
        };
        ResponseModel model = new ResponseModel();
        model.setStatus(StatusManager.getInvalidHeader());
        model.setIhrcp(mAppLayer.getApiVersion());
        response.setResponse(model);
        return response.getFinalResponse();
    }

    @Override
    public void sendNotAuthenticated(int requestCode, int cookieCode, String commandString) {
        CommandResponse response = new CommandResponse(mAppLayer.getProfile()) {
            @Override
            public void filter() {
                getFilterUtil().filterStatus();
            }
        };
        ResponseModel model = new ResponseModel();
        // A client that has not authenticated gets a command-failed status with a fixed message,
        // sent at once rather than returned.
        model.setStatus(StatusManager.getCommandFailed("Client must call auth before issuing an IHRCP command"));
        model.setIhrcp(mAppLayer.getApiVersion());
        response.setResponse(model);
        byte[] output = response.getFinalResponse();
        // sendResponse takes cookieCode before requestCode, the reverse of this method's parameter
        // order, so keep the order when editing these calls.
        mAppLayer.sendResponse(cookieCode, requestCode, output, commandString);
    }

    @Override
    public void sendBadCommand(int requestCode, int cookieCode, String commandString) {
        CommandResponse response = new CommandResponse(mAppLayer.getProfile()) {
            @Override
            public void filter() {
                getFilterUtil().filterStatus();
            }
        };
        ResponseModel model = new ResponseModel();
        model.setStatus(StatusManager.getBadCommand());
        model.setIhrcp(mAppLayer.getApiVersion());
        response.setResponse(model);
        byte[] output = response.getFinalResponse();
        mAppLayer.sendResponse(cookieCode, requestCode, output, commandString);
    }

    @Override
    public void sendSysInfoRequired(int requestCode, int cookieCode, String commandString) {
        CommandResponse response = new CommandResponse(mAppLayer.getProfile()) {
            @Override
            public void filter() {
                getFilterUtil().filterStatus();
            }
        };
        ResponseModel model = new ResponseModel();
        // The status text tells the client which command it skipped before this one.
        model.setStatus(StatusManager.getCommandFailed("Client must call setSysInfoCommand"));
        model.setIhrcp(mAppLayer.getApiVersion());
        response.setResponse(model);
        byte[] output = response.getFinalResponse();
        mAppLayer.sendResponse(cookieCode, requestCode, output, commandString);
    }

    @Override
    public void notifyAuthConnected() {
        HapAPI actualAppInterface = (HapAPI) mAppLayer;
        // The observer is told of the connection with BrandType.NONE, the current client and the
        // API version.
        actualAppInterface.getConnectionStateObserver()
                .connected(BrandType.NONE, mAppLayer.getClient(), mAppLayer.getApiVersion());
    }

    @Override
    public void notifyConnectionConnected() {
        HapAPI actualAppInterface = (HapAPI) mAppLayer;
        // Once the connection is up, version 2 marks the layer READY straight away, with no
        // further step in between.
        actualAppInterface.setReadyState(ReadyStateEvent.ReadyState.READY);
    }

    @Override
    public void initializeAppState() {
        // The sys-info flag is cleared along with the reset, so a new session must send setSysInfo
        // again.
        mAppLayer.setAppState(AppLayerInterface.AppState.PRE_INIT);
        mAppLayer.setSysInfoState(false);
    }

    @Override
    public void advanceAppState() {
        // Each call moves one step: two calls from PRE_INIT reach STEADY, and STEADY has no
        // branch, so later calls leave it unchanged.
        if (mAppLayer.getAppState() == AppLayerInterface.AppState.PRE_INIT) {
            mAppLayer.setAppState(AppLayerInterface.AppState.INIT);
        } else if (mAppLayer.getAppState() == AppLayerInterface.AppState.INIT) {
            mAppLayer.setAppState(AppLayerInterface.AppState.STEADY);
        } 
    }

    @Override
    public boolean isInitCommand(JSONObject commandObject) {
        // The six commands accepted as init commands include setSysInfo; auth is not among them
        // and has its own check.
        return isSetLocaleCommand(commandObject) || isSetSysInfoCommand(commandObject) ||
                isSetOptionsCommand(commandObject) || isGetUserSettingsCommand(commandObject) ||
                isSetUserSettingsCommand(commandObject) ||
                isEndSessionCommand(commandObject);
    }

    @Override
    public boolean isAuthCommand(JSONObject commandObject) {
        // The name match itself is done by the inherited isDesiredCommand; each check in this
        // class only supplies the command name.
        return isDesiredCommand(commandObject, "auth");
    }

    @Override
    public boolean isSetSysInfoCommand(JSONObject commandObject) {
        return isDesiredCommand(commandObject, "setSysInfo");
    }

    private boolean isSetLocaleCommand(JSONObject commandObject) {
        return isDesiredCommand(commandObject, "setLocale");
    }

    private boolean isSetOptionsCommand(JSONObject commandObject) {
        return isDesiredCommand(commandObject, "setOptions");
    }

    private boolean isGetUserSettingsCommand(JSONObject commandObject) {
        return isDesiredCommand(commandObject, "getUserSettings");
    }

    private boolean isSetUserSettingsCommand(JSONObject commandObject) {
        return isDesiredCommand(commandObject, "setUserSettings");
    }

    private boolean isEndSessionCommand(JSONObject commandObject) {
        return isDesiredCommand(commandObject, "endSession");
    }

    @Override
    public boolean isSetSysInfoRequired() {
        // Version 2 requires sys info in every case, which is why sendSysInfoRequired exists to
        // reject clients that have not sent it.
        return true;
    }
}
