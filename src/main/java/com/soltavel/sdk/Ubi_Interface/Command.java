/*
 * Defines the string keys used to name commands and notifications, one public static final String
 * per key, grouped by a short lowercase prefix. Each key is built as prefix + CMD_TOKEN + name, so
 * "aux" and "play" give "aux_play", and each prefix also has its own constant holding just the
 * prefix. Most groups come in pairs: a plain prefix such as "dab", and an "i" form such as "idab"
 * whose names mostly end in Changed, Received or Found. There is no code here, only values, so
 * callers supply all the logic: building, sending, receiving and comparing the strings. Every
 * value is a compile-time constant expression, so the compiler folds it into a single interned
 * literal and copies it into each class that reads it.
 */
package com.soltavel.sdk.Ubi_Interface;

/**
 * Only static constants are declared and there are no methods, so the class carries no state and
 * nothing depends on load order. Every initializer uses only literals and CMD_TOKEN, which is
 * itself a constant, so the whole value is fixed at compile time. Because of that, code in other
 * classes holds its own inlined copy of each value. After any value here is changed, every class
 * that uses it must be recompiled, or it will keep matching the old string.
 */
public class Command {
    /**
     * This is the separator placed between a group prefix and a command name, and it is the one
     * value that every derived key reads by reference. Changing it changes every key at once, so
     * "aux_play" would become "aux-play" if it were "-". No prefix in the class contains "_". That
     * means splitting a key at its first "_" gives back the prefix, for example "cdrom_playMTrack"
     * splits into "cdrom" and "playMTrack".
     */
    public static final String CMD_TOKEN = "_";
    /**
     * The bare prefix is kept as its own constant so callers can test a whole group, for example
     * with key.startsWith(CMD_SAT_AUX + CMD_TOKEN). The keys below repeat "aux" as a literal
     * rather than referring to this field. Renaming the group therefore means editing this line
     * and every key beneath it together, or the prefix test stops matching them.
     */
    public static final String CMD_SAT_AUX = "aux";
    /**
     * Worked example of the pattern: "aux" + "_" + "getAuxStatus" folds at compile time into the
     * single literal "aux_getAuxStatus". Matching on these keys is case-sensitive under
     * String.equals, so "aux_getauxstatus" does not match. Strings received at run time are not
     * interned, so compare them with equals, not ==.
     */
    public static final String CMD_SAT_AUX_GET_AUX_STATUS = "aux" + CMD_TOKEN + "getAuxStatus";
    public static final String CMD_SAT_AUX_ENABLE_TRACK_END_PAUSE = "aux" + CMD_TOKEN + "enableTrackEndPause";
    public static final String CMD_SAT_AUX_IS_VIDEO_FOUND = "aux" + CMD_TOKEN + "isVideoFound";
    public static final String CMD_SAT_AUX_PAUSE = "aux" + CMD_TOKEN + "pause";
    public static final String CMD_SAT_AUX_PLAY = "aux" + CMD_TOKEN + "play";
    /**
     * Compiles to "aux_setVideoStandard". Like every key here, it names the operation only. Any
     * argument, such as which standard to use, has to travel separately, because nothing in this
     * class encodes parameters.
     */
    public static final String CMD_SAT_AUX_SET_VIDEO_STANDARD = "aux" + CMD_TOKEN + "setVideoStandard";
    /**
     * This key is "aux_startVideoDisplayM", and it is a leading substring of
     * "aux_startVideoDisplayMRotation" two lines below. A dispatcher that uses startsWith or a
     * prefix lookup would send the rotation key to the wrong branch. Only exact comparison with
     * equals, or a switch on the full string, keeps the two apart.
     */
    public static final String CMD_SAT_AUX_START_VIDEO_DISPLAY_M = "aux" + CMD_TOKEN + "startVideoDisplayM";
    public static final String CMD_SAT_AUX_STOP_VIDEO_DISPLAY = "aux" + CMD_TOKEN + "stopVideoDisplay";
    /**
     * The value is "aux_startVideoDisplayMRotation", spelled as shown. Matching uses the value,
     * not the constant's name, so senders and receivers must agree on this exact string.
     */
    public static final String CMD_SAT_AUX_START_VIDEO_DISPLAY_M_ROTATIOM = "aux" + CMD_TOKEN + "startVideoDisplayMRotation";

    /**
     * Gives "aux_eject". The same name also appears later as "cddrive_eject". Because the prefixes
     * differ, the full strings differ, so a switch over full keys can hold both without a
     * duplicate case label.
     */
    public static final String CMD_SAT_AUX_EJECT = "aux" + CMD_TOKEN + "eject";

    /**
     * The start and stop signal-check keys form a pair, "aux_startVideoSignalCheck" and
     * "aux_stopVideoSignalCheck". Keeping the word order the same in both makes it easier to match
     * them with each other, but each must still be compared in full.
     */
    public static final String CMD_SAT_AUX_START_VIDEO_SIGNAL_CHECK = "aux" + CMD_TOKEN + "startVideoSignalCheck";
    public static final String CMD_SAT_AUX_STOP_VIDEO_SIGNAL_CHECK = "aux" + CMD_TOKEN + "stopVideoSignalCheck";

    // Sat Definition
    public static final String CMD_SAT_SDK = "sdk";
    /**
     * This is the only key in the "sdk" group, and it gives "sdk_isReady". The string is
     * case-sensitive, so "sdk_isready" would not match it.
     */
    public static final String CMD_SAT_SDK_IS_READY = "sdk" + CMD_TOKEN + "isReady";

    // AUX Definition
    public static final String CMD_SAT_IAUX = "iaux";
    /**
     * The "iaux" prefix differs from "aux" by one leading letter, so "iaux_loaded" does not start
     * with "aux_". A prefix test for the aux group therefore never picks up these keys, and the
     * same holds for the other "i" groups against their plain partners.
     */
    public static final String CMD_SAT_IAUX_LOADED = "iaux" + CMD_TOKEN + "loaded";
    public static final String CMD_SAT_IAUX_EJECTED = "iaux" + CMD_TOKEN + "ejected";
    public static final String CMD_SAT_IAUX_VIDEO_SIGNAL_FOUND = "iaux" + CMD_TOKEN + "videoSignalFound";
    public static final String CMD_SAT_IAUX_VIDEO_SIGNAL_NOT_FOUND = "iaux" + CMD_TOKEN + "videoSignalNotFound";

    // Navi Define
    public static final String CMD_SAT_NAVI = "navi";
    /**
     * The names in this group contain underscores of their own, so the key is
     * "navi_ACTION_ROUTE_SEARCH". Splitting on every "_" would give four parts. Split only at the
     * first "_" to get back "navi" and "ACTION_ROUTE_SEARCH". These names are upper case, unlike
     * most other groups, and matching is case-sensitive.
     */
    public static final String CMD_SAT_NAVI_ACTION_ROUTE_SEARCH = "navi" + CMD_TOKEN + "ACTION_ROUTE_SEARCH";
    public static final String CMD_SAT_NAVI_ACTION_SEARCH = "navi" + CMD_TOKEN + "ACTION_SEARCH";
    public static final String CMD_SAT_NAVI_ACTION_SHOW_MAP = "navi" + CMD_TOKEN + "ACTION_SHOW_MAP";

    // CDDRIVE Definition
    public static final String CMD_SAT_CDD = "cddrive";
    /**
     * This is the only key in the "cddrive" group, and it gives "cddrive_eject". Its notification
     * partner group further down uses the prefix "icdDrive", which is not "i" + "cddrive". A rule
     * that derives one prefix from the other by adding "i" would not find it.
     */
    public static final String CMD_SAT_CDD_EJECT = "cddrive" + CMD_TOKEN + "eject";

