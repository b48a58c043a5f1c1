package jp.pioneer.mbg.pioneerkit;

import android.content.Context;

/**
 * Stand-in for the Pioneer head unit kit (the kit and the head unit are not available). It keeps
 * the registered listener and the advanced app mode flag. The head unit's side (a test) enters and
 * leaves advanced app mode through startAdvancedAppMode and stopAdvancedAppMode, which call the
 * listener as the kit would.
 */
public final class PioneerKit {
    private static IExtRequiredListener sListener;
    private static boolean sAdvancedAppMode;

    private PioneerKit() {
    }

    public static synchronized boolean pStartPioneerKit(Context context, IExtRequiredListener listener) {
        sListener = listener;
        return true;
    }

    public static synchronized boolean pStopPioneerKit(Context context, IExtRequiredListener listener) {
        boolean wasStarted = sListener != null && sListener == listener;
        if (wasStarted) {
            sListener = null;
            sAdvancedAppMode = false;
        }
        return wasStarted;
    }

    public static synchronized boolean pIsAdvancedAppMode() {
        return sAdvancedAppMode;
    }

    /**
     * The head unit asks for certification, then enters advanced app mode if the kit is started.
     */
    public static void startAdvancedAppMode(ExtDeviceSpecInfo spec) {
        IExtRequiredListener listener;
        synchronized (PioneerKit.class) {
            listener = sListener;
            if (listener == null) {
                return;
            }
        }
        ExtCertifiedInfo info = listener.onRequireCertification();
        boolean certified = info != null;
        listener.onCertifiedResult(certified);
        if (certified) {
            synchronized (PioneerKit.class) {
                sAdvancedAppMode = true;
            }
            listener.onStartAdvancedAppMode(spec);
        }
    }

    public static void stopAdvancedAppMode() {
        IExtRequiredListener listener;
        synchronized (PioneerKit.class) {
            listener = sListener;
            sAdvancedAppMode = false;
        }
        if (listener != null) {
            listener.onStopAdvancedAppMode();
        }
    }
}
