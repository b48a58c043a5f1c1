/*
 * The second level of location browsing: lists the states whose names start with a letter in the
 * chosen range. Unique names and their abbreviations are built from the city list, with "unknown"
 * excluded. The names are sorted and then filtered by the range into two parallel arrays. A tap
 * builds a state from the name and abbreviation and pushes the city list for it.
 */
package com.pridebex.jalsalin.connect.menu;

import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;

import com.pridebex.jalsalin.ConnectApplication;
import com.pridebex.jalsalin.analytics.SUIAnalyticsModel;
import com.pridebex.jalsalin.api.IHRCity;
import com.pridebex.jalsalin.api.IHRState;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ByLocationStates extends Base3By2MenuText {

    /**
     * Inclusive first-letter bounds, passed down from the range menu.
     */
    private Pair<Character, Character> mStateRange;

    private String[] mStateNames;
    /**
     * Parallel arrays: the same index is the same state's name and abbreviation. Both stay null
     * until a non-empty result arrives.
     */
    private String[] mStatesNamesInRange;
    private String[] mStatesAbbrsInRange;

    public ByLocationStates(MenuController menuController,
                                 ViewGroup parent,
                                 Pair<Character, Character> stateRange) {

        super(menuController, parent);
        mStateRange = stateRange;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        loadStates();
    }

    @Override
    public CharSequence getTitle() {
        // A single-letter range shows as "M", and a wider one as "D - H".
        return mStateRange.first.equals(mStateRange.second) ?
                (mStateRange.first.toString()) :
                (mStateRange.first + " - " + mStateRange.second);
    }

    private void loadStates() {
        onDataLoadStarted();

        ConnectApplication.instance().
                getLocationProvider().
                getCities(this::handleCitiesResult, this::onDataLoadCompleted);
    }

    private void handleCitiesResult(List<IHRCity> cities) {
        if (cities != null && cities.size() > 0) {

            // If one state name comes with several abbreviations, the last city seen wins.
            Map<String, String> stateNameAbbreviationData = new HashMap<>();
            for (int i = 0; i < cities.size(); i++) {
                IHRCity city = cities.get(i);
                IHRState cityState = city.getState();
                String stateName = cityState.getName();
                String stateAbbreviation = cityState.getAbbreviation();
                if (!stateName.equalsIgnoreCase("unknown")) {
                    stateNameAbbreviationData.put(stateName, stateAbbreviation);
                }
            }

            mStateNames = new String[stateNameAbbreviationData.size()];
            stateNameAbbreviationData.keySet().toArray(mStateNames);
            List<String> stateList = Arrays.asList(mStateNames);

            Collections.sort(stateList);
            mStateNames = stateList.toArray(new String[stateList.size()]);

            List<String> stateNamesInRange = new ArrayList<>();
            List<String> stateAbbrsInRange = new ArrayList<>();

            for (int i = 0; i < mStateNames.length; i++) {
                String name = mStateNames[i];
                // The first letter is uppercased before the inclusive check, so range D-H takes
                // both "Delaware" and "Hawaii".
                char nameChar = Character.toUpperCase(name.charAt(0));
                char rangeStart = mStateRange.first;
                char rangeEnd = mStateRange.second;

                if (nameChar >= rangeStart && nameChar <= rangeEnd) {
                    stateNamesInRange.add(name);
                    stateAbbrsInRange.add(stateNameAbbreviationData.get(name));
                }
            }

            mStatesNamesInRange = stateNamesInRange.toArray(new String[stateNamesInRange.size()]);
            mStatesAbbrsInRange = stateAbbrsInRange.toArray(new String[stateAbbrsInRange.size()]);
        }

        // This runs even for an empty result, and in that case the null arrays make both sizes 0.
        onDataLoadCompleted();
    }

    @Override
    protected void handleClick(View menuItemView) {
        int index = this.getItemListPositionByView(menuItemView);

        String stateName = mStatesNamesInRange[index];
        String stateAbbr = mStatesAbbrsInRange[index];

        // The id is 0 because the city menu matches cities by state name and uses only the name
        // and abbreviation.
        IHRState state = IHRState.create(0, stateName, stateAbbr);

        ByLocationCities byLocationCities =
                new ByLocationCities(mMenuController, mParent, mStateRange, state);

        mMenuController.pushMenu(byLocationCities);
        SUIAnalyticsModel.instance().tagButtonLiveByLocationCities(getStateRangeText(mStateRange), stateAbbr);

    }

    @Override
    protected int getItemListActualSize() {
        if (mStatesNamesInRange != null) {
            return mStatesNamesInRange.length;
        }
        else {
            return 0;
        }
    }

    @Override
    protected int getItemListAvailableSize() {
        if (mStatesNamesInRange != null) {
            return mStatesNamesInRange.length;
        }
        else {
            return 0;
        }
    }

    @Override
    protected String getItemListTitle(int position) {
        if (mStatesNamesInRange != null) {
            // The position is assumed to be below the array length, since callers check it against
            // the actual size first.
            return mStatesNamesInRange[position];
        }
        else {
            return "";
        }
    }

}
