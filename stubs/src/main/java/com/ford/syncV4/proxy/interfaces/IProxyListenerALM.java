/* Stand-in for the car's SYNC SDK (not served by any registry): only the members the app calls. */
package com.ford.syncV4.proxy.interfaces;

import com.ford.syncV4.proxy.rpc.DeleteInteractionChoiceSetResponse;
import com.ford.syncV4.proxy.rpc.OnButtonEvent;
import com.ford.syncV4.proxy.rpc.OnButtonPress;
import com.ford.syncV4.proxy.rpc.OnCommand;
import com.ford.syncV4.proxy.rpc.OnHMIStatus;
import com.ford.syncV4.proxy.rpc.PerformInteractionResponse;
import com.ford.syncV4.proxy.rpc.ShowResponse;
import com.ford.syncV4.proxy.rpc.SpeakResponse;
import com.ford.syncV4.proxy.rpc.enums.SyncDisconnectedReason;

/** Receives what the car sends to the app through the proxy. */
public interface IProxyListenerALM {
    void onOnHMIStatus(OnHMIStatus notification);
    void onOnButtonEvent(OnButtonEvent notification);
    void onOnButtonPress(OnButtonPress notification);
    void onOnCommand(OnCommand notification);
    void onShowResponse(ShowResponse response);
    void onSpeakResponse(SpeakResponse response);
    void onPerformInteractionResponse(PerformInteractionResponse response);
    void onDeleteInteractionChoiceSetResponse(DeleteInteractionChoiceSetResponse response);
    void onProxyClosed(String info, Exception e, SyncDisconnectedReason reason);
}