    // CDROM Definition
    public static final String CMD_SAT_CDR = "cdrom";
    /**
     * This is "cdrom_playM", and it is a leading substring of both "cdrom_playMTrack" and
     * "cdrom_playMTrackSeconds". "cdrom_playMTrack" is in turn a leading substring of the seconds
     * form. Only exact matching tells the three apart.
     */
    public static final String CMD_SAT_CDR_PLAY_M = "cdrom" + CMD_TOKEN + "playM";
    public static final String CMD_SAT_CDR_PLAY_M_TRACK = "cdrom" + CMD_TOKEN + "playMTrack";
    public static final String CMD_SAT_CDR_PLAY_M_TRACK_SECONDS = "cdrom" + CMD_TOKEN + "playMTrackSeconds";
    /**
     * Gives "cdrom_pause", which is distinct from "aux_pause". The "enableTrackEndPause" key on
     * the next line also exists under "aux", and the two stay separate only because of their
     * prefixes.
     */
    public static final String CMD_SAT_CDR_PAUSE = "cdrom" + CMD_TOKEN + "pause";
    public static final String CMD_SAT_CDR_ENABLE_TRACK_END_PAUSE = "cdrom" + CMD_TOKEN + "enableTrackEndPause";
    public static final String CMD_SAT_CDR_STOP = "cdrom" + CMD_TOKEN + "stop";
    public static final String CMD_SAT_CDR_SEARCH_UP = "cdrom" + CMD_TOKEN + "searchUp";
    public static final String CMD_SAT_CDR_SEARCH_DOWN = "cdrom" + CMD_TOKEN + "searchDown";

    // COMMAND
    /***********************************************************/
    public static final String CMD_SAT_BCM = "bcm";

    /**
     * The string sent is "bcm_lockDoor", whatever the constant's name says. Receivers compare
     * against this value, so renaming the constant is safe, but changing the literal is not.
     */
    public static final String CMD_SAT_BCM_DOOR_LOCK_UNLOCK = "bcm" + CMD_TOKEN + "lockDoor";
    public static final String CMD_SAT_BCM_DOOR_REQUEST_OPEN_TRUNK = "bcm" + CMD_TOKEN + "requestOpenTrunk";
    public static final String CMD_SAT_BCM_DOOR_REQUEST_CLOSE_TRUNK = "bcm" + CMD_TOKEN + "requestCloseTrunk";
    public static final String CMD_SAT_BCM_GET_TRUNK_STATUS = "bcm" + CMD_TOKEN + "getTrunkStatus";
    public static final String CMD_SAT_BCM_START_FINDING_CAR = "bcm" + CMD_TOKEN + "startFindingCar";
    public static final String CMD_SAT_BCM_STOP_FINDING_CAR = "bcm" + CMD_TOKEN + "stopFindingCar";

    /**
     * The value is "bcm_requestStartEngine", with the verb and noun ordered differently from the
     * constant name. Code that rebuilds keys from constant names would produce the wrong string,
     * so take the value straight from this field.
     */
    public static final String CMD_SAT_BCM_ENGINE_START = "bcm" + CMD_TOKEN + "requestStartEngine";
    public static final String CMD_SAT_BCM_ENGINE_STOP = "bcm" + CMD_TOKEN + "requestStopEngine";
    public static final String CMD_SAT_BCM_GET_ENGINE_STATUS = "bcm" + CMD_TOKEN + "getEngineStatus";
    public static final String CMD_SAT_BCM_SET_SLOWDOWN = "bcm" + CMD_TOKEN + "setSlowdown";
    public static final String CMD_SAT_BCM_SET_IMMOBILIZATION = "bcm" + CMD_TOKEN + "setImmobilization";
    public static final String CMD_SAT_BCM_SET_SEATHEATER = "bcm" + CMD_TOKEN + "setSeatHeater";
    public static final String CMD_SAT_BCM_SET_WINDSHIELD_HEATER = "bcm" + CMD_TOKEN + "setWindshieldHeater";
    public static final String CMD_SAT_BCM_SET_WIPERDEICER = "bcm" + CMD_TOKEN + "setWiperDeicer";

    /**
     * Gives "bcm_getBootReason". It sits apart from the other bcm keys but shares their prefix, so
     * a prefix test on "bcm_" includes it.
     */
    public static final String CMD_SAT_BCM_BOOT_REASON = "bcm" + CMD_TOKEN + "getBootReason";
    /***********************************************************/


    // TM Command
    /***********************************************************/
    public static final String CMD_SAT_TM = "tm";
    /**
     * Every key in this group starts "tm_", for example "tm_getOdometer". "tm" is two letters, so
     * a prefix test must include the separator, as startsWith("tm_"). Otherwise any future group
     * whose prefix begins with "tm" would match too.
     */
    public static final String CMD_SAT_TM_GET_ACTIVE_MIL_ON = "tm" + CMD_TOKEN + "getActiveMILOnStatus";
    public static final String CMD_SAT_TM_GET_CURRENT_FUEL_ECONOMY = "tm" + CMD_TOKEN + "getCurrentFuelEconomy";
    public static final String CMD_SAT_TM_GET_ENGINE_TYPE = "tm" + CMD_TOKEN + "getEngineType";
    public static final String CMD_SAT_TM_GET_GEAR_TYPE = "tm" + CMD_TOKEN + "getGearType";
    public static final String CMD_SAT_TM_GET_ODOMETER = "tm" + CMD_TOKEN + "getOdometer";
    /***********************************************************/


    // DMB Command
    /***********************************************************/
    public static final String CMD_SAT_DMB = "dmb";
    /**
     * The "dmb" keys all share the "dmb_" prefix, and their names mix lower-case verbs with
     * upper-case abbreviations, such as "dmb_getDLS". Comparison is case-sensitive, so the
     * abbreviations must keep their case exactly.
     */
    public static final String CMD_SAT_DMB_GET_KERNEL_VERSION = "dmb" + CMD_TOKEN + "getKernelVersion";
    public static final String CMD_SAT_DMB_GET_FILESYSTEM_VERSION = "dmb" + CMD_TOKEN + "getFileSystemVersion";
    public static final String CMD_SAT_DMB_GET_BOOTLOADER_VERSION = "dmb" + CMD_TOKEN + "getBootloaderVersion";
    public static final String CMD_SAT_DMB_UPDATE_APPLICATION_IMAGE = "dmb" + CMD_TOKEN + "updateApplicationImage";
    public static final String CMD_SAT_DMB_UPDATE_KERNEL_IMAGE = "dmb" + CMD_TOKEN + "updateKernelImage";
    public static final String CMD_SAT_DMB_INIT_DISPLAY = "dmb" + CMD_TOKEN + "initDisplay";
    public static final String CMD_SAT_DMB_START_DISPLAY = "dmb" + CMD_TOKEN + "startDisplay";
    public static final String CMD_SAT_DMB_STOP_DISPLAY = "dmb" + CMD_TOKEN + "stopDisplay";

    public static final String CMD_SAT_DMB_RELEASE_DISPLAY = "dmb" + CMD_TOKEN + "releaseDisplay";
    public static final String CMD_SAT_DMB_NORMAL_MODE_BOOT = "dmb" + CMD_TOKEN + "normalModeBoot";
    public static final String CMD_SAT_DMB_SET_START = "dmb" + CMD_TOKEN + "setStart";
    public static final String CMD_SAT_DMB_SET_SCAN = "dmb" + CMD_TOKEN + "setScan";
    /**
     * This is "dmb_setScanCapital", and the key just above, "dmb_setScan", is a leading substring
     * of it. A startsWith check for setScan would also catch this key, so use equals.
     */
    public static final String CMD_SAT_DMB_SET_SCAN_CAPITAL = "dmb" + CMD_TOKEN + "setScanCapital";
    public static final String CMD_SAT_DMB_GET_SYS_STATUS = "dmb" + CMD_TOKEN + "getSysStatus";
    public static final String CMD_SAT_DMB_GET_DLS = "dmb" + CMD_TOKEN + "getDLS";
    public static final String CMD_SAT_DMB_SET_SLS_MODE = "dmb" + CMD_TOKEN + "setSLSMode";
    /**
     * This is "dmb_setServiceM", which is a leading substring of "dmb_setServiceMSubChannel" a few
     * lines below. The same care with prefix matching applies as for setScan.
     */
    public static final String CMD_SAT_DMB_SET_SERVICE_M = "dmb" + CMD_TOKEN + "setServiceM";

    public static final String CMD_SAT_DMB_SET_WIDE = "dmb" + CMD_TOKEN + "setWide";
    public static final String CMD_SAT_DMB_SET_MUTE = "dmb" + CMD_TOKEN + "setMute";
    public static final String CMD_SAT_DMB_SET_WAIT = "dmb" + CMD_TOKEN + "setWait";
    public static final String CMD_SAT_DMB_SET_SERVICE_M_SUB_CHANNEL = "dmb" + CMD_TOKEN + "setServiceMSubChannel";
    public static final String CMD_SAT_DMB_SET_VIDEO_SETTINGS = "dmb" + CMD_TOKEN + "setVideoSettings";
    /**
     * This is "dmb_setEngineerMode". The same name appears under "xm" as "xm_setEngineerMode", and
     * the two full keys differ only in their prefix.
     */
    public static final String CMD_SAT_DMB_SET_ENGINEER_MODE = "dmb" + CMD_TOKEN + "setEngineerMode";
    public static final String CMD_SAT_DMB_UPDATE_MODEBOOT = "dmb" + CMD_TOKEN + "updateModeBoot";
    /***********************************************************/


