/*
 * Contract for the app layer's per-API-version behavior. It covers recognizing auth, setSysInfo
 * and init requests from parsed command JSON, building error replies as bytes, sending ready-state
 * and error messages to a connection, and stepping the app state.
 */
package com.pridebex.jalsalin.connectapi.core.applayer;

import org.json.JSONObject;

public interface APIVersionDelegate {

    boolean isAuthCommand(JSONObject cmdData);
    boolean isSetSysInfoCommand(JSONObject cmdData);
    boolean isInitCommand(JSONObject cmdData);
    boolean isSetSysInfoRequired();

    void notifyConnectionConnected();
    void notifyAuthConnected();

    byte[] handleCommandFailed(String method);
    byte[] handleInvalidCommand();
    byte[] handleBadCommand();
    byte[] handleMissingCommand();
    byte[] handleInvalidHeader();

    void sendReadyStateChanged();
    void sendBadCommand(int sequenceNumber, int connectionID, String profileName);
    void sendNotAuthenticated(int sequenceNumber, int connectionID, String profileName);
    void sendSysInfoRequired(int sequenceNumber, int connectionID, String profileName);

    void initializeAppState();
    void advanceAppState();
    public int getReadyStateReasonCode();

}
