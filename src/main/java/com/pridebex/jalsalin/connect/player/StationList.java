/*
 * Holds a list type, its stations and the selected position, which stays NOT_SET until a position
 * is set and returns to it after reset.
 */
package com.pridebex.jalsalin.connect.player;

import java.util.ArrayList;
import java.util.List;

public class StationList {
    /**
     * Value meaning no position is selected; every new list starts with it.
     */
    public static final int NOT_SET = -1;

    private StationListType mStationListType;
    private int mSelectedPosition;
    private List<Object> mStations;

    public StationList(StationListType stationListType) {
        mStationListType = stationListType;
        mSelectedPosition = NOT_SET;
        mStations = null;
    }

    public StationListType getStationListType(){
        return mStationListType;
    }

    public void setStationListType(StationListType stationListType){
        mStationListType = stationListType;
    }

    public int getSelectedPosition(){
        return mSelectedPosition;
    }

    public void setSelectedPosition(int position){
        mSelectedPosition = position;
    }

    public List<Object> getStations(){
        return mStations;
    }

    public void setStations(List<Object> stations){
        mStations = stations;
    }

    /**
     * Takes the type and position from another list, and its stations as a new ArrayList, so later
     * changes to that list don't reach this one. A null argument changes nothing, and a source
     * with no stations leaves this list's own stations in place.
     */
    public void copy(StationList stationList) {
        if (stationList != null) {
            mStationListType = stationList.getStationListType();
            mSelectedPosition = stationList.getSelectedPosition();
            List<Object> stations = stationList.getStations();
            if (stations != null) {
                mStations = new ArrayList<>(stations);
            }
        }
    }

    /**
     * Clears the selection and stations but keeps the list type.
     */
    public void reset() {
        mSelectedPosition = NOT_SET;
        mStations = null;
    }
}
