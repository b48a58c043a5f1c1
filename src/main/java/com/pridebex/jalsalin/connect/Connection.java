/*
 * Contract for one way the app connects to an output or a car system. It covers connection state,
 * session start and end, service setup and release, Bluetooth device matching, the lock-screen
 * logo, the client id and the authentication flag. IntegrationId links each integration to the id
 * of its configuration.
 */
package com.pridebex.jalsalin.connect;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.widget.ImageView;

public interface Connection {
	/**
	 * Connection states; the INTEGRATION_BLOCKED variants separate the reasons an integration
	 * connection is blocked.
	 */
	enum State {
		NONE, A2DP, A2DP_DATA, CARDOCK, AUX, INTEGRATION, INTEGRATION_BLOCKED,
		INTEGRATION_BLOCKED_NOT_CONNECTED, INTEGRATION_BLOCKED_SESSION_ENDED,
		INTEGRATION_BLOCKED_WAIT_FOR_AUTH, P_NAME }
	
	/**
	 * Each constant keeps the configuration id string given to its constructor, and getValue
	 * returns it.
	 */
	enum IntegrationId {
		A2DP("Bluetooth"),
		AUX("Aux"),
		BOSCH("JLRBosch"),
		CARDOCK("Cardock"),
		FORDSYNC("Ford"),
		NISSAN("NissanABQ_CP_0_5"),
		CONNECTAPI("IHRCP_Client"),
		PIONEER("Pioneer");
		
		private String mValue;
		
		IntegrationId(final String integrationConfigId) {
			mValue = integrationConfigId;
		}
		
		public String getValue() {
			return mValue;
		}
	}

	boolean isConnected();

	boolean isPlayerScreenOnly();

	String getDisplayName();

	State getConnectionState();

	boolean startSession();

	void endSession();

	boolean initializeService();

	void releaseService();

	boolean usesBluetoothA2dp();
	
	boolean isUsingBluetoothDevice(BluetoothDevice dev);

	String getTrackingName();

	int getIntegrationStateType();

	void handleNotLoggedIn(Context curAct);

	void handleExplicitContentOff(Context curAct);

	void setLockScreenLogo(ImageView view);

	String getClientId();

	void setClientId(final String clientId);

	boolean isAuthenticationRequired();
	
	void setAuthenticationRequired(boolean isRequired);

	void setLockActivity(Activity act);

	boolean isShowOptionsWhileDriving();

	IntegrationId getIntegrationId();
}
