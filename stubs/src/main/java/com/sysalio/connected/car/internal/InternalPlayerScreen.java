package com.sysalio.connected.car.internal;

import com.sysalio.connected.car.ScreenListener;
import com.sysalio.connected.car.internal.player.widget.InternalProgress;
import com.sysalio.connected.car.internal.widget.InternalWidget;
import com.sysalio.connected.car.player.PlayerScreen;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the car app SDK, which cannot be had: 
 * the car's player screen.
 */
public class InternalPlayerScreen extends InternalScreen implements PlayerScreen {
    private final InternalWidget mArtist;
    private final InternalWidget mAlbum;
    private final InternalWidget mTitle;
    private final InternalWidget mCover;
    private final InternalWidget mProviderLogo;
    private final InternalWidget mProgressLabelLeft;
    private final InternalWidget mProgressLabelRight;
    private final InternalWidget mCoverSubTitle;
    private final InternalProgress mProgress;
    private final Map<Integer, InternalWidget> mToolbarButtons = new HashMap<>();

    public InternalPlayerScreen(String ident, ScreenListener listener) {
        super(ident, listener, null);
        mArtist = new InternalWidget(ident + ".artist");
        mAlbum = new InternalWidget(ident + ".album");
        mTitle = new InternalWidget(ident + ".title");
        mCover = new InternalWidget(ident + ".cover");
        mProviderLogo = new InternalWidget(ident + ".providerLogo");
        mProgressLabelLeft = new InternalWidget(ident + ".progressLeft");
        mProgressLabelRight = new InternalWidget(ident + ".progressRight");
        mCoverSubTitle = new InternalWidget(ident + ".coverSubTitle");
        mProgress = new InternalProgress(this, ident + ".progress");
    }

    @Override
    public InternalWidget getArtist() {
        return mArtist;
    }

    @Override
    public InternalWidget getAlbum() {
        return mAlbum;
    }

    @Override
    public InternalWidget getTitle() {
        return mTitle;
    }

    @Override
    public InternalWidget getCover() {
        return mCover;
    }

    @Override
    public InternalWidget getToolbarButton(int number) {
        InternalWidget button = mToolbarButtons.get(number);
        if (button == null) {
            button = new InternalWidget(getIdent() + ".toolbar" + number);
            mToolbarButtons.put(number, button);
        }
        return button;
    }

    @Override
    public InternalProgress getProgress() {
        return mProgress;
    }

    @Override
    public InternalWidget getProgressLabelLeft() {
        return mProgressLabelLeft;
    }

    @Override
    public InternalWidget getProgressLabelRight() {
        return mProgressLabelRight;
    }

    @Override
    public InternalWidget getCoverSubTitleLabel() {
        return mCoverSubTitle;
    }

    @Override
    public InternalWidget getProviderLogo() {
        return mProviderLogo;
    }
}
