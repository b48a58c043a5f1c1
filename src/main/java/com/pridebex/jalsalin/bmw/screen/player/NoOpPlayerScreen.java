/*
 * PlayerScreen in which every method does nothing. Setters and show or hide calls ignore their
 * arguments, and getters return stub widgets that also ignore every call. The label, raw image and
 * clickable stubs are single instances created with the screen and shared between getters. The
 * artist, album, title, toolbar button and progress getters build a new anonymous stub on each
 * call. Data getters and most listener getters return null, while getParent returns the screen
 * itself, so callers always get a non-null widget to call.
 */
package com.pridebex.jalsalin.bmw.screen.player;

import com.sysalio.connected.car.Screen;
import com.sysalio.connected.car.ScreenListener;
import com.sysalio.connected.car.player.PlayerScreen;
import com.sysalio.connected.car.player.widget.Progress;
import com.sysalio.connected.car.widget.Clickable;
import com.sysalio.connected.car.widget.Label;
import com.sysalio.connected.car.widget.RawImage;
import com.sysalio.connected.car.widget.ToolbarButton;

/**
 * No Operation PlayerScreen.
 */
public class NoOpPlayerScreen implements PlayerScreen{

    /**
     * Shared listener with empty callbacks; only the toolbar button stubs return it from
     * getScreenListener.
     */
    private ScreenListener mNoOpScreenListener = new ScreenListener() {
        @Override
        public void onCreate(Screen screen) {

        }

        @Override
        public void onWaitingAnimationCanceled() {

        }

        @Override
        public void onEnter() {

        }

        @Override
        public void onExit() {

        }

        @Override
        public void onDestroy(Screen screen) {

        }
    };

    /**
     * One label shared by both progress labels and the cover subtitle. It keeps no state, so text
     * set on one never shows up on another. Its getScreenListener returns null.
     */
    private Label mNoOpLabel = new Label() {
        @Override
        public ScreenListener getScreenListener() {
            return null;
        }

        @Override
        public void setText(String text) {

        }

        @Override
        public void setVisible(boolean visible) {

        }

        @Override
        public void setScreenListener(ScreenListener screenListener) {

        }

        @Override
        public Object getData() {
            return null;
        }

        @Override
        public void setData(Object data) {

        }

        @Override
        public void setFocus() {

        }
    };

    /**
     * Stub for getLastClicked. Unlike the other shared stubs, its getScreenListener builds a new
     * empty listener on every call instead of returning null.
     */
    private Clickable mNoOpClickable = new Clickable() {
        @Override
        public ScreenListener getScreenListener() {
            return new ScreenListener() {
                @Override
                public void onCreate(Screen screen) {

                }

                @Override
                public void onWaitingAnimationCanceled() {

                }

                @Override
                public void onEnter() {

                }

                @Override
                public void onExit() {

                }

                @Override
                public void onDestroy(Screen screen) {

                }
            };
        }

        @Override
        public void setScreenListener(ScreenListener screenListener) {

        }

        @Override
        public Object getData() {
            return null;
        }

        @Override
        public void setData(Object data) {

        }

        @Override
        public void setFocus() {

        }
    };

    /**
     * Shared by getCover and getProviderLogo; setImage discards the bytes and setVisible has no
     * effect.
     */
    private RawImage mNoOpRawImage = new RawImage() {
        @Override
        public ScreenListener getScreenListener() {
            return null;
        }

        @Override
        public void setImage(byte[] icon) {

        }

        @Override
        public void setVisible(boolean visible) {

        }

        @Override
        public void setScreenListener(ScreenListener screenListener) {

        }

        @Override
        public Object getData() {
            return null;
        }

        @Override
        public void setData(Object data) {

        }

        @Override
        public void setFocus() {

        }
    };


    /**
     * Ignored entirely, so no listener is ever told that a waiting animation was cancelled.
     */
    @Override
    public void showWaitingAnimation(String animationMessage, String endMessage) {

    }

    @Override
    public void hideWaitingAnimation() {

    }

