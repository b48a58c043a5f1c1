/*
 * Supplies the same thresholds as SilentLoggingSettings: Log's default threshold is ERROR, which
 * lets only e and wtf calls through, and every category returns LogLine.SILENT, so Logging
 * channels built from it print nothing, not even fail.
 */
package com.pridebex.jalsalin.logging;

public class DefaultLoggingConfiguration implements LoggingSettings {
    @Override
    public int LogLevel_Default() {
        // Log compares this against Android priorities, where ERROR is 6 and ASSERT is 7.
        return android.util.Log.ERROR;
    }

    @Override
    public int LogLevel_Qos() {
        // A LogLine level, where SILENT (0) is the only value that also blocks fail.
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
