/*
 * Presenter for the ID5 player screen. It owns two toolbar button presenters, current track at
 * index 0 and next at index 1, and passes view attach and detach on to both. On attach it also
 * asks the view to load its icons and schedules one refresh of both buttons on CTHandler. Clicks
 * are routed into the list by position.
 */
package com.pridebex.jalsalin.bmw.screen.player;

import android.support.annotation.NonNull;

import com.pridebex.jalsalin.appinterface.alert.AlertController;
import com.pridebex.jalsalin.bmw.screen.BasePresenter;
import com.pridebex.jalsalin.bmw.screen.View;
import com.pridebex.jalsalin.bmw.screen.toolbar.button.BaseToolbarButtonPresenter;
import com.pridebex.jalsalin.bmw.screen.toolbar.button.next.NextButtonPresenter;
import com.pridebex.jalsalin.bmw.screen.toolbar.button.track.CurrentTrackPresenter;
import com.jalsalin.threading.CTHandler;

import java.util.ArrayList;
import java.util.List;

public class Id5PlayerPresenter extends BasePresenter {

    private final String TAG = "iHRBMW." + Id5PlayerPresenter.class.getSimpleName();

    /**
     * Constructor order fixes the indexes, and each index equals the click position passed to
     * onToolbarButtonClick.
     */
    private final List<BaseToolbarButtonPresenter> mToolbarButtonPresenters = new ArrayList<>();

    public Id5PlayerPresenter(@NonNull CurrentTrackPresenter currentTrackButton,
                              @NonNull NextButtonPresenter nextButton,
                              @NonNull AlertController alertController) {
        super(alertController);
        mToolbarButtonPresenters.add(currentTrackButton);
        mToolbarButtonPresenters.add(nextButton);
    }

    @Override
    public void onViewAttach(View view) {
        for(BaseToolbarButtonPresenter button: mToolbarButtonPresenters){
            button.onViewAttach(view);
        }
        // Attach only works with an Id5PlayerView. Any other View throws ClassCastException here,
        // after both buttons have already been attached.
        Id5PlayerView id5PlayerView = (Id5PlayerView) view;
        id5PlayerView.setIcons();
        // Update the buttons again after a short delay
        CTHandler.get().postDelayed(new Runnable() {
            @Override
            public void run() {
                for(BaseToolbarButtonPresenter button : mToolbarButtonPresenters){
                    button.updateButton();
                }
            }
        },1000);
    }

    @Override
    public void onViewDetach() {
        for(BaseToolbarButtonPresenter button : mToolbarButtonPresenters){
            button.onViewDetach();
        }
    }

    public void onToolbarButtonClick(int position) {
        // Only the upper bound is checked. For example, 0 clicks current track, 1 clicks next, 2
        // throws here, and a negative value fails inside List.get instead.
        if (position >= 2) {
            throw new IllegalArgumentException("index out of range : " + position);
        }
        mToolbarButtonPresenters.get(position).onButtonClick();
    }
}
