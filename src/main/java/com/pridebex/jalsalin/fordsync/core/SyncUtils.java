/*
 * Helpers for a Ford SYNC session: they register the top-level menu and voice-only commands,
 * subscribe hardware buttons, start or stop SyncService, and show the login and explicit-content
 * dialogs. Every dialog button either resets the SyncManager singleton or retries its
 * initialization. The command constants form separate id ranges: menu ids 1001 to 1005, voice ids
 * 1301 to 1320 and soft-button ids 1400 to 1405. The id ranges do not overlap.
 */
package com.pridebex.jalsalin.fordsync.core;

import android.content.Context;
import android.content.Intent;

import com.pridebex.jalsalin.ApplicationManager;
import com.pridebex.jalsalin.UserDataManager;
import com.pridebex.jalsalin.connect.R;
import com.pridebex.jalsalin.connect.views.CustomDialog;
import com.pridebex.jalsalin.navigation.ThumbplayNavigationFacade;
import com.pridebex.jalsalin.utils.SaveProfileOperation;
import com.ford.syncV4.proxy.RPCRequestFactory;
import com.ford.syncV4.proxy.rpc.AddCommand;
import com.ford.syncV4.proxy.rpc.SubscribeButton;
import com.ford.syncV4.proxy.rpc.enums.ButtonName;

import java.util.Arrays;
import java.util.Set;
import java.util.Vector;

/**
 * Generic utiltily class for using when handling sync events.
 *
 */
public class SyncUtils {
    
    /**
     * The base is not a command itself, and the first menu id is base plus one. So
     * MENU_CMD_STRINGS[i] gets id MENU_CMD_BASE+1+i; for example, "Talk Radio" at index 3 gets
     * 1004, which is MENU_CMD_TALK.
     */
    public final static int MENU_CMD_BASE = 1000;
    public final static int MENU_CMD_LOCAL_STATIONS = MENU_CMD_BASE+1;
    public final static int MENU_CMD_MY_STATIONS = MENU_CMD_BASE+2;
    public final static int MENU_CMD_MUSIC = MENU_CMD_BASE+3;
    public final static int MENU_CMD_TALK = MENU_CMD_BASE+4;
    public final static int MENU_CMD_STATIONS_BY_CITY = MENU_CMD_BASE+5;
    
    /**
     * The order must match the MENU_CMD_* ids, because setupMainMenu derives each id from the
     * array index.
     */
    public final static String[] MENU_CMD_STRINGS = { "Local Stations", "My Stations", 
        "Music & Entertainment", "Talk Radio", "Stations by City" };
    /**
     * The 20 voice commands take ids 1301 to 1320, starting one above this base.
     */
    public final static int VC_CMD_BASE = 1300;
    public final static int VC_CMD_MAIN_MENU = VC_CMD_BASE+1;
    public final static int VC_CMD_NOW_PLAYING = VC_CMD_BASE+2;
    public final static int VC_CMD_PLAY = VC_CMD_BASE+3;
    public final static int VC_CMD_STOP = VC_CMD_BASE+4;
    public final static int VC_CMD_PAUSE = VC_CMD_BASE+5;
    public final static int VC_CMD_NEXT_SONG = VC_CMD_BASE+6;
    public final static int VC_CMD_NEXT = VC_CMD_BASE+7;
    public final static int VC_CMD_SKIP = VC_CMD_BASE+8;
    public final static int VC_CMD_THUMBS_UP = VC_CMD_BASE+9;
    public final static int VC_CMD_LIKE = VC_CMD_BASE+10;
    public final static int VC_CMD_THUMBS_DOWN = VC_CMD_BASE+11;
    public final static int VC_CMD_DONT_LIKE = VC_CMD_BASE+12;
    public final static int VC_CMD_MORE_DISCOVERY = VC_CMD_BASE+13;
    public final static int VC_CMD_MORE_VARIETY = VC_CMD_BASE+14;
    public final static int VC_CMD_LESS_DISCOVERY = VC_CMD_BASE+15;
    public final static int VC_CMD_LESS_VARIETY = VC_CMD_BASE+16;
    public final static int VC_CMD_CREATE_STATION = VC_CMD_BASE+17;
    public final static int VC_CMD_SAVE_STATION = VC_CMD_BASE+18;
    public final static int VC_CMD_RECOMMEND_STATION = VC_CMD_BASE+19;
    public final static int VC_CMD_SCAN = VC_CMD_BASE+20;

    
    /**
     * Row i belongs to id VC_CMD_MAIN_MENU+i; for example, row 19 "scan" maps to 1320, which is
     * VC_CMD_SCAN. Each whole row is passed as the phrase list, so extra strings in a row would
     * become more phrases for the same command.
     */
    public final static String[][] VC_CMD_STRINGS = {
        { "main menu" }, { "now playing" }, { "play" },
        { "stop" }, { "pause" }, { "next song" },
        { "next" }, { "skip" }, { "thumbs up" },
        { "like" }, { "thumbs down" }, { "don't like" },
        { "more discovery" }, { "more variety" }, { "less discovery" },
        { "less variety" }, { "create station" }, { "save station" },
        { "recommend station" }, { "scan" }
    };
    
