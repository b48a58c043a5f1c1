/*
 * Base view for the porch screen, registered under the porch base URI as its id and tied to the
 * porch presenter. When the presenter sees this view attach, it calls update(). That call
 * delegates to the adapter, which writes the button layout into the media session's extras. Enter
 * and exit add nothing to the base behaviour.
 */
package com.jalsalin.mbs.view.porchview;

import android.support.annotation.NonNull;
import android.support.v4.media.session.MediaSessionCompat;

import com.jalsalin.mbs.dagger.RadioServiceScope;
import com.jalsalin.mbs.domain.MediaIdConstants;
import com.jalsalin.mbs.view.BaseView;

import javax.inject.Inject;

@RadioServiceScope
public class PorchView extends BaseView {

    private final MediaSessionCompat mMediaSession;
    private final PorchPresenter mPorchPresenter;
    private final PorchViewAdapter mPorchViewAdapter;
    
    @Inject
    public PorchView(@NonNull final MediaSessionCompat mediaSession,
                     @NonNull final PorchPresenter porchPresenter,
                     @NonNull final PorchViewAdapter porchViewAdapter) {
        // The id passed to the base view is the string form of the porch base URI constant.
        super(MediaIdConstants.BASE_PORCH_VIEW_URI.toString(), porchPresenter);
        mMediaSession = mediaSession;
        mPorchPresenter = porchPresenter;
        mPorchViewAdapter = porchViewAdapter;
    }

    @Override
    public void onEnter() {
        super.onEnter();
    }

    @Override
    public void onExit() {
        super.onExit();
    }

    public void update() {
        mPorchViewAdapter.update();
    }
}
