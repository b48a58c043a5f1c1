/*
 * Generic callback that is given either a value of type T or a ConnectionError.
 */
package com.pridebex.jalsalin.alarm;

import com.pridebex.jalsalin.api.connection.ConnectionError;

public interface AlarmMediaReceiver<T> {
    void receive(T data);
    void onFail(ConnectionError connectionError);
}
