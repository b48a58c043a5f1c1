/*
 * Bridges media session callbacks and the controls presenter. Every transport, custom action and
 * media button callback goes straight to the presenter, while player state updates go to the
 * adapter for publishing. On exit, the adapter's remembered state is cleared after the base exit
 * runs, so re-entering republishes the current state even if unchanged.
 */
package com.jalsalin.mbs.view.player.controls;

import android.content.Intent;
import android.support.annotation.NonNull;

import com.jalsalin.mbs.domain.PlayerState;
import com.jalsalin.mbs.view.BaseView;

/**
 * Controls View, forwards player controls to the presenter and player state to the adapter.
 */
public class ControlsViewImpl extends BaseView implements ControlsView {

    private final ControlsViewAdapter mControlsViewAdapter;
    private final ControlsPresenter mControlsPresenter;

    public ControlsViewImpl(@NonNull final String id,
                            @NonNull final ControlsPresenter controlsPresenter,
                            @NonNull final ControlsViewAdapter controlsViewAdapter) {
        // The presenter is passed to the base view and also kept here for direct calls.
        super(id, controlsPresenter);
        mControlsPresenter = controlsPresenter;
        mControlsViewAdapter = controlsViewAdapter;
    }

    @Override
    public void updateState(final PlayerState state) {
        // The adapter drops states equal to the last one it sent, so repeated calls publish
        // nothing new.
        mControlsViewAdapter.updateState(state);
    }

    @Override
    public void onCustomAction(final String action) {
        mControlsPresenter.handleCustomAction(action);
    }

    @Override
    public void onPause() {
        mControlsPresenter.handlePause();
    }

    @Override
    public void onStop() {
        mControlsPresenter.handleStop();
    }

    @Override
    public void onPlay() {
        mControlsPresenter.handlePlay();
    }

    @Override
    public void onSkipToNext() {
        mControlsPresenter.handleSkipToNext();
    }

    @Override
    public void onUnsupportedOp() {
        mControlsPresenter.handleUnsupportedOp();
    }

    @Override
    public boolean onMediaButtonEvent(Intent mediaButtonEvent) {
        return mControlsPresenter.handleMediaButtonEvent(mediaButtonEvent);
    }

    @Override
    public void onEnter() {
        super.onEnter();
    }

    @Override
    public void onExit() {
        super.onExit();
        mControlsViewAdapter.reset();
    }
}
