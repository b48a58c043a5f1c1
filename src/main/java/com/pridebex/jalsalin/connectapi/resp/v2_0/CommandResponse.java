/*
 * Holds one ResponseModel and turns it into the JSON text and UTF-8 bytes sent back for a command,
 * with an optional reduced form chosen by the profile. getFinalResponse runs the preTransform,
 * filter, transform and postTransform hooks, then serializes. Serialization uses a ready-made
 * transform string if one was set, otherwise it writes the model with the instance's ObjectMapper.
 * The inner FilterUtil shares that mapper and those strings. Its filter methods register Jackson
 * mix-ins that change what the mapper writes, its transform methods flatten modal-button and menu
 * commands into mTransformString, and its inverse methods rebuild the nested form inside
 * mJsonResponseString.
 */
package com.pridebex.jalsalin.connectapi.resp.v2_0;

import com.pridebex.jalsalin.connectapi.model.event.v2_0.Buffering;
import com.pridebex.jalsalin.connectapi.model.event.v2_0.ButtonStates;
import com.pridebex.jalsalin.connectapi.model.event.v2_0.DMCASkipFail;
import com.pridebex.jalsalin.connectapi.model.event.v2_0.EventData;
import com.pridebex.jalsalin.connectapi.model.event.v2_0.MetaDataEvent;
import com.pridebex.jalsalin.connectapi.model.event.v2_0.PlayerErrorEvent;
import com.pridebex.jalsalin.connectapi.model.event.v2_0.ReadyStateEvent;
import com.pridebex.jalsalin.connectapi.model.event.v2_0.ScanAvailable;
import com.pridebex.jalsalin.connectapi.model.event.v2_0.SessionEnd;
import com.pridebex.jalsalin.connectapi.model.v2_0.ButtonComponent;
import com.pridebex.jalsalin.connectapi.model.v2_0.CommandContainer;
import com.pridebex.jalsalin.connectapi.model.v2_0.CommandModel;
import com.pridebex.jalsalin.connectapi.model.v2_0.CustomStationModel;
import com.pridebex.jalsalin.connectapi.model.v2_0.CustomTalkStationModel;
import com.pridebex.jalsalin.connectapi.model.v2_0.EpisodeModel;
import com.pridebex.jalsalin.connectapi.model.v2_0.FeaturedArtistModel;
import com.pridebex.jalsalin.connectapi.model.v2_0.LiveStationModel;
import com.pridebex.jalsalin.connectapi.model.v2_0.MenuItem;
import com.pridebex.jalsalin.connectapi.model.v2_0.ModalScreen;
import com.pridebex.jalsalin.connectapi.model.v2_0.Pager;
import com.pridebex.jalsalin.connectapi.model.v2_0.PlayerStateModel;
import com.pridebex.jalsalin.connectapi.model.v2_0.ResponseModel;
import com.pridebex.jalsalin.connectapi.model.v2_0.SongModel;
import com.pridebex.jalsalin.connectapi.model.v2_0.StationModel;
import com.pridebex.jalsalin.connectapi.model.v2_0.StatusModel;
import com.pridebex.jalsalin.connectapi.model.v2_0.TalkShowModel;
import com.pridebex.jalsalin.connectapi.resp.GenericResponse;
import com.pridebex.jalsalin.connectapi.settings.GenericProfile;
import com.pridebex.jalsalin.logging.Log;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommandResponse implements GenericResponse, FilterResponse {

    /**
     * Log tag used by FilterUtil.transformModal.
     */
    private static String TAG = CommandResponse.class.getSimpleName();

    /**
     * The model serialized by asString whenever no transform string has been set.
     */
    private ResponseModel mResponse;
    /**
     * Shared by every FilterUtil method through getMapper, so mix-ins registered by one filter
     * call stay on this mapper for all later serialization by this instance.
     */
    private ObjectMapper mMapper;
    /**
     * When non-null this ready-made JSON wins over serializing mResponse; the FilterUtil
     * transforms fill it after editing a Map copy of the model.
     */
    private String mTransformString;
    private FilterUtil mFilterUtil;
    /**
     * Status flags are only stored and returned here; nothing in this class reads them to change
     * the output.
     */
    private boolean mStatusPending = false;
    private boolean mStatusNoResponse = false;
    /**
     * Name of the single menu action argument that transformMenu lifts to the menu item level;
     * null means no argument is lifted.
     */
    private String mReducedMenuActionParamKey = null;
    /**
     * Raw JSON text that the inverse transforms parse and rewrite in place, and that
     * getResponseAsModel reads back into a model; it is separate from mResponse and only changes
     * through the setter or the inverse transforms.
     */
    private String mJsonResponseString;
    /**
     * Its isReduced flag decides whether filter and transform run and which key names
     * transformEventAddType uses.
     */
    private GenericProfile mProfile;

    /**
     * Each instance gets its own new ObjectMapper, so mix-ins added here do not reach other
     * responses unless setMapper is given a shared mapper.
     */
    public CommandResponse(GenericProfile profile) {
        this.mProfile = profile;
        mTransformString = null;
        mMapper = new ObjectMapper();
        mFilterUtil = new FilterUtil();
    }

    /**
     * Returns this so the call can be chained; it does not clear an earlier transform string,
     * which would still take precedence in asString.
     */
    public CommandResponse setResponse(ResponseModel respModel) {
        mResponse = respModel;
        return this;
    }

    public ResponseModel getResponse() {
        return mResponse;
    }

    public void setTransformString(String transformString) {
        mTransformString = transformString;
    }

    /**
     * FilterUtil calls getMapper on every use, so a mapper set here is the one later filters and
     * transforms act on.
     */
    public void setMapper(ObjectMapper mapper) {
        mMapper = mapper;
    }

    public ObjectMapper getMapper() {
        return mMapper;
    }

    public FilterUtil getFilterUtil() {
        return mFilterUtil;
    }

    /**
     * Sets the key read by transformMenu; for example with "sid", an item whose select args hold
     * sid=42 gets sid=42 at its own level.
     */
    public void setReducedActionParamKey(String key) {
        mReducedMenuActionParamKey = key;
    }

    public String getJsonResponseString() {
        return mJsonResponseString;
    }

    public void setJsonResponseString(String json) {
        mJsonResponseString = json;
    }

    @Override
    public String asString() {
        // Uses the transform string when present; only when it is null is mResponse serialized.
        String responseString = mTransformString;
        if (mTransformString == null) {
            try {
                responseString = mMapper.writeValueAsString(mResponse);
            }
            catch (JsonProcessingException jpe) {
                // On a serialization failure the trace is printed and responseString stays null,
                // so callers receive null rather than an exception.
                jpe.printStackTrace();
            }
        }
        return responseString;
    }

    @Override
    public JSONObject asJson() {
        // Stays null when the text does not parse as a JSON object, after the trace is printed.
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(this.asString());
        }
        catch (JSONException je) {
            je.printStackTrace();
        }
        return jsonObject;
    }

    @Override
    public byte[] asByteArray() {
        String str = this.asString();
        // A null from asString, such as a failed serialization, passes through as a null byte
        // array.
        if (str == null) {
            return null;
        }
        else {
            return str.getBytes(StandardCharsets.UTF_8);
        }
    }

    @Override
    public byte[] getFinalResponse() {
        // The four hooks are empty in this class, so unless a subclass overrides them the result
        // is the plain serialization of mResponse or the transform string.
        preTransform();
        // filter comes before transform on this path so that any mix-ins are registered before a
        // transform serializes the model through the same mapper.
        if (mProfile.isReduced()) {
            filter();
            transform();
        }
        postTransform();
        return asByteArray();
    }

    @Override
    public boolean isStatusPending() {
        return mStatusPending;
    }

    @Override
    public GenericResponse setStatusPending(boolean enable) {
        mStatusPending = enable;
        return this;
    }

    @Override
    public GenericResponse setStatusNoResponse(boolean enable) {
        mStatusNoResponse = enable;
        return this;
    }

    @Override
    public boolean isStatusNoResponse() {
        return mStatusNoResponse;
    }

    /**
     * Empty hook that runs first in getFinalResponse, for subclasses to override.
     */
    @Override
    public void preTransform() {
    }

    /**
     * Empty hook that runs only for reduced profiles; in this class nothing sets a transform
     * string unless a FilterUtil method is called directly.
     */
    @Override
    public void transform() {

    }

    /**
     * Empty hook that runs last before serialization, for reduced and full profiles alike.
     */
    @Override
    public void postTransform() {
    }

    /**
     * Empty hook that runs only for reduced profiles, meant for registering FilterUtil mix-ins.
     */
    @Override
    public void filter() {
    }

    /**
     * Here transform runs before filter, which is the reverse of getFinalResponse, and
     * postTransform follows for every profile.
     */
    public ResponseModel getResponseAsModel() throws JsonParseException, JsonMappingException, IOException {
        if (mProfile.isReduced()) {
            transform();
            filter();
        }

        postTransform();

        // The model is read from mJsonResponseString, not from mResponse, so that string must hold
        // the JSON to decode, for example after an inverse transform has rebuilt the nested form;
        // parse and mapping errors propagate to the caller.
        return getMapper().readValue(getJsonResponseString(), ResponseModel.class);
    }

    /**
     * A non-static inner class, so every method works on the enclosing response's mapper, model,
     * profile and strings; the enclosing constructor creates the only instance.
     */
    public class FilterUtil {
        protected FilterUtil() {}

        /**
         * Applies the reduced mix-ins used for status responses.
         */
        public void filterStatus() {
            // Each filter method registers the Reduced mix-in of every listed class on the shared
            // mapper, so those classes are then written with the annotations the mix-in declares;
            // nothing here removes them, and calls add up.
            ObjectMapper mapper = getMapper();
            mapper.addMixInAnnotations(ResponseModel.class, ResponseModel.Reduced.class);
            mapper.addMixInAnnotations(ModalScreen.class, ModalScreen.Reduced.class);
            mapper.addMixInAnnotations(ButtonComponent.class, ButtonComponent.Reduced.class);
            mapper.addMixInAnnotations(StatusModel.class, StatusModel.Reduced.class);
        }

        /**
         * Menu output adds mix-ins for menu items, command containers, commands and the pager on
         * top of the status set.
         */
        public void filterMenu() {
            ObjectMapper mapper = getMapper();
            mapper.addMixInAnnotations(ResponseModel.class, ResponseModel.Reduced.class);
            mapper.addMixInAnnotations(ModalScreen.class, ModalScreen.Reduced.class);
            mapper.addMixInAnnotations(ButtonComponent.class, ButtonComponent.Reduced.class);
            mapper.addMixInAnnotations(MenuItem.class, MenuItem.Reduced.class);
            mapper.addMixInAnnotations(CommandContainer.class, CommandContainer.Reduced.class);
            mapper.addMixInAnnotations(StatusModel.class, StatusModel.Reduced.class);
            mapper.addMixInAnnotations(CommandModel.class, CommandModel.Reduced.class);
            mapper.addMixInAnnotations(Pager.class, Pager.Reduced.class);
        }

        /**
         * Event filters pair EventData and ButtonStates with the event-specific model, while the
         * modal and button mix-ins cover any modal screen carried with the event.
         */
        public void filterStateChangedEvent() {
            ObjectMapper mapper = getMapper();
            mapper.addMixInAnnotations(ResponseModel.class, ResponseModel.Reduced.class);
            mapper.addMixInAnnotations(ModalScreen.class, ModalScreen.Reduced.class);
            mapper.addMixInAnnotations(ButtonComponent.class, ButtonComponent.Reduced.class);
            mapper.addMixInAnnotations(EventData.class, EventData.Reduced.class);
            mapper.addMixInAnnotations(ButtonStates.class, ButtonStates.Reduced.class);
        }

        public void filterRadioChanged() {
            ObjectMapper mapper = getMapper();
            mapper.addMixInAnnotations(ResponseModel.class, ResponseModel.Reduced.class);
            mapper.addMixInAnnotations(ModalScreen.class, ModalScreen.Reduced.class);
            mapper.addMixInAnnotations(ButtonComponent.class, ButtonComponent.Reduced.class);
            mapper.addMixInAnnotations(StationModel.class, StationModel.Reduced.class);
            mapper.addMixInAnnotations(CustomStationModel.class, CustomStationModel.Reduced.class);
            mapper.addMixInAnnotations(EventData.class, EventData.Reduced.class);
            mapper.addMixInAnnotations(ButtonStates.class, ButtonStates.Reduced.class);
        }

        public void filterTrackChanged() {
            ObjectMapper mapper = getMapper();
            mapper.addMixInAnnotations(ResponseModel.class, ResponseModel.Reduced.class);
            mapper.addMixInAnnotations(ModalScreen.class, ModalScreen.Reduced.class);
            mapper.addMixInAnnotations(ButtonComponent.class, ButtonComponent.Reduced.class);
            mapper.addMixInAnnotations(SongModel.class, SongModel.Reduced.class);
            mapper.addMixInAnnotations(EpisodeModel.class, EpisodeModel.Reduced.class);
            mapper.addMixInAnnotations(EventData.class, EventData.Reduced.class);
            mapper.addMixInAnnotations(ButtonStates.class, ButtonStates.Reduced.class);
        }

        /**
         * Unlike the other event filters this one has no ButtonStates mix-in.
         */
        public void filterDMCASkipFail() {
            ObjectMapper mapper = getMapper();
            mapper.addMixInAnnotations(ResponseModel.class, ResponseModel.Reduced.class);
            mapper.addMixInAnnotations(ModalScreen.class, ModalScreen.Reduced.class);
            mapper.addMixInAnnotations(ButtonComponent.class, ButtonComponent.Reduced.class);
            mapper.addMixInAnnotations(DMCASkipFail.class, DMCASkipFail.Reduced.class);
            mapper.addMixInAnnotations(EventData.class, EventData.Reduced.class);
        }

        public void filterLiveRadioChanged() {
            ObjectMapper mapper = getMapper();
            mapper.addMixInAnnotations(ResponseModel.class, ResponseModel.Reduced.class);
            mapper.addMixInAnnotations(ModalScreen.class, ModalScreen.Reduced.class);
            mapper.addMixInAnnotations(ButtonComponent.class, ButtonComponent.Reduced.class);
            mapper.addMixInAnnotations(StationModel.class, StationModel.Reduced.class);
            mapper.addMixInAnnotations(LiveStationModel.class, LiveStationModel.Reduced.class);
            mapper.addMixInAnnotations(EventData.class, EventData.Reduced.class);
            mapper.addMixInAnnotations(ButtonStates.class, ButtonStates.Reduced.class);
        }

        public void filterMetaDataChanged() {
            ObjectMapper mapper = getMapper();
            mapper.addMixInAnnotations(ResponseModel.class, ResponseModel.Reduced.class);
            mapper.addMixInAnnotations(ModalScreen.class, ModalScreen.Reduced.class);
            mapper.addMixInAnnotations(ButtonComponent.class, ButtonComponent.Reduced.class);
            mapper.addMixInAnnotations(MetaDataEvent.class, MetaDataEvent.Reduced.class);
            mapper.addMixInAnnotations(LiveStationModel.class, LiveStationModel.Reduced.class);
            mapper.addMixInAnnotations(EventData.class, EventData.Reduced.class);
            mapper.addMixInAnnotations(ButtonStates.class, ButtonStates.Reduced.class);
        }

        /**
         * Only the response, ready-state event and event data are reduced; no modal or button
         * mix-in is registered.
         */
        public void filterReadyState() {
            ObjectMapper mapper = getMapper();
            mapper.addMixInAnnotations(ResponseModel.class, ResponseModel.Reduced.class);
            mapper.addMixInAnnotations(ReadyStateEvent.class, ReadyStateEvent.Reduced.class);
            mapper.addMixInAnnotations(EventData.class, EventData.Reduced.class);
        }

        public void filterScanAvailableChanged() {
            ObjectMapper mapper = getMapper();
            mapper.addMixInAnnotations(ResponseModel.class, ResponseModel.Reduced.class);
            mapper.addMixInAnnotations(ModalScreen.class, ModalScreen.Reduced.class);
            mapper.addMixInAnnotations(ButtonComponent.class, ButtonComponent.Reduced.class);
            mapper.addMixInAnnotations(ScanAvailable.class, ScanAvailable.Reduced.class);
            mapper.addMixInAnnotations(EventData.class, EventData.Reduced.class);
            mapper.addMixInAnnotations(ButtonStates.class, ButtonStates.Reduced.class);
        }

        public void filterBuffering() {
            ObjectMapper mapper = getMapper();
            mapper.addMixInAnnotations(ResponseModel.class, ResponseModel.Reduced.class);
            mapper.addMixInAnnotations(ModalScreen.class, ModalScreen.Reduced.class);
            mapper.addMixInAnnotations(ButtonComponent.class, ButtonComponent.Reduced.class);
            mapper.addMixInAnnotations(Buffering.class, Buffering.Reduced.class);
            mapper.addMixInAnnotations(EventData.class, EventData.Reduced.class);
        }

        /**
         * Like filterReadyState, this registers no modal or button mix-in.
         */
        public void filterPlayerError() {
            ObjectMapper mapper = getMapper();
            mapper.addMixInAnnotations(ResponseModel.class, ResponseModel.Reduced.class);
            mapper.addMixInAnnotations(PlayerErrorEvent.class, PlayerErrorEvent.Reduced.class);
            mapper.addMixInAnnotations(EventData.class, EventData.Reduced.class);
        }

        public void filterSessionEnd() {
            ObjectMapper mapper = getMapper();
            mapper.addMixInAnnotations(ResponseModel.class, ResponseModel.Reduced.class);
            mapper.addMixInAnnotations(ModalScreen.class, ModalScreen.Reduced.class);
            mapper.addMixInAnnotations(ButtonComponent.class, ButtonComponent.Reduced.class);
            mapper.addMixInAnnotations(SessionEnd.class, SessionEnd.Reduced.class);
            mapper.addMixInAnnotations(EventData.class, EventData.Reduced.class);
        }

        /**
         * The talk radio set has no EventData or ButtonStates mix-in, unlike filterTalkRadioEvent
         * below.
         */
        public void filterTalkRadio() {
            ObjectMapper mapper = getMapper();
            mapper.addMixInAnnotations(ResponseModel.class, ResponseModel.Reduced.class);
            mapper.addMixInAnnotations(ModalScreen.class, ModalScreen.Reduced.class);
            mapper.addMixInAnnotations(ButtonComponent.class, ButtonComponent.Reduced.class);
            mapper.addMixInAnnotations(StationModel.class, StationModel.Reduced.class);
            mapper.addMixInAnnotations(CustomTalkStationModel.class, CustomTalkStationModel.Reduced.class);
        }

        public void filterTalkRadioEvent() {
            ObjectMapper mapper = getMapper();
            mapper.addMixInAnnotations(ResponseModel.class, ResponseModel.Reduced.class);
            mapper.addMixInAnnotations(ModalScreen.class, ModalScreen.Reduced.class);
            mapper.addMixInAnnotations(ButtonComponent.class, ButtonComponent.Reduced.class);
            mapper.addMixInAnnotations(StationModel.class, StationModel.Reduced.class);
            mapper.addMixInAnnotations(CustomTalkStationModel.class, CustomTalkStationModel.Reduced.class);
            mapper.addMixInAnnotations(EventData.class, EventData.Reduced.class);
            mapper.addMixInAnnotations(ButtonStates.class, ButtonStates.Reduced.class);
        }

        /**
         * Station listings register every station model variant plus command and pager mix-ins, so
         * any mix of station kinds in one list is reduced.
         */
        public void filterStations() {
            ObjectMapper mapper = getMapper();
            mapper.addMixInAnnotations(ResponseModel.class, ResponseModel.Reduced.class);
            mapper.addMixInAnnotations(ModalScreen.class, ModalScreen.Reduced.class);
            mapper.addMixInAnnotations(ButtonComponent.class, ButtonComponent.Reduced.class);
            mapper.addMixInAnnotations(StatusModel.class, StatusModel.Reduced.class);
            mapper.addMixInAnnotations(StationModel.class, StationModel.Reduced.class);
            mapper.addMixInAnnotations(CustomTalkStationModel.class, CustomTalkStationModel.Reduced.class);
            mapper.addMixInAnnotations(CustomStationModel.class, CustomStationModel.Reduced.class);
            mapper.addMixInAnnotations(LiveStationModel.class, LiveStationModel.Reduced.class);
            mapper.addMixInAnnotations(CommandModel.class, CommandModel.Reduced.class);
            mapper.addMixInAnnotations(Pager.class, Pager.Reduced.class);
        }

        public void filterLiveStations() {
            ObjectMapper mapper = getMapper();
            mapper.addMixInAnnotations(ResponseModel.class, ResponseModel.Reduced.class);
            mapper.addMixInAnnotations(ModalScreen.class, ModalScreen.Reduced.class);
            mapper.addMixInAnnotations(ButtonComponent.class, ButtonComponent.Reduced.class);
            mapper.addMixInAnnotations(StatusModel.class, StatusModel.Reduced.class);
            mapper.addMixInAnnotations(StationModel.class, StationModel.Reduced.class);
            mapper.addMixInAnnotations(LiveStationModel.class, LiveStationModel.Reduced.class);
            mapper.addMixInAnnotations(CommandModel.class, CommandModel.Reduced.class);
            mapper.addMixInAnnotations(Pager.class, Pager.Reduced.class);
        }

        public void filterFeaturedArtists() {
            ObjectMapper mapper = getMapper();
            mapper.addMixInAnnotations(ResponseModel.class, ResponseModel.Reduced.class);
            mapper.addMixInAnnotations(ModalScreen.class, ModalScreen.Reduced.class);
            mapper.addMixInAnnotations(ButtonComponent.class, ButtonComponent.Reduced.class);
            mapper.addMixInAnnotations(StatusModel.class, StatusModel.Reduced.class);
            mapper.addMixInAnnotations(StationModel.class, StationModel.Reduced.class);
            mapper.addMixInAnnotations(FeaturedArtistModel.class, FeaturedArtistModel.Reduced.class);
            mapper.addMixInAnnotations(CommandModel.class, CommandModel.Reduced.class);
            mapper.addMixInAnnotations(Pager.class, Pager.Reduced.class);
        }

        public void filterTalkShows() {
            ObjectMapper mapper = getMapper();
            mapper.addMixInAnnotations(ResponseModel.class, ResponseModel.Reduced.class);
            mapper.addMixInAnnotations(ModalScreen.class, ModalScreen.Reduced.class);
            mapper.addMixInAnnotations(ButtonComponent.class, ButtonComponent.Reduced.class);
            mapper.addMixInAnnotations(StatusModel.class, StatusModel.Reduced.class);
            mapper.addMixInAnnotations(StationModel.class, StationModel.Reduced.class);
            mapper.addMixInAnnotations(TalkShowModel.class, TalkShowModel.Reduced.class);
            mapper.addMixInAnnotations(CommandModel.class, CommandModel.Reduced.class);
            mapper.addMixInAnnotations(Pager.class, Pager.Reduced.class);
        }

        /**
         * Player state has the widest set, covering station, track, episode, metadata and
         * button-state models in one call.
         */
        public void filterPlayerState() {
            ObjectMapper mapper = getMapper();
            mapper.addMixInAnnotations(ResponseModel.class, ResponseModel.Reduced.class);
            mapper.addMixInAnnotations(ModalScreen.class, ModalScreen.Reduced.class);
            mapper.addMixInAnnotations(ButtonComponent.class, ButtonComponent.Reduced.class);
            mapper.addMixInAnnotations(StatusModel.class, StatusModel.Reduced.class);
            mapper.addMixInAnnotations(PlayerStateModel.class, PlayerStateModel.Reduced.class);
            mapper.addMixInAnnotations(StationModel.class, StationModel.Reduced.class);
            mapper.addMixInAnnotations(CustomTalkStationModel.class, CustomTalkStationModel.Reduced.class);
            mapper.addMixInAnnotations(CustomStationModel.class, CustomStationModel.Reduced.class);
            mapper.addMixInAnnotations(LiveStationModel.class, LiveStationModel.Reduced.class);
            mapper.addMixInAnnotations(SongModel.class, SongModel.Reduced.class);
            mapper.addMixInAnnotations(EpisodeModel.class, EpisodeModel.Reduced.class);
            mapper.addMixInAnnotations(MetaDataEvent.class, MetaDataEvent.Reduced.class);
            mapper.addMixInAnnotations(ButtonStates.class, ButtonStates.Reduced.class);
        }

        /**
         * Elapsed-time output registers no modal or button mix-ins, only the response, status,
         * song and episode models.
         */
        public void filterPlayerElapsedTime() {
            ObjectMapper mapper = getMapper();
            mapper.addMixInAnnotations(ResponseModel.class, ResponseModel.Reduced.class);
            mapper.addMixInAnnotations(StatusModel.class, StatusModel.Reduced.class);
            mapper.addMixInAnnotations(SongModel.class, SongModel.Reduced.class);
            mapper.addMixInAnnotations(EpisodeModel.class, EpisodeModel.Reduced.class);
        }

        /**
         * Adds a type marker to the event data of a copy of the model and stores the result as the
         * transform string; if no event data key is present, the transform string is left as it
         * was.
         */
        public void transformEventAddType(String type) {

            ObjectMapper mapper = getMapper();
            // convertValue writes the model to a Map using the mapper's current mix-ins, so the
            // key names found here depend on which filters have already run.
            Map<String, Object> map = mapper.convertValue(getResponse(), Map.class);
            // For example a reduced profile looks for "evD" and writes "t", while a full profile
            // looks for "eventData" and writes "type".
            String eventData = mProfile.isReduced() ? "evD" : "eventData";
            String key = mProfile.isReduced() ? "t" : "type";

            if (map.containsKey(eventData)) {
                ((Map<String, String>)map.get(eventData)).put(key, type);
                try {
                    setTransformString(mapper.writeValueAsString(map));
                }
                catch (JsonProcessingException jpe) {
                    jpe.printStackTrace();
                }
            }
        }

        public void transformModal() {
            // Logs the model's toString before anything else.
            Log.v(TAG, "transformModal: " + getResponse().toString());

            ObjectMapper mapper = getMapper();
            // Returns early without touching the transform string unless a modal screen exists
            // either under event data's dmca or at the top level of the response.
            if (  (getResponse().getEventData() == null ||
                   getResponse().getEventData().getDmca() == null ||
                   getResponse().getEventData().getDmca().getModalScreen() == null)
                  &&
                  getResponse().getModalScreen() == null) {
                return;
            }

            // Works on a Map copy, so mResponse itself is never changed; the keys looked for are
            // the short names "evD", "dmca", "mScr" and "btns".
            Map<String, Object> map = mapper.convertValue(getResponse(), Map.class);

            // The top-level modal is examined only when "evD" is absent; when "evD" exists but has
            // no dmca modal, nothing is rewritten, yet the map is still serialized below.
            if (map.containsKey("evD")) {
                Map<String, Object> eventData = (Map<String, Object>)map.get("evD");
                if (eventData.containsKey("dmca")) {
                    Map<String, Object> dmca = (Map<String, Object>)eventData.get("dmca");
                    if (dmca.containsKey("mScr")) {
                        Map<String, Object> modal = (Map<String, Object>)dmca.get("mScr");
                        if (modal.containsKey("btns")) {
                            List<Object> buttons = (List<Object>)modal.get("btns");
                            // The button maps are edited in place, so the puts that follow store
                            // the same objects back into their parents.
                            transformModalButtons(buttons);
                            modal.put("btns", buttons);
                            dmca.put("mScr", modal);
                            eventData.put("dmca", dmca);
                            map.put("evD", eventData);
                        }
                    }
                }
            }
            // For the case where the modal screen is sent as top level data
            else if (map.containsKey("mScr")) {
                Map<String, Object> modal = (Map<String, Object>)map.get("mScr");
                if (modal.containsKey("btns")) {
                    transformModalButtons((List<Object>)modal.get("btns"));
                }
            }

            try {
                // Runs even when no buttons were found, so after the early return check passes the
                // transform string always becomes the serialized map unless writing fails.
                setTransformString(mapper.writeValueAsString(map));
            }
            catch (JsonProcessingException jpe) {
                jpe.printStackTrace();
            }
        }

        @SuppressWarnings("unchecked")
        private void transformModalButtons(List<Object> buttons) {
            String command = null;

            for (Object buttonObj : buttons) {
                Map<String, Object> button = (Map<String, Object>) buttonObj;
                // Buttons without sCmd, or whose sCmd has no "cmd", are left unchanged.
                if (button.containsKey("sCmd")) {
                    Map<String, Object> cmds = (Map<String, Object>)button.get("sCmd");
                    if (cmds.containsKey("cmd")) {
                        command = (String)cmds.get("cmd");
                        if (cmds.containsKey("args")) {
                            Map<String, Object> args = (Map<String, Object>)cmds.get("args");
                            // place each arg at root of button obj
                            Iterator iterator = args.entrySet().iterator();
                            while (iterator.hasNext()) {
                                Map.Entry pair = (Map.Entry) iterator.next();
                                // An argument whose name matches an existing button key overwrites
                                // that key's value.
                                button.put((String)pair.getKey(), pair.getValue());
                                // Removing through the iterator empties the args map as it goes,
                                // so args is already empty when removed from cmds.
                                iterator.remove(); // avoids a ConcurrentModificationException
                            }
                            cmds.remove("args");
                        }
                        // The whole sCmd map is dropped and only the command string is kept, so
                        // any other keys inside sCmd are lost.
                        button.remove("sCmd");
                        button.put("cmd", command);
                    }
                }
            }
        }

        /**
         * Rebuilds the nested modal-button form inside mJsonResponseString, the reverse of
         * transformModal; if the text does not parse, the string is left unchanged and the trace
         * is printed.
         */
        public void inverseTransformModal() {
            JSONObject response = null;
            try {
                response = new JSONObject(mJsonResponseString);
                if (response.has("evD")) {
                    JSONObject eventData = response.getJSONObject("evD");
                    if (eventData.has("dmca")) {
                        JSONObject dmca = eventData.getJSONObject("dmca");
                        if (dmca.has("mScr")) {
                            JSONObject modal = dmca.getJSONObject("mScr");
                            if (modal.has("btns")) {
                                JSONArray buttons = modal.getJSONArray("btns");
                                inverseTransformModalButtons(buttons);
                                modal.put("btns", buttons);
                                dmca.put("mScr", modal);
                                eventData.put("dmca", dmca);
                                response.put("evD", eventData);
                            }
                        }
                    }
                }
                // For the case where the modal screen is sent as top level data
                else if (response.has("mScr")) {
                    JSONObject modal = response.getJSONObject("mScr");
                    if (modal.has("btns")) {
                        inverseTransformModalButtons(modal.getJSONArray("btns"));
                    }
                }
                // The JSONArray was edited in place, so serializing the root object captures the
                // changes on both paths.
                mJsonResponseString = response.toString();
            }
            catch (JSONException jsonException) {
                jsonException.printStackTrace();
            }
        }

        /**
         * Turns a flat button back into the sCmd form; for example
         * {"txt":"OK","id":"7","cmd":"skip"} becomes
         * {"txt":"OK","sCmd":{"cmd":"skip","args":{"id":"7"}}}.
         */
        private void inverseTransformModalButtons(JSONArray buttons) {
            JSONObject button;
            JSONObject cmds;
            JSONObject args;
            Iterator<String> keys;
            List<String> atRootKeys;
            boolean hadCmds = false;
            boolean hadArgs = false;
            try {
                // One try covers the whole loop, so a JSONException on one button stops the
                // buttons after it, while earlier buttons stay converted.
                for (int i = 0; i < buttons.length(); i++) {
                    button = buttons.getJSONObject(i);
                    keys = button.keys();
                    cmds = new JSONObject();
                    args = new JSONObject();
                    // Both flags are reset for each button so one button's keys never affect the
                    // next.
                    hadCmds = false;
                    hadArgs = false;

                    // iterating on keys and removing items does not work, create list
                    atRootKeys = new ArrayList<>();
                    while (keys.hasNext()) {
                        atRootKeys.add(keys.next());
                    }
                    for (String atRootKey : atRootKeys) {
                        if (atRootKey.equals("cmd")) {
                            cmds.put("cmd", button.getString(atRootKey));
                            hadCmds = true;
                        }
                        else if (atRootKey.equals("txt")) {
                            continue;
                        }
                        else { // everything else is an arg for the command
                            // Arg keys are removed from the button only when a "cmd" key was
                            // also present; then they move into sCmd args.
                            args.put(atRootKey, button.getString(atRootKey));
                            hadArgs = true;
                        }
                    }
                    // A button that only had "cmd" and "txt" gets an sCmd with no args entry.
                    if (hadArgs) {
                        cmds.put("args", args);
                    }
                    // Without a "cmd" key the button is left exactly as it was, even if it had
                    // other keys.
                    if (hadCmds) {
                        for (String atRootKey : atRootKeys) {
                            if (!atRootKey.equals("txt")) {
                                button.remove(atRootKey);
                            }
                        }
                        button.put("sCmd", cmds);
                        button.remove("cmd");
                    }
                }
            }
            catch (JSONException jsonException) {
                jsonException.printStackTrace();
            }
        }

        /**
         * Flattens each menu item's command into the item and stores the result as the transform
         * string; returns with no change when the model has no menu or the serialized map has no
         * "m" key.
         */
        public void transformMenu() {
            ObjectMapper mapper = getMapper();

            if (getResponse().getMenu() == null) {
                return;
            }
            // Works on a Map copy, so the model's menu items themselves are not changed.
            Map<String, Object> map = mapper.convertValue(getResponse(), Map.class);

            // For each menu item with cmds, put its cmd at the item level and drop cmds.
            // When a reduced action param key is set, that single arg is moved up as well.
            if (map.containsKey("m") == false) {
                return;
            }
            String cmd;
            Object value = null;
            Object action = null;
            Map<String, Object> cmds = null;
            Map<String, Object> args = null;
            List<Map<String, Object>> menu = (List<Map<String, Object>>) map.get("m");
            // For example, with the reduced key "sid",
            // {"cmds":{"slct":{"cmd":"open","args":{"sid":"42"}}}} becomes
            // {"sid":"42","cmd":"open"}.
            for (Map<String, Object> buttonContainer : menu) {
                if (buttonContainer.containsKey("cmds")) {
                    cmds = ((Map<String, Object>) buttonContainer.get("cmds"));
                    // Items whose cmds hold neither a select nor a play action are skipped and
                    // keep their cmds.
                    if (cmds.containsKey("slct") == false && cmds.containsKey("ply") == false) {
                        continue;
                    }
                    // A non-null select action is chosen over a play action.
                    action = cmds.get("slct");
                    if (action == null) {
                        action = cmds.get("ply");
                    }
                    cmds = ((Map<String, Object>)action);
                    // If the chosen action has no "cmd", the item is left with its original cmds.
                    if (cmds.containsKey("cmd")) {
                        cmd = (String) cmds.get("cmd");
                        // When the key is set but missing from args, the item still gets the key,
                        // with a null value; any other args are dropped along with cmds.
                        if (mReducedMenuActionParamKey != null && cmds.containsKey("args")) {
                            args = (Map<String, Object>)cmds.get("args");
                            value = args.get(mReducedMenuActionParamKey);
                            buttonContainer.put(mReducedMenuActionParamKey, value);
                        }
                        // Removing the whole cmds map also drops any action that was not chosen.
                        buttonContainer.remove("cmds");
                        buttonContainer.put("cmd", cmd);
                    }
                }
            }

            try {
                setTransformString(mapper.writeValueAsString(map));
            }
            catch (JsonProcessingException jpe) {
                jpe.printStackTrace();
            }
        }

        /**
         * Rebuilds each menu item's cmds in mJsonResponseString from its flat "cmd", the reverse
         * of transformMenu; an argument lifted to the item level stays there.
         */
        public void inverseTransformMenu() {
            String cmd;
            JSONObject response = null;
            try {
                response = new JSONObject(mJsonResponseString);

                if (response.has("m")) {
                    JSONArray menu = response.getJSONArray("m");
                    JSONObject cmdObj;
                    JSONObject cmds;
                    JSONObject buttonContainer;
                    String cmsOjectKey = "slct";
                    for (int i = 0; i < menu.length(); i++) {
                        cmds = new JSONObject();
                        buttonContainer = (JSONObject)menu.get(i);
                        // getString throws when an item has no "cmd", which ends the loop and
                        // leaves mJsonResponseString unchanged, since it is reassigned only after
                        // the loop.
                        cmd = buttonContainer.getString("cmd");
                        // A command equal to "ply" is nested under "ply" and any other under
                        // "slct"; for example {"cmd":"open"} becomes
                        // {"cmds":{"slct":{"cmd":"open"}}}.
                        if (cmd.equals("ply")) {
                            cmsOjectKey = "ply";
                        }
                        else {
                            cmsOjectKey = "slct";
                        }
                        cmdObj = new JSONObject();
                        cmdObj.put("cmd", cmd);
                        cmds.put(cmsOjectKey, cmdObj);
                        buttonContainer.put("cmds", cmds);
                        buttonContainer.remove("cmd");
                    }
                }
                // If the response has no "m" key, the text is still re-serialized from the parsed
                // object.
                mJsonResponseString = response.toString();
            }
            catch (JSONException jsonException) {
                jsonException.printStackTrace();
            }
        }
    }
}
