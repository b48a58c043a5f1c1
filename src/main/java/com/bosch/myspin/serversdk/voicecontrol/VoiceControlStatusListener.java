package com.bosch.myspin.serversdk.voicecontrol;

/**
 * Interface definition for a callback to be invoked when the state of the voice control status has changed.
 * <p/>
 */
public interface VoiceControlStatusListener {

    /**
     * Called when the voice control support status has changed.
     *
     * @param supportStatus    {@link com.bosch.myspin.serversdk.MySpinServerSDK#VOICECONTROL_SUPPORT_STATUS_FULLSCO} or
     *                         {@link com.bosch.myspin.serversdk.MySpinServerSDK#VOICECONTROL_SUPPORT_STATUS_NOTSUPPORTED} or
     *                         {@link com.bosch.myspin.serversdk.MySpinServerSDK#VOICECONTROL_SUPPORT_STATUS_VIRTUALCALLONLY}.
     *                         Describes the sessions that are supported.
     * @param supportConstraint {@link com.bosch.myspin.serversdk.MySpinServerSDK#VOICECONTROL_SUPPORT_CONSTRAINT_MICANDSPEAKER} or
     *                          {@link com.bosch.myspin.serversdk.MySpinServerSDK#VOICECONTROL_SUPPORT_CONSTRAINT_NONE}.
     *                          Blocking constraint for supported sessions.
     */
    void onStatusChanged(int supportStatus, int supportConstraint);

    /**
     * Called when the voice control session status or constraint has changed.
     *
     * @param sessionStatus     {@link com.bosch.myspin.serversdk.MySpinServerSDK#VOICECONTROL_STATUS_IDLE} or
     *                             {@link com.bosch.myspin.serversdk.MySpinServerSDK#VOICECONTROL_STATUS_START_REQUESTED} or
     *                             {@link com.bosch.myspin.serversdk.MySpinServerSDK#VOICECONTROL_STATUS_START_RECORDING} or
     *                             {@link com.bosch.myspin.serversdk.MySpinServerSDK#VOICECONTROL_STATUS_UNAVAILABLE}.
     *                             Overall session status.
     * @param sessionConstraint {@link com.bosch.myspin.serversdk.MySpinServerSDK#VOICECONTROL_SESSION_CONSTRAINT_ALREADYACTIVE} or
     *                             {@link com.bosch.myspin.serversdk.MySpinServerSDK#VOICECONTROL_SESSION_CONSTRAINT_NOHFP} or
     *                             {@link com.bosch.myspin.serversdk.MySpinServerSDK#VOICECONTROL_SESSION_CONSTRAINT_NONE} or
     *                             {@link com.bosch.myspin.serversdk.MySpinServerSDK#VOICECONTROL_SESSION_CONSTRAINT_SCOTIMEOUT}.
     *                             Describes the status at the time of invocation.
     */
    void onConstraintChanged(int sessionStatus, int sessionConstraint);
}
