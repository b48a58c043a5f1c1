/*
 * The first level of location browsing, with one row for each of seven fixed letter ranges of
 * state names. Each row shows its range text, the first state name in the range and the last one.
 * Unique state names are built from the city list, with "unknown" excluded, and sorted.
 * parseStates then fills the parallel title and subtitle arrays. A tap pushes the state list for
 * that range.
 */
package com.pridebex.jalsalin.connect.menu;

import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;

import com.pridebex.jalsalin.ConnectApplication;
import com.pridebex.jalsalin.analytics.SUIAnalyticsModel;
import com.pridebex.jalsalin.api.IHRCity;
import com.pridebex.jalsalin.api.IHRState;
import com.pridebex.jalsalin.connect.R;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ByLocationStateRanges extends Base3By1MenuRangeText {

    /**
     * Sorted, unique state names. loadStates reuses them when they are already set on this
     * instance instead of fetching again.
     */
    private String[] mStateNames;
    /**
     * Titles and subtitles are indexed like mStateRanges. An entry stays null when parseStates
     * finds no matching state.
     */
    private String[] mTitles;
    private String[] mSubTitles;


    /**
     * Inclusive first-letter bounds. ('M', 'M') covers one letter, and letters outside every range
     * get no row.
     */
    private final Pair<Character, Character>[] mStateRanges = new Pair[] {
            new Pair<Character, Character>('A', 'C'),
            new Pair<Character, Character>('D', 'H'),
            new Pair<Character, Character>('I', 'L'),
            new Pair<Character, Character>('M', 'M'),
            new Pair<Character, Character>('N', 'N'),
            new Pair<Character, Character>('O', 'S'),
            new Pair<Character, Character>('T', 'W')
    };

    public ByLocationStateRanges(MenuController menuController,
                                 ViewGroup parent) {

        super(menuController, parent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Both arrays must exist before loading, because parseStates writes into them and the
        // getters read their lengths.
        mTitles = new String[mStateRanges.length];
        mSubTitles = new String[mStateRanges.length];

        this.loadStates();
    }

    @Override
    public CharSequence getTitle() {
        return this.getContext().getString(R.string.menu_by_location);
    }

    @Override
    protected String getItemListRange(int position) {
        if (mStateRanges.length > position) {
            return getStateRangeText(mStateRanges[position]);
        }
        else {
            return "";
        }
    }

    @Override
    protected String getItemListTitle(int position) {
        // The " - " separator is added only when a title exists, so "Alabama" is shown as "Alabama
        // - " ahead of its subtitle.
        if (mTitles.length > position && mTitles[position] != null) {
            return mTitles[position] + " - ";
        }
        else {
            return "";
        }
    }

    @Override
    protected String getItemListSubTitle(int position) {
        // May return null when no state fell in the range, or "" when the range held a single
        // state.
        if (mSubTitles.length > position) {
            return mSubTitles[position];
        }
        else {
            return "";
        }
    }

    @Override
    protected int getItemListActualSize() {
        return mStateRanges.length;
    }

    @Override
    protected int getItemListAvailableSize() {
        return mStateRanges.length;
    }

    @Override
    protected void handleClick(View menuItemView) {
        int positionIndex = getItemListPositionByView(menuItemView);
        Pair<Character, Character> stateRange = mStateRanges[positionIndex];

        ByLocationStates byLocationStates =
                new ByLocationStates(mMenuController, mParent, stateRange);

        mMenuController.pushMenu(byLocationStates);
        SUIAnalyticsModel.instance().tagButtonLiveByLocationStates(getStateRangeText(stateRange));
    }

    private void loadStates() {
        onDataLoadStarted();

        // Names are fetched only once. A later call rebuilds the titles from the cached names and
        // completes at once.
        if (mStateNames == null) {
            ConnectApplication.instance().
                    getLocationProvider().
                    getCities(this::processStateList, this::onDataLoadCompleted);
        }
        else {
            this.parseStates();
            onDataLoadCompleted();
        }
    }

    private void processStateList(List<IHRCity> cities) {
        if (cities != null && !cities.isEmpty()) {
            // Keying by state name removes the duplicates that come from many cities in one state.
            Map<String, String> stateNameAbbreviationData = new HashMap<>();
            for (int i = 0; i < cities.size(); i++) {
                IHRCity city = cities.get(i);
                IHRState cityState = city.getState();
                String stateName = cityState.getName();
                String stateAbbreviation = cityState.getAbbreviation();
                // States named "unknown", in any letter case, get no row.
                if (!stateName.equalsIgnoreCase("unknown")) {
                    stateNameAbbreviationData.put(stateName, stateAbbreviation);
                }
            }
            mStateNames = new String[stateNameAbbreviationData.size()];
            stateNameAbbreviationData.keySet().toArray(mStateNames);
            // Arrays.asList is backed by the array, so the sort runs in place before the names are
            // copied out. The sort uses String's natural, case-sensitive order.
            List<String> stateList = Arrays.asList(mStateNames);

            Collections.sort(stateList);
            mStateNames = stateList.toArray(new String[0]);

            this.parseStates();
        }

        onDataLoadCompleted();
    }

    /**
     * For each range, finds the first name whose first character equals the range start. That name
     * becomes the title, and the scan continues while the uppercased first letter is at most the
     * range end. The last name reached becomes the subtitle. For example, with A-C and Alabama,
     * Arizona, California, Colorado, Delaware, the title is Alabama and the subtitle is Colorado.
     * If no name starts exactly with the range start, both stay null.
     */
    private void parseStates() {
        for (int i = 0; i < mStateRanges.length; i++) {
            for (int j = 0; j < mStateNames.length; j++) {
                char rangeStart = mStateRanges[i].first;
                char rangeEnd = mStateRanges[i].second;
                String name = mStateNames[j];
                char first = name.charAt(0);

                if (first == rangeStart) {

                    mTitles[i] = name;

                    for (; j < mStateNames.length; j++) {
                        char nameChar = Character.toUpperCase(mStateNames[j].charAt(0));
                        if (nameChar <= rangeEnd) {
                            mSubTitles[i] = mStateNames[j];
                        }
                        else {
                            break;
                        }
                    }

                    // A range holding one state would show it twice, so its subtitle is cleared.
                    if (mTitles[i].equals(mSubTitles[i])) {
                        mSubTitles[i] = "";
                    }
                    break;
                }
            }
        }
    }
}