    // CommandDefine
    /***********************************************************/
    public static final String CMD_SAT_ICDD = "icdDrive";
    /**
     * The prefix "icdDrive" has an upper-case D, so these keys read
     * "icdDrive_onTargetStatusChanged" and so on. A case-insensitive prefix table would merge this
     * group with anything spelled "icddrive". Keep comparisons case-sensitive.
     */
    public static final String CMD_SAT_ICDD_TARGET_STATUS_CHANGED = "icdDrive" + CMD_TOKEN + "onTargetStatusChanged";
    public static final String CMD_SAT_ICDD_MECHANICAL_STATUS_CHANGED = "icdDrive" + CMD_TOKEN + "onMechanicalStatusChanged";
    public static final String CMD_SAT_ICDD_DRIVE_STATUS_CHANGED = "icdDrive" + CMD_TOKEN + "onDriveStatusChanged";
    public static final String CMD_SAT_ICDD_DISK_CHANGED = "icdDrive" + CMD_TOKEN + "onDiskChanged";
    public static final String CMD_SAT_ICDD_ERROR_STATUS_CHANGED = "icdDrive" + CMD_TOKEN + "onErrorStatusChanged";

    /**
     * "icdRom" is the notification group tied by name to the "cdrom" commands. As with icdDrive,
     * the prefix is camel-cased and is not "i" + "cdrom", so pairs between the two groups cannot
     * be worked out from their prefixes.
     */
    public static final String CMD_SAT_ICDR = "icdRom";
    public static final String CMD_SAT_ICDR_PLAY_STATUS_CHANGED = "icdRom" + CMD_TOKEN + "onPlayStatusChanged";
    public static final String CMD_SAT_ICDR_PLAY_TIME_CHANGED = "icdRom" + CMD_TOKEN + "onPlayTimeChanged";
    public static final String CMD_SAT_ICDR_PAUSE_STATUS_CHANGED = "icdRom" + CMD_TOKEN + "onPauseStatusChanged";
    public static final String CMD_SAT_ICDR_TRACK_CHANGED = "icdRom" + CMD_TOKEN + "onTrackChanged";
    /**
     * The value is "icdRom_onTextReceived". Only the value takes part in matching, and the
     * constant's own spelling has no effect on it.
     */
    public static final String CMD_SAT_ICDR_TEXT_RECEIVERD = "icdRom" + CMD_TOKEN + "onTextReceived";
    /***********************************************************/


    // DMB Intent define
    /***********************************************************/
    public static final String CMD_SAT_IDMB = "idmb";
    /**
     * The names in this group start with an upper-case letter, for example "idmb_BootCompleted".
     * The matching "dmb" command names start lower case, so a receiver must not change the case of
     * the name part.
     */
    public static final String CMD_SAT_IDMB_APPLICATION_IMAGE_UPDATED = "idmb" + CMD_TOKEN + "ApplicationImageUpdated";
    public static final String CMD_SAT_IDMB_BOOT_COMPLETED = "idmb" + CMD_TOKEN + "BootCompleted";
    public static final String CMD_SAT_IDMB_CHANNEL_FOUND = "idmb" + CMD_TOKEN + "ChannelFound";
    public static final String CMD_SAT_IDMB_DLS_RECEIVED = "idmb" + CMD_TOKEN + "DLSReceived";
    public static final String CMD_SAT_IDMB_ENSEMBLE_FOUND = "idmb" + CMD_TOKEN + "EnsembleFound";
    public static final String CMD_SAT_IDMB_EWS_INFO_RECEIVED = "idmb" + CMD_TOKEN + "EWSInfoReceived";
    public static final String CMD_SAT_IDMB_KERNEL_IMAGE_UPDATED = "idmb" + CMD_TOKEN + "KernelImageUpdated";
    public static final String CMD_SAT_IDMB_SCAN_STATUS_CHANGED = "idmb" + CMD_TOKEN + "ScanStatusChanged";
    public static final String CMD_SAT_IDMB_SCAN_STATUS_INDEX_CHANGED = "idmb" + CMD_TOKEN + "ScanStatusIndexChanged";
    public static final String CMD_SAT_IDMB_SIGNAL_CHANGED = "idmb" + CMD_TOKEN + "SignalChanged";
    public static final String CMD_SAT_IDMB_STATUS_CHANGED = "idmb" + CMD_TOKEN + "StatusChanged";
    /**
     * Gives "idmb_TpegReceived", while the next key uses "TPEG" in upper case, as in
     * "idmb_TPEGSignalChanged". These mixed spellings are exact and must be matched as written.
     */
    public static final String CMD_SAT_IDMB_TPEG_RECEIVED = "idmb" + CMD_TOKEN + "TpegReceived";
    public static final String CMD_SAT_IDMB_TPEG_SIGNAL_CHANGED = "idmb" + CMD_TOKEN + "TPEGSignalChanged";
    public static final String CMD_SAT_IDMB_VERSION_INFO_RECEIVED = "idmb" + CMD_TOKEN + "VersionInfoReceived";
    /***********************************************************/


    // SIRI Command Define
    /***********************************************************/
    public static final String CMD_SAT_SIRI = "siri";
    /**
     * This begins the "siri" command group. Its names, such as "siri_cancel" and "siri_channelUp",
     * reappear almost one for one under "xm". Only the prefix tells them apart, so code handling
     * both groups has to check the prefix.
     */
    public static final String CMD_SAT_SIRI_CANCEL = "siri" + CMD_TOKEN + "cancel";
    public static final String CMD_SAT_SIRI_SCAN_ON = "siri" + CMD_TOKEN + "scanOn";
    public static final String CMD_SAT_SIRI_SCAN_OFF = "siri" + CMD_TOKEN + "scanOff";
    public static final String CMD_SAT_SIRI_CHANNEL_UP = "siri" + CMD_TOKEN + "channelUp";
    public static final String CMD_SAT_SIRI_CHANNEL_DOWN = "siri" + CMD_TOKEN + "channelDown";
    public static final String CMD_SAT_SIRI_FAST_CHANNEL_UP = "siri" + CMD_TOKEN + "fastChannelUp";
    public static final String CMD_SAT_SIRI_FAST_CHANNEL_DOWN = "siri" + CMD_TOKEN + "fastChannelDown";
    public static final String CMD_SAT_SIRI_CATEGORY_UP = "siri" + CMD_TOKEN + "categoryUp";
    public static final String CMD_SAT_SIRI_CATEGORY_DOWN = "siri" + CMD_TOKEN + "categoryDown";
    public static final String CMD_SAT_SIRI_FAST_CATEGORY_UP = "siri" + CMD_TOKEN + "fastCategoryUp";
    public static final String CMD_SAT_SIRI_FAST_CATEGORY_DOWN = "siri" + CMD_TOKEN + "fastCategoryDown";
    public static final String CMD_SAT_SIRI_PRESET_UP = "siri" + CMD_TOKEN + "presetUp";
    public static final String CMD_SAT_SIRI_PRESET_DOWN = "siri" + CMD_TOKEN + "presetDown";
    public static final String CMD_SAT_SIRI_DIRECT_CHANNEL = "siri" + CMD_TOKEN + "directChannel";
    public static final String CMD_SAT_SIRI_REQUEST_STATUS = "siri" + CMD_TOKEN + "requestStatus";
    public static final String CMD_SAT_SIRI_WRITE_PRESET = "siri" + CMD_TOKEN + "writePreset";
    public static final String CMD_SAT_SIRI_READ_PRESET = "siri" + CMD_TOKEN + "readPreset";
    /**
     * This is "siri_requestDataRadioID", and the next key is "siri_requestRadioID". Neither is a
     * leading substring of the other, but they differ only by the inserted "Data", so a lookup
     * must compare the whole string.
     */
    public static final String CMD_SAT_SIRI_REQUEST_DATA_RADIO_ID = "siri" + CMD_TOKEN + "requestDataRadioID";
    public static final String CMD_SAT_SIRI_REQUEST_RADIO_ID = "siri" + CMD_TOKEN + "requestRadioID";
    public static final String CMD_SAT_SIRI_REQUEST_CHANNEL_NAME = "siri" + CMD_TOKEN + "requestChannelName";
    public static final String CMD_SAT_SIRI_REQUEST_CATEGORY_NAME = "siri" + CMD_TOKEN + "requestCategoryName";
    public static final String CMD_SAT_SIRI_REQUEST_TIME = "siri" + CMD_TOKEN + "requestTime";
    public static final String CMD_SAT_SIRI_REQUEST_CHANNEL_NAME_TO_MOVE = "siri" + CMD_TOKEN + "requestChannelNameToMove";
    public static final String CMD_SAT_SIRI_REQUEST_CATEGORY_NAME_TO_MOVE = "siri" + CMD_TOKEN + "requestCategoryNameToMove";
    public static final String CMD_SAT_SIRI_REQUEST_SKIP_CHANNEL = "siri" + CMD_TOKEN + "requestSkipChannel";
    public static final String CMD_SAT_SIRI_REQUEST_TITLE_INFO = "siri" + CMD_TOKEN + "requestTitleInfo";
    public static final String CMD_SAT_SIRI_REQUEST_ARTIST_INFO = "siri" + CMD_TOKEN + "requestArtistInfo";
    public static final String CMD_SAT_SIRI_REQUEST_COMPOSER_INFO = "siri" + CMD_TOKEN + "requestComposerInfo";
    public static final String CMD_SAT_SIRI_REQUEST_ALL_VECTOR_INFO = "siri" + CMD_TOKEN + "requestAllVectorInfo";
    /**
     * "siri_requestAllInfo" and "siri_requestAllName" share the leading text "siri_requestAll".
     * Any dispatch on a shortened key would confuse them, as would "siri_requestAllVectorInfo"
     * just above.
     */
    public static final String CMD_SAT_SIRI_REQUEST_ALL_INFO = "siri" + CMD_TOKEN + "requestAllInfo";
    public static final String CMD_SAT_SIRI_REQUEST_ALL_NAME = "siri" + CMD_TOKEN + "requestAllName";
    public static final String CMD_SAT_SIRI_SET_DM_MODE = "siri" + CMD_TOKEN + "setDMMode";
    /**
     * The value is "siri_setSignalInfoMode", which includes "set" even though the constant name
     * leaves it out. The xm group uses the same name part, giving "xm_setSignalInfoMode".
     */
    public static final String CMD_SAT_SIRI_SIGNAL_INFO_MODE = "siri" + CMD_TOKEN + "setSignalInfoMode";
    public static final String CMD_SAT_SIRI_SET_OPERATION_MODE = "siri" + CMD_TOKEN + "setOperationMode";
    /***********************************************************/


