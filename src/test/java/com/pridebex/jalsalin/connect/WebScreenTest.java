package com.pridebex.jalsalin.connect;

import android.app.Activity;
import android.webkit.WebView;

import com.pridebex.jalsalin.navigation.ThumbplayNavigationFacade;

import org.junit.Test;
import org.junit.runner.RunWith;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppProcessRunner.class)
public class WebScreenTest extends ScreenTestBase {

    @Test
    public void webScreenLoadsItsPageAndCloses() {
        final Activity gate = launch();
        ThumbplayNavigationFacade.goToWeb(gate, "Help", "https://www.radio.example/help/", false);
        final Activity web = Screens.followNext(gate);
        assertEquals(WebActivity.class, web.getClass());
        assertEquals("https://www.radio.example/help/",
                shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());

        tap(web, R.id.close_btn);
        assertTrue(web.isFinishing());
    }
}
