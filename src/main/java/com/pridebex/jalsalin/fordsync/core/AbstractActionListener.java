/*
 * Base class for session action handlers that step through a circular list of radio objects, the
 * traverser. next and prev move the traverser and play the new current item. A separate peek
 * cursor lets callers look ahead or back without changing what plays, and every play or move
 * resets it to the traverser's current index. Subclasses fill the traverser through setStations or
 * setTraverser. The scan-stop flag set by onCommand makes the next spoken message or interaction
 * prompt start with a scan-stopping notice once.
 */
package com.pridebex.jalsalin.fordsync.core;

import android.content.Context;

import com.pridebex.jalsalin.api.AbstractStation;
import com.pridebex.jalsalin.api.CustomStation;
import com.pridebex.jalsalin.api.LiveStation;
import com.pridebex.jalsalin.connect.R;
import com.pridebex.jalsalin.player.PlayerState;
import com.pridebex.jalsalin.utils.CircularList;
import com.ford.syncV4.proxy.RPCMessage;
import com.ford.syncV4.proxy.RPCRequest;
import com.ford.syncV4.proxy.RPCRequestFactory;
import com.ford.syncV4.proxy.rpc.PerformInteraction;

public abstract class AbstractActionListener implements SyncSession.ActionListener {
    private final SyncSession _session;
    /**
     * Position used only by the peek methods; it is independent of the traverser's own current
     * position and wraps at both ends.
     */
    private int _peekIndex;
    private CircularList<Object> _traverser;

    protected int _selectionId;
    /**
     * Set by onCommand and cleared by getInfoWithStopScan after its first use.
     */
    protected boolean mIsStopScan;
    
    public AbstractActionListener(SyncSession session) {
        _session = session;
    }

    @Override
    public void delayedInit() {
    }

    @Override
    public boolean onInteraction(int corrId, int selectedId) {
        return false;
    }

    @Override
    public boolean onCommand(int commandId, boolean isStopScan) {
        // The flag is recorded even though this default does not handle the command, so a subclass
        // calling speakMessage afterwards still gets the prefix.
        mIsStopScan = isStopScan;
        return false;
    }

    @Override
    public void next() {
        if (_traverser != null) {
            // The traverser advances and returns the new current item; resetPeek then moves the
            // peek cursor back onto it.
            _session.playRadioObject(_traverser.next());
            resetPeek();
        }
    }

    @Override
    public void prev() {
        if (_traverser != null) {
            _session.playRadioObject(_traverser.prev());
            resetPeek();
        }           
    }

    @Override
    public Object peekNext() {
        Object result;
        if (_traverser != null && _traverser.size() > 0) {
            // Example with three items: index 2 becomes 3, which wraps to 0.
            _peekIndex ++;
            if (_peekIndex >= _traverser.size())
                _peekIndex = 0;
            result = _traverser.peek(_peekIndex);
        }
        else 
            result = null;
        return result;                
    }

    @Override
    public Object peekPrev() {
        Object result;
        if (_traverser != null && _traverser.size() > 0) {
            // Example with three items: index 0 becomes -1, which wraps to 2.
            _peekIndex --;
            if (_peekIndex < 0)
                _peekIndex = _traverser.size() - 1;
            result = _traverser.peek(_peekIndex);
        }
        else 
            result = null;
        return result;            
    }

    @Override
    public Object peek() {
        return _traverser != null ? _traverser.peek(_peekIndex) : null;
    }

    @Override
    public void resetPeek() {
        if (_traverser != null)
            _peekIndex = _traverser.currentIndex();
    }

    @Override
    public int getSelectionId() {
        return _selectionId;
    }

    @Override
    public void syncWithSelectionId(int selectionId) {
        _selectionId = selectionId;
    }

    /**
     * Looks for the playing live station in the traverser, or the current radio when no live
     * station is playing, and ends by aligning the peek cursor with the traverser's current index.
     */
    protected void syncWithCurrent() {
        CircularList<Object> traverser = getTraverser();
        if (traverser != null && traverser.size() > 0) {
            // look for the playing station in the list:
            AbstractStation station = getPlayerState().currentLiveStation();
            if (station == null)
                station = getPlayerState().currentRadio();
            boolean found = false;
            for (int i = 0; i < traverser.size(); i ++) {
                if (traverser.get(i).equals(station)) {
                    found = true;
                    break;
                }
            }
            if (!found)
                traverser.get(0);
            resetPeek();
        }          
    }