    // SIRI Intent define
    /***********************************************************/
    public static final String CMD_SAT_ISIRI = "isiri";
    /**
     * Names in the "isiri" group carry a longer fixed lead-in before the event word. So the keys
     * for channel names are "isiri_...ChannelNameReceived" here but "ixm_ChannelNameReceived" in
     * the "ixm" group. The name parts of the two groups are not interchangeable.
     */
    public static final String CMD_SAT_ISIRI_OPERATION_MODE_CHANGED = "isiri" + CMD_TOKEN + "SiriusRadioOperationModeChanged";
    public static final String CMD_SAT_ISIRI_TRAFFIC_DATA_RECEIVED = "isiri" + CMD_TOKEN + "SiriusRadioTrafficDataReceived";
    public static final String CMD_SAT_ISIRI_CHANNEL_NAME_RECEIVED = "isiri" + CMD_TOKEN + "SiriusRadioChannelNameReceived";
    public static final String CMD_SAT_ISIRI_CATEGORY_NAME_RECEIVED = "isiri" + CMD_TOKEN + "SiriusRadioCategoryNameReceived";
    public static final String CMD_SAT_ISIRI_TIME_RECEIVED = "isiri" + CMD_TOKEN + "SiriusRadioTimeReceived";
    public static final String CMD_SAT_ISIRI_TITLE_NAME_RECEIVED = "isiri" + CMD_TOKEN + "SiriusRadioTitleNameReceived";
    public static final String CMD_SAT_ISIRI_ARTIST_NAME_RECEIVED = "isiri" + CMD_TOKEN + "SiriusRadioArtistNameReceived";
    public static final String CMD_SAT_ISIRI_COMPOSER_NAME_RECEIVED = "isiri" + CMD_TOKEN + "SiriusRadioComposerNameReceived";
    public static final String CMD_SAT_ISIRI_SKIP_CHANNEL_RECEIVED = "isiri" + CMD_TOKEN + "SiriusRadioSkipChannelReceived";
    public static final String CMD_SAT_ISIRI_CHANNEL_VECTOR_INFO_RECEIVED = "isiri" + CMD_TOKEN + "SiriusRadioChannelVectorInfoReceived";
    public static final String CMD_SAT_ISIRI_CATEGORY_VECTOR_INFO_RECEIVED = "isiri" + CMD_TOKEN + "SiriusRadioCategoryVectorInfoReceived";
    /**
     * This is the "ChannelNameToMove" notification. Its name part contains the full text of the
     * ChannelName notification plus "ToMove", so matching by suffix or contains would hit both
     * keys.
     */
    public static final String CMD_SAT_ISIRI_CHANNEL_NAME_TO_MOVE_RECEIVED = "isiri" + CMD_TOKEN + "SiriusRadioChannelNameToMoveReceived";
    public static final String CMD_SAT_ISIRI_CATEGORY_NAME_TO_MOVE_RECEIVED = "isiri" + CMD_TOKEN + "SiriusRadioCategoryNameToMoveReceived";
    public static final String CMD_SAT_ISIRI_ALL_INFO_NAME_RECEIVED = "isiri" + CMD_TOKEN + "SiriusRadioAllInfoNameReceived";
    public static final String CMD_SAT_ISIRI_RADIO_ID_RECEIVED = "isiri" + CMD_TOKEN + "SiriusRadioRadioIDReceived";
    public static final String CMD_SAT_ISIRI_DATA_RADIO_ID_RECEIVED = "isiri" + CMD_TOKEN + "SiriusRadioDataRadioIDReceived";
    public static final String CMD_SAT_ISIRI_GCI_UPDATED = "isiri" + CMD_TOKEN + "SiriusRadioGCIUpdated";
    public static final String CMD_SAT_ISIRI_PRESET_STATUS_CHANGED = "isiri" + CMD_TOKEN + "SiriusRadioPresetStatusChanged";
    public static final String CMD_SAT_ISIRI_STATUS_CHANGED = "isiri" + CMD_TOKEN + "SiriusRadioStatusChanged";
    /***********************************************************/


