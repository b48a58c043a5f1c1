/*
 * Gives one threshold per logging area: LogLevel_Default is an android.util.Log priority used by
 * Log, and the others are LogLine levels that Logging reads.
 */
package com.pridebex.jalsalin.logging;

public interface LoggingSettings {
    int LogLevel_Default();

    int LogLevel_Qos();

    int LogLevel_Connections();

    int LogLevel_Application();

    int LogLevel_Cache();

    int LogLevel_Media();

    int LogLevel_Widget();

    int LogLevel_Player();

    int LogLevel_Alarm();

    int LogLevel_Chromecast();

    int LogLevel_Startup();

    int LogLevel_PrerollVideo();

    int LogLevel_Reporting();
}