    public final static String PRESET_DEVICE_ID = "fordsync";
    public final static String PRESET_TYPE_CUSTOM_RADIO = "CR";
    public final static String PRESET_TYPE_LIVE_RADIO = "LR";
    
    public static final int MAX_PRESET_NUMBER = 10;
    
    public final static String CUSTOM_RADIO_NAME_SUFFIX = " Radio";
    
    public final static String PLAYING_PREFIX = "Playing ";
    public final static String NOW_PLAYING_PREFIX = "Now playing, ";
    public final static String INTENT_ACTION_LOGIN = "fs_login";
    public final static String INTENT_ACTION_EXPLICIT_CONTNENT = "fs_explicit_content";
    public final static String SYNC_BLUETOOTH_DEVICE_NAME = "SYNC";
    
    public final static String THUMBSUP_STATIC_IMAGE_ID = "13";
    public final static String THUMBSDOWN_STATIC_IMAGE_ID = "14";

    public final static int CHOICE_SET_MAX_ITEMS = 100;
    
    /**
     * The ids 1400 to 1405 sit just above the voice-command range, so they cannot be confused with
     * menu or voice ids.
     */
    public enum SOFTBUTTONS {
        THUMBS_UP           (1400, "Thumbs Up"),
        THUMBS_DOWN         (1401, "Thumbs Down"),
        SCAN                (1402, "Scan"),
        SKIP                (1403, "Skip"),
        TUNE_PLUS           (1404, "Tune(+)"),
        TUNE_MINUS          (1405, "Tune(-)");

        public int id;
        public String desc;
        
        SOFTBUTTONS(int id, String desc) {
            this.id = id;
            this.desc = desc;
        }
    }
    
    /**
     * Sends one AddCommand per menu entry, builds a choice set from the same strings, and then
     * sends the voice-only commands. Each request gets a fresh correlation id from
     * session.newCorrId().
     */
    static public void setupMainMenu(SyncSession session) {
        for (int i=0; i < MENU_CMD_STRINGS.length; ++i) {
            int cmdId = i + MENU_CMD_LOCAL_STATIONS;
            Vector<String> vrCommands = new Vector<String>();
            vrCommands.add(MENU_CMD_STRINGS[i]);
            // The menu text doubles as the entry's only voice phrase. The parent id is null and
            // the position is the array index i.
            AddCommand cmd = RPCRequestFactory.buildAddCommand(Integer.valueOf(cmdId), MENU_CMD_STRINGS[i],
                    null, Integer.valueOf(i), vrCommands, Integer.valueOf(session.newCorrId()));
            session.sendIfNotHMILevelNONE(cmd);
        }
        // Reuses MENU_CMD_STRINGS, so the choice set lists the same entries in the same order as
        // the menu.
        session.makeChoiceSet(MENU_CMD_BASE, MENU_CMD_LOCAL_STATIONS, MENU_CMD_STRINGS, false);
        
        for (int i=0; i < VC_CMD_STRINGS.length; ++i) {
            int cmdId = i + VC_CMD_MAIN_MENU;
            // This overload carries no menu text, so these commands are registered for voice only.
            AddCommand cmd = RPCRequestFactory.buildAddCommand(Integer.valueOf(cmdId),
                    new Vector<String>(Arrays.asList(VC_CMD_STRINGS[i])), Integer.valueOf(session.newCorrId()));
            session.sendIfNotHMILevelNONE(cmd);
        }
    }

    static public void subscribeButtons(SyncSession session) {
        // Walks enum ordinals from OK through PRESET_9 inclusive, so every ButtonName constant
        // declared between them is subscribed. Reordering that enum changes which buttons are
        // subscribed. Unlike the menu commands, these go out through plain send().
        for (int b=ButtonName.OK.ordinal(); b <= ButtonName.PRESET_9.ordinal(); ++b) {
            SubscribeButton msgSb = RPCRequestFactory
                    .buildSubscribeButton(ButtonName.values()[b], session.newCorrId());
            session.send(msgSb);
        }
    }

