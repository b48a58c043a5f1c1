/*
 * What a transport must provide: error and debug logging, a one-shot timer callback, writing
 * bytes, queue clearing, stopping and client selection.
 */
package com.pridebex.jalsalin.connectapi.protocol;

public interface ITransportLayer
{
    void logError(String errorId, String msg);

    void logDebug(String errorId, String msg);
    
    void startTimer(Runnable onExpired, long milliseconds);

    void stop();
        
    boolean writeData(byte[] data);
    
    void clearQueue();
    
    void setClient(String client);
}
