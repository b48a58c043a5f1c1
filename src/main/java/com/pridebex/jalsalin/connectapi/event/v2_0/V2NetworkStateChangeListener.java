/*
 * Publishes an onNetworkStateChanged event carrying the current network state as text. run maps
 * the provider's flags to connected, connecting or disconnected and puts that in EventData inside
 * a ResponseModel tagged with the app layer's API version. A CommandResponse built for the current
 * profile produces the final bytes, which are sent as an async state response only when not null.
 */
package com.pridebex.jalsalin.connectapi.event.v2_0;

import com.pridebex.jalsalin.appinterface.network.NetworkStateProvider;
import com.pridebex.jalsalin.connectapi.core.AppLayerInterface;
import com.pridebex.jalsalin.connectapi.model.event.v2_0.EventData;
import com.pridebex.jalsalin.connectapi.model.v2_0.ResponseModel;
import com.pridebex.jalsalin.connectapi.resp.v2_0.CommandResponse;
import com.pridebex.jalsalin.connectapi.syntax.v2_0.CommandSyntax;

public class V2NetworkStateChangeListener implements Runnable, CommandSyntax {

    private static final String CONNECTED = "connected";
    private static final String CONNECTING= "connecting";
    private static final String DISCONNECTED = "disconnected";
    private AppLayerInterface mAppLayer;
    private NetworkStateProvider mNetworkStateProvider;

    public V2NetworkStateChangeListener(AppLayerInterface appLayerInterface, NetworkStateProvider networkStateProvider) {
        mAppLayer = appLayerInterface;
        mNetworkStateProvider = networkStateProvider;
    }

    @Override
    public void run() {
        // The anonymous response leaves transform empty and applies only the state-changed event
        // filter.
        CommandResponse commandResponse = new CommandResponse(mAppLayer.getProfile()) {

            @Override
            public void transform() {
            }

            @Override
            public void filter() {
                getFilterUtil().filterStateChangedEvent();
            }
        };

        //Setup response into the EventData object
        EventData eventData = new EventData();

        eventData.setNetworkState(getNetworkConnectionState());

        ResponseModel responseModel = new ResponseModel();
        responseModel.setEventId("onNetworkStateChanged");
        responseModel.setEventData(eventData);
        responseModel.setIhrcp(mAppLayer.getApiVersion());
        commandResponse.setResponse(responseModel);

        byte[] response = commandResponse.getFinalResponse();

        // A null final response means nothing is sent for this run.
        if (response != null) {
            mAppLayer.sendAsyncStateResponse(response);
        }
    }

    public String getNetworkConnectionState() {
        // Connected is checked before connecting, so a provider reporting both yields connected,
        // and one reporting neither yields disconnected.
        if (mNetworkStateProvider.isConnected()) {
            return CONNECTED;
        } else if (mNetworkStateProvider.isConnecting()) {
            return CONNECTING;
        } else {
            return DISCONNECTED;
        }
    }

}