    public static void stopSyncService(final Context context, final Intent intent) {
        // Builds an explicit intent for SyncService and copies the extras of the given intent; a
        // null intent means no extras are added.
        Intent i = new Intent(context, SyncService.class);
        if (intent != null)
            i.putExtras(intent);
        context.stopService(i);
    }
    
    public static void startSyncService(final Context context, final Intent intent) {
        // Same intent construction as stopSyncService, but the intent is passed to startService.
        Intent i = new Intent(context, SyncService.class);
        if (intent != null)
            i.putExtras(intent);
        context.startService(i);
    }

    // Appends " 1", " 2", ... to the name until it is not in the set
    public static String findNextUniqueName(final String name, final Set<String> setNames) {
        // The suffix is always added to the original name, never to the last candidate. For
        // example, "Rock" with {"Rock", "Rock 1"} tries "Rock", then "Rock 1", and returns "Rock
        // 2". A name that is not in the set is returned unchanged.
        String find = name;
        for (int value = 1; setNames.contains(find); ++value) {
            find = name + " " + value;
        }
        return find;
    }

    public static boolean showConnectionError() {
        // Returns true only when a SyncManager exists and is connected and in use, after asking it
        // to show the error. False means nothing was shown.
        SyncManager syncMgr = SyncManager.instance();
        if (syncMgr != null && syncMgr.isConnectedAndInUse()) {
            syncMgr.showConnectionError();
            return true;
        }
        return false;
    }

    // show dialog
    public static void showLoginDialog(final Context context) {

        // Both buttons reset the SyncManager through disConnect; OK also opens the login gate. The
        // dialog is modal.
        Runnable okRunnable = new Runnable(){

            @Override
            public void run() {
                // The SYNC state is reset before navigating, so the login screen opens with no
                // session active.
                disConnect();
                ThumbplayNavigationFacade.goToLoginGate(context);
            }
        };

        Runnable cancelRunnable = new Runnable(){

            @Override
            public void run() {
                disConnect();
            }
        };

        new CustomDialog.Builder(context)
                .setTitleText(context.getString(R.string.account_require))
                .setDescText(context.getString(R.string.ford_sync_login2))

                .setButtonRedResId(R.string.ok)
                .setButtonRedClickHandler(okRunnable)

                .setButtonWhiteResId(R.string.cancel)
                .setButtonWhiteClickHandler(cancelRunnable)

                .setIsModal(true)
                .build()
                .show();
    }
    
    public static void showExplicitContentDialog(final Context context) {
        // OK turns on explicit content for a logged-in user and saves the profile. It then retries
        // SyncManager initialization whether or not the user is logged in. Cancel resets the
        // SyncManager.
        Runnable okRunnable = new Runnable(){

            @Override
            public void run() {
                final UserDataManager user = ApplicationManager.instance().user();
                if(user.isLoggedIn()) {
                    // The flag is set locally before the save starts, so it is already set when
                    // the initialization retry runs, which does not wait for the save.
                    user.setExplicitContent(true);
                    final SaveProfileOperation saveProfileOp = new SaveProfileOperation(context, true) {
                        @Override
                        public void handleComplete() {
                            // explicit checked and success
                            user.setExplicitContent(true);
                        }
                    };
                    saveProfileOp.perform();
                }               
                // Runs synchronously on the click, right after the save is started.
                newInitRunnable().run();
            }
        };
        
        Runnable cancelRunnable = new Runnable(){

            @Override
            public void run() {
                disConnect();
            }
        };

        new CustomDialog.Builder(context)
                .setTitleText(context.getString(R.string.explicit_content_alert))
                .setDescText(context.getString(R.string.ford_sync_explicit_content))

                .setButtonRedResId(R.string.ok)
                .setButtonRedClickHandler(okRunnable)

                .setButtonWhiteResId(R.string.cancel)
                .setButtonWhiteClickHandler(cancelRunnable)

                .setIsModal(true)
                .build()
                .show();
    }
    
    /**
     * SyncManager.instance() is looked up when the runnable runs, not when it is created. A null
     * instance is skipped.
     */
    private static Runnable newInitRunnable() {
        return new Runnable() {            
            @Override
            public void run() {
                SyncManager syncMgr = SyncManager.instance();
                if (syncMgr != null)
                    syncMgr.tryInitialze();
            }
        };
    }
    
    /**
     * Null-safe reset of the SyncManager singleton, shared by the cancel paths of both dialogs.
     */
    private static void disConnect() {
        SyncManager syncMgr = SyncManager.instance();
        if(syncMgr != null)
           syncMgr.reset(); 
    }
}