    // XM Command Define
    /***********************************************************/
    public static final String CMD_SAT_XM = "xm";
    /**
     * This starts the "xm" command group. Most of its name parts match the siri group, for example
     * "xm_scanOn" and "siri_scanOn", and "dab_scanOn" also exists later. Each full key is still
     * unique because the prefix differs.
     */
    public static final String CMD_SAT_XM_CANCEL = "xm" + CMD_TOKEN + "cancel";
    public static final String CMD_SAT_XM_SCAN_ON = "xm" + CMD_TOKEN + "scanOn";
    public static final String CMD_SAT_XM_SCAN_OFF = "xm" + CMD_TOKEN + "scanOff";
    public static final String CMD_SAT_XM_CHANNEL_UP = "xm" + CMD_TOKEN + "channelUp";
    public static final String CMD_SAT_XM_CHANNEL_DOWN = "xm" + CMD_TOKEN + "channelDown";
    public static final String CMD_SAT_XM_FAST_CHANNEL_UP = "xm" + CMD_TOKEN + "fastChannelUp";
    public static final String CMD_SAT_XM_FAST_CHANNEL_DOWN = "xm" + CMD_TOKEN + "fastChannelDown";
    public static final String CMD_SAT_XM_CATEGORY_UP = "xm" + CMD_TOKEN + "categoryUp";
    public static final String CMD_SAT_XM_CATEGORY_DOWN = "xm" + CMD_TOKEN + "categoryDown";
    public static final String CMD_SAT_XM_FAST_CATEGORY_UP = "xm" + CMD_TOKEN + "fastCategoryUp";
    public static final String CMD_SAT_XM_FAST_CATEGORY_DOWN = "xm" + CMD_TOKEN + "fastCategoryDown";
    public static final String CMD_SAT_XM_PRESET_UP = "xm" + CMD_TOKEN + "presetUp";
    public static final String CMD_SAT_XM_PRESET_DOWN = "xm" + CMD_TOKEN + "presetDown";
    public static final String CMD_SAT_XM_DIRECT_CHANNEL = "xm" + CMD_TOKEN + "directChannel";
    public static final String CMD_SAT_XM_REQUEST_STATUS = "xm" + CMD_TOKEN + "requestStatus";
    public static final String CMD_SAT_XM_WRITE_PRESET = "xm" + CMD_TOKEN + "writePreset";
    public static final String CMD_SAT_XM_READ_PRESET = "xm" + CMD_TOKEN + "readPreset";
    public static final String CMD_SAT_XM_SET_ENGINEER_MODE = "xm" + CMD_TOKEN + "setEngineerMode";
    public static final String CMD_SAT_XM_REQUEST_RADIO_ID = "xm" + CMD_TOKEN + "requestRadioID";
    public static final String CMD_SAT_XM_REQUEST_CHANNEL_NAME = "xm" + CMD_TOKEN + "requestChannelName";
    public static final String CMD_SAT_XM_REQUEST_CATEGORY_NAME = "xm" + CMD_TOKEN + "requestCategoryName";
    /**
     * This is "xm_requestCategoryTypeByName", and it has no counterpart in the siri group. Generic
     * code that maps siri names onto xm ones would find no match for it in that direction.
     */
    public static final String CMD_SAT_XM_REQUEST_CATEGORY_TYPE_BY_NAME = "xm" + CMD_TOKEN + "requestCategoryTypeByName";
    public static final String CMD_SAT_XM_REQUEST_CHANNEL_NAME_TO_MOVE = "xm" + CMD_TOKEN + "requestChannelNameToMove";
    public static final String CMD_SAT_XM_REQUEST_CATEGORY_NAME_TO_MOVE = "xm" + CMD_TOKEN + "requestCategoryNameToMove";
    public static final String CMD_SAT_XM_REQUEST_ARTIST_AND_TITLE_INFO = "xm" + CMD_TOKEN + "requestArtistAndTitleInfo";
    public static final String CMD_SAT_XM_REQUEST_CHANNEL_VECTOR_INFO = "xm" + CMD_TOKEN + "requestChannelVectorInfo";
    public static final String CMD_SAT_XM_REQUEST_CATEGORY_VECTOR_INFO = "xm" + CMD_TOKEN + "requestCategoryVectorInfo";
    public static final String CMD_SAT_XM_REQUEST_EXTENDED_ARTIST_INFO = "xm" + CMD_TOKEN + "requestExtendedArtistInfo";
    public static final String CMD_SAT_XM_REQUEST_EXTENDED_TITLE_INFO = "xm" + CMD_TOKEN + "requestExtendedTitleInfo";
    public static final String CMD_SAT_XM_REQUEST_VERSION_INFO = "xm" + CMD_TOKEN + "requestVersionInfo";
    public static final String CMD_SAT_XM_REQUEST_DIAGNOSTIC_SW_VERSION = "xm" + CMD_TOKEN + "requestDiagnosticSWVersion";
    public static final String CMD_SAT_XM_REQUEST_DIAGNOSTIC_MODE = "xm" + CMD_TOKEN + "requestDiagnosticMode";
    public static final String CMD_SAT_XM_SET_SIGNAL_INFO_MODE = "xm" + CMD_TOKEN + "setSignalInfoMode";
    public static final String CMD_SAT_XM_SET_LIST_SCREEN = "xm" + CMD_TOKEN + "setListScreen";
    public static final String CMD_SAT_XM_SET_OPERATION_MODE = "xm" + CMD_TOKEN + "setOperationMode";
    /**
     * Gives "xm_reset". The next key, "xm_clearXMChipsetNVM", repeats "XM" in upper case inside
     * its name part, and it must be matched in that exact case.
     */
    public static final String CMD_SAT_XM_RESET = "xm" + CMD_TOKEN + "reset";
    public static final String CMD_SAT_XM_CLEAR_XM_CHIPSET_NVM = "xm" + CMD_TOKEN + "clearXMChipsetNVM";
    /***********************************************************/


    // XM Intent define
    /***********************************************************/
    public static final String CMD_SAT_IXM = "ixm";
    /**
     * Keys in the "ixm" group start with an upper-case letter, for example "ixm_StatusChanged".
     * The prefix "ixm" differs from "xm" only by its first letter, so "ixm_..." never satisfies
     * startsWith("xm_").
     */
    public static final String CMD_SAT_IXM_SPI_DATA_RECEIVED = "ixm" + CMD_TOKEN + "SPIDataReceived";
    public static final String CMD_SAT_IXM_CHANNEL_NAME_RECEIVED = "ixm" + CMD_TOKEN + "ChannelNameReceived";
    public static final String CMD_SAT_IXM_CATEGORY_NAME_RECEIVED = "ixm" + CMD_TOKEN + "CategoryNameReceived";
    public static final String CMD_SAT_IXM_ARTIST_AND_TITLE_NAME_RECEIVED = "ixm" + CMD_TOKEN + "ArtistAndTitleNameReceived";
    public static final String CMD_SAT_IXM_EXTEND_ARTIST_NAME_RECEIVED = "ixm" + CMD_TOKEN + "ExtendArtistNameReceived";
    public static final String CMD_SAT_IXM_EXTEND_TITLE_NAME_RECEIVED = "ixm" + CMD_TOKEN + "ExtendTitleNameReceived";
    public static final String CMD_SAT_IXM_CHANNEL_NAME_TO_MOVE_RECEIVED = "ixm" + CMD_TOKEN + "ChannelNameToMoveReceived";
    public static final String CMD_SAT_IXM_CATEGORY_NAME_TO_MOVE_RECEIVED = "ixm" + CMD_TOKEN + "CategoryNameToMoveReceived";
    public static final String CMD_SAT_IXM_CHANNEL_VECTOR_INFO_RECEIVED = "ixm" + CMD_TOKEN + "ChannelVectorInfoReceived";
    public static final String CMD_SAT_IXM_CATEGORY_VECTOR_INFO_RECEIVED = "ixm" + CMD_TOKEN + "CategoryVectorInfoReceived";
    public static final String CMD_SAT_IXM_VERSION_RECEIVED = "ixm" + CMD_TOKEN + "VersionReceived";
    public static final String CMD_SAT_IXM_RADIO_ID_RECEIVED = "ixm" + CMD_TOKEN + "RadioIDReceived";
    public static final String CMD_SAT_IXM_CATEGORY_TYPE_RECEIVED = "ixm" + CMD_TOKEN + "CategoryTypeReceived";
    public static final String CMD_SAT_IXM_DIAGNOSTIC_SW_VERSION_RECEIVED = "ixm" + CMD_TOKEN + "DiagnosticSWVersionReceived";
    public static final String CMD_SAT_IXM_DIAGNOSTIC_MODE_RECEIVED = "ixm" + CMD_TOKEN + "DiagnosticModeReceived";
    public static final String CMD_SAT_IXM_ENGINEER_MODE_CHANGED = "ixm" + CMD_TOKEN + "EngineerModeChanged";
    public static final String CMD_SAT_IXM_PRESET_STATUS_CHANGED = "ixm" + CMD_TOKEN + "PresetStatusChanged";
    public static final String CMD_SAT_IXM_STATUS_CHANGED = "ixm" + CMD_TOKEN + "StatusChanged";
    /**
     * This is the last "ixm" key, "ixm_DataReceived". It ends with the same text as
     * "ixm_SPIDataReceived", so a suffix test for "DataReceived" matches both keys.
     */
    public static final String CMD_SAT_IXM_DATA_RECEIVED = "ixm" + CMD_TOKEN + "DataReceived";
    /***********************************************************/


