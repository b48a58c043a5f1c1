/*
 * Lets the user choose a state, then a city, and plays that city's ranked live stations. Loading
 * all cities groups them by state, sorts states and cities by name, and registers one choice set
 * listing the states. A choice set of cities for a state is built the first time that state is
 * picked and reused afterwards. onCommand starts the state prompt. onInteraction routes the answer
 * by correlation id and by the last choice set shown to selectState or selectCity.
 */
package com.pridebex.jalsalin.fordsync.core;

import com.pridebex.jalsalin.api.IHRCity;
import com.pridebex.jalsalin.api.IHRState;
import com.pridebex.jalsalin.api.LiveStation;
import com.pridebex.jalsalin.caching.CacheManager;
import com.pridebex.jalsalin.connect.R;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CityStationsHandler extends AbstractActionListener {
    /**
     * Sorted by name; index i here matches row i of _stateCities and entry i of the two int arrays
     * below.
     */
    private IHRState[] _states; 
    private IHRCity[][] _stateCities;
    /**
     * An entry of 0 means no city choice set has been registered yet for that state.
     */
    private int[] _stateCitiesChoiceSetIds;
    private int[] _stateCitiesChoiceSetBases;
    /**
     * Choice set and correlation id of the most recent prompt, used to recognise and route its
     * answer.
     */
    private int _lastChoiceSetId;
    private int _lastCorrId;
    private int _currentStateIndex = 0;

    private final int _statesChoiceSetId;
    private final int _statesChoiceIdBase;
    /**
     * False for the first registration of the states choice set, then true for every later one.
     */
    private boolean _statesChoiceSetDelete;

    public CityStationsHandler(SyncSession session) {
        super(session);
        _statesChoiceSetId = session.getNextChoiceSetId();
        _statesChoiceIdBase = session.getNextChoiceIdBase();
    }

    @Override
    public void delayedInit() {
        loadStates(null);
    }

    @Override
    public boolean onInteraction(int corrId, int selectedId) {
        boolean handled;

        if (corrId == _lastCorrId) {
            // the code makes use of the fact that the choice ids were
            // incremented from the base id for each choice set.
            if (_lastChoiceSetId == _statesChoiceSetId) {
                // Choice ids run upward from the base. For example, base 1000 and selected id 1003
                // give state index 3.
                int index = selectedId - _statesChoiceIdBase;
                selectState(index);
            }
            else if (_currentStateIndex < _states.length && 
                    _lastChoiceSetId == _stateCitiesChoiceSetIds[_currentStateIndex]) {
                int index = selectedId - _stateCitiesChoiceSetBases[_currentStateIndex];
                selectCity(index);                
            }

            // Any answer carrying the last correlation id counts as handled, even if neither
            // choice set matched.
            handled = true;
        }
        else
            handled = false;
        return handled;
    }
    
    @Override
    public boolean onCommand(int commandId, boolean isStopScan) {
        mIsStopScan = isStopScan;
        
        boolean handled;

        switch (commandId) {
        case SyncUtils.MENU_CMD_STATIONS_BY_CITY:
            doStatesInteraction();
            handled = true;
            break;
    
        default:
            handled = false;
            break;
        }
        
        return handled;
    }

    @Override
    public void syncWithSelectionId(int selectionId) {
        super.syncWithSelectionId(selectionId);
        // refresh the station list of the selected city:
        CacheManager.instance().listOfLiveStationByCity(newDataReceiver(false), selectionId, true);

    }

    private void selectState(int index) {
        // An index outside the state array is ignored without any spoken feedback.
        if (_states != null && index >= 0 && index < _states.length) {
            _currentStateIndex = index;
            IHRState state = _states[_currentStateIndex];
            if (_stateCities != null && _currentStateIndex < _stateCities.length && _stateCities[_currentStateIndex].length > 0) {
                makeCitiesInteractionChoiceSet();
                performCitiesInteraction(state);
            }
            else
                speakMessage("", getString(R.string.ford_sync_no_cities_found));
        }
    }

    private void selectCity(int index) {
        if (_states != null && _currentStateIndex < _states.length) {
            IHRCity[] currentCities = _stateCities[_currentStateIndex];
            // The index must fall inside the current state's city row; otherwise nothing happens.
            if (_stateCities != null && index >= 0 && index < currentCities.length) {
                IHRCity city = currentCities[index]; 
                showAndSpeak("", city.getName());
                // Remembered so that syncWithSelectionId can later restore this city.
                _selectionId = city.getId();
                CacheManager.instance().listOfLiveStationByCity(newDataReceiver(true), city.getId(), true); 
            }
        }
    }

    private void makeStatesInteractionChoiceSet() {
        if (_states != null && _states.length > 0) {
            String[] choiceNames = new String[_states.length];
            for (int i = 0; i < _states.length; i ++) {
                choiceNames[i] = _states[i].getName();
            }
            getSession().makeChoiceSet(_statesChoiceSetId, _statesChoiceIdBase, choiceNames, _statesChoiceSetDelete);
            _statesChoiceSetDelete = true;
        }
    }

    public void doStatesInteraction() {
        // If states have not been loaded yet, they are loaded first and the prompt is sent from
        // the load callback.
        if (_states == null) 
            loadStates(new Runnable() {
                @Override
                public void run() {
                    performStatesInteraction();
                }
            });
        else
            performStatesInteraction();
    }

    private void performStatesInteraction() {
        // A fresh correlation id per prompt means answers to older prompts no longer match
        // _lastCorrId.
        _lastCorrId = newCorrId();
        _lastChoiceSetId = _statesChoiceSetId;

        sendPerformInteraction(
                getString(R.string.ford_sync_stations_by_city_short),
                getString(R.string.ford_sync_stations_by_city_long),
                getString(R.string.ford_sync_stations_by_city_short),
                _lastChoiceSetId,
                _lastCorrId);
    }

    public void makeCitiesInteractionChoiceSet() {
        if (_states != null && _currentStateIndex < _states.length) {
            // some degree of caching for the city interaction choice set:
            int cityChoiceSetId = _stateCitiesChoiceSetIds[_currentStateIndex];
            // A value of 0 or less means this state's city set is not registered yet; once set,
            // the same id is reused on later visits.
            if (cityChoiceSetId <= 0) {
                IHRCity[] currentCities = _stateCities[_currentStateIndex];
                
                String[] choiceNames = new String[currentCities.length];
                for (int i = 0; i < currentCities.length; i ++) {
                    choiceNames[i] = currentCities[i].getName();
                }
                cityChoiceSetId = getSession().getNextChoiceSetId();
                _stateCitiesChoiceSetIds[_currentStateIndex] = cityChoiceSetId;
                
                int cityChoiceIdBase = _stateCitiesChoiceSetBases[_currentStateIndex];
                // The id base is kept per state and only fetched from the session when none is
                // stored.
                if (cityChoiceIdBase <= 0) {
                    cityChoiceIdBase = getSession().getNextChoiceIdBase();
                    _stateCitiesChoiceSetBases[_currentStateIndex] = cityChoiceIdBase;
                }

                getSession().makeChoiceSet(cityChoiceSetId, cityChoiceIdBase, choiceNames, false);
            }
        }
    }

    public void performCitiesInteraction(IHRState state) {
        if (_states != null && _currentStateIndex < _states.length) {
            _lastCorrId = newCorrId();
            _lastChoiceSetId = _stateCitiesChoiceSetIds[_currentStateIndex];
            String prompt = getString(R.string.ford_sync_cities_in_state);
            // The state name is passed twice, filling both format placeholders of the prompt
            // string.
            prompt = String.format(prompt, state.getName(), state.getName());

            sendPerformInteraction("", prompt, state.getName(), _lastChoiceSetId, _lastCorrId);
        }
    }

    private void loadStates(final Runnable onCompleteRunnable) {
        CacheManager.instance().listOfIHRCity(new CacheManager.DataReceiver<IHRCity>() {
            @Override
            public void receive(IHRCity[] result) {
                // Cities are grouped first because the states choice set is built from _states,
                // and the runnable may send a prompt that uses that set.
                handleCities(result);
                makeStatesInteractionChoiceSet();
                if (onCompleteRunnable != null)
                    onCompleteRunnable.run();
            }
        });
    }

    private void handleCities(IHRCity[] result) {
        // get states of cities:
        List<IHRState> stateList  = new ArrayList<IHRState>();
        Map<Integer, List<IHRCity>> stateCityMap = new HashMap<Integer, List<IHRCity>>();
        
        for (IHRCity city : result) {
            // Cities without a state, or whose state id is 0, are left out of every list.
            if (city.getState() != null && city.getState().getId() != 0) {
                List<IHRCity> list = stateCityMap.get(city.getState().getId());
                if (list == null) {
                    // One state object is built per state id, copied from the first city found
                    // with that id.
                    IHRState st = new IHRState();
                    st.setId(city.getState().getId());
                    st.setAbbreviation(city.getState().getAbbreviation());
                    st.setName(city.getState().getName());
                    stateList.add(st);
                    
                    list = new ArrayList<IHRCity>();
                    stateCityMap.put(st.getId(), list);
                }
                list.add(city);
            }
        }
        
        Collections.sort(stateList, new Comparator<IHRState>() {
            @Override
            public int compare(IHRState object1, IHRState object2) {
                // Collator orders names by the default locale rather than by raw character codes.
                return Collator.getInstance().compare(object1.getName(), object2.getName());
            }
        });

        _states = stateList.toArray(new IHRState[0]);
        
        // one entry per state, so that these arrays can also be used to store
        // the cities choice set id for each state as required:
        _stateCities = new IHRCity[_states.length][];
        _stateCitiesChoiceSetIds = new int[_states.length];
        _stateCitiesChoiceSetBases = new int[_states.length];
        Comparator<IHRCity> cityComparator = new Comparator<IHRCity>() {
            @Override
            public int compare(IHRCity object1, IHRCity object2) {
                return Collator.getInstance().compare(object1.getName(), object2.getName());
            }
        };

        for (int i = 0; i < _states.length; i ++) {
            IHRState st = _states[i];
            List<IHRCity> list = stateCityMap.get(st.getId());
            
            // Each state's list is non-empty, because a state is added only together with its
            // first city.
            Collections.sort(list, cityComparator);
            _stateCities[i] = list.toArray(new IHRCity[0]);            
        }
    }
    

    private void handleStations(LiveStation[] stations, boolean doPlay) {
        setStations(stations, doPlay, getString(R.string.ford_sync_no_stations_found_city));
    }

    private CacheManager.DataReceiver<LiveStation> newDataReceiver(final boolean doPlay) {
        return new CacheManager.DataReceiver<LiveStation>() {
            @Override
            public void receive(LiveStation[] result) {
                handleStations(result, doPlay);
                // Only a background refresh realigns with the playing station; a user selection
                // plays the first station instead.
                if(!doPlay)
                	syncWithCurrent();
            }
        };
    }
}
