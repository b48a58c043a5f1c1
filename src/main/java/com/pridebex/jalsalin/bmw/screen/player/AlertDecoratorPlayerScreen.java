/*
 * Wraps a PlayerScreen so that an alert message can take over the artist line while the album and
 * title lines are blanked and hidden. The artist, album and title getters return local proxies
 * that cache the latest text and visibility. While an alert is set, the proxies only cache;
 * otherwise they also forward to the wrapped screen. showAlert writes the message line straight to
 * the wrapped artist label. dismissAlert clears the alert and posts a task on CTHandler that
 * pushes the cached values back, unless another alert was shown in the meantime. All other widgets
 * and calls pass straight through to the wrapped screen.
 */
package com.pridebex.jalsalin.bmw.screen.player;

import android.support.annotation.NonNull;

import com.sysalio.connected.car.Screen;
import com.sysalio.connected.car.ScreenListener;
import com.sysalio.connected.car.player.PlayerScreen;
import com.sysalio.connected.car.player.widget.Progress;
import com.sysalio.connected.car.widget.Clickable;
import com.sysalio.connected.car.widget.Label;
import com.sysalio.connected.car.widget.RawImage;
import com.sysalio.connected.car.widget.ToolbarButton;
import com.pridebex.jalsalin.appinterface.alert.Alert;
import com.jalsalin.threading.CTHandler;

/**
 * Decorator for PlayerScreen which shows alert message as metadata.
 * Some methods can operate data storage but do not change state if there is alert show.
 * So that keep their data up to date. User will see changes when alert is dismissed.
 */
public class AlertDecoratorPlayerScreen implements PlayerScreen {

    /**
     * Wrapped screen that receives every real widget update, including the ones the proxies let
     * through.
     */
    private final PlayerScreen mPlayerScreen;

    /**
     * Proxies returned by the getters. Each keeps the last text and visibility it was given, and
     * mVisible starts true, so a restore before any setVisible call shows the label.
     */
    private final ArtistImpl mArtist = new ArtistImpl();
    private final AlbumImpl mAlbum = new AlbumImpl();
    private final TitleImpl mTitle = new TitleImpl();

    /**
     * The alert on screen, or null when there is none. dismissAlert compares it by identity, not
     * equals.
     */
    private Alert mAlert;

    public AlertDecoratorPlayerScreen(@NonNull PlayerScreen playerScreen) {
        mPlayerScreen = playerScreen;
    }

    /**
     * The message goes to the wrapped artist label, not through mArtist, so the cached track
     * artist stays intact for the restore. A second showAlert replaces mAlert, and a later dismiss
     * of the first alert then returns early.
     */
    public void showAlert(Alert alert) {
        hideMetadata();
        mPlayerScreen.getArtist().setText(alert.getMessageLine1());
        mAlert = alert;
    }

    /**
     * Example: alert A is shown and dismissAlert(A) posts a restore. If showAlert(B) runs before
     * that task, mAlert is B when the task runs, so metadata stays hidden and B remains visible.
     */
    public void dismissAlert(Alert alert) {
        if (mAlert != alert) {
            // Prevent duplicated dismiss from setting metadata twice.
            return;
        }

        // Cleared at once, so proxy setters forward to the real widgets again even before the
        // posted restore runs.
        mAlert = null;

        // Perform actual metadata reset only if it was not replaced by another alert
        CTHandler.get().post(new Runnable() {
            @Override
            public void run() {
                // Checked again inside the task because showAlert may have run between the post
                // and this run.
                if (mAlert == null) {
                    showMetadata();
                }
            }
        });
    }

    /**
     * Gate used by each proxy setter to decide whether to touch the real widget.
     */
    private boolean isShowingAlert() {
        return mAlert != null;
    }

    /**
     * The artist label is not hidden here because showAlert overwrites its text with the alert
     * message instead.
     */
    private void hideMetadata() {
        mPlayerScreen.getAlbum().setText("");
        mPlayerScreen.getTitle().setText("");

        mPlayerScreen.getAlbum().setVisible(false);
        mPlayerScreen.getTitle().setVisible(false);
    }

    /**
     * Pushes every cached value, including any text or visibility set while the alert was up, so
     * the screen shows the latest track data.
     */
    private void showMetadata() {
        mPlayerScreen.getArtist().setText(mArtist.mText);
        mPlayerScreen.getArtist().setVisible(mArtist.mVisible);

        mPlayerScreen.getAlbum().setText(mAlbum.mText);
        mPlayerScreen.getAlbum().setVisible(mAlbum.mVisible);

        mPlayerScreen.getTitle().setText(mTitle.mText);
        mPlayerScreen.getTitle().setVisible(mTitle.mVisible);
    }

