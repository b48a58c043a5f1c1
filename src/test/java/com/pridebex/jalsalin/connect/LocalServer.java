package com.pridebex.jalsalin.connect;

import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.content.res.Resources;

import com.pridebex.jalsalin.AppConfig;
import com.pridebex.jalsalin.DefaultAppConfig;
import com.pridebex.jalsalin.IHeartApplication;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

import radioserver.RadioServer;

/**
 * Starts the local radio server (stubs/) and points the app's configuration at it through
 * AppConfig.useCustomImplementation, the program's own hook for another configuration. Call it
 * before the application is created (in a @BeforeClass): ConnectApplication.onCreate then takes
 * the server as its API host and runs the silent bootstrap against it. It also lets the app's
 * bindService calls reach its real services, as they do on a device.
 */
public final class LocalServer {

    private static RadioServer sServer;

    private LocalServer() {
    }

    public static synchronized String start() {
        // As on a device, bindService creates the app's own service and hands back its binder.
        System.setProperty("robolectric.bindRealServices", "true");
        if (sServer == null) {
            sServer = RadioServer.start();
        }
        AppConfig.useCustomImplementation(new LocalServerConfig(sServer.baseUrl()));
        return sServer.baseUrl();
    }

    /** Creates an account on the server, as signing up on another device would. */
    public static void createAccount(String email, String password) {
        try {
            final HttpURLConnection connection = (HttpURLConnection)
                    new URL(sServer.baseUrl() + "/api/v1/account/loginOrCreateUser").openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(("userName=" + URLEncoder.encode(email, "UTF-8")
                        + "&password=" + URLEncoder.encode(password, "UTF-8")).getBytes(StandardCharsets.UTF_8));
            }
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IllegalStateException("account not created: " + connection.getResponseCode());
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** What the server answers to a GET of the path, as another device would read it. */
    public static String read(String path) {
        try (Scanner in = new Scanner(new URL(sServer.baseUrl() + path).openStream(), "UTF-8")) {
            return in.useDelimiter("\\A").next();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The shipped configuration, with its API paths on the local server. */
    private static final class LocalServerConfig extends DefaultAppConfig {
        private final String mBaseUrl;

        LocalServerConfig(String baseUrl) {
            super(new ApplicationResources());
            mBaseUrl = baseUrl;
        }

        @Override
        public Map<String, String> getApiPaths() {
            final Map<String, String> paths = new HashMap<>(super.getApiPaths());
            paths.put("api.base", mBaseUrl + "/api/v1/");
            paths.put("api.base.secure", mBaseUrl + "/api/v1/");
            return paths;
        }
    }

    /** The running application's assets, read only once the application exists. */
    private static final class ApplicationResources extends ContextWrapper {
        ApplicationResources() {
            super(null);
        }

        @Override
        public Resources getResources() {
            return IHeartApplication.instance().getResources();
        }

        @Override
        public AssetManager getAssets() {
            return IHeartApplication.instance().getAssets();
        }
    }
}