    // TPEG Command Define
    /***********************************************************/
    public static final String CMD_SAT_TPEG = "tpeg";
    /**
     * The "tpeg" keys use lower-case verbs, such as "tpeg_getCachedDataFiles".
     * "tpeg_removeCachedDataFile" and "tpeg_removeAllCachedDataFiles" differ by an inserted "All"
     * and a plural ending, so compare them in full.
     */
    public static final String CMD_SAT_TPEG_GET_CACHED_DATA_FILES = "tpeg" + CMD_TOKEN + "getCachedDataFiles";
    public static final String CMD_SAT_TPEG_REMOVE_CACHED_DATA_FILE = "tpeg" + CMD_TOKEN + "removeCachedDataFile";
    public static final String CMD_SAT_TPEG_REMOVE_ALL_CACHED_DATA_FILES = "tpeg" + CMD_TOKEN + "removeAllCachedDataFiles";
    public static final String CMD_SAT_TPEG_IS_ACTIVATED = "tpeg" + CMD_TOKEN + "isActivated";
    /***********************************************************/


    // TPEG Intent define
    /***********************************************************/
    public static final String CMD_SAT_ITPEG = "itpeg";
    /**
     * The "itpeg" names start lower case, for example "itpeg_stateUpdated", unlike "idmb", "ixm"
     * and "idab". Each group has its own case convention, and it must be kept exactly.
     */
    public static final String CMD_SAT_ITPEG_STATE_UPDATED = "itpeg" + CMD_TOKEN + "stateUpdated";
    public static final String CMD_SAT_ITPEG_NEW_DATA_FILE_AVAILABLE = "itpeg" + CMD_TOKEN + "newDataFileAvailable";
    /**
     * This is "itpeg_dataFileWillBeRemoved", and the key after it is "itpeg_dataFileRemoved". Both
     * begin "itpeg_dataFile", so only a full-string comparison separates them.
     */
    public static final String CMD_SAT_ITPEG_DATA_FILE_WILL_BE_REMOVED = "itpeg" + CMD_TOKEN + "dataFileWillBeRemoved";
    public static final String CMD_SAT_ITPEG_DATA_FILE_REMOVED = "itpeg" + CMD_TOKEN + "dataFileRemoved";
    /***********************************************************/


    // DAB Command Define
    /***********************************************************/
    public static final String CMD_SAT_DAB = "dab";

    /**
     * This starts the "dab", or command, group. The version requests "dab_getHWVersion",
     * "dab_getSWVersion" and "dab_getASMVersion" differ only in their middle letters.
     */
    public static final String CMD_SAT_DAB_GET_HW_VERSION = "dab" + CMD_TOKEN + "getHWVersion";
    public static final String CMD_SAT_DAB_GET_SW_VERSION = "dab" + CMD_TOKEN + "getSWVersion";
    public static final String CMD_SAT_DAB_GET_ASM_VERSION = "dab" + CMD_TOKEN + "getASMVersion";

    public static final String CMD_SAT_DAB_SELECT_BAND = "dab" + CMD_TOKEN + "selectBand";
    /**
     * This is "dab_selectServiceM", and it is a leading substring of "dab_selectServiceMChannel"
     * on the next line. As with the dmb service keys, a prefix match would catch both.
     */
    public static final String CMD_SAT_DAB_SELECT_SERVICE_M = "dab" + CMD_TOKEN + "selectServiceM";
    public static final String CMD_SAT_DAB_SELECT_SERVICE_M_CHANNEL = "dab" + CMD_TOKEN + "selectServiceMChannel";

    /**
     * The value is exactly "dab_requestBasebaseFlag". The similar set key further down is
     * "dab_setBasebandFlag", so the two name parts are not built from one shared word, and code
     * must not derive one from the other.
     */
    public static final String CMD_SAT_DAB_REQUEST_BASE_BASEFLAG = "dab" + CMD_TOKEN + "requestBasebaseFlag";
    public static final String CMD_SAT_DAB_SEEK = "dab" + CMD_TOKEN + "seek";
    /**
     * "dab_seek" is a leading substring of "dab_seekFrequency", and in the same way "dab_tune" is
     * of "dab_tuneFrequency". Exact matching is required to keep each plain key from catching its
     * frequency form.
     */
    public static final String CMD_SAT_DAB_SEEK_FREQUENCY = "dab" + CMD_TOKEN + "seekFrequency";
    public static final String CMD_SAT_DAB_TUNE = "dab" + CMD_TOKEN + "tune";
    public static final String CMD_SAT_DAB_TUNE_FREQUENCY = "dab" + CMD_TOKEN + "tuneFrequency";
    public static final String CMD_SAT_DAB_CANCEL_SEEK = "dab" + CMD_TOKEN + "cancelSeek";
    public static final String CMD_SAT_DAB_STOP_SERVICE = "dab" + CMD_TOKEN + "stopService";
    public static final String CMD_SAT_DAB_NEXT_SERVICE = "dab" + CMD_TOKEN + "nextService";
    public static final String CMD_SAT_DAB_CANCEL_LINK = "dab" + CMD_TOKEN + "cancelLink";
    public static final String CMD_SAT_DAB_SCAN_ON = "dab" + CMD_TOKEN + "scanOn";
    public static final String CMD_SAT_DAB_SCAN_OFF = "dab" + CMD_TOKEN + "scanOff";
    public static final String CMD_SAT_DAB_SET_DRC = "dab" + CMD_TOKEN + "setDrc";

    /**
     * The request keys here each have a matching set key below, for example
     * "dab_requestLinkTuneFlag" and "dab_setLinkTuneFlag". Only the verb differs, so any pairing
     * between them has to be written out by hand.
     */
    public static final String CMD_SAT_DAB_REQUEST_LINK_TUNE_FLAG = "dab" + CMD_TOKEN + "requestLinkTuneFlag";
    public static final String CMD_SAT_DAB_REQUEST_FADE_INOUT = "dab" + CMD_TOKEN + "requestFadeInOut";
    public static final String CMD_SAT_DAB_REQUEST_PLAYING_INFO = "dab" + CMD_TOKEN + "requestPlayingInfo";
    public static final String CMD_SAT_DAB_REQUEST_CHANNEL_INFO = "dab" + CMD_TOKEN + "requestChannelInfo";
    public static final String CMD_SAT_DAB_REQUEST_LINK_PARAM_SET = "dab" + CMD_TOKEN + "requestLinkParamSet";
    public static final String CMD_SAT_DAB_REQUEST_SIGNAL_REPORT_FLAG = "dab" + CMD_TOKEN + "requestSignalReportFlag";

    public static final String CMD_SAT_DAB_REBOOT = "dab" + CMD_TOKEN + "reboot";

    public static final String CMD_SAT_DAB_SET_LINK_FLAG = "dab" + CMD_TOKEN + "setLinkFlag";
    /**
     * The value is "dab_setLinkTuneFlag", the same name part as its request partner. Only the
     * string value counts at run time, not how the constant is spelled.
     */
    public static final String CMD_SAT_DAB_SET_LINK_TUNE_FALG = "dab" + CMD_TOKEN + "setLinkTuneFlag";
    public static final String CMD_SAT_DAB_SET_ANN_FLAG = "dab" + CMD_TOKEN + "setAnnFlag";
    public static final String CMD_SAT_DAB_SET_AUDIO_PATH = "dab" + CMD_TOKEN + "setAudioPath";
    public static final String CMD_SAT_DAB_SET_AUDIO_CONTROL = "dab" + CMD_TOKEN + "setAudioControl";
    public static final String CMD_SAT_DAB_SET_BASE_BANDFLAG = "dab" + CMD_TOKEN + "setBasebandFlag";
    public static final String CMD_SAT_DAB_SET_FREQUENCY = "dab" + CMD_TOKEN + "setFrequency";
    public static final String CMD_SAT_DAB_SET_FADE_INOUT_FLAG = "dab" + CMD_TOKEN + "setFadeInOutFlag";
    /**
     * This is "dab_setServiceLinkModeSet". It ends in "Set", just as "dab_setLinkParamSet" two
     * lines below does, so a suffix test on "Set" would group unrelated keys together.
     */
    public static final String CMD_SAT_DAB_SET_SERVICE_LINK_MODE_SET = "dab" + CMD_TOKEN + "setServiceLinkModeSet";
    public static final String CMD_SAT_DAB_SET_SIGNAL_REPORT_FLAG = "dab" + CMD_TOKEN + "setSignalReportFlag";
    public static final String CMD_SAT_DAB_SET_LINK_PARAM_SET = "dab" + CMD_TOKEN + "setLinkParamSet";

    /***********************************************************/


    // DAB Intent define
    /***********************************************************/
    public static final String CMD_SAT_IDAB = "idab";