    protected SyncSession getSession() {
        return _session;
    }
    
    protected Context getContext() {
        return _session.getContext();
    }
    
    protected String getString(int stringResId) {
        return getContext().getString(stringResId);
    }
    
    protected int newCorrId() {
        return _session.newCorrId();
    }
    
    protected void setTraverser(CircularList<Object> traverser) {
        _traverser = traverser;
    }
    
    protected CircularList<Object> getTraverser() {
        return _traverser;
    }
    
    /**
     * A null or empty array keeps the previous traverser. The no-station message is spoken only
     * when doPlay is set.
     */
    protected void setStations(LiveStation[] stations, boolean doPlay, String noStationMessage) {
        if (stations != null && stations.length > 0) {
            setTraverser(new CircularList<Object>(stations));
            if (doPlay)
                playCurrent();
        }
        else if (doPlay)
            speakMessage("", noStationMessage);
    }
    
    protected void playRadioObject(Object radioObject) {
        _session.playRadioObject(radioObject);
        if (_traverser != null)
            resetPeek();        
    }
    
    protected void playCurrent() {
        if (_traverser != null) {
            playRadioObject(_traverser.current());
            resetPeek();
        }
    }
    
    protected void speakCurrentRadioName() {
        if (_traverser != null) {
            Object radioObject = _traverser.current();
            if (radioObject instanceof LiveStation)
                speakMessage("", ((LiveStation)radioObject).getName());
            else if (radioObject instanceof CustomStation)
                speakMessage("", ((CustomStation)radioObject).getName() + " Radio");
        }
    }
    
    protected PlayerState getPlayerState() {
        return _session.getPlayerState();
    }
    
    protected void showAlert(String speakCommand, String speakInfo, String text1, String text2) {
        // Only the spoken info gets the scan-stop prefix; the command and both text lines are
        // passed unchanged.
        _session.showAlert(speakCommand, getInfoWithStopScan(speakInfo), text1, text2);
    }

    protected void speakMessage(String command, String info) {
        _session.speakMessage(command, getInfoWithStopScan(info));
    }

    /**
     * Example: with the flag set and info "Rock", the result is the scan-stopping string, a space,
     * then "Rock". The flag is cleared either way, so only one message carries the prefix.
     */
    protected String getInfoWithStopScan(String info) {
        if(mIsStopScan) {
            mIsStopScan = false;
            info = getString(R.string.ford_sync_scan_stopping) + " " + info;
        } else {
            mIsStopScan = false;
        }
        return info;
    }

    protected void showAndSpeak(String command, String info) {
        // The info is passed unchanged and the scan-stop flag is left alone.
        _session.showAndSpeak(command, info);
    }

    protected void send(RPCMessage msg) {
        _session.send(msg);
    }
    
    protected void sendPerformInteraction(String initPromptCommand,
            String initPromptInfo, String displayText,
            int interactionChoiceSetID, int correlationID) {
        // The display text is checked against the flag before getInfoWithStopScan clears it.
        // Swapping these steps would drop the stop text from the display.
        String displayTextWithStop = displayText;
        if (mIsStopScan) {
            displayTextWithStop = _session.getVersionManager().getStopTextFromVersion(
                    getContext(), displayText);
        }
        String speakMsg = _session.getVersionManager()
                .getSpeakTextFromVersion(initPromptCommand,
                        getInfoWithStopScan(initPromptInfo));

        PerformInteraction msg = RPCRequestFactory.buildPerformInteraction(speakMsg, displayTextWithStop,
                interactionChoiceSetID, correlationID);
        _session.sendPerformInteraction(msg);
    }
    
    protected void sendIfNotHMILevelNONE(RPCRequest msg) {
        _session.sendIfNotHMILevelNONE(msg);
    }
}
