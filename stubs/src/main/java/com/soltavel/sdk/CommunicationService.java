package com.soltavel.sdk;

import android.os.RemoteException;

/**
 * Stand-in for the head unit SDK's CommunicationService (the SDK is not available): members the
 * app calls, no behaviour.
 */
public class CommunicationService {
    public IAuxListener getAuxListener(int arg0) {
        return null;
    }

    public int getAuxListenerSize() {
        return 0;
    }

    public ICdromListener getCdromListener(int arg0) {
        return null;
    }

    public int getCdromListenerSize() {
        return 0;
    }

    public IHDRadioListener getHDRadioListener(int arg0) {
        return null;
    }

    public int getHDRadioListenerSize() {
        return 0;
    }

    public IHvacListener getHvacListener(int arg0) {
        return null;
    }

    public int getHvacListenerSize() {
        return 0;
    }

    public IMicomRadioListener getMicomRadioListener(int arg0) {
        return null;
    }

    public int getMicomRadioListenerSize() {
        return 0;
    }

    public IXmRadioListener getXmRadioListener(int arg0) {
        return null;
    }

    public int getXmRadioListenerSize() {
        return 0;
    }

    /**
     * Callbacks of the Aux listeners the platform service holds.
     */
    public static interface IAuxListener {
        void ejected() throws RemoteException;

        void loaded() throws RemoteException;

        void videoFound() throws RemoteException;

        void videoNotFound() throws RemoteException;
    }

    /**
     * Callbacks of the Cdrom listeners the platform service holds.
     */
    public static interface ICdromListener {
        void onDriveStatusChanged(int arg0) throws RemoteException;

        void onErrorStatusChanged(int arg0) throws RemoteException;

        void onMechanicalStatusChanged(int arg0);

        void onPauseStatusChanged(int arg0) throws RemoteException;

        void onPlayStatusChanged(int arg0) throws RemoteException;

        void onPlayTimeChanged(int arg0) throws RemoteException;

        void onTargetStatusChanged(int arg0) throws RemoteException;

        void onTextReceived(int arg0, String arg1, String arg2, String arg3) throws RemoteException;

        void onTrackChanged(int arg0) throws RemoteException;
    }

    /**
     * Callbacks of the HDRadio listeners the platform service holds.
     */
    public static interface IHDRadioListener {
        void onHDRadioID3TagChanged(int arg0, int arg1, String arg2) throws RemoteException;

        void onHDRadioSISNameReceived(int arg0, String arg1) throws RemoteException;

        void onHDRadioSPSStatusChanged(int arg0, int arg1) throws RemoteException;
    }

    /**
     * Callbacks of the Hvac listeners the platform service holds.
     */
    public static interface IHvacListener {
        void onACCChanged(int arg0) throws RemoteException;

        void onAirbagStatusChanged(int arg0) throws RemoteException;

        void onDatcDiagState(int arg0, int arg1) throws RemoteException;

        void onDatcEnd() throws RemoteException;

        void onDatcPowerState(int arg0) throws RemoteException;

        void onDatcStart() throws RemoteException;

        void onDatcVersionInfo(int arg0, int arg1, int arg2) throws RemoteException;

        void onDefrosterChanged(int arg0, int arg1) throws RemoteException;

        void onDoorAllStateChanged(int arg0, int arg1, int arg2, int arg3, int arg4, int arg5, int arg6, int arg7, int arg8) throws RemoteException;

        void onDoorLockStateChanged(int arg0) throws RemoteException;

        void onError(int arg0) throws RemoteException;

        void onIgnitionChanged(int arg0) throws RemoteException;

        void onKnobInfo(int arg0, int arg1) throws RemoteException;

        void onModeChanged(int arg0) throws RemoteException;

        void onNotifyError(int arg0) throws RemoteException;

        void onPanic(int arg0) throws RemoteException;

        void onRemoteEngingStatusChanged(int arg0);

        void onSeatHeaterStatusChanged(int arg0, int arg1, int arg2, int arg3);

        void onStolen(int arg0) throws RemoteException;

        void onTemperatureInformation(float arg0, float arg1, float arg2, float arg3, float arg4, float arg5) throws RemoteException;

        void onVehicleSpeed(int arg0) throws RemoteException;
    }

    /**
     * Callbacks of the MicomRadio listeners the platform service holds.
     */
    public static interface IMicomRadioListener {
        void onMicomRadioErrorOccured(int arg0, int arg1) throws RemoteException;

        void onMicomRadioModeChanged(int arg0, int arg1) throws RemoteException;

        void onMicomRadioPSChanged(int arg0, String arg1) throws RemoteException;

        void onMicomRadioPTYStatusChanged(int arg0);

        void onMicomRadioRDSClockReceived(int arg0, int arg1, int arg2, int arg3, int arg4, int arg5);

        void onMicomRadioSADStatusChanged(int arg0, int arg1, int arg2);

        void onMicomRadioStationListCountReceived(int arg0);

        void onMicomRadioStationListUpdatingStatusChanged(int arg0);

        void onMicomRadioStationReceived(int arg0, int arg1, boolean arg2, boolean arg3, boolean arg4, int arg5, int arg6, String arg7);

        void onMicomRadioTAEventReceived(boolean arg0, int arg1);

        void onMicomRadioTextChanged(int arg0, String arg1) throws RemoteException;

        void onMicomRadioTrafficVolumeChanged(int arg0);

        void onMicomRadioVersionReceived(String arg0, String arg1, String arg2);

        void onRequestMicomRadioPreset(int arg0, int arg1);

        void onRequestMicomRadioPresetBackup(int arg0);
    }

    /**
     * Callbacks of the XmRadio listeners the platform service holds.
     */
    public static interface IXmRadioListener {
        void onXMRadioArtistAndTitleNameReceived(int arg0, String arg1, String arg2);

        void onXMRadioCategoryNameReceived(int arg0, String arg1) throws RemoteException;

        void onXMRadioCategoryNameToMoveReceived(int arg0, int arg1, int arg2, String arg3);

        void onXMRadioCategoryTypeReceived(int arg0) throws RemoteException;

        void onXMRadioChannelNameReceived(int arg0, int arg1, String arg2);

        void onXMRadioChannelNameToMoveReceived(int arg0, int arg1, int arg2, int arg3, String arg4);

        void onXMRadioDiagnosticSWVersionReceived(int arg0, int arg1, int arg2, int arg3, int arg4, int arg5, int arg6, int arg7, int arg8, int arg9, int arg10, int arg11);

        void onXMRadioEngineerModeChanged(int arg0) throws RemoteException;

        void onXMRadioExtendArtistNameReceived(int arg0, String arg1);

        void onXMRadioExtendTitleNameReceived(int arg0, String arg1);

        void onXMRadioRadioIDReceived(String arg0) throws RemoteException;

        void onXMRadioVersionReceived(int arg0);
    }
}
