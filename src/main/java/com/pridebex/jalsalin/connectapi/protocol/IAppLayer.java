/*
 * Calls the application layer accepts: incoming data, session start, reset and teardown, and an
 * acknowledgement-sending check.
 */
package com.pridebex.jalsalin.connectapi.protocol;

public interface IAppLayer
{

    void receiveData(byte[] data);

    void startInitialization(String addr);
    
    void destroy();
    
    void endSession();
    
    void reset();
    
    boolean checkSendAcks();

}