    /**
     * This starts the "idab" group, whose names begin with an upper-case letter.
     * "idab_ScanStatusChanged" and "idab_ScanFinished" both start "idab_Scan", and a few "idab"
     * names match "idmb" names after the prefix, such as "SignalChanged" and "DLSReceived".
     */
    public static final String CMD_SAT_IDAB_SCAN_STATUS_CHANGED = "idab" + CMD_TOKEN + "ScanStatusChanged";
    public static final String CMD_SAT_IDAB_SCAN_FINISHED = "idab" + CMD_TOKEN + "ScanFinished";
    public static final String CMD_SAT_IDAB_TUNE_STARTED = "idab" + CMD_TOKEN + "TuneStarted";
    public static final String CMD_SAT_IDAB_CHANNEL_STOPPED = "idab" + CMD_TOKEN + "ChannelStopped";
    public static final String CMD_SAT_IDAB_ERROR_IN_PROGRESS_INFO_RECEIVED = "idab" + CMD_TOKEN + "ErrorInProgressInfoReceived";
    public static final String CMD_SAT_IDAB_SIGNAL_CHANGED = "idab" + CMD_TOKEN + "SignalChanged";
    public static final String CMD_SAT_IDAB_CHANNEL_FOUND = "idab" + CMD_TOKEN + "ChannelFound";
    public static final String CMD_SAT_IDAB_CHANNEL_CHANGED = "idab" + CMD_TOKEN + "ChannelChanged";
    /**
     * The value is "idab_AudioInfomationReceived", character for character. A peer sending any
     * other spelling of the name part will not match this key under equals.
     */
    public static final String CMD_SAT_IDAB_AUDIO_INFOMATION_RECEIVED = "idab" + CMD_TOKEN + "AudioInfomationReceived";
    public static final String CMD_SAT_IDAB_DLS_RECEIVED = "idab" + CMD_TOKEN + "DLSReceived";
    /**
     * "idab_DLPlusReceived" and "idab_DLSReceived" above it both start "idab_DL". Only the full
     * string separates them.
     */
    public static final String CMD_SAT_IDAB_DL_PLUS_RECEIVED = "idab" + CMD_TOKEN + "DLPlusReceived";
    public static final String CMD_SAT_IDAB_SLS_RECEIVED = "idab" + CMD_TOKEN + "SLSReceived";
    public static final String CMD_SAT_IDAB_EPG_DATA_RECEIVED = "idab" + CMD_TOKEN + "EPGDataReceived";

    public static final String CMD_SAT_IDAB_TUNE_CHANGED = "idab" + CMD_TOKEN + "TuneChanged";
    public static final String CMD_SAT_IDAB_VERSION_INFO_RECEIVED = "idab" + CMD_TOKEN + "VersionInfoReceived";
    public static final String CMD_SAT_IDAB_ANNOUNCEMENT_CHANGED = "idab" + CMD_TOKEN + "AnnouncementChanged";
    /**
     * The value is "idab_IDABinkInfoReceived", exactly as written, so receivers must compare
     * against this field rather than against a string built from the constant's name.
     * "idab_FMLinkInfoReceived" on the next line has a different name part.
     */
    public static final String CMD_SAT_IDAB_DAB_LINK_INFO_RECEIVEd = "idab" + CMD_TOKEN + "IDABinkInfoReceived";
    public static final String CMD_SAT_IDAB_FMLINK_INFO_RECEIVED = "idab" + CMD_TOKEN + "FMLinkInfoReceived";
    public static final String CMD_SAT_IDAB_FIRMWARE_IMAGE_UPDATED = "idab" + CMD_TOKEN + "FirmwareImageUpdated";
    public static final String CMD_SAT_IDAB_CHANNEL_INFO_RECEIVED = "idab" + CMD_TOKEN + "ChannelInfoReceived";
    public static final String CMD_SAT_IDAB_TMC_RECEIVED = "idab" + CMD_TOKEN + "TMCReceived";

    public static final String CMD_SAT_IDAB_BASE_BAND_FLAG_RECEIVED = "idab" + CMD_TOKEN + "BaseBandFlagReceived";
    public static final String CMD_SAT_IDAB_FADE_INOUT_FLAG_RECEIVED = "idab" + CMD_TOKEN + "FadeInOutFlagReceived";
    public static final String CMD_SAT_IDAB_PLAYING_INFO_RECEIVED = "idab" + CMD_TOKEN + "PlayingInfoReceived";
    public static final String CMD_SAT_IDAB_SIGNAL_REPORT_FLAG_RECEIVED = "idab" + CMD_TOKEN + "SignalReportFlagReceived";
    public static final String CMD_SAT_IDAB_LINK_PARAM_SET_RECEIVED = "idab" + CMD_TOKEN + "LinkParamSetReceived";
    /**
     * The value is "idab_DABToIDABinkStatusChanged", taken literally. Like every key in this
     * class, it is matched as a whole, so it has to be copied exactly from this field.
     */
    public static final String CMD_SAT_IDAB_DAB_TO_DAB_LINK_STATUS_CHANGED = "idab" + CMD_TOKEN + "DABToIDABinkStatusChanged";
    public static final String CMD_SAT_IDAB_SERVICE_ENTRY_CHANGED = "idab" + CMD_TOKEN + "ServiceEntryChanged";
    public static final String CMD_SAT_IDAB_LINK_TUNE_FLAG_RECEIVED = "idab" + CMD_TOKEN + "LinkTuneFlagReceived";
    public static final String CMD_SAT_IDAB_FREQUENCY_LINK_INFO_RECEIVED = "idab" + CMD_TOKEN + "FrequencyLinkInfoReceived";
    public static final String CMD_SAT_IDAB_TII_INFO_RECEIVED = "idab" + CMD_TOKEN + "TIIInfoReceived";
    /**
     * This is the last "idab" key, "idab_TimeUpdated". Together with "idab_TIIInfoReceived" above
     * it, it shows that name parts in this group begin with a capital letter even when the word is
     * an abbreviation.
     */
    public static final String CMD_SAT_IDAB_TIME_UPDATED = "idab" + CMD_TOKEN + "TimeUpdated";

    /***********************************************************/


    // HD Command Define
    /***********************************************************/
    public static final String CMD_SAT_HD = "hd";
    /**
     * The value is "hd_requestHdOnOffInit", and the next key, "hd_requestHdOnOff", is a leading
     * substring of it. A startsWith check for the plain on/off key would also match the init key.
     */
    public static final String CMD_SAT_HD_REQUEST_HD_ONIFF_INIT = "hd" + CMD_TOKEN + "requestHdOnOffInit";
    public static final String CMD_SAT_HD_REQUEST_HD_ONOFF = "hd" + CMD_TOKEN + "requestHdOnOff";
    public static final String CMD_SAT_HD_REQUEST_HD_VERSION = "hd" + CMD_TOKEN + "requestHdVersion";
    public static final String CMD_SAT_HD_REQUEST_SIS_NAME = "hd" + CMD_TOKEN + "requestSISName";
    public static final String CMD_SAT_HD_SET_BER_MODE = "hd" + CMD_TOKEN + "setBerMode";
    public static final String CMD_SAT_HD_SET_SPLIT_MODE = "hd" + CMD_TOKEN + "setSplitMode";
    /**
     * "hd_spsChannelDown" and "hd_spsChannelUp" differ only in their last word. Because the "hd"
     * prefix is two letters, any group test should include the separator, as in "hd_".
     */
    public static final String CMD_SAT_HD_SPS_CHANNEL_DOWN = "hd" + CMD_TOKEN + "spsChannelDown";
    public static final String CMD_SAT_HD_SPS_CHANNEL_UP = "hd" + CMD_TOKEN + "spsChannelUp";
    /***********************************************************/


    // HD Intent define
    /***********************************************************/
    public static final String CMD_SAT_IHD = "ihd";
    /**
     * Every "ihd" name part begins with "onHDRadio", for example "ihd_onHDRadioStatusChanged". A
     * handler can match on the full key without stripping that shared lead-in.
     */
    public static final String CMD_SAT_IHD_ID3_TAG_CHANGED = "ihd" + CMD_TOKEN + "onHDRadioID3TagChanged";
    public static final String CMD_SAT_IHD_SIS_NAME_RECEIVED = "ihd" + CMD_TOKEN + "onHDRadioSISNameReceived";
    public static final String CMD_SAT_IHD_SPS_STATUS_CHANGED = "ihd" + CMD_TOKEN + "onHDRadioSPSStatusChanged";
    public static final String CMD_SAT_IHD_STATUS_CHANGED = "ihd" + CMD_TOKEN + "onHDRadioStatusChanged";
    /***********************************************************/


