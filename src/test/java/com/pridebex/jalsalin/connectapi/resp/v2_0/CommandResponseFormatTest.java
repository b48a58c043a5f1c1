/*
 * Checks the JSON that a v2 command response emits for the same modal under two profiles. One
 * helper builds a successful response carrying a custom-player modal, and only the profile changes
 * between the tests. The profile alone decides whether keys are shortened and whether button
 * commands are flattened onto each button. The response's bytes are parsed back into JSON, so the
 * tests see exactly what would be sent.
 */
package com.pridebex.jalsalin.connectapi.resp.v2_0;

import com.pridebex.jalsalin.connectapi.model.v2_0.ResponseModel;
import com.pridebex.jalsalin.connectapi.settings.GenericProfile;
import com.pridebex.jalsalin.connectapi.settings.profile.DisplayAudio;
import com.pridebex.jalsalin.connectapi.settings.profile.SingleDIN;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * A modal response as the v2 commands build it: the reduced profile sends short keys and lifts
 * each button's command and arguments to the button itself; the full profile keeps the model's
 * names.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CommandResponseFormatTest {

    /**
     * Runs under Robolectric because the modal manager needs an application context; the modal
     * offers a play button for station "123" of type "custom".
     */
    private static JSONObject modalResponse(GenericProfile profile) throws Exception {
        ModalManager modals = new ModalManager(RuntimeEnvironment.getApplication(), profile);
        ResponseModel model = new ResponseModel();
        model.setStatus(StatusManager.getSuccessfulStatus());
        model.setModalScreen(modals.customPlayerCreatePlay("Rock", "123", "custom"));
        // The anonymous subclass limits processing to status filtering and modal transformation,
        // so nothing else in the output depends on other response steps.
        CommandResponse response = new CommandResponse(profile) {
            @Override
            public void filter() {
                getFilterUtil().filterStatus();
            }

            @Override
            public void transform() {
                getFilterUtil().transformModal();
            }
        };
        response.setResponse(model);
        return new JSONObject(new String(response.getFinalResponse()));
    }

    @Test
    public void reducedModalButtonsCarryTheirCommandAndArgumentsAtTheirRoot() throws Exception {
        JSONObject json = modalResponse(new SingleDIN());

        // Under the reduced profile, the status becomes "s" and its code becomes "c"; 0 stands for
        // success.
        assertEquals(0, json.getJSONObject("s").getInt("c"));
        JSONArray buttons = json.getJSONObject("mScr").getJSONArray("btns");
        JSONObject play = buttons.getJSONObject(0);
        assertEquals("play", play.getString("cmd"));
        assertEquals("123", play.getString("stationId"));
        assertEquals("custom", play.getString("stationType"));
        // Once the command and its arguments have been lifted to the button itself, the nested
        // select-command object must be gone.
        assertFalse(play.has("sCmd"));
        assertEquals("noop", buttons.getJSONObject(1).getString("cmd"));
    }

    @Test
    public void fullModalKeepsTheModelNames() throws Exception {
        JSONObject json = modalResponse(new DisplayAudio());

        // The full profile keeps "status" with its text description and nests the button's command
        // under "selectCommand" with an "args" object.
        assertEquals("OK", json.getJSONObject("status").getString("description"));
        JSONObject modal = json.getJSONObject("modalScreen");
        assertEquals("CustomPlayerCreate", modal.getString("key"));
        JSONObject play = modal.getJSONArray("buttons").getJSONObject(0);
        assertEquals("play", play.getJSONObject("selectCommand").getString("cmd"));
        assertTrue(play.getJSONObject("selectCommand").getJSONObject("args").has("stationId"));
    }
}
