/*
 * Send operations, client selection and a transport version query, as implemented by AppLayerCom.
 */
package com.pridebex.jalsalin.connectapi.protocol;

public interface IProtocol {
    public void setClient(String clientAdd);
    public void sendData(byte[] data);
    public void sendEndData(byte[] data);
    public int getHeadUnitTransportVersion();
}
