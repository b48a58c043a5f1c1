package com.pridebex.jalsalin.connect;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.pridebex.jalsalin.ClientConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppProcessRunner.class)
public class WebScreenTest extends ScreenTestBase {

    /** Help on the connect screen opens the connection FAQ page the server's client config names. */
    @Test
    public void webScreenLoadsItsPageAndCloses() {
        final Activity connect = openConnect();
        final String faq = new ClientConfig().getConnectFaqUrl();
        assertNotNull(faq);
        final Activity web = Screens.followNext(tap(connect, R.id.help_btn));
        assertEquals(WebActivity.class, web.getClass());
        assertEquals(faq, shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
        assertTrue(faq, LocalServer.read(faq.substring(LocalServer.start().length())).startsWith("Connecting to your car"));

        tap(web, R.id.close_btn);
        assertTrue(web.isFinishing());
    }

    /**
     * Android brings the help page back in a new process, as after the app was stopped while the
     * page was up: the page shows before the app's start has run.
     */
    @Test
    public void aHelpPageRestoredBeforeTheStartShowsItsPage() {
        final String faq = LocalServer.start() + "/pages/connect-faq";
        final Activity web = Screens.start(WebActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WebActivity.class).setData(Uri.parse(faq)));
        assertEquals(faq, shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
    }
}
