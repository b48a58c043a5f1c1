package com.pridebex.jalsalin.connect.start;

import android.app.Activity;

import com.pridebex.jalsalin.connect.LocalServer;
import com.pridebex.jalsalin.connect.Screens;
import com.pridebex.jalsalin.connect.SplashActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The run PhoneStart hands to JUnit: Robolectric has already created the application named in the
 * manifest; this opens the launcher screen and follows it to the next one.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneStartRun {

    @BeforeClass
    public static void startServer() {
        System.out.println("Local radio server: " + LocalServer.start());
    }

    @Test
    public void start() {
        final Activity splash = Screens.start(SplashActivity.class);
        System.out.println(Screens.describe(splash));
        final Activity next = Screens.followNext(splash);
        System.out.println(Screens.describe(next));
    }
}
