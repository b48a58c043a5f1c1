package com.sysalio.connected.car.internal.remoting;

import com.sysalio.kju.remoting.Remote;

/**
 * The server interface of the car module. This class is used to send messages to the app. It is
 * retrieved by the client via a mechanism known as Named Object resolution. The client then uses an
 * IPC proxy, which implements this interface, to call the remote methods in the car module.
 */
public interface CarCore {
    /**
     * Order a phone call and return immediately.
     * 
     * @param number
     *            Phone number
     */
    @Remote
    void callPhoneNumber(String number);

    /**
     * Hides the waiting animation.
     */
    @Remote
    void hideWaitingAnimation();

    /**
     * Trigger a call to the car's navigation system to guide the user to a specific location.
     * 
     * @param latitude
     *            Destination latitude (decimal degrees)
     * @param longitude
     *            Destination longitude (decimal degrees)
     */
    @Remote
    void navigateTo(double latitude, double longitude);

    /**
     * Opens the popup.
     */
    @Remote
    void openPopup();

    /**
     * Set the checkmark state of a widget.
     * 
     * @param ident
     *            Identifier of the affected widget
     * @param checked
     *            Visible/checked state or not
     */
    @Remote
    void setCheckmark(String ident, boolean checked);

    /**
     * Set the progress of a download as percentage value out of [0.0,1.0].
     * 
     * @param ident
     *            Identifier of the affected widget
     * @param position
     *            Download position, in percent, i.e. in the range [0,1]
     */
    @Remote
    void setDownloadPosition(String ident, double position);

    /**
     * Grey out or highlight a widget normally so it is not operated accidentally.
     * 
     * @param ident
     *            Identifier of the affected widget
     * @param enabled
     *            true: widget will be highlighted, false: widget will be grey out
     */
    @Remote
    void setEnabled(String ident, boolean enabled);

    /**
     * Indicate that a specific widget has the application's focus.
     * 
     * @param ident
     *            The identifier of the focused widget
     */
    @Remote
    void setFocus(String ident);

    /**
     * Set the image id displayed by a specific image widget.
     * 
     * @param ident
     *            Identifier of the affected widget
     * @param id
     *            Image id
     */
    @Remote
    void setImage(String ident, int id);

    /**
     * Sends an image to a widget.
     * 
     * @param ident
     *            Identifier of the affected widget
     * @param image
     *            PNG image data
     */
    @Remote
    void setImage(String ident, byte[] image);

    /**
     * Sets the entries of a list.
     * 
     * @param ident
     *            Identifier of the affected widget
     * @param caption
     *            Caption (main text) for all entries
     * @param secondaryTexts
     *            Secondary text for all entries
     * @param tertiaryTexts
     *            Tertiary text
     * @param ids
     *            List of int ids, i.e. the same value is returned if a menu entry is selected
     * @param icons
     *            Image icons of each entry (PNG)
     */
    @Remote
    void setItems(String ident, String[] caption, String[] secondaryTexts,
            String[] tertiaryTexts, int[] ids, byte[] icons);

    /**
     * Sets information for multimedia objects regarding a track which is played.
     * 
     * @param title
     *            title of the track
     * @param artist
     *            artist playing the track
     * @param album
     *            album, where the track is taken from
     */
    @Remote
    void setMultimediaInfo(String title, String artist, String album);

    /**
     * Sets the cover image for multimedia objects regarding a track which is played.
     * 
     * @param cover
     *            PNG image data
     */
    @Remote
    void setMultimediaInfoCover(byte[] cover);

    /**
     * Sets the information for multimedia objects regarding the current progress of a track which is
     * played.
     * 
     * @param position
     *            current play position in percent of track duration
     */
    @Remote
    void setMultimediaInfoProgress(int position);

    /**
     * Sets the options of a widget.
     */
    @Remote
    void setOptions(String ident, String[] texts, boolean[] types, byte[] icons, byte[] images);

    /**
     * Transmit current playback position of a player using percent/100.
     * 
     * @param ident
     *            Identifier of the affected widget
     * @param position
     *            Playback position, in percent, i.e. in the range [0,1]
     */
    @Remote
    void setPlaybackPosition(String ident, double position);

    /**
     * Sets whole playlist.
     * 
     * @param titles
     *            titles of tracks
     * @param artists
     *            artistnames of tracks
     * @param albums
     *            albumnames of tracks
     * @param currentIndex
     *            index of current played title, -1 for no title is played
     */
    @Remote
    void setPlaylist(String[] titles, String[] artists, String[] albums, int currentIndex);

    /**
     * Sets index of current played title, -1 for no title is played.
     * 
     * @param Index
     *            index of current played title
     */
    @Remote
    void setPlaylistIndex(int Index);

