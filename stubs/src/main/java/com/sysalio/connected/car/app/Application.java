package com.sysalio.connected.car.app;

import com.sysalio.connected.car.ScreenListener;
import com.sysalio.connected.car.input.SearchInputScreen;
import com.sysalio.connected.car.input.SearchInputScreenListener;
import com.sysalio.connected.car.internal.InternalPlayerScreen;
import com.sysalio.connected.car.internal.InternalScreen;
import com.sysalio.connected.car.internal.widget.InternalWidget;
import com.sysalio.connected.car.list.ListScreen;
import com.sysalio.connected.car.list.ListScreenListener;
import com.sysalio.connected.car.player.PlayerScreenId5;
import com.sysalio.connected.car.player.PlayerScreenListener;
import com.sysalio.connected.car.player.PlayerScreenListenerId5;
import com.sysalio.connected.car.player.widget.Playlist;
import com.sysalio.connected.car.widget.Item;

/**
 * Stand-in for the car app SDK, which cannot be had: 
 * the app as it runs on the car. The app sets the
 * listener of its entry screen; the car part of this class (open, pressToolbarButton, pickItem,
 * input, selectSuggestion, pickPlaylistItem, back) does what the driver's controller does: it
 * opens screens, reports picks to the listener of the screen shown and opens the screen of the
 * picked widget's listener.
 */
public class Application {
    private ScreenListener mEntryScreenListener;
    private InternalPlayerScreen mEntryScreen;
    private InternalScreen mCurrentScreen;
    private String mStatusBarText;
    private boolean mTerminated;
    private int mScreenCount;

    public void setEntryScreenListener(ScreenListener listener) {
        mEntryScreenListener = listener;
    }

    public ScreenListener getEntryScreenListener() {
        return mEntryScreenListener;
    }

    public void setStatusBarText(String text) {
        mStatusBarText = text;
    }

    public String getStatusBarText() {
        return mStatusBarText;
    }

    public boolean isTerminated() {
        return mTerminated;
    }

    void terminate() {
        if (mCurrentScreen != null) {
            leave(mCurrentScreen);
            mCurrentScreen = null;
        }
        mTerminated = true;
    }

    /**
     * The driver opens the app: the car creates its entry screen (the ID5 player screen on an ID5
     * car) and enters it.
     */
    public InternalPlayerScreen open(boolean id5) {
        if (mEntryScreenListener == null) {
            throw new IllegalStateException("The app has set no entry screen listener");
        }
        mEntryScreen = id5 ? new PlayerScreenId5("player", mEntryScreenListener)
                : new InternalPlayerScreen("player", mEntryScreenListener);
        mEntryScreenListener.onCreate(mEntryScreen);
        mCurrentScreen = mEntryScreen;
        mEntryScreenListener.onEnter();
        return mEntryScreen;
    }

    public InternalPlayerScreen getEntryScreen() {
        return mEntryScreen;
    }

    public InternalScreen getCurrentScreen() {
        return mCurrentScreen;
    }

    /**
     * Presses a selectable, enabled toolbar button of the player screen, then opens its screen.
     */
    public void pressToolbarButton(int number) {
        final InternalWidget button = mEntryScreen.getToolbarButton(number);
        if (!Boolean.TRUE.equals(button.sent("setSelectable"))
                || Boolean.FALSE.equals(button.sent("setEnabled"))) {
            throw new IllegalStateException("Toolbar button " + number + " can not be pressed");
        }
        mEntryScreen.setLastClicked(button);
        ((PlayerScreenListener) mEntryScreenListener).onToolbarButtonClick(number);
        open(button.getScreenListener());
    }

    /**
     * Picks a row of the list screen shown, then opens the row's screen.
     */
    public void pickItem(int section, int position) {
        final ListScreen screen = (ListScreen) mCurrentScreen;
        final Item item = screen.getList(section).getItems()[position];
        screen.setLastClicked(item);
        ((ListScreenListener) screen.getListener()).onItemClick(section, position, item);
        open(item.getScreenListener());
    }

    /**
     * Types text into the speller screen shown.
     */
    public void input(String text) {
        ((SearchInputScreenListener) mCurrentScreen.getListener()).onInput(text);
    }

    /**
     * Picks a suggestion of the speller screen shown, then returns to its return screen.
     */
    public void selectSuggestion(int index) {
        final SearchInputScreen screen = (SearchInputScreen) mCurrentScreen;
        ((SearchInputScreenListener) screen.getListener()).onSuggestionSelected(index);
        open(screen.getReturnScreenListener());
    }

    /**
     * Picks a row of the ID5 player screen's playlist.
     */
    public void pickPlaylistItem(int index) {
        final Playlist playlist = ((PlayerScreenId5) mEntryScreen).getPlaylist();
        ((PlayerScreenListenerId5) playlist.getScreenListener())
                .onPlaylistItemClick(index, playlist.getItems()[index]);
    }

    /**
     * The back key: returns to the player screen.
     */
    public void back() {
        open(mEntryScreenListener);
    }

    private void open(ScreenListener target) {
        if (target == null || target == mCurrentScreen.getListener()) {
            return;
        }
        final InternalScreen screen;
        if (target == mEntryScreenListener) {
            screen = mEntryScreen;
        } else if (target instanceof ListScreenListener) {
            screen = new ListScreen("list" + (++mScreenCount), target, mCurrentScreen);
        } else if (target instanceof SearchInputScreenListener) {
            screen = new SearchInputScreen("speller" + (++mScreenCount), target, mCurrentScreen);
        } else {
            throw new IllegalArgumentException("No screen for listener " + target);
        }
        leave(mCurrentScreen);
        if (screen != mEntryScreen) {
            target.onCreate(screen);
        }
        mCurrentScreen = screen;
        target.onEnter();
    }

    private void leave(InternalScreen screen) {
        screen.getListener().onExit();
        if (screen != mEntryScreen) {
            screen.getListener().onDestroy(screen);
        }
    }
}
