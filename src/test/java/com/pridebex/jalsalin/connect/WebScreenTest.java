package com.pridebex.jalsalin.connect;

import android.app.Activity;
import android.webkit.WebView;

import com.pridebex.jalsalin.ClientConfig;

import org.junit.Test;
import org.junit.runner.RunWith;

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
}
