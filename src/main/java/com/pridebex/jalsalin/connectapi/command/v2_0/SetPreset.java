/*
 * Handles a request to move the station that is playing now into a numbered preset slot. The
 * favorites list stores presets by their position. parseParams must succeed first, because execute
 * unboxes the stored position. execute answers at once when the profile has no presets, the user
 * is logged out, the position is outside 1..getPresetCount(), or nothing is playing. Otherwise it
 * returns a pending response, and the favorites callback in swapFavoritesPosition finishes the
 * command through notifyComplete, keeping the displaced favorite by swapping it into the station's
 * old slot or appending it.
 */
package com.pridebex.jalsalin.connectapi.command.v2_0;

import com.annimon.stream.function.Consumer;
import com.pridebex.jalsalin.api.Station;
import com.pridebex.jalsalin.connectapi.R;
import com.pridebex.jalsalin.connectapi.core.V2APICommand;
import com.pridebex.jalsalin.connectapi.model.v2_0.ResponseModel;
import com.pridebex.jalsalin.connectapi.resp.GenericResponse;
import com.pridebex.jalsalin.connectapi.resp.v2_0.CommandResponse;
import com.pridebex.jalsalin.connectapi.resp.v2_0.ModalManager;
import com.pridebex.jalsalin.connectapi.resp.v2_0.StatusManager;
import com.pridebex.jalsalin.logging.Log;
import com.pridebex.jalsalin.utils.JSONUtil;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class SetPreset extends V2APICommand {

    private static String TAG = SetPreset.class.getSimpleName();

    /**
     * One-based slot number read from the "presetPosition" parameter; it stays null if parsing
     * fails.
     */
    private Integer mPresetPosition;
    private ModalManager mModalManager;

    public boolean parseParams(JSONObject params) {

        if (params == null) {
            return false;
        }
        try {
            // A missing key yields the null default, which is rejected below in the same way as a
            // JSON error.
            mPresetPosition = JSONUtil.getIntegerFromJson(params, "presetPosition", null);
            if (mPresetPosition == null) {
                return false;
            }

        } catch (JSONException e) {
            return false;
        }


        return true;
    }

    @Override
    public GenericResponse execute() {

        mModalManager = new ModalManager(appLayer.getServiceContext(), appLayer.getProfile());
        commandResponse = new CommandResponse(appLayer.getProfile()) {
            @Override
            public void filter() {
                getFilterUtil().filterStatus();
            }

            @Override
            public void transform() {
                getFilterUtil().transformModal();
            }
        };

        // This check comes before the login check, so a profile without presets always gets the
        // command-missing status, even for a logged-out user.
        if (!appLayer.getProfile().hasPresets()) {
            responseModel.setStatus(StatusManager.getCommandMissingError());
            commandResponse.setResponse(responseModel);
            return commandResponse;
        }


        if (singletonManager.getUserProvider().isLoggedIn()) {

            int maxPresets = appLayer.getProfile().getPresetCount();
            // The bounds are inclusive and one-based: with 6 presets, positions 1 through 6 pass,
            // while 0 or 7 get the invalid-position status.
            if (mPresetPosition >= 1 && mPresetPosition <= maxPresets) {

                if (!singletonManager.getPlayerStateProvider().station().isPresent()) {
                    responseModel.setStatus(StatusManager.getCommandFailed("no station playing"));
                    commandResponse.setResponse(responseModel);
                    return commandResponse;
                }

                // A station is playing here, so the callback runs and completes the command later.
                singletonManager.getPlayerStateProvider().station().ifPresent(new Consumer<Station>() {
                    @Override
                    public void accept(final Station station) {
                        // Both branches reorder the list in the same way; the membership check
                        // only decides whether a station not yet in favorites needs free room.
                        // When there is no room, the command completes here with the favorites-max
                        // status instead.
                        if (singletonManager.getFavoritesProvider().isInFavorite(station)) {

                            swapFavoritesPosition(station, mPresetPosition);

                        } else if (singletonManager.getFavoritesProvider().hasRoom()) {

                            swapFavoritesPosition(station, mPresetPosition);
                        } else {

                            responseModel.setStatus(StatusManager.getFavesMax());
                            commandResponse.setResponse(responseModel);

                            notifyComplete(commandResponse.getFinalResponse());
                            notifyPlayerStateChanged();
                        }

                    }
                });


            } else {

                responseModel.setStatus(StatusManager.getInvalidPresetPositionStatus());
                commandResponse.setResponse(responseModel);
                // Unlike the other synchronous failures, this path also calls notifyComplete
                // before it returns the response.
                notifyComplete(commandResponse.getFinalResponse());

                return commandResponse;
            }

        } else {
            // Reduced profiles get the shorter prompt text; the title is the same in both cases.
            int messageResourceId = appLayer.getProfile().isReduced() ? R.string.modal_presets_login_prompt_msg_short : R.string.modal_presets_login_prompt_msg;
            responseModel.setModalScreen(mModalManager.loginPromptModal(messageResourceId, R.string.modal_presets_login_prompt_title));
            responseModel.setStatus(StatusManager.getUserNotLoggedIn());
            commandResponse.setResponse(responseModel);
            return commandResponse;

        }
        // Only the playing-station path reaches this line; the real result arrives later through
        // notifyComplete.
        return commandResponse.setStatusPending(true);
    }

    private void swapFavoritesPosition(final Station station, final int newPostion) {
        // Works on a copy of the emitted favorites, so the list can be reordered before
        // resetFavoriteStations replaces the stored one; an error while loading ends the command
        // as failed.
        singletonManager.getFavoritesProvider().get().subscribe(input -> {
            ArrayList<Station> presetList = new ArrayList<Station>(input);
            ResponseModel resModel = new ResponseModel();
            // This is true only when the station already sits in the requested slot. A station
            // that is not in the list gives an indexOf of -1, so the sum is 0, which never equals
            // a position of 1 or more.
            if (presetList.indexOf(station) + 1 == newPostion) {
                resModel.setStatus(StatusManager.getPresetAlreadyExists());
                commandResponse.setResponse(resModel);
                notifyComplete(commandResponse.getFinalResponse());
                return;
            }

            int newIndex = newPostion - 1;
            // The slot must already be occupied: with two favorites, position 3 is rejected here
            // even if the profile allows more presets.
            if (newIndex >= presetList.size()) {
                resModel.setStatus(StatusManager.getInvalidPresetPositionStatus());
                commandResponse.setResponse(resModel);
                notifyComplete(commandResponse.getFinalResponse());
                return;
            }
            // Trace with [A, B, C], station C and position 1: removing A leaves [B, C]; C is found
            // at index 1 and replaced by A, giving [B, A]; then C is inserted at 0, giving [C, B,
            // A].
            Station stationAtNewPosition = presetList.remove(newIndex);
            int indexOfStation = -1;
            if (presetList.contains(station)) {
                indexOfStation = presetList.indexOf(station);
            }

            // For a station not yet in favorites, take [A, B] with new station D and position 1:
            // the displaced A goes to the end, giving [B, A], and D is then inserted at 0, giving
            // [D, B, A].
            if (!(indexOfStation >= 0) && (stationAtNewPosition != null)) {
                presetList.add(stationAtNewPosition);
            } else {
                presetList.remove(indexOfStation);
                presetList.add(indexOfStation, stationAtNewPosition);
            }

            presetList.add(newIndex, station);

            singletonManager.getFavoritesProvider().resetFavoriteStations(presetList);
            Log.d(TAG, "resetFavoriteStations() completed successfully");
            resModel.setModalScreen(mModalManager.presetSet(station.getName()));
            resModel.setStatus(StatusManager.getSuccessfulStatus());
            commandResponse.setResponse(resModel);
            notifyComplete(commandResponse.getFinalResponse());
            notifyPlayerStateChanged();
        }, e -> onCommandFailed("error loading favorites"));
    }

    /**
     * Uses the command's shared responseModel, whereas the success path builds its own
     * ResponseModel.
     */
    private void onCommandFailed(String message) {
        Log.e(TAG, "Error in resetFavoriteStations() " + message);
        responseModel.setStatus(StatusManager.getCommandFailed(message.toString()));
        commandResponse.setResponse(responseModel);
        notifyComplete(commandResponse.getFinalResponse());
    }
}
