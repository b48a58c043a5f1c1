/*
 * Callback contract for buffering progress ticks, retry decisions, dismissal and network-error
 * display.
 */
package com.pridebex.jalsalin.appinterface.network;

public interface BufferingListener {
    void onTick(int seconds);
    boolean shouldHandleRetry();
    void dismiss();
    void showNetworkErrorModal();
}