    /**
     * Sets the entries of a playlist.
     * 
     * @param ident
     *            Identifier of the affected widget
     * @param title
     *            All track titles
     * @param artists
     *            Artist name for all tracks
     * @param coverSize
     *            All Cover image sizes
     * @param cover
     *            All Cover image
     * @param thumbSize
     *            All thumb image sizes
     * @param thumb
     *            All thumb image
     * @param iconSize
     *            All Icon image sizes
     * @param icons
     *            Image icons of each entry (PNG)
     * @param enableds
     *            List of booleans. True if the entry is enabled, false if it is disabled
     * @param nextPlayables
     *            List of booleans, one per entry
     */
    @Remote
    void setPlaylistItems(String ident, String[] title, String[] artists, int[] coverSize,
            byte[] cover, int[] thumbSize, byte[] thumb, int[] iconSize, byte[] icons,
            boolean[] enableds, boolean[] nextPlayables);

    /**
     * Set the position, i.e. progress of a progress bar to the given value.
     * 
     * @param ident
     *            Identifier of the affected widget
     * @param position
     *            The new position value of this widget
     */
    @Remote
    void setPosition(String ident, int position);

    /**
     * Enable or disable drawing of a checkmark in a specific widget.
     * 
     * @param ident
     *            Identifier of the affected widget
     * @param visible
     *            Visible/checked state or not
     */
    @Remote
    void setSelectable(String ident, boolean visible);

    /**
     * Set the text to be spoken to the user.
     * 
     * @param text
     *            The text to be spoken to the user
     */
    @Remote
    void setSpeechText(String text);

    /**
     * Set the status bar text to the given value.
     * 
     * @param text
     *            The text to be set in the status bar
     */
    @Remote
    void setStatusBarText(String text);

    /**
     * Set the status bar text to the given value.
     * 
     * @param textId
     *            The text to be set in the status bar
     */
    @Remote
    void setStatusBarTextId(int textId);

    /**
     * Set the possible values an input widget will make available to the user.
     * 
     * @param ident
     *            Identifier of the affected widget
     * @param list
     *            List of suggestions
     */
    @Remote
    void setSuggestionList(String ident, String[] list);

    /**
     * Set the target of a widget.
     * 
     * @param ident
     *            Identifier of the affected widget
     * @param newRect
     *            Target of the widget
     */
    @Remote
    void setTarget(String ident, String newRect);

    /**
     * Set the text contained in a widget.
     * 
     * @param ident
     *            Identifier of the affected widget
     * @param text
     *            Text contained in this widget
     */
    @Remote
    void setText(String ident, String text);

    /**
     * Set the text of the headline region displayed at the top of each screen.
     * 
     * @param ident
     *            Identifier of the affected object
     * @param title
     *            New title in the headline area
     */
    @Remote
    void setTitle(String ident, String title);

    /**
     * Set the text label of the tooltip.
     * 
     * @param ident
     *            Identifier of the affected widget
     * @param tooltip
     *            Label of the tooltip
     */
    @Remote
    void setTooltip(String ident, String tooltip);

    /**
     * Hide or show a specific widget.
     * 
     * @param ident
     *            Identifier of the affected widget
     * @param visible
     *            Visible or not
     */
    @Remote
    void setVisible(String ident, boolean visible);

    /**
     * Show an error dialog to the user.
     * 
     * @param text
     *            The error string to be presented to the user
     */
    @Remote
    void showError(String text);

    /**
     * Displays an endless-animation to show the user that the system works.
     * 
     * @param ident
     *            Identifier of the affected object
     * @param text
     *            The text to be displayed at the animation, in some use cases, it can be null
     */
    @Remote
    void showWaitingAnimation(String ident, String text);

    /**
     * Start recording a short clip of audio signal from the microphone.
     * 
     * @param maxSeconds
     *            Sets the maximum number of seconds, until recording will be stopped.
     */
    @Remote
    void startVoiceRecorder(int maxSeconds);

    /**
     * Creates a item from the given values, appends or updates it.
     * 
     * @param ident
     *            Identifier of the new item
     * @param caption
     *            Caption (title text) of the new item
     * @param secondaryCaption
     *            Secondary text of the new item, or null to omit it
     * @param tooltip
     *            Tooltip text of the new item, or null to omit it
     * @param icon
     *            Image icon
     */
    @Remote
    void updateItem(String ident, String caption, String secondaryCaption, String tooltip,
            byte[] icon);

    /**
     * Creates a playlist item, appends or updates it.
     * 
     * @param ident
     *            Identifier of the new item
     * @param title
     *            title of track
     * @param artist
     *            artist name of track
     * @param cover
     *            cover image
     * @param thumb
     *            thumb image
     * @param icon
     *            icon image
     * @param enabled
     *            item is enabled or disabled
     * @param selectable
     *            current item can be selected
     */
    @Remote
    void updatePlaylistItem(String ident, String title, String artist, byte[] cover, byte[] thumb,
            byte[] icon, boolean enabled, boolean selectable);
}
