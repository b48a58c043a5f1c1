package com.soltavel.widget;

import android.app.PendingIntent;
import android.content.Context;
import android.widget.RemoteViews;

/**
 * Stand-in for the head unit's on-screen display (OSD) builder (the car's system image is not
 * available). The builders collect their settings; with no head unit display, show() draws
 * nothing.
 */
public class HkmcOSD {

    public static void cancel(Context context, int id) {
    }

    public static void cancelAll(Context context) {
    }

    public void show() {
    }

    public static class Builder {

        public static class OneShotOSD {
            private int id;
            private String text;
            private PendingIntent clickIntent;

            public OneShotOSD(Context context) {
            }

            public OneShotOSD setId(int id) {
                this.id = id;
                return this;
            }

            public OneShotOSD setText(String text) {
                this.text = text;
                return this;
            }

            public OneShotOSD setClickIntent(PendingIntent intent) {
                this.clickIntent = intent;
                return this;
            }

            public HkmcOSD create() {
                return new HkmcOSD();
            }
        }

        public static class OnGoingOSD {
            private int id;
            private PendingIntent clickIntent;
            private RemoteViews view;

            public OnGoingOSD(Context context) {
            }

            public OnGoingOSD setId(int id) {
                this.id = id;
                return this;
            }

            public OnGoingOSD setClickIntent(PendingIntent intent) {
                this.clickIntent = intent;
                return this;
            }

            public OnGoingOSD setOsdView(RemoteViews view) {
                this.view = view;
                return this;
            }

            public HkmcOSD create() {
                return new HkmcOSD();
            }
        }
    }
}