    /**
     * Returns the proxy rather than the real widget, so callers' writes pass through the alert
     * gate.
     */
    @Override
    public Artist getArtist() {
        return mArtist;
    }

    @Override
    public Album getAlbum() {
        return mAlbum;
    }

    @Override
    public Title getTitle() {
        return mTitle;
    }

    /**
     * Everything from here to the proxies delegates unchanged; an alert has no effect on cover,
     * toolbar, progress, labels, parent, title or dialogs.
     */
    @Override
    public RawImage getCover() {
        return mPlayerScreen.getCover();
    }

    @Override
    public ToolbarButton getToolbarButton(int number) {
        return mPlayerScreen.getToolbarButton(number);
    }

    @Override
    public Progress getProgress() {
        return mPlayerScreen.getProgress();
    }

    @Override
    public Label getProgressLabelLeft() {
        return mPlayerScreen.getProgressLabelLeft();
    }

    @Override
    public Label getProgressLabelRight() {
        return mPlayerScreen.getProgressLabelRight();
    }

    @Override
    public Label getCoverSubTitleLabel() {
        return mPlayerScreen.getCoverSubTitleLabel();
    }

    @Override
    public RawImage getProviderLogo() {
        return mPlayerScreen.getProviderLogo();
    }

    @Override
    public Screen getParent() {
        return mPlayerScreen.getParent();
    }

    @Override
    public Clickable getLastClicked() {
        return mPlayerScreen.getLastClicked();
    }

    @Override
    public void setTitle(String title) {
        mPlayerScreen.setTitle(title);
    }

    @Override
    public void showWaitingAnimation(String animationMessage, String endMessage) {
        mPlayerScreen.showWaitingAnimation(animationMessage, endMessage);
    }

    @Override
    public void hideWaitingAnimation() {
        mPlayerScreen.hideWaitingAnimation();
    }

    @Override
    public void showError(String message) {
        mPlayerScreen.showError(message);
    }

    /**
     * Title proxy. setText and setVisible always cache and forward only when no alert is showing.
     * Its other widget methods do nothing, and setImage is dropped rather than passed to the real
     * title.
     */
    private final class TitleImpl implements Title {
        private String mText;
        private boolean mVisible = true;

        @Override
        public void setText(String text) {
            if (!isShowingAlert()) {
                mPlayerScreen.getTitle().setText(text);
            }
            // Cached even when forwarded, so showMetadata later restores the newest value and not
            // an older one.
            mText = text;
        }

        @Override
        public void setVisible(boolean visible) {
            if (!isShowingAlert()) {
                mPlayerScreen.getTitle().setVisible(visible);
            }
            mVisible = visible;
        }

        @Override
        public ScreenListener getScreenListener() {
            return null;
        }

        @Override
        public void setScreenListener(ScreenListener listener) { }

        @Override
        public void setFocus() { }

        @Override
        public Object getData() {
            return null;
        }

        @Override
        public void setData(Object data) { }

        @Override
        public void setImage(byte[] icon) { }
    }

    /**
     * Album proxy with the same cache-then-forward rule as the title. An image set through it
     * never reaches the wrapped album widget.
     */
    private final class AlbumImpl implements Album {
        private String mText;
        private boolean mVisible = true;

        @Override
        public void setText(String text) {
            if (!isShowingAlert()) {
                mPlayerScreen.getAlbum().setText(text);
            }
            mText = text;
        }

        @Override
        public void setVisible(boolean visible) {
            if (!isShowingAlert()) {
                mPlayerScreen.getAlbum().setVisible(visible);
            }
            mVisible = visible;
        }

        @Override
        public ScreenListener getScreenListener() {
            return null;
        }

        @Override
        public void setScreenListener(ScreenListener listener) { }

        @Override
        public void setFocus() { }

        @Override
        public Object getData() {
            return null;
        }

        @Override
        public void setData(Object data) { }

        @Override
        public void setImage(byte[] icon) { }
    }

    /**
     * Artist proxy. mText keeps the track artist while showAlert writes the alert text directly
     * into the wrapped label.
     */
    private final class ArtistImpl implements Artist {
        private String mText;
        private boolean mVisible = true;

        @Override
        public void setText(String text) {
            if (!isShowingAlert()) {
                mPlayerScreen.getArtist().setText(text);
            }
            mText = text;
        }

        @Override
        public void setVisible(boolean visible) {
            if (!isShowingAlert()) {
                mPlayerScreen.getArtist().setVisible(visible);
            }
            mVisible = visible;
        }

        @Override
        public ScreenListener getScreenListener() {
            return null;
        }

        @Override
        public void setScreenListener(ScreenListener listener) { }

        @Override
        public void setFocus() { }

        @Override
        public Object getData() {
            return null;
        }

        @Override
        public void setData(Object data) { }

        @Override
        public void setImage(byte[] icon) {}
    }
}
