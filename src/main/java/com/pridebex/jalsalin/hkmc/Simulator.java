/*
 * Reads IP_ADDRESS from the host.properties asset. When the SDK CommunicationService class is
 * present, it points CommunicationManager at that host, connects to the simulator and logs whether
 * the connection and readiness succeeded. When the class is absent it only logs real mode. All
 * failures are logged and never rethrown.
 */
package com.pridebex.jalsalin.hkmc;

import android.util.Log;

import com.pridebex.jalsalin.ConnectApplication;
import com.soltavel.sdk.Ubi_Interface.CommunicationManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Simulator kit.
 */
public class Simulator {

    private static final String HOST_PROPERTY_FILE_NAME = "host.properties";
    private static final String TAG = Simulator.class.getSimpleName();

    public void connect() {
        String strIpAdress = null;

        try {
            strIpAdress = getIpAddress(HOST_PROPERTY_FILE_NAME);
            Log.d(TAG, "ip address: " + strIpAdress);
        } catch (IOException e) {
            // On a missing asset or a read error the address stays null and is still passed to
            // setHostIP.
            Log.d(TAG, e.getMessage());
        }

        try {
            // Class.forName throws ClassNotFoundException when the class is absent rather than
            // returning null, so the mode is decided by which branch runs.
            if (Class.forName("com.soltavel.sdk.CommunicationService") != null) {
                Log.d(TAG, ">>>>> SDK Mode <<<<<");
                CommunicationManager communicationManager = CommunicationManager.getInst();
                communicationManager.setHostIP(strIpAdress);
                if (communicationManager.connectToSimulator()) {
                    Log.d(TAG, "Connect to Simulator");
                    if (communicationManager.sdk_isReady()) {
                        Log.d(TAG, "Simulator is READY!");
                    } else {
                        Log.d(TAG, "Failed! Simulator is NOT READY!");
                    }
                } else {
                    Log.d(TAG, "Failed! Connect to Simulator");
                }
            }
        } catch (ClassNotFoundException e) {
            Log.d(TAG, ">>>>> Real Mode <<<<<");
        }
    }

    private String getIpAddress(String filename) throws IOException {
        Properties values = new Properties();
        InputStream is = ConnectApplication.instance().getResources().getAssets().open(filename);
        try {
            values.load(is);
        } finally {
            is.close();
        }
        // Returns null when the file has no IP_ADDRESS entry.
        return (String) values.get("IP_ADDRESS");
    }
}