    /**
     * Builds a new stub on every call, so two calls return different objects and an identity
     * comparison between them is false.
     */
    @Override
    public Artist getArtist() {
        return new Artist() {
            @Override
            public void setImage(byte[] icon) {

            }

            @Override
            public void setText(String text) {

            }

            @Override
            public void setVisible(boolean visible) {

            }

            @Override
            public ScreenListener getScreenListener() {
                return null;
            }

            @Override
            public void setScreenListener(ScreenListener screenListener) {

            }

            @Override
            public Object getData() {
                return null;
            }

            @Override
            public void setData(Object data) {

            }

            @Override
            public void setFocus() {

            }
        };
    }

    /**
     * Same as getArtist: a fresh stub per call whose setters, including setImage, discard their
     * input.
     */
    @Override
    public Album getAlbum() {
        return new Album() {
            @Override
            public void setImage(byte[] icon) {

            }

            @Override
            public void setText(String text) {

            }

            @Override
            public void setVisible(boolean visible) {

            }

            @Override
            public ScreenListener getScreenListener() {
                return null;
            }

            @Override
            public void setScreenListener(ScreenListener screenListener) {

            }

            @Override
            public Object getData() {
                return null;
            }

            @Override
            public void setData(Object data) {

            }

            @Override
            public void setFocus() {

            }
        };
    }

    /**
     * Same pattern again for the title: a new stub each call that stores nothing.
     */
    @Override
    public Title getTitle() {
        return new Title() {
            @Override
            public void setImage(byte[] icon) {

            }

            @Override
            public void setText(String text) {

            }

            @Override
            public void setVisible(boolean visible) {

            }

            @Override
            public ScreenListener getScreenListener() {
                return null;
            }

            @Override
            public void setScreenListener(ScreenListener screenListener) {

            }

            @Override
            public Object getData() {
                return null;
            }

            @Override
            public void setData(Object data) {

            }

            @Override
            public void setFocus() {

            }
        };
    }

    /**
     * The screen title is discarded.
     */
    @Override
    public void setTitle(String title) {

    }

    @Override
    public RawImage getCover() {
        return mNoOpRawImage;
    }

    /**
     * buttonNumber is ignored, so any number, including a negative one, yields a stub.
     */
    @Override
    public ToolbarButton getToolbarButton(int buttonNumber) {
        return new ToolbarButton(){
            @Override
            public void setIcon(int iconId) {

            }

            // Returns the shared empty listener rather than null, unlike the label and image
            // stubs.
            @Override
            public ScreenListener getScreenListener() {
                return mNoOpScreenListener;
            }

            @Override
            public void setVisible(boolean visible) {

            }

            @Override
            public void setEnabled(boolean enabled) {

            }

            @Override
            public void setTooltip(String tooltip) {

            }

            @Override
            public void setScreenListener(ScreenListener screenListener) {

            }

            @Override
            public Object getData() {
                return null;
            }

            @Override
            public void setData(Object data) {

            }

            @Override
            public void setFocus() {

            }

            @Override
            public void setSelectable(boolean selectable) {

            }
        };
    }

    /**
     * A new progress stub per call; any position value is discarded.
     */
    @Override
    public Progress getProgress() {
        return new Progress(){
            @Override
            public void setVisible(boolean visible) {

            }

            @Override
            public void setPosition(int position) {

            }
        };
    }

    /**
     * The same shared mNoOpLabel is returned by all three label getters.
     */
    @Override
    public Label getProgressLabelLeft() {
        return mNoOpLabel;
    }

    @Override
    public Label getProgressLabelRight() {
        return mNoOpLabel;
    }

    @Override
    public Label getCoverSubTitleLabel() {
        return mNoOpLabel;
    }

    @Override
    public RawImage getProviderLogo() {
        return mNoOpRawImage;
    }

    /**
     * Never null: always the shared clickable stub.
     */
    @Override
    public Clickable getLastClicked() {
        return mNoOpClickable;
    }

    /**
     * The error message is dropped without any callback.
     */
    @Override
    public void showError(String msg) {

    }

    /**
     * Following getParent() repeatedly returns this same object at every step.
     */
    @Override
    public Screen getParent() {
        return this;
    }

}