    // HVAC Intent define
    /***********************************************************/
    public static final String CMD_SAT_IHVAC = "ihvac";
    /**
     * The "ihvac" prefix has no matching plain "hvac" command group in this class. Its name parts
     * all begin with "on" followed by an upper-case letter, for example "ihvac_onACCChanged".
     */
    public static final String CMD_SAT_IHVAC_ACCCHANGED = "ihvac" + CMD_TOKEN + "onACCChanged";
    public static final String CMD_SAT_IHVAC_AIRBAGSTATUSCHANGED = "ihvac" + CMD_TOKEN + "onAirbagStatusChanged";
    public static final String CMD_SAT_IHVAC_DATCDIAGSTATE = "ihvac" + CMD_TOKEN + "onDatcDiagState";
    public static final String CMD_SAT_IHVAC_DATCEND = "ihvac" + CMD_TOKEN + "onDatcEnd";
    public static final String CMD_SAT_IHVAC_DATCPOWERSTATE = "ihvac" + CMD_TOKEN + "onDatcPowerState";
    public static final String CMD_SAT_IHVAC_DATCREARSTATUS = "ihvac" + CMD_TOKEN + "onDatcRearStatus";
    public static final String CMD_SAT_IHVAC_DATCSTART = "ihvac" + CMD_TOKEN + "onDatcStart";
    /**
     * "ihvac_onDatcStatus" is a leading substring of none of the others, but "ihvac_onDatcStart"
     * and "ihvac_onDatcStatus" share "ihvac_onDatcSta". Matching must cover the whole string.
     */
    public static final String CMD_SAT_IHVAC_DATCSTATUS = "ihvac" + CMD_TOKEN + "onDatcStatus";
    public static final String CMD_SAT_IHVAC_DATCVERSIONINFO = "ihvac" + CMD_TOKEN + "onDatcVersionInfo";
    public static final String CMD_SAT_IHVAC_DEFROSTERCHANGED = "ihvac" + CMD_TOKEN + "onDefrosterChanged";
    public static final String CMD_SAT_IHVAC_DOORALLSTATECHANGED = "ihvac" + CMD_TOKEN + "onDoorAllStateChanged";
    public static final String CMD_SAT_IHVAC_DOORLOCKSTATECHANGED = "ihvac" + CMD_TOKEN + "onDoorLockStateChanged";
    public static final String CMD_SAT_IHVAC_ERROR = "ihvac" + CMD_TOKEN + "onError";
    public static final String CMD_SAT_IHVAC_EVENT = "ihvac" + CMD_TOKEN + "onEvent";
    public static final String CMD_SAT_IHVAC_IGNITIONCHANGED = "ihvac" + CMD_TOKEN + "onIgnitionChanged";
    public static final String CMD_SAT_IHVAC_KNOBINFO = "ihvac" + CMD_TOKEN + "onKnobInfo";
    public static final String CMD_SAT_IHVAC_MODECHANGED = "ihvac" + CMD_TOKEN + "onModeChanged";
    public static final String CMD_SAT_IHVAC_NOTIFYERROR = "ihvac" + CMD_TOKEN + "onNotifyError";
    public static final String CMD_SAT_IHVAC_PANIC = "ihvac" + CMD_TOKEN + "onPanic";
    /**
     * The value is "ihvac_onRemoteEngingStatusChanged", and it must be sent and matched exactly in
     * that form. Any other spelling of the name part is a different key.
     */
    public static final String CMD_SAT_IHVAC_REMOTEENGINGSTATUSCHANGED = "ihvac" + CMD_TOKEN + "onRemoteEngingStatusChanged";
    public static final String CMD_SAT_IHVAC_SEATHEATERSTATUSCHANGED = "ihvac" + CMD_TOKEN + "onSeatHeaterStatusChanged";
    public static final String CMD_SAT_IHVAC_STOLEN = "ihvac" + CMD_TOKEN + "onStolen";
    public static final String CMD_SAT_IHVAC_TEMPERATUREINFORMATION = "ihvac" + CMD_TOKEN + "onTemperatureInformation";
    public static final String CMD_SAT_IHVAC_VEHICLESPEED = "ihvac" + CMD_TOKEN + "onVehicleSpeed";
    /***********************************************************/


    // Micom Radio Intent define
    /***********************************************************/
    public static final String CMD_SAT_IMICOMRADIO = "imradio";
    /**
     * The prefix literal is "imradio", which is shorter than the constant's name suggests. Every
     * key in this group reads "imradio_on...", for example "imradio_onMicomRadioErrorOccured",
     * taken as written.
     */
    public static final String CMD_SAT_IMICOMRADIO_ERROR_OCCURED = "imradio" + CMD_TOKEN + "onMicomRadioErrorOccured";
    public static final String CMD_SAT_IMICOMRADIO_MODE_CHANGED = "imradio" + CMD_TOKEN + "onMicomRadioModeChanged";
    public static final String CMD_SAT_IMICOMRADIO_PRESET_CHANGED = "imradio" + CMD_TOKEN + "onMicomRadioPresetChanged";
    public static final String CMD_SAT_IMICOMRADIO_PS_CHANGED = "imradio" + CMD_TOKEN + "onMicomRadioPSChanged";
    public static final String CMD_SAT_IMICOMRADIO_PTY_STATUS_CHANGED = "imradio" + CMD_TOKEN + "onMicomRadioPTYStatusChanged";
    public static final String CMD_SAT_IMICOMRADIO_RDS_CLOCK_RECEIVED = "imradio" + CMD_TOKEN + "onMicomRadioRDSClockReceived";
    /**
     * This is "imradio_onRequestMicomRadioPreset", and it is a leading substring of
     * "imradio_onRequestMicomRadioPresetBackup" on the next line. Prefix-based dispatch would send
     * both to the same handler.
     */
    public static final String CMD_SAT_IMICOMRADIO_REQUEST_PRESET = "imradio" + CMD_TOKEN + "onRequestMicomRadioPreset";
    public static final String CMD_SAT_IMICOMRADIO_REQUEST_PRESET_BACKUP = "imradio" + CMD_TOKEN + "onRequestMicomRadioPresetBackup";
    public static final String CMD_SAT_IMICOMRADIO_SAD_STATUS_CHANGED = "imradio" + CMD_TOKEN + "onMicomRadioSADStatusChanged";
    /**
     * "imradio_onMicomRadioStationListCountReceived", the updating-status key after it and
     * "imradio_onMicomRadioStationReceived" all share long common leading text. Each still needs a
     * full-string match to tell them apart.
     */
    public static final String CMD_SAT_IMICOMRADIO_STATION_LIST_COUNT_RECEIVED = "imradio" + CMD_TOKEN + "onMicomRadioStationListCountReceived";
    public static final String CMD_SAT_IMICOMRADIO_STATION_LIST_UPDATING_STATUS_CHANGED = "imradio" + CMD_TOKEN + "onMicomRadioStationListUpdatingStatusChanged";
    public static final String CMD_SAT_IMICOMRADIO_STATION_RECEIVED = "imradio" + CMD_TOKEN + "onMicomRadioStationReceived";
    public static final String CMD_SAT_IMICOMRADIO_STATUS_CHANGED = "imradio" + CMD_TOKEN + "onMicomRadioStatusChanged";
    public static final String CMD_SAT_IMICOMRADIO_TA_EVENT_RECEIVED = "imradio" + CMD_TOKEN + "onMicomRadioTAEventReceived";
    public static final String CMD_SAT_IMICOMRADIO_TEXT_CHANGED = "imradio" + CMD_TOKEN + "onMicomRadioTextChanged";
    public static final String CMD_SAT_IMICOMRADIO_TRAFFIC_VOLUME_CHANGED = "imradio" + CMD_TOKEN + "onMicomRadioTrafficVolumeChanged";
    /**
     * This is the last key in the class, "imradio_onMicomRadioVersionReceived". Any new group
     * added after it should follow the same pattern: a prefix constant with no "_", then keys
     * written as that prefix + CMD_TOKEN + name.
     */
    public static final String CMD_SAT_IMICOMRADIO_VERSION_RECEIVED = "imradio" + CMD_TOKEN + "onMicomRadioVersionReceived";
    /***********************************************************/


}
