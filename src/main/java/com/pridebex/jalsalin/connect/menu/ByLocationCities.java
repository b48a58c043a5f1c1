/*
 * Lists the cities of one state in a text grid. All cities are loaded from the location provider,
 * and only those whose state name matches the chosen state, ignoring case, are kept. They are
 * sorted with the locale's collator. A tap pushes the station menu for that city and passes along
 * the letter range and state.
 */
package com.pridebex.jalsalin.connect.menu;

import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;

import com.pridebex.jalsalin.ConnectApplication;
import com.pridebex.jalsalin.analytics.SUIAnalyticsModel;
import com.pridebex.jalsalin.api.IHRCity;
import com.pridebex.jalsalin.api.IHRState;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ByLocationCities extends Base3By2MenuText {

    /**
     * The letter range is only carried forward, to the station menu and to analytics.
     */
    private Pair<Character, Character> mStateRange;
    /**
     * Stays null until a non-empty result arrives, and the size methods report 0 in that state.
     */
    private IHRCity[] mCities;
    private IHRState mState;

    public ByLocationCities(
            MenuController menuController, ViewGroup parent,
            Pair<Character, Character> stateRange, IHRState state) {

        super(menuController, parent);
        mStateRange = stateRange;
        mState = state;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        this.loadCities();
    }

    @Override
    public CharSequence getTitle() {
        return mState.getName();
    }

    private void loadCities() {
        onDataLoadStarted();
        // The second callback also ends loading, so the loading state finishes even when no result
        // is delivered.
        ConnectApplication.instance().getLocationProvider()
                .getCities(this::handleCitiesResult,this::onDataLoadCompleted);
    }

    private void handleCitiesResult(List<IHRCity> cities) {
        // A null or empty result leaves mCities as it was, but loading is still completed.
        if (cities != null && cities.size() > 0) {
            final List<IHRCity> stateCities = new ArrayList<>();

            for (int i = 0; i < cities.size(); i++) {
                IHRCity city = cities.get(i);
                if (mState.getName().equalsIgnoreCase(city.getState().getName())) {
                    stateCities.add(city);
                }
            }

            mCities = stateCities.toArray(new IHRCity[stateCities.size()]);

            // Collator orders names by locale rules instead of raw character codes, so case and
            // accents do not split the ordering.
            Arrays.sort(mCities, (lhs, rhs) -> Collator.getInstance().compare(lhs.getName(), rhs.getName()));
        }

        onDataLoadCompleted();
    }

    @Override
    protected void handleClick(View menuItemView) {
        // The flat index across pages indexes mCities directly, because items are bound in the
        // same order.
        int cityIndex = this.getItemListPositionByView(menuItemView);
        IHRCity city = mCities[cityIndex];

        ByLocationStations byLocationStations =
                new ByLocationStations(mMenuController, mParent, mStateRange, mState, city);

        mMenuController.pushMenu(byLocationStations);

        // Spaces are removed for the analytics tag, so "New York" is sent as "NewYork".
        String cityName = city.getName().replace(" ", "");
        SUIAnalyticsModel.instance().tagEventScreenLiveByLocationStations(getStateRangeText(mStateRange),
                                                   mState.getAbbreviation(),
                                                   cityName);
    }

    @Override
    protected int getItemListActualSize() {
        if (mCities != null) {
            return mCities.length;
        }
        else {
            return 0;
        }
    }

    @Override
    protected int getItemListAvailableSize() {
        // The available size equals the actual size because this list has no driving cap.
        if (mCities != null) {
            return mCities.length;
        }
        else {
            return 0;
        }
    }

    @Override
    protected String getItemListTitle(int position) {
        if (mCities != null) {
            return mCities[position].getName();
        }
        else {
            return "";
        }
    }

}
