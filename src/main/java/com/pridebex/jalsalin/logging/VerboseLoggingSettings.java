/*
 * Opens the channels for development: Log's default threshold VERBOSE passes every Log call, and
 * each category sits at LogLine.VERBOSE, which prints fail, info and details but not extra, since
 * extra needs a level above VERBOSE.
 */
package com.pridebex.jalsalin.logging;

/**
 * A predefined set of very verbose logs for development.
 */
public class VerboseLoggingSettings implements LoggingSettings {
    @Override
    public int LogLevel_Default() {
        return android.util.Log.VERBOSE;
    }

    @Override
    public int LogLevel_Qos() {
        // android.util.Log.DEBUG is 3, the same number as LogLine.VERBOSE, and Logging uses it as
        // a LogLine level, so QoS behaves like the other channels.
        return android.util.Log.DEBUG;
    }

    //----Logs Management----
    @Override
    public int LogLevel_Connections() {
        return LogLine.VERBOSE;
    }
    @Override
    public int LogLevel_Cache() {
        return LogLine.VERBOSE;
    }

    @Override
    public int LogLevel_Application() {
        return LogLine.VERBOSE;
    }


    //----Logs Media----
    @Override
    public int LogLevel_Media() {
        return LogLine.VERBOSE;
    }


    @Override
    public int LogLevel_Widget() {
        return LogLine.VERBOSE;
    }

    //----Logs Player----

    @Override
    public int LogLevel_Player() {
        return LogLine.VERBOSE;
    }

    @Override
    public int LogLevel_Alarm() {
        return LogLine.VERBOSE;
    }

    //----Experimental----

    @Override
    public int LogLevel_Chromecast() {
        return LogLine.VERBOSE;
    }

    @Override
    public int LogLevel_Startup() {
        return LogLine.VERBOSE;
    }

    @Override
    public int LogLevel_PrerollVideo() {
        return LogLine.VERBOSE;
    }

    @Override
    public int LogLevel_Reporting() {
        return LogLine.VERBOSE;
    }
}
