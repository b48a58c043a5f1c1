/*
 * Supplies fixed log levels for each logging category. Default returns 2, the six categories from
 * Connections through Widget return 4, and the six from Player through Reporting return 0. Every
 * value is a literal constant, so changing a level means editing the returned number in its
 * method.
 */
package com.pridebex.jalsalin.logging;

public class GeneratedLoggingSettings implements LoggingSettings
{
    @Override
    public int LogLevel_Default()
    {
        return 2;
    }
    @Override
    public int LogLevel_Connections()
    {
        return 4;
    }
    @Override
    public int LogLevel_Qos()
    {
        return 4;
    }
    @Override
    public int LogLevel_Application()
    {
        return 4;
    }
    @Override
    public int LogLevel_Cache()
    {
        return 4;
    }
    @Override
    public int LogLevel_Media()
    {
        return 4;
    }
    @Override
    public int LogLevel_Widget()
    {
        return 4;
    }
    @Override
    public int LogLevel_Player()
    {
        return 0;
    }
    @Override
    public int LogLevel_Alarm()
    {
        return 0;
    }
    @Override
    public int LogLevel_Chromecast()
    {
        return 0;
    }
    @Override
    public int LogLevel_Startup()
    {
        return 0;
    }
    @Override
    public int LogLevel_PrerollVideo()
    {
        return 0;
    }
    @Override
    public int LogLevel_Reporting()
    {
        return 0;
    }
}
