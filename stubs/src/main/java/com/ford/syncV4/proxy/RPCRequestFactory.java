/* Stand-in for the car's SYNC SDK (not served by any registry): only the members the app calls. */
package com.ford.syncV4.proxy;

import com.ford.syncV4.proxy.rpc.AddCommand;
import com.ford.syncV4.proxy.rpc.Alert;
import com.ford.syncV4.proxy.rpc.Choice;
import com.ford.syncV4.proxy.rpc.CreateInteractionChoiceSet;
import com.ford.syncV4.proxy.rpc.DeleteInteractionChoiceSet;
import com.ford.syncV4.proxy.rpc.Image;
import com.ford.syncV4.proxy.rpc.PerformInteraction;
import com.ford.syncV4.proxy.rpc.Show;
import com.ford.syncV4.proxy.rpc.SoftButton;
import com.ford.syncV4.proxy.rpc.Speak;
import com.ford.syncV4.proxy.rpc.SubscribeButton;
import com.ford.syncV4.proxy.rpc.TTSChunk;
import com.ford.syncV4.proxy.rpc.enums.ButtonName;
import com.ford.syncV4.proxy.rpc.enums.TextAlignment;

import java.util.Vector;

/** Builds requests and stamps each with its correlation id. */
public class RPCRequestFactory {

    private static <T extends RPCRequest> T withId(T request, Integer correlationID) {
        request.setCorrelationID(correlationID);
        return request;
    }

    public static Show buildShow(String mainText1, String mainText2, TextAlignment alignment,
                                 Integer correlationID) {
        return withId(new Show(mainText1, mainText2, null, null, alignment), correlationID);
    }

    public static Show buildShow(String mainText1, String mainText2, String mainText3, String mainText4,
                                 String statusBar, String mediaClock, String mediaTrack, Image graphic,
                                 Vector<SoftButton> softButtons, Vector<String> customPresets,
                                 TextAlignment alignment, Integer correlationID) {
        // This stub drops mainText3, mainText4, statusBar, mediaClock, graphic and customPresets,
        // and keeps only the two main lines, the media track, the soft buttons and the alignment;
        // the SDK's factory sets all of these on the Show.
        return withId(new Show(mainText1, mainText2, mediaTrack, softButtons, alignment), correlationID);
    }

    public static Speak buildSpeak(Vector<TTSChunk> ttsChunks, Integer correlationID) {
        return withId(new Speak(ttsChunks), correlationID);
    }

    public static Alert buildAlert(Vector<TTSChunk> ttsChunks, String alertText1, String alertText2,
                                   Boolean playTone, Integer duration, Integer correlationID) {
        return withId(new Alert(ttsChunks, alertText1, alertText2, playTone, duration), correlationID);
    }

    public static Alert buildAlert(String alertText1, String alertText2, Integer duration,
                                   Integer correlationID) {
        return withId(new Alert(null, alertText1, alertText2, false, duration), correlationID);
    }

    public static AddCommand buildAddCommand(Integer commandID, String menuText, Integer parentID,
                                             Integer position, Vector<String> vrCommands,
                                             Integer correlationID) {
        return withId(new AddCommand(commandID, menuText, parentID, position, vrCommands), correlationID);
    }

    public static AddCommand buildAddCommand(Integer commandID, Vector<String> vrCommands,
                                             Integer correlationID) {
        return withId(new AddCommand(commandID, null, null, null, vrCommands), correlationID);
    }

    public static SubscribeButton buildSubscribeButton(ButtonName buttonName, Integer correlationID) {
        return withId(new SubscribeButton(buttonName), correlationID);
    }

    public static CreateInteractionChoiceSet buildCreateInteractionChoiceSet(Vector<Choice> choiceSet,
                                                                             Integer interactionChoiceSetID,
                                                                             Integer correlationID) {
        return withId(new CreateInteractionChoiceSet(interactionChoiceSetID, choiceSet), correlationID);
    }

    public static DeleteInteractionChoiceSet buildDeleteInteractionChoiceSet(Integer interactionChoiceSetID,
                                                                             Integer correlationID) {
        return withId(new DeleteInteractionChoiceSet(interactionChoiceSetID), correlationID);
    }

    public static PerformInteraction buildPerformInteraction(String initPrompt, String displayText,
                                                             Integer interactionChoiceSetID,
                                                             Integer correlationID) {
        Vector<Integer> ids = new Vector<Integer>();
        ids.add(interactionChoiceSetID);
        return withId(new PerformInteraction(initPrompt, displayText, ids), correlationID);
    }
}
