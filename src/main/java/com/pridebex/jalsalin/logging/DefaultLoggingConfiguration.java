package com.pridebex.jalsalin.logging;

/**
 * Only error and assert calls pass through Log at ERROR. Every LogLine category returns 0, which
 * is LogLine.SILENT, so those lines print nothing.
 */
public class DefaultLoggingConfiguration implements LoggingSettings {
    @Override
    public int LogLevel_Default() {
        return android.util.Log.ERROR;
    }

    @Override
    public int LogLevel_Qos() {
        return 0;
    }

    @Override
    public int LogLevel_Connections() {
        return 0;
    }

    @Override
    public int LogLevel_Application() {
        return 0;
    }

    @Override
    public int LogLevel_Cache() {
        return 0;
    }

    @Override
    public int LogLevel_Media() {
        return 0;
    }

    @Override
    public int LogLevel_Widget() {
        return 0;
    }

    @Override
    public int LogLevel_Player() {
        return 0;
    }

    @Override
    public int LogLevel_Alarm() {
        return 0;
    }

    @Override
    public int LogLevel_Chromecast() {
        return 0;
    }

    @Override
    public int LogLevel_Startup() {
        return 0;
    }

    @Override
    public int LogLevel_PrerollVideo() {
        return 0;
    }

    @Override
    public int LogLevel_Reporting() {
        return 0;
    }
}
