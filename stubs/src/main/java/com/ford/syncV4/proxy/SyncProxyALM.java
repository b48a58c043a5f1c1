/*
 * Stand-in for the car's SYNC SDK proxy (not served by any registry). There is no car and no
 * Bluetooth transport: the proxy records every request the app sends, and a test plays the car by
 * registering the app (registered), delivering the car's notifications and responses (deliver) and
 * dropping the connection (close). Only the members the app calls, plus those three.
 */
package com.ford.syncV4.proxy;

import com.ford.syncV4.exception.SyncException;
import com.ford.syncV4.exception.SyncExceptionCause;
import com.ford.syncV4.proxy.interfaces.IProxyListenerALM;
import com.ford.syncV4.proxy.rpc.DeleteInteractionChoiceSetResponse;
import com.ford.syncV4.proxy.rpc.DisplayCapabilities;
import com.ford.syncV4.proxy.rpc.OnButtonEvent;
import com.ford.syncV4.proxy.rpc.OnButtonPress;
import com.ford.syncV4.proxy.rpc.OnCommand;
import com.ford.syncV4.proxy.rpc.OnHMIStatus;
import com.ford.syncV4.proxy.rpc.PerformInteractionResponse;
import com.ford.syncV4.proxy.rpc.ShowResponse;
import com.ford.syncV4.proxy.rpc.SpeakResponse;
import com.ford.syncV4.proxy.rpc.SyncMsgVersion;
import com.ford.syncV4.proxy.rpc.enums.DisplayType;
import com.ford.syncV4.proxy.rpc.enums.Language;
import com.ford.syncV4.proxy.rpc.enums.SyncDisconnectedReason;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class SyncProxyALM {
    private static SyncProxyALM sLastCreated;

    private final IProxyListenerALM mListener;
    private final Language mHmiDisplayLanguage;
    private final List<RPCRequest> mSentRequests = new ArrayList<RPCRequest>();
    /** Set once the car has accepted the app's registration; null while not connected. */
    private SyncMsgVersion mSyncMsgVersion;
    private boolean mIsDisposed;

    public SyncProxyALM(IProxyListenerALM listener, String appName, String ngnMediaScreenAppName,
                        Vector<String> vrSynonyms, Boolean isMediaApp, SyncMsgVersion syncMsgVersion,
                        Language languageDesired, Language hmiDisplayLanguageDesired, String appID,
                        String autoActivateID) throws SyncException {
        if (listener == null) {
            throw new SyncException("Proxy listener must not be null", SyncExceptionCause.SYNC_UNAVAILABLE);
        }
        mListener = listener;
        mHmiDisplayLanguage = hmiDisplayLanguageDesired;
        sLastCreated = this;
    }

    /** The proxy built most recently, the one the car talks to. */
    public static SyncProxyALM lastCreated() {
        return sLastCreated;
    }

    /** The car accepted the app's registration and reports its message version. */
    public void registered(SyncMsgVersion carVersion) {
        mSyncMsgVersion = carVersion;
    }

    /** Every request sent so far, oldest first. */
    public List<RPCRequest> getSentRequests() {
        return mSentRequests;
    }

    /** Hands a notification or response from the car to the app's listener. */
    public void deliver(RPCMessage message) {
        if (message instanceof OnHMIStatus) {
            mListener.onOnHMIStatus((OnHMIStatus) message);
        } else if (message instanceof OnButtonEvent) {
            mListener.onOnButtonEvent((OnButtonEvent) message);
        } else if (message instanceof OnButtonPress) {
            mListener.onOnButtonPress((OnButtonPress) message);
        } else if (message instanceof OnCommand) {
            mListener.onOnCommand((OnCommand) message);
        } else if (message instanceof ShowResponse) {
            mListener.onShowResponse((ShowResponse) message);
        } else if (message instanceof SpeakResponse) {
            mListener.onSpeakResponse((SpeakResponse) message);
        } else if (message instanceof PerformInteractionResponse) {
            mListener.onPerformInteractionResponse((PerformInteractionResponse) message);
        } else if (message instanceof DeleteInteractionChoiceSetResponse) {
            mListener.onDeleteInteractionChoiceSetResponse((DeleteInteractionChoiceSetResponse) message);
        } else {
            throw new IllegalArgumentException("The car does not send " + message);
        }
    }

    /** The connection to the car dropped. */
    public void close(SyncExceptionCause cause) {
        mSyncMsgVersion = null;
        mListener.onProxyClosed("Connection closed", new SyncException("Connection closed", cause),
                SyncDisconnectedReason.TRANSPORT_ERROR);
    }

    public void sendRPCRequest(RPCRequest request) throws SyncException {
        checkNotDisposed();
        mSentRequests.add(request);
    }

    public void resetProxy() throws SyncException {
        checkNotDisposed();
        // The car has to register the app again on the new connection.
        mSyncMsgVersion = null;
    }

    public void dispose() throws SyncException {
        checkNotDisposed();
        mIsDisposed = true;
        mSyncMsgVersion = null;
    }

    public Boolean getIsConnected() {
        return !mIsDisposed && mSyncMsgVersion != null;
    }

    public SyncMsgVersion getSyncMsgVersion() throws SyncException {
        checkConnected();
        return mSyncMsgVersion;
    }

    public Language getSyncLanguage() throws SyncException {
        checkConnected();
        return mHmiDisplayLanguage;
    }

    public DisplayCapabilities getDisplayCapabilities() throws SyncException {
        checkConnected();
        return new DisplayCapabilities(DisplayType.GEN2_8_DMA);
    }

    private void checkNotDisposed() throws SyncException {
        if (mIsDisposed) {
            throw new SyncException("Proxy is disposed", SyncExceptionCause.SYNC_PROXY_DISPOSED);
        }
    }

    private void checkConnected() throws SyncException {
        checkNotDisposed();
        if (mSyncMsgVersion == null) {
            throw new SyncException("Not connected to SYNC", SyncExceptionCause.SYNC_UNAVAILABLE);
        }
    }
}
