package com.bosch.myspin.serversdk.voicecontrol;

import com.bosch.myspin.serversdk.MySpinServerSDK;

/**
 * The VoiceControl is responsible for handling VoiceControl connection between head unit and mobile device.
 */
public abstract class VoiceControl {

    /**
     * Turns a session status code into a label for log output. Codes 0 to 4 have names. Any other
     * value, negative ones included, returns an unknown marker followed by the raw number, so the
     * value still reaches the log.
     */
    static String statusToString(final int status) {
        switch (status) {
            case 0:
                return "[VOICECONTROL_STATUS_UNAVAILABLE]";
            case 1:
                return "[VOICECONTROL_STATUS_IDLE]";
            case 2:
                return "[VOICECONTROL_STATUS_START_REQUESTED]";
            case 3:
                return "[VOICECONTROL_STATUS_START_RECORDING]";
            case 4:
                return "[VOICECONTROL_STATUS_END_REQUESTED]";
            default:
                return "[UNKNOWN CONSTRAINT] " + status;
        }
    }

    /**
     * Session constraints use the same scheme and run 0 to 3. An out-of-range 5 comes back as the
     * unknown marker followed by " 5".
     */
    static String sessionConstraintToString(final int constraint) {
        switch (constraint) {
            case 0:
                return "[VOICECONTROL_SESSION_CONSTRAINT_NONE]";
            case 1:
                return "[VOICECONTROL_SESSION_CONSTRAINT_NOHFP]";
            case 2:
                return "[VOICECONTROL_SESSION_CONSTRAINT_ALREADYACTIVE]";
            case 3:
                return "[VOICECONTROL_SESSION_CONSTRAINT_SCOTIMEOUT]";
            default:
                return "[UNKNOWN CONSTRAINT] " + constraint;
        }
    }

    /**
     * Support status codes run 0 to 2, from not supported up to full SCO. Other values keep their
     * number in the returned text.
     */
    static String supportStatusToString(final int supportStatus) {
        switch (supportStatus) {
            case 0:
                return "[VOICECONTROL_SUPPORT_STATUS_NOTSUPPORTED]";
            case 1:
                return "[VOICECONTROL_SUPPORT_STATUS_VIRTUALCALLONLY]";
            case 2:
                return "[VOICECONTROL_SUPPORT_STATUS_FULLSCO]";
            default:
                return "[UNKNOWN STATE] " + supportStatus;
        }
    }

    /**
     * Only 0 and 1 are defined support constraints. None of these helpers throws, so any int can
     * be passed straight in for logging.
     */
    static String supportConstraintToString(final int constraint) {
        switch (constraint) {
            case 0:
                return "[VOICECONTROL_SUPPORT_CONSTRAINT_NONE]";
            case 1:
                return "[VOICECONTROL_SUPPORT_CONSTRAINT_MICANDSPEAKER]";
            default:
                return "[UNKNOWN CONSTRAINT] " + constraint;
        }
    }

    /**
     * Requests to start a voice control session.
     *
     * @param sessionType {@link MySpinServerSDK#VOICECONTROL_VIRTUALCALL} or
     *                    {@link MySpinServerSDK#VOICECONTROL_FULLSCO}.
     */
    public abstract void startSession(final int sessionType);

    /**
     * Requests to stop an voice control session.
     *
     * @param sessionType {@link MySpinServerSDK#VOICECONTROL_SESSION_TYPE_NOSESSION},
     *                    {@link MySpinServerSDK#VOICECONTROL_VIRTUALCALL} or
     *                    {@link MySpinServerSDK#VOICECONTROL_FULLSCO}.
     */
    public abstract void stopSession(final int sessionType);

    /**
     * Adds the listener to be used when VOICE_CONTROL_STATUS is send from the mobile phone.
     *
     * @param listener The listener to be called on VOICE_CONTROL_STATUS messages.
     */
    public abstract void addListener(final MySpinServerSDK.VoiceControlListener listener);

    /**
     * Removes the listener to be used when VOICE_CONTROL_STATUS is send from the mobile phone.
     *
     * @param listener The listener to be removed.
     */
    public abstract void removeListener(final MySpinServerSDK.VoiceControlListener listener);

    /**
     * @return true if VoiceControl is available.
     */
    public abstract boolean isAvailable();

    /**
     * States for HFP state machine.
     */
    enum State {

        STATE_INITIALIZED,

        STATE_DEINITIALIZED,

        STATE_SERVICE_CONNECTED,

        STATE_UNAVAILABLE,

        STATE_IDLE,

        STATE_REQUESTING,

        STATE_REQUESTED,

        STATE_REQUEST_GRANTED,

        STATE_SCO,

        STATE_ACTIVE,

        STATE_RESIGNING
    }
}
