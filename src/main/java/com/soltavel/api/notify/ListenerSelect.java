/*
 * Callback receiving an event code, an int value and a Bundle.
 */
package com.soltavel.api.notify;

import android.os.Bundle;

public interface ListenerSelect {
	void onListenerValueInfoChanged(int what, int value, Bundle bundle);
}
