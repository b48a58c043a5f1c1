package com.pridebex.jalsalin.logging;

/**
 * Provides a common set of loggers and log levels that may be applied within the application, to ensure
 * consistency; however these may be further extended by developers writing their own methods specific
 * to their development areas.
 */
public class Logging {
    /**
     * QoS logging (Quality of Service)
     */
    public static final LogLine QoS = new LogLine("QoS", Log.getLoggingSettings().LogLevel_Qos());
    /**
     * Connections to the server/engine and performance.
     */
    public static final LogLine Connection = new LogLine("ConnectionEngine", Log.getLoggingSettings().LogLevel_Connections());
    /**
     * General application level behaviours.
     */
    public static final LogLine Application = new LogLine("IHR", Log.getLoggingSettings().LogLevel_Application());
    /**
     * The data cache. Not including the artwork cache.
     */
    public static final LogLine Cache = new LogLine("Cache", Log.getLoggingSettings().LogLevel_Cache());
    /**
     * The artwork media caching system.
     */
    public static final LogLine Media = new LogLine("TMSMedia", Log.getLoggingSettings().LogLevel_Media());
    /**
     * Home screen/notification stuff
     */
    public static final LogLine Widget = new LogLine("TMSWidget", Log.getLoggingSettings().LogLevel_Widget());
    /**
     * The media playing subsystem.
     */
    public static final LogLine Player = new LogLine("TMSPlayer", Log.getLoggingSettings().LogLevel_Player());
    /**
     * ExoPlayer for Live Stations.
     */
    public static final LogLine ExoLivePlayer = new LogLine("ExoLivePlayer", Log.getLoggingSettings().LogLevel_Player());
    /**
     * The alarm subsystem.
     */
    public static final LogLine Alarm = new LogLine("Alarm", Log.getLoggingSettings().LogLevel_Alarm());
    /**
     * Memory debugging, always at verbose level.
     */
    public static final LogLine MemoryDebug = new LogLine("Memory", LogLine.VERBOSE);
    /**
     * Chromecast integration.
     */
    public static final LogLine Chromecast = new LogLine("Chromecast", Log.getLoggingSettings().LogLevel_Chromecast());
    /**
     * Application startup.
     */
    public static final LogLine Startup = new LogLine("Startup", Log.getLoggingSettings().LogLevel_Startup());
    /**
     * Every level in this class is read once, when the class first loads. Log.setLoggingSettings
     * must therefore run before any logger here is first used. MemoryDebug ignores the settings
     * and stays at VERBOSE.
     */
    public static final LogLine PrerollVideo = new LogLine("PrerollVideo", Log.getLoggingSettings().LogLevel_PrerollVideo());
    /**
     * Its level comes from LogLevel_Reporting.
     */
    public static final LogLine Reporting = new LogLine("Reporting", Log.getLoggingSettings().LogLevel_Reporting());
}
