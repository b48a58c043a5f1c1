/*
 * Declares the callbacks the car module invokes on the app, each marked @Remote like those of
 * CarCore. Widget events carry the string ident of the affected widget, while player events such
 * as onPlay, onPause and the fast-seek calls take no arguments.
 */
package com.sysalio.connected.car.internal.remoting;

import com.sysalio.kju.remoting.Remote;

/**
 * The client interface of the car module. This interface is implemented by the application. The car
 * module keeps a reference to an instance of this class to call the remote methods in the app.
 */
public interface CarSdk {
    @Remote
    void onCDSUpdate(int cdsParam, String[] cdsData);

    @Remote
    void onClick(String ident);

    @Remote
    void onCreate(String ident);

    @Remote
    void onDestroy(String ident);

    @Remote
    void onEnter(String ident);

    @Remote
    void onExit(String ident);

    @Remote
    void onFastForward();

    /**
     * Fast-forward and fast-backward each come as a pair: a start call and a separate stopped
     * call.
     */
    @Remote
    void onFastForwardStopped();

    @Remote
    void onFastBackward();

    @Remote
    void onFastBackwardStopped();

    @Remote
    void onInit(String[] ids, String[] types);

    /**
     * Overloads the two-array onInit with an extra onlySingleComponent flag, so an implementation
     * must provide both forms.
     */
    @Remote
    void onInit(String[] ids, String[] types, boolean onlySingleComponent);

    @Remote
    void onInput(String ident, String text);

    @Remote
    void onInputResult(String ident, String text);

    @Remote
    void onPlay();

    @Remote
    void onPause();

    @Remote
    void onRecording();

    @Remote
    void onOptionsSelected(String ident, int[] ids);

    @Remote
    void onPlaylistClick(int index);

    @Remote
    void onPlayerNext();

    @Remote
    void onPlayerPrev();

    @Remote
    void onPopupActionClick(String ident);

    @Remote
    void onRequestPlaylist();

    @Remote
    void onSelect(String ident);

    @Remote
    void onSuggestionSelected(String input, int index);

    @Remote
    void onTransferring(int size, byte[] buffer);

    @Remote
    void onTransferringDone();

    @Remote
    void onTransferringError();

    @Remote
    void onVehicleLanguageChanged(String language);

    @Remote
    void onRawCdsUpdate(String data, String syncCategory);

    /**
     * Receives an ident of the same kind that CarCore.showWaitingAnimation is given.
     */
    @Remote
    void onWaitingAnimationCanceled(String ident);
}
