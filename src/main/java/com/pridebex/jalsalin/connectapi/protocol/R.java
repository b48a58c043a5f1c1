package com.pridebex.jalsalin.connectapi.protocol;

public final class R {
    public static final class string {
        public static final int app_name=0x7f0e002d;
    }
}
