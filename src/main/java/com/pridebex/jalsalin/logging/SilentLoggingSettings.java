/*
 * Serves as Log's initial settings, so unless another set is installed before Logging initializes,
 * every category channel stays silent and Log passes only e and wtf calls, while the ERROR
 * threshold blocks d, i, v and w.
 */
package com.pridebex.jalsalin.logging;

public class SilentLoggingSettings implements LoggingSettings {
    @Override
    public int LogLevel_Default() {
        // An Android priority, not a LogLine level; lowering it to WARN would also let w calls
        // through.
        return android.util.Log.ERROR;
    }

    @Override
    public int LogLevel_Qos() {
        return LogLine.SILENT;
    }

    @Override
    public int LogLevel_Connections() {
        return LogLine.SILENT;
    }

    @Override
    public int LogLevel_Application() {
        return LogLine.SILENT;
    }

    @Override
    public int LogLevel_Cache() {
        return LogLine.SILENT;
    }

    @Override
    public int LogLevel_Media() {
        return LogLine.SILENT;
    }

    @Override
    public int LogLevel_Widget() {
        return LogLine.SILENT;
    }

    @Override
    public int LogLevel_Player() {
        return LogLine.SILENT;
    }

    @Override
    public int LogLevel_Alarm() {
        return LogLine.SILENT;
    }

    @Override
    public int LogLevel_Chromecast() {
        return LogLine.SILENT;
    }

    @Override
    public int LogLevel_Startup() {
        return LogLine.SILENT;
    }

    @Override
    public int LogLevel_PrerollVideo() {
        return LogLine.SILENT;
    }

    @Override
    public int LogLevel_Reporting() {
        return LogLine.SILENT;
    }
}
