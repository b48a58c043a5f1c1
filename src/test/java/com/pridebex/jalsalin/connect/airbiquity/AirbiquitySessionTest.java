/*
 * Plays the car's proxy service with a binder stub, registers it under the service component the
 * app binds to, then sends the bind broadcast and acts as the head unit. The stub keeps the
 * callback the app passes at init and collects every message the app sends back as JSON. Through
 * that callback the test reports a connection state change and then an auth command, and looks for
 * the first collected message that carries a status. Messages without a status, which the app may
 * send on its own, are passed over.
 */
package com.pridebex.jalsalin.connect.airbiquity;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import com.airbiquity.hap.IHandsetApplicationProxy;
import com.airbiquity.hap.IHapCallback;
import com.pridebex.jalsalin.connect.AppProcessRunner;
import com.pridebex.jalsalin.connect.Screens;
import com.pridebex.jalsalin.connectapi.resp.v2_0.StatusManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A car with the Airbiquity handset application proxy: its HAP_BIND broadcast makes the app bind
 * to the proxy (the client config enables it), and the head unit behind it authenticates.
 */
@RunWith(AppProcessRunner.class)
public class AirbiquitySessionTest {

    /**
     * Connection id the stub returns from init; the auth command is sent on the same id.
     */
    private static final int CONNECTION = 7;

    /** The proxy's side: hands the head unit's commands to the app and keeps the app's answers. */
    private static final class HeadUnitProxy extends IHandsetApplicationProxy.Stub {
        /**
         * Written in aqHapInit and read by the waiting lambda; volatile makes the write visible to
         * the reader on any thread.
         */
        volatile IHapCallback mApp;
        /**
         * Synchronized for adds from any thread; iterating still needs the list's own lock, which
         * answer takes.
         */
        final List<JSONObject> mAnswers = Collections.synchronizedList(new ArrayList<>());

        @Override
        public int aqHapInit(String appName, String appVersion, String appClass, IHapCallback callback) {
            mApp = callback;
            return CONNECTION;
        }

        @Override
        public boolean aqSendMsg(int connectionId, int txId, byte[] payload, String contentType) {
            try {
                // Each payload is read as UTF-8 JSON; one that does not parse fails the test
                // through the AssertionError instead of being dropped.
                mAnswers.add(new JSONObject(new String(payload, StandardCharsets.UTF_8)));
            } catch (Exception e) {
                throw new AssertionError(e);
            }
            return true;
        }

        @Override
        public int getBrandCode() {
            return 1;
        }
    }

    @Test
    public void aConnectedHeadUnitAuthenticatesThroughTheBoundProxy() throws Exception {
        Screens.openApp();
        final Application app = RuntimeEnvironment.getApplication();
        final HeadUnitProxy proxy = new HeadUnitProxy();
        // The package manager must know the service and its intent filter for the app's bind
        // intent to resolve; the shadow then returns this stub as the bound binder.
        final ComponentName service = new ComponentName("com.airbiquity.hap", "com.airbiquity.hap.HapService");
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(service);
        shadowOf(app.getPackageManager()).addIntentFilterForService(service,
                new IntentFilter(AirbiquityConstants.DEFAULT_SERVICE));
        shadowOf(app).setComponentNameAndServiceForBindService(service, proxy);

        // The broadcast names the proxy's package; mApp becomes non-null only once the app has
        // bound and called aqHapInit.
        app.sendBroadcast(new Intent("HAP_BIND").putExtra("package_name", "com.airbiquity.hap"));
        assertTrue("the app did not bind to the proxy", Screens.waitUntil(() -> proxy.mApp != null));
        // A connection state change reaches the app before any command is sent.
        proxy.mApp.onHapConnectionStateChange(0);
        Screens.waitUntil(() -> true);
        // The auth command uses the 2.0 keys cmd and args, with ihrcp 2.0 and the DA profile.
        proxy.mApp.onHapCommandReceived(CONNECTION, new JSONObject().put("cmd", "auth").put("args", new JSONObject()
                .put("clientId", "nissan-head-unit").put("ihrcp", "2.0").put("profile", "DA")).toString()
                .getBytes(StandardCharsets.UTF_8), "application/json");

        // The app tells the head unit its state on its own; the command's answer carries a status.
        assertTrue(proxy.mAnswers.toString(), Screens.waitUntil(() -> answer(proxy) != null));
        // That answer's status code must be the authentication success code; the collected
        // messages are the failure message.
        assertEquals(proxy.mAnswers.toString(), StatusManager.CODE_AUTHENTICATION_SUCCESS,
                answer(proxy).getJSONObject("status").getInt("code"));
    }

    /**
     * Returns the first collected message with a status field, or null if none has come yet; the
     * lock is held while iterating because the synchronized list does not lock iteration itself.
     */
    private static JSONObject answer(HeadUnitProxy proxy) {
        synchronized (proxy.mAnswers) {
            for (JSONObject answer : proxy.mAnswers) {
                if (answer.has("status")) {
                    return answer;
                }
            }
        }
        return null;
    }
}
