package jp.pioneer.mbg.pioneerkit;

/**
 * Stand-in for the Pioneer head unit kit's callback interface (the kit is not available): the
 * head unit's requests and mode changes reach the app through it.
 */
public interface IExtRequiredListener {
    void onStartAdvancedAppMode(ExtDeviceSpecInfo extDeviceSpecInfo);

    void onStopAdvancedAppMode();

    void onReceiveDriveStopping(boolean stopping);

    void onReceiveParkingSwitch(boolean parking);

    ExtCertifiedInfo onRequireCertification();

    void onCertifiedResult(boolean certified);

    void onReceiveParkingInfo(boolean isParking);
}
