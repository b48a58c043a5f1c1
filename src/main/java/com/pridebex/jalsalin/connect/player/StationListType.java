package com.pridebex.jalsalin.connect.player;

import android.util.Pair;

import com.pridebex.jalsalin.api.IHRCity;
import com.pridebex.jalsalin.api.IHRState;

/**
 * The kind of station list the player plays from: a type code (1 recent, 2 local, 3 city, 4 live
 * genre, 5 custom genre, 6 scan, 7 favorites, 8 talk, 10 my stations, 11 genre, 12 all my
 * stations, 13-15 podcasts), the title shown for it and the item the list was made from.
 */
public class StationListType {

    public final int type;
    public final String name;
    public final Object data;

    public StationListType(int type, String name) {
        this(type, name, null);
    }

    public StationListType(int type, String name, Object data) {
        this.type = type;
        this.name = name;
        this.data = data;
    }

    /**
     * The place a city list was reached from: the state range, the state and the city.
     */
    public static class CityData {
        public final Pair<Character, Character> mStateRange;
        public final IHRState mState;
        public final IHRCity mCity;

        public CityData(Pair<Character, Character> stateRange, IHRState state, IHRCity city) {
            mStateRange = stateRange;
            mState = state;
            mCity = city;
        }
    }
}
