/*
 * Builds the same menu as the music genre menu but reads and writes the "talkGenres" key.
 */
package com.pridebex.jalsalin.connectapi.command;

public class LiveStationsTalkGenresMenu extends LiveStationsMusicGenresMenu{
    protected String getGenreKey(){
        return "talkGenres";
    }
}
