/*
 * Splits a deep-link URI into a command from its host, a type from its first path segment, and an
 * id from its last segment. The command and the type are each checked against a small fixed list,
 * and any value not in the list becomes INVALID. Everything is set in the constructor and never
 * changed afterwards. The predicates combine command and type; for example, isCustomRadio needs
 * both the play command and the custom type.
 */
package com.pridebex.jalsalin.deeplinking;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

import static com.pridebex.jalsalin.deeplinking.DeeplinkConstant.ARTIST;
import static com.pridebex.jalsalin.deeplinking.DeeplinkConstant.CUSTOM;
import static com.pridebex.jalsalin.deeplinking.DeeplinkConstant.GOTO;
import static com.pridebex.jalsalin.deeplinking.DeeplinkConstant.LISTEN;
import static com.pridebex.jalsalin.deeplinking.DeeplinkConstant.LIVE;
import static com.pridebex.jalsalin.deeplinking.DeeplinkConstant.PERFECT_FOR;
import static com.pridebex.jalsalin.deeplinking.DeeplinkConstant.PLAY;
import static com.pridebex.jalsalin.deeplinking.DeeplinkConstant.PUSH;
import static com.pridebex.jalsalin.deeplinking.DeeplinkConstant.TALK;
import static com.pridebex.jalsalin.deeplinking.DeeplinkConstant.TRACK;

public class DeeplinkMetaData {

    /**
     * This marker replaces an unknown command or type. Because INVALID is not in COMMANDS or
     * TYPES, it never passes isPlay or isLiveType.
     */
    public static final String INVALID = "invalid";
    /**
     * getId returns this when the last segment is missing or is not a whole number.
     */
    public static final long UNDEFINE = -1L;

    private final String mCommand;
    private final List<String> mSegments;
    private final String mLastElement;
    private final String mType;

    private long mId = UNDEFINE;
    private String mStringId = "";


    // the restrict request which we can support
    private static final List<String> COMMANDS = new ArrayList<String>();
    private static final List<String> TYPES = new ArrayList<String>();

    static {
        COMMANDS.add(PLAY);
        COMMANDS.add(PUSH);
        COMMANDS.add(GOTO);
        COMMANDS.add(LISTEN);

        TYPES.add(LIVE);
        TYPES.add(CUSTOM);
        TYPES.add(PERFECT_FOR);
    }

    public DeeplinkMetaData(String uri) {
        this(Uri.parse(uri));
    }

    public DeeplinkMetaData(final Uri uri) {
        // A URI with no host gives null, which COMMANDS does not contain, so the command becomes
        // INVALID.
        mCommand = parseCommand(uri.getHost());
        mSegments = uri.getPathSegments();
        mLastElement = uri.getLastPathSegment();
        // id and type must call after get the mSegments and mLastElement
        mId = parseLastElementAsId();
        // The string id is trimmed, but the numeric parse uses the untrimmed segment. For "12 ",
        // getStringId returns 12 while getId returns -1.
        mStringId = mLastElement == null ? "" : mLastElement.trim();
        mType = parseType();
    }

    private String parseCommand(final String command){
        // The lookup is an exact, case-sensitive match. For example, Play becomes INVALID.
        return !COMMANDS.contains(command) ? INVALID : command;
    }

    public String parseType() {
        if (mSegments.isEmpty()) {
            return INVALID;
        }
        // Only the first segment is checked. For /custom/artist/55 the type is custom, and later
        // segments never affect the type.
        return TYPES.contains(mSegments.get(0)) ? mSegments.get(0) : INVALID;
    }

    public boolean isCustomRadio() {
        return isPlay() && isCustomType();
    }

    public boolean isListen() {
        return LISTEN.equals(mCommand);
    }

    public boolean isGoto() {
        return GOTO.equals(mCommand);
    }

    public boolean isPlay(){
        return PLAY.equals(mCommand);
    }

    public boolean isCustomType(){
        return CUSTOM.equals(mType);
    }

    public boolean isLiveType(){
        return LIVE.equals(mType);
    }

    public boolean hasLive(){
        // Unlike isLiveType, this looks at every segment. For example, /x/live matches here even
        // though its type is INVALID.
        return mSegments.contains(LIVE);
    }

    public boolean hasCustom(){
        return mSegments.contains(CUSTOM);
    }

    public boolean isCustomArtist(){
        return isCustomRadioTypeOf(ARTIST);
    }

    public boolean isCustomTrack(){
        return isCustomRadioTypeOf(TRACK);
    }

    public boolean isCustomTalk(){
        return isCustomRadioTypeOf(TALK);
    }

    private boolean isCustomRadioTypeOf(final String type){
        return mSegments.size() > 1 && isCustomRadio() && type.equals(mSegments.get(1));
    }

    public boolean isLiveRadio() {
        return  isPlay() && isLiveType();
    }

    public long getId() {
        return mId;
    }

    public String getStringId() {
        return mStringId;
    }

    public String getCommand() {
        return mCommand;
    }

    public String getType() {
        return mType;
    }

    private long parseLastElementAsId(){
        try {
            // Long.parseLong throws NumberFormatException both for null and for text such as abc,
            // so both cases fall back to UNDEFINE.
            return Long.parseLong(mLastElement);
        } catch (final NumberFormatException e) {
            return UNDEFINE;
        }
    }
}
