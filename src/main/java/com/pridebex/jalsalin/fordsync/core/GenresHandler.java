/*
 * Drives the music-genre and talk-radio menus of a session. It fetches the genre list from the
 * cache and splits it into talk genres (ids found in TALK_RADIO_GENRES) and music genres, then
 * registers one choice set for each, adding synonyms when the synonym lookup succeeds. A command
 * opens the matching interaction, and onInteraction maps the chosen id back to a list index and
 * requests that genre's live stations, which go on to setStations. _lastCorrId and
 * _lastInteractionChoiceSetId tie a reply to the last interaction sent, and delayedInit must run
 * before selectCurrentGenre because it creates mGenresManager.
 */
package com.pridebex.jalsalin.fordsync.core;

import com.pridebex.jalsalin.api.IHRGenre;
import com.pridebex.jalsalin.api.LiveStation;
import com.pridebex.jalsalin.caching.CacheManager;
import com.pridebex.jalsalin.connect.R;
import com.pridebex.jalsalin.player.PlayerManager;
import com.pridebex.jalsalin.utils.GenreSynonymsOperation;
import com.pridebex.jalsalin.utils.GenresManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class GenresHandler extends AbstractActionListener {
	
	List<IHRGenre> _genreList;
	List<IHRGenre> _talkGenreList;
	private GenresManager mGenresManager;

	/**
	 * Sentinel stored in _selectionId by selectDigital, so that syncWithSelectionId asks for
	 * digital stations instead of treating the id as a genre id.
	 */
	private final int DIGITAL_SELECTION_ID = -1000;
	/**
	 * Only these ids count as talk genres in isTalkGenre; every genre whose id matches one of them
	 * goes to _talkGenreList instead of _genreList.
	 */
	private final IHRGenre[] TALK_RADIO_GENRES = 
			{   new IHRGenre(9, getString(R.string.ford_sync_news_and_talk), 0), 
				new IHRGenre(93, getString(R.string.ford_sync_public_radio), 0),
				new IHRGenre(15, getString(R.string.ford_sync_sports), 0) };
	
	private final int _musicAndEntChoiceSetId;
	private final int _musicAndEntChoiceIdBase;
	private final int _musicAndEntDigital, _musicAndEntPersonalities, _musicAndEntGenres;

	private final int _genresChoiceSetId;
	private final int _genresChoiceIdBase;	
	private final int _talkRadioChoiceSetId;
	private final int _talkRadioChoiceIdBase;
	private int _lastCorrId;
	private int _lastInteractionChoiceSetId;
	/**
	 * Passed to makeChoiceSet as its delete flag: false for the first build of a set, then true
	 * for every rebuild after it.
	 */
	private boolean _musicAndEntChoiceSetDelete;
	private boolean _genresChoiceSetDelete;
	private boolean _talkRadioChoiceSetDelete;
	
	public GenresHandler(final SyncSession session) {
		super(session);
		// Each handler reserves its own set ids from the session, and a set's choice ids are base
		// plus position, e.g. base 500 gives digital 500, personalities 501 and genres 502.
		_musicAndEntChoiceSetId =  session.getNextChoiceSetId();
		_musicAndEntChoiceIdBase = session.getNextChoiceIdBase();
		int offset = 0;
		_musicAndEntDigital = _musicAndEntChoiceIdBase + offset++;
		_musicAndEntPersonalities = _musicAndEntChoiceIdBase + offset++;
		_musicAndEntGenres = _musicAndEntChoiceIdBase + offset++;
	
		_genresChoiceSetId =  session.getNextChoiceSetId();
		_genresChoiceIdBase = session.getNextChoiceIdBase();
		
		_talkRadioChoiceSetId = session.getNextChoiceSetId();
		_talkRadioChoiceIdBase = session.getNextChoiceIdBase();		
	}
	
    @Override
    public void delayedInit()
    {
        // Builds the choice sets ahead of time with no follow-up action, so a first command
        // usually finds _genreList already filled.
        loadGenres(null); /* Generate choice set... */
        
        mGenresManager = new GenresManager();
        // Starts the genre cross-reference load without waiting for it.
        mGenresManager.loadGenreXrefList().subscribe();
    }	
	
  /*************************** INTERACTION ****************************************************************************************************************/
	
	@Override
	public boolean onInteraction(int corrId, int choiceId) {
		boolean result = true;
		// A reply whose corrId is not the last one sent returns false so that another listener can
		// claim it.
		if (corrId == _lastCorrId) {
			if (_lastInteractionChoiceSetId == _genresChoiceSetId) {
				// The choice set was built in list order, so the choice id minus the base is the
				// list index, e.g. base 600 and choice 603 select _genreList.get(3).
				int idx = choiceId - _genresChoiceIdBase;
				if (_genreList != null && idx < _genreList.size()) {
					IHRGenre genre = _genreList.get(idx);
					selectGenre(genre, true);
				}
			}
			else if (_lastInteractionChoiceSetId == _talkRadioChoiceSetId) {
				int idx = choiceId - _talkRadioChoiceIdBase;
				if (_talkGenreList != null && idx < _talkGenreList.size()) {
					IHRGenre genre = _talkGenreList.get(idx);
					// Talk picks pass false, so only the genre name is spoken, without the
					// "Playing " prefix.
					selectGenre(genre, false);
				}
			}
		}
		else {
			result = false;
		}
		return result;
	}
	
	@Override
	public boolean onCommand(int id, boolean isStopScan) {
		boolean result = true;
		// Stored before dispatch so that the interaction and station handling that follow see this
		// command's stop-scan state.
		mIsStopScan = isStopScan;
		switch (id) {
		case SyncUtils.MENU_CMD_MUSIC:
			doGenresInteraction();
			break;

		case SyncUtils.MENU_CMD_TALK:
			performTalkInteraction();
			break;
			
		default:
			result = false;
			break;
		}		
		return result;
	}	
	
	@Override
	public void syncWithSelectionId(int currentId) {
	    super.syncWithSelectionId(currentId);
		// The digital sentinel routes to the digital list, and any other id is taken as a genre
		// id; both receivers use false, so the list is refreshed and synced without starting
		// playback.
		if (currentId == DIGITAL_SELECTION_ID) {
			CacheManager.instance().listOfDigitalStations(newDataReceiver(false));
		}
		else {
			CacheManager.instance().listOfLiveStationByGenre(newDataReceiver(false), currentId, true);
		}
	}
	
	private void doGenresInteraction() {
		// If the first load has not delivered yet, it loads again and opens the menu from the
		// completion callback.
		if (_genreList == null) {
			loadGenres(new Runnable() { public void run() { performGenresInteraction(); } });
		}
		else {
			performGenresInteraction();
		}
	}
	
	/*********************/
	
	private void selectGenre(IHRGenre genre, boolean genreSelected) {
        selectGenre(genre, genreSelected, true);
	}

    private void selectGenre(IHRGenre genre, boolean genreSelected, boolean doPlay) {
        // For a music pick the message reads, e.g., "Playing Rock"; talk picks speak the bare
        // name.
        getSession().showAndSpeak("", (genreSelected ? "Playing " : "") + genre.getName());
        // Remembered so that syncWithSelectionId can later reload the same genre.
        _selectionId = genre.getId();
        CacheManager.instance().listOfLiveStationByGenre(newDataReceiver(doPlay), genre.getId(), true);
    }
		
	public void selectCurrentGenre() {
	    final LiveStation currentStation = PlayerManager.instance().getState().currentLiveStation();
        // Maps the playing station to its genre through the manager built in delayedInit; if there
        // is no mapping, nothing happens, and doPlay false loads the list and syncs without
        // restarting playback.
        final IHRGenre currentGenre = mGenresManager.getIHRGenreForStation(currentStation)
                .map(genre -> new IHRGenre(genre.getId(), genre.getGenreName(), genre.getCount())).orElse(null);
        if (currentGenre != null) {
            selectGenre(currentGenre, true, false);
        }
	}
	
	/*********************/
	private void makeGenresInteractionChoiceSet(List<IHRGenre> genres, List<IHRGenre> talkRadioGenres) {			
		// Fallback builder without synonyms: each genre gives one name, and its list position i
		// becomes choice id base + i.
		ArrayList<String> choiceNames = new ArrayList<String>();
		ArrayList<String> talkChoiceNames = new ArrayList<String>();
		for (IHRGenre genre : genres) {
		    choiceNames.add(genre.getName());
		    }
		for (IHRGenre talkgenre : talkRadioGenres) {
		    talkChoiceNames.add(talkgenre.getName());
		    }
		getSession().makeChoiceSet(_genresChoiceSetId, _genresChoiceIdBase, choiceNames.toArray(new String[0]), _genresChoiceSetDelete);
		_genresChoiceSetDelete = true;
		
		getSession().makeChoiceSet(_talkRadioChoiceSetId, _talkRadioChoiceIdBase, talkChoiceNames.toArray(new String[0]), _talkRadioChoiceSetDelete);
		_talkRadioChoiceSetDelete = true;
	}	

	   
    /*********************/
    
    private void makeTalkGenresInteractionChoiceSet(Map<String, Vector<String>> synonymsMap) {      
        // Builds the talk set, then sets its delete flag so that later rebuilds replace it.
        makeGenresInteractionChoiceSet(synonymsMap, _talkGenreList, _talkRadioChoiceSetId, _talkRadioChoiceIdBase, _talkRadioChoiceSetDelete, true);
        _talkRadioChoiceSetDelete = true;
    }
         
    private void makeGenresInteractionChoiceSet(Map<String, Vector<String>> synonymsMap) {
        makeGenresInteractionChoiceSet(synonymsMap, _genreList, _genresChoiceSetId, _genresChoiceIdBase, _genresChoiceSetDelete, false);
        _genresChoiceSetDelete = true;
    }  
    
	// Builds one choice set whose entries are the genre name followed by its synonyms
	private void makeGenresInteractionChoiceSet(Map<String, Vector<String>> synonymsMap, List<IHRGenre> genreList, int choiceSetId, int choiceSetBase, boolean choiceSetDelete, boolean istalk) {     
        // An empty list creates no set.
        if (genreList.size() > 0) {  
		    List<Vector<String>> adjustedGenreList = new ArrayList<Vector<String>>();
		    // Prunes the shared synonym map in place before any entries are built from it.
		    removeSynonDup(synonymsMap);
                
		    for (int i = 0; i < genreList.size(); i++) {
		        IHRGenre genre = genreList.get(i);
		        // Synonyms are keyed by the genre id written as a string.
		        String key = String.valueOf(genre.getId());
				if (synonymsMap.containsKey(key)) {
				    Vector<String> synonyms = synonymsMap.get(key);
				    // Puts the genre name at the front, so each entry reads [name, synonym1, ...];
				    // this changes the vector inside the map itself.
				    synonyms.insertElementAt(genre.getName(), 0);
                    // Since the lists are already split by talk status, this check keeps every
                    // genre, and entry positions stay aligned with the index arithmetic in
                    // onInteraction.
                    if (isTalkGenre(genre.getId()) == istalk) {
                    	adjustedGenreList.add(synonyms);
                    }
                }
                else {
                    Vector<String> synonyms = new Vector<String>(1);
                    synonyms.add(genre.getName());
                    if (isTalkGenre(genre.getId()) == istalk) {
                        adjustedGenreList.add(synonyms);
                    }
                }
            }
				
        	getSession().makeChoiceSet(choiceSetId, choiceSetBase, adjustedGenreList, choiceSetDelete);
        }
     }
		   
	// Drops synonyms that equal a genre name or that already appeared for another genre
	public void removeSynonDup(Map<String, Vector<String>> synonymsMap) {
		// Does nothing until the genre list is loaded, and collects only music genre names, not
		// talk genre names.
		if (_genreList != null) {		
			Map<String, String> orgGenreKeys = new HashMap<String, String>();
			int i;
			for (i = 0; i < _genreList.size(); i++) {
				IHRGenre genre = _genreList.get(i);
				orgGenreKeys.put(genre.getName(), genre.getName());
		    }
		
			List<String> seenSynonyms = new ArrayList<String>();
			Iterator<String> itr = synonymsMap.keySet().iterator();
			
			while (itr.hasNext()) {
				String key = itr.next();	
				Vector<String> synonyms = synonymsMap.get(key);
				// After a removal, later elements shift down one place, so i-- re-examines the
				// same position. For example, if key "9" lists "News" first and key "12" also
				// lists "News", the second one is dropped. Which genre keeps a shared synonym
				// depends on the map's key iteration order.
				for (i = 0; i < synonyms.size(); i++) {
					String synonym = synonyms.get(i);
					if (orgGenreKeys.containsKey(synonym)) {
						synonyms.remove(synonym);
						i--;
					}
					else if (seenSynonyms.contains(synonym)) {
						synonyms.remove(synonym);
						i--;
					}
					else {
						seenSynonyms.add(synonym);
					}
				}
			}
		}
	}
	   
	private boolean isTalkGenre(int id) {   
		boolean isTalk = false;
        // Linear scan over the three fixed talk genres.
        for (IHRGenre talkGenre : TALK_RADIO_GENRES) {
                if (id == talkGenre.getId()) {
                    isTalk = true;
                    break;
                }
            }
    	return isTalk;
		
	}
	
	private void performGenresInteraction() {	
		// The correlation id and set id are recorded before sending so that onInteraction can
		// match the reply.
		_lastCorrId = newCorrId();
		_lastInteractionChoiceSetId = _genresChoiceSetId;
		sendPerformInteraction(getString(R.string.ford_sync_music_entert_short), getString(R.string.ford_sync_genres_long), getString(R.string.ford_sync_music_entert_short), _lastInteractionChoiceSetId, _lastCorrId);
 	}

	public void performTalkInteraction() {
		_lastCorrId = newCorrId();
		_lastInteractionChoiceSetId = _talkRadioChoiceSetId;
		sendPerformInteraction(getString(R.string.ford_sync_talk_radio_short), getString(R.string.ford_sync_talk_radio_long), getString(R.string.ford_sync_talk_radio_short), _lastInteractionChoiceSetId, _lastCorrId);		
	}

	private void loadGenres(final Runnable onCompleteHandler) {

        try {
        	
            // The cache delivers the genres asynchronously through this receiver.
            CacheManager.instance().listOfIHRGenre(new CacheManager.DataReceiver<IHRGenre>() {

                @Override
                public void receive(IHRGenre[] genres) {
                    // Fresh lists replace the old ones on every delivery.
                    _genreList = new ArrayList<IHRGenre>();
                    _talkGenreList = new ArrayList<IHRGenre>();
                    for (IHRGenre genre : genres) {
                        if (isTalkGenre(genre.getId())) {
                        	_talkGenreList.add(genre);
                        }
                        else {
                            _genreList.add(genre);
                        }
                 	}
                    
                    // On success both sets are rebuilt with synonyms, and on error both are built
                    // from plain names.
                    GenreSynonymsOperation op = new GenreSynonymsOperation(getSession().getContext()) {
						@Override
						public void handleComplete() {
							makeGenresInteractionChoiceSet(this.SynonymsMap());                    	
			                makeTalkGenresInteractionChoiceSet(this.SynonymsMap());   
						}

						
						@Override
						public void handleError(Object error) {
							makeGenresInteractionChoiceSet(_genreList, _talkGenreList);
						}
                    	
                    };
                    op.perform();
                    
                    // Runs as soon as perform() returns; the sets are built by then only if the
                    // operation completes within that call.
                    if (onCompleteHandler != null) {
                        onCompleteHandler.run();
                    }
                 }
             });
        }
        catch (Exception ex) {

        }
    }
	
	public void selectDigital() {
        getSession().showAndSpeak("", getString(R.string.ford_sync_commercial_free));
		// Marks the selection with the sentinel so that a later resync reloads digital stations.
		_selectionId = DIGITAL_SELECTION_ID;
		CacheManager.instance().listOfDigitalStations(newDataReceiver(true));
	}

	
    /********************************************** RESULT HANDLERS ****************************************************************************************************/	
	
	private void handleStations(LiveStation[] stations, boolean setAndPlay) {
		// The genre-specific message is shown when no stations are found.
		setStations(stations, setAndPlay, getString(R.string.ford_sync_no_stations_found_genre));
	}
	
	/**
	 * true sets and plays the received stations, and false only updates them and then calls
	 * syncWithCurrent.
	 */
	private CacheManager.DataReceiver<LiveStation> newDataReceiver(final boolean setAndPlay) {
		return new CacheManager.DataReceiver<LiveStation>() {
			@Override
			public void receive(LiveStation[] result) {
                handleStations(result, setAndPlay);
                if (!setAndPlay) {
                    syncWithCurrent();
                }
			}
		};
	}

}
