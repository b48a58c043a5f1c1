/*
 * Carries the fields a response or pushed event can hold, from session and command identity
 * through station lists, paging, status and player state to playback timing. Jackson writes it
 * with null fields omitted, so each message contains only what was set. Several flags exist twice:
 * once as a Boolean for the full form and once as a 0/1 Integer for the reduced form.
 * handleCommandType, initExplicitContent and initPlayOnStartup choose which member of each pair to
 * fill. The nested Reduced interface supplies short key names for the reduced form.
 */
package com.pridebex.jalsalin.connectapi.model.v2_0;

import com.pridebex.jalsalin.connectapi.model.event.ButtonStatesInterface;
import com.pridebex.jalsalin.connectapi.model.event.v2_0.EventData;
import com.pridebex.jalsalin.connectapi.settings.GenericProfile;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * Model object for the ihrcp response data
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ResponseModel {
    private String title;
    /**
     * This is the full-form command name. handleCommandType sets it instead of cType when the
     * profile is not reduced.
     */
    private String commandType;
    private String sessionId;
	/**
	 * This is the reduced-form numeric counterpart of commandType. handleCommandType fills only
	 * one of the two.
	 */
	private Integer cType;
	private String stationId;
	private List<TalkShowModel> talkShows;
	private List<FeaturedArtistModel> artists;
    private List<StationModel> stations;
    private List<MenuItem> menu;
	private Pager pager;
	/**
	 * Declared as Object, so Jackson serializes whatever runtime type is stored here using that
	 * type's own properties.
	 */
	private Object component;
	private StatusModel status;
	private ModalScreen modalScreen;
	private String ihrcp;
	private String eventId;
	private EventData eventData;
	private PlayerStateModel playerState;
	/**
	 * These are the full and reduced forms of the explicit-content flag. initExplicitContent fills
	 * one of them and leaves the other null, so NON_NULL drops it from the output.
	 */
	private Boolean isExplicitContent;
	private Integer isExplicitContentRed;
	/**
	 * These are the reduced and full forms of the play-on-startup flag, and initPlayOnStartup
	 * fills one of them.
	 */
	private Integer isPlayOnStartupRed;
	private Boolean isPlayOnStartup;
    /**
     * Declared as an interface, so the JSON shape follows whichever implementation is stored.
     */
    private ButtonStatesInterface buttonState;
    private Long buttonStateMask;
    private SongModel track;
    private EpisodeModel episode;
    private Long elapsedTime;
    private Long systemTime;
    private String networkState;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getNetworkState() {
		return networkState;
	}

	public void setNetworkState(String networkState) {
		this.networkState = networkState;
	}

    public List<TalkShowModel> getTalkShows() {
        return talkShows;
    }

    public void setTalkShows(List<TalkShowModel> talkShows) {
        this.talkShows = talkShows;
    }

    public List<FeaturedArtistModel> getArtists() {
        return artists;
    }

    public void setArtists(List<FeaturedArtistModel> artists) {
        this.artists = artists;
    }

	public List<StationModel> getStations() {
		return stations;
	}

	public void setStations(List<StationModel> stations) {
		this.stations = stations;
	}

	public String getIhrcp() {
		return ihrcp;
	}

	public void setIhrcp(String ihrcp) {
		this.ihrcp = ihrcp;
	}

    public Pager getPager() {
        return pager;
    }

    public void setPager(Pager pager) {
        this.pager = pager;
    }

	public Object getComponent() {
		return component;
	}

	public void setComponent(Object component) {
		this.component = component;
	}

	public StatusModel getStatus() {
		return status;
	}

	public void setStatus(StatusModel status) {
		this.status = status;
	}

	public List<MenuItem> getMenu() {
		return menu;
	}

	public void setMenu(List<MenuItem> menu) {
		this.menu = menu;
	}

	public String getEventId() {
		return eventId;
	}

	public void setEventId(String eventId) {
		this.eventId = eventId;
	}

	public EventData getEventData() {
		return eventData;
	}

	public void setEventData(EventData eventData) {
		this.eventData = eventData;
	}

	public ModalScreen getModalScreen() {
		return modalScreen;
	}

	public void setModalScreen(ModalScreen modalScreen) {
		this.modalScreen = modalScreen;
	}

    public PlayerStateModel getPlayerState() {
        return playerState;
    }

    public void setPlayerState(PlayerStateModel playerState) {
        this.playerState = playerState;
    }

	@JsonProperty("isExplicitContent")
	public Boolean isExplicitContent() {
		return isExplicitContent;
	}

	public void setIsExplicitContent(Boolean value) {
		this.isExplicitContent = value;
	}

	@JsonProperty("isPlayOnStartup")
	public Boolean isPlayOnStartup() {
		return isPlayOnStartup;
	}

	public void setIsPlayOnStartup(Boolean value) {
		this.isPlayOnStartup = value;
	}

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

    public String getCommandType() {
        return commandType;
    }

    public void setCommandType(String commandType) {
        this.commandType = commandType;
    }

    public Integer getCType() {
        return cType;
    }

    public void setCType(Integer cType) {
        this.cType = cType;
    }

    public String getStationId() {
		return stationId;
	}

	public void setStationId(String stationId) {
		this.stationId = stationId;
	}

    /**
     * Writes a command type only when the profile has one. A reduced profile puts commandInt into
     * cType, and any other profile puts commandString into commandType. For example, a reduced
     * profile with commandInt 3 leaves commandType null and yields cType 3.
     */
    public void handleCommandType(GenericProfile profile, String commandString, Integer commandInt) {
        if (profile.hasCommandType()) {
            if (profile.isReduced()) {
                setCType(commandInt);
            }
            else {
                setCommandType(commandString);
            }
        }
    }

    public Integer isExplicitContentRed() {
        return isExplicitContentRed;
    }

    public void setIsExplicitContentRed(Integer value) {
        this.isExplicitContentRed = value;
    }

    public Integer isPlayOnStartupRed() {
        return isPlayOnStartupRed;
    }

    public void setIsPlayOnStartupRed(Integer value) {
        this.isPlayOnStartupRed = value;
    }

    public ButtonStatesInterface getButtonState() {
        return buttonState;
    }

    public void setButtonState(ButtonStatesInterface buttonState) {
        this.buttonState = buttonState;
    }

    public Long getButtonStateMask() {
        return buttonStateMask;
    }

    public void setButtonStateMask(Long buttonStateMask) {
        this.buttonStateMask = buttonStateMask;
    }

    public SongModel getTrack() {
        return track;
    }

    public void setTrack(SongModel track) {
        this.track = track;
    }

    public EpisodeModel getEpisode() {
        return episode;
    }

    public void setEpisode(EpisodeModel episode) {
        this.episode = episode;
    }

    public Long getElapsedTime() {
        return elapsedTime;
    }

    public void setElapsedTime(Long elapsedTime) {
        this.elapsedTime = elapsedTime;
    }

    public Long getSystemTime() {
        return systemTime;
    }

    public void setSystemTime(Long systemTime) {
        this.systemTime = systemTime;
    }

    /**
     * When isReduced is true, fills the Integer field (true becomes 1, false becomes 0); otherwise
     * it stores the Boolean as given. isReduced is always unboxed, so it must not be null. value
     * is also unboxed in the reduced path, so it must not be null there.
     */
    public void initExplicitContent(Boolean isReduced, Boolean value) {
        if (isReduced) {
            setIsExplicitContentRed(!value ? 0 : 1);
        }
        else {
            setIsExplicitContent(value);
        }
    }

    /**
     * Makes the same choice as initExplicitContent, but for the play-on-startup flag: when
     * reduced, true becomes 1 and false becomes 0 in isPlayOnStartupRed.
     */
    public void initPlayOnStartup(Boolean isReduced, Boolean value) {
        if (isReduced) {
            setIsPlayOnStartupRed(!value ? 0 : 1);
        }
        else {
            setIsPlayOnStartup(value);
        }
    }

    /**
     * ResponseModel does not implement this interface, so it shapes output only when registered as
     * a Jackson mix-in. It then shortens keys, for example sessionId becomes sId, and hides ihrcp
     * along with the full Boolean flags.
     */
    public static interface Reduced {
        @JsonIgnore
        public String getIhrcp();

        @JsonProperty("sId")
        public String getSessionId();

        @JsonProperty("cT")
        public Integer getCType();

        /**
         * Ignoring this setter makes Jackson drop the whole commandType property, because no
         * accessor of that property is explicitly named. Reduced output therefore carries the
         * command type only through cT.
         */
        @JsonIgnore
        public void setCommandType(String commandName);

        @JsonProperty("stId")
        public String getStationId();

        @JsonProperty("stns")
        public List<StationModel> getStations();

        @JsonProperty("prsts")
        public List<StationModel> getPresets();

        @JsonProperty("tlkShws")
        public List<TalkShowModel> getTalkShows();

        @JsonProperty("artsts")
        public List<FeaturedArtistModel> getArtists();

        @JsonProperty("p")
        public Pager getPager();

        @JsonProperty("s")
        public StatusModel getStatus();

        @JsonProperty("m")
        public StatusModel getMenu();

        @JsonProperty("evId")
        public String getEventId();

        @JsonProperty("evD")
        public Object getEventData();

        @JsonProperty("eR")
        public byte[] getErrors();

        @JsonProperty("mScr")
        public ModalScreen getModalScreen();

        @JsonProperty("pSt")
        public PlayerStateModel getPlayerState();

        /**
         * The Boolean forms are hidden here, so reduced output carries these flags only as the 0/1
         * keys isExpCntnt and isPlyOnSt.
         */
        @JsonIgnore
        public Boolean isExplicitContent();

        @JsonProperty("isExpCntnt")
        public Integer isExplicitContentRed();

        @JsonIgnore
        public Boolean isPlayOnStartup();

        @JsonProperty("isPlyOnSt")
        public Integer isPlayOnStartupRed();

        @JsonProperty("btnSt")
        public ButtonStatesInterface getButtonState();

        @JsonProperty("btnMsk")
        public Long getButtonStateMask();

        @JsonProperty("ti")
        public String getTitle();

        @JsonProperty("ntwrkSt")
        public String getNetworkState();

        @JsonProperty("trk")
        public SongModel getTrack();

        @JsonProperty("epd")
        public EpisodeModel getEpisode();

        @JsonProperty("elpTm")
        public Long getElapsedTime();

        @JsonProperty("sTm")
        public Long getSystemTime();
    }
}
