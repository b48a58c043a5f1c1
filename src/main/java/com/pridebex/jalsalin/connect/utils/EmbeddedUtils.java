/*
 * Holds three fixed platform names with boolean checks that each compare one of them, ignoring
 * case, against a single literal string; isEmbedded is true when any of the three checks matches.
 */
package com.pridebex.jalsalin.connect.utils;

public class EmbeddedUtils {

    public static final String GM_PNAME = "gm";
    public static final String QNX_PNAME = "qnx";
    public static final String EMBEDDED_DEMO_PNAME = "embeddedDemo";
    private EmbeddedUtils(){

    }

    public static boolean isEmbedded(){
        return isGM() || isQNX() || isEmbeddedDemo() ;
    }

    public static boolean isGM(){
        return  GM_PNAME.equalsIgnoreCase("android-appstore");
    }

    public static boolean isQNX(){
        return  QNX_PNAME.equalsIgnoreCase("android-appstore");
    }

    public static boolean isEmbeddedDemo(){
        return  EMBEDDED_DEMO_PNAME.equalsIgnoreCase("android-appstore");
    }
}
