/*
 * Collects the shared codes for vehicle events, listener ids, HVAC, TMC traffic, key codes,
 * navigation, Bluetooth, app store and media source modes under one interface. The interface has
 * no methods and holds no state. The values come in a few kinds: byte listener ids, int event
 * codes grouped by their upper hex digits, String codes written as hex text, and small int
 * enumerations in which -1 or 0 often stands for unknown. Every field is implicitly public static
 * final. All but INFO_PRODUCT_MODEL_NAME are compile-time constants, which Java copies into the
 * classes that read them, so a changed value reaches those classes only after they are recompiled.
 */
package com.soltavel.api;

import android.os.Build;

/**
 * With no methods, implementing this interface only brings the names into scope. Any class can
 * equally refer to them as Const.NAME without implementing it.
 */
public interface Const {

	/* -------- Constant for HIPPO events -------- */
	byte NOTIFY_LISTENER_SECURE = 0x14;
	byte NOTIFY_LISTENER_AIRBAG = 0x10;
	byte NOTIFY_LISTENER_DOOR = 0x11;
	byte NOTIFY_LISTENER_POWER = 0x12;
	byte NOTIFY_LISTENER_LAMP = 0x20;
	byte NOTIFY_LISTENER_REGULATION = 0x26;
	byte NOTIFY_LISTENER_VIDEOSETUP = 0x1F;
	byte NOTIFY_LISTENER_TMC = 0x17;
	byte NOTIFY_LISTENER_RDSTMC = 0x18;
	byte NOTIFY_LISTENER_SIRIUSTMC = 0x19;
	byte NOTIFY_LISTENER_TPEGTMC = 0x1A;
	byte NOTIFY_LISTENER_XMTMC = 0x1B;
	byte NOTIFY_LISTENER_DABTMC = 0x1C;
	byte NOTIFY_LISTENER_HVAC = 0x15;
	byte NOTIFY_LISTENER_MODEKEY = 0x1C;
	byte NOTIFY_LISTENER_SEATBELT = 0x21;
	byte NOTIFY_LISTENER_HIPPO = 0x22;
	byte NOTIFY_LISTENER_DIAGNOSIS = 0x23;
	byte NOTIFY_LISTENER_REARVIEWCAMERA = 0x24;

	/**
	 * Event codes group by the digits above the low byte: airbag 0x1xx, door 0x2xx, power 0x3xx,
	 * secure 0x5xx, HVAC 0x6xx, temperature 0x7xx, DAB 0x8xx, RDS 0x9xx, Sirius 0xaxx and TPEG
	 * 0xbxx. Video, lamp, seat belt and the entries at the end sit in 0x10xx. For example, 0x905
	 * >> 8 gives 9, the RDS group.
	 */
	int NOTIFY_EVENT_SECURE_STATE_CHANGED = 0x501;
	int NOTIFY_EVENT_AIRBAG_STATUS_CHANGED = 0x101;
	int NOTIFY_EVENT_DOOR_STATE_CHANGED = 0x202;
	int NOTIFY_EVENT_POWER_STATE_CHANGED = 0x301;
	int NOTIFY_EVENT_VIDEO_SETUP_ASPECT_RATIO_CHANGED = 0x1001;
	int NOTIFY_EVENT_VIDEO_SETUP_BRIGHT_CHANGED = 0x1002;
	int NOTIFY_EVENT_VIDEO_SETUP_COLOR_CHANGED = 0x1003;
	int NOTIFY_EVENT_VIDEO_SETUP_CONTRAST_CHANGED = 0x1004;
	int NOTIFY_EVENT_VIDEO_SETUP_DIM_CHANGED = 0x1005;
	int NOTIFY_EVENT_VIDEO_SETUP_ERROR = 0x1006;
	int NOTIFY_EVENT_VIDEO_SETUP_SCREEN_ON_CHANGED = 0x1007;
	int NOTIFY_EVENT_VIDEO_SETUP_TINT_CHANGED = 0x1008;
	int NOTIFY_EVENT_VIDEO_SETUP_ILLUMINATE_CHANGED = 0x1015;
	int NOTIFY_EVENT_LAMP_STATE_CHANGED = 0x1009;
	int NOTIFY_EVENT_SEAT_BELT_STATE_CHANGED = 0x1011;
	int NOTIFY_EVENT_TEMP_CHANGED = 0x701;
	/**
	 * The generic traffic events continue the 0xcxx block after the four XM codes. Shifting off
	 * the low byte therefore gives 0xc for both, and only the low byte (0x01–0x04 against
	 * 0x05–0x09) separates them.
	 */
	int NOTIFY_EVENT_TRAFFIC_STATE_UPDATED = 0xc05;
	int NOTIFY_EVENT_TRAFFIC_NEW_DATAFILE_AVAILABLE = 0xc06;
	int NOTIFY_EVENT_TRAFFIC_DATAFILE_WILL_BE_REMOVED = 0xc07;
	int NOTIFY_EVENT_TRAFFIC_DATAFILE_REMOVED = 0xc08;
	int NOTIFY_EVENT_TRAFFIC_MESSAGE_RCVD = 0xc09;
	int NOTIFY_EVENT_RDSTMC_STATE_UPDATED = 0x901;
	int NOTIFY_EVENT_RDSTMC_NEW_DATAFILE_AVAILABLE = 0x902;
	int NOTIFY_EVENT_RDSTMC_DATAFILE_WILL_BE_REMOVED = 0x903;
	int NOTIFY_EVENT_RDSTMC_DATAFILE_REMOVED = 0x904;
	int NOTIFY_EVENT_RDSTMC_MESSAGE_RCVD = 0x905;
	int NOTIFY_EVENT_SIRIUSTMC_STATE_UPDATED = 0xa01;
	int NOTIFY_EVENT_SIRIUSTMC_NEW_DATAFILE_AVAILABLE = 0xa02;
	int NOTIFY_EVENT_SIRIUSTMC_DATAFILE_WILL_BE_REMOVED = 0xa03;
	int NOTIFY_EVENT_SIRIUSTMC_DATAFILE_REMOVED = 0xa04;
	int NOTIFY_EVENT_TPEGTMC_STATE_UPDATED = 0xb01;
	int NOTIFY_EVENT_TPEGTMC_NEW_DATAFILE_AVAILABLE = 0xb02;
	int NOTIFY_EVENT_TPEGTMC_DATAFILE_WILL_BE_REMOVED = 0xb03;
	int NOTIFY_EVENT_TPEGTMC_DATAFILE_REMOVED = 0xb04;
	int NOTIFY_EVENT_XMTMC_STATE_UPDATED = 0xc01;
	int NOTIFY_EVENT_XMTMC_NEW_DATAFILE_AVAILABLE = 0xc02;
	int NOTIFY_EVENT_XMTMC_DATAFILE_WILL_BE_REMOVED = 0xc03;
	int NOTIFY_EVENT_XMTMC_DATAFILE_REMOVED = 0xc04;
	int NOTIFY_EVENT_DABTMC_STATE_UPDATED = 0x801;
	int NOTIFY_EVENT_DABTMC_NEW_DATAFILE_AVAILABLE = 0x802;
	int NOTIFY_EVENT_DABTMC_DATAFILE_WILL_BE_REMOVED = 0x803;
	int NOTIFY_EVENT_DABTMC_DATAFILE_REMOVED = 0x804;
	/**
	 * The HVAC events run contiguously from 0x60B to 0x610 inside the 0x6xx group.
	 */
	int NOTIFY_EVENT_HVAC_FRONT_DEFROSTER_CHANGED = 0x60B;
	int NOTIFY_EVENT_HVAC_KNOB_INFO = 0x60C;
	int NOTIFY_EVENT_HVAC_NOTIFY_ERROR = 0x60D;
	int NOTIFY_EVENT_HVAC_REAR_DEFROSTER_CHANGED = 0x60E;
	int NOTIFY_EVENT_HVAC_TEMP_INFO = 0x60F;
	int NOTIFY_EVENT_HVAC_VEHICLE_SPEED = 0x610;
	int NOTIFY_EVENT_MODEKEY_KEY = 0xd01;
	int NOTIFY_EVENT_MODEKEY_RSELOCK = 0xd02;
	int NOTIFY_EVENT_MODEKEY_KEYSTUCK = 0xd03;
	int NOTIFY_EVENT_HIPPO_RECEIVED = 0x1012;
	int NOTIFY_EVENT_DIAGNOSIS_STATUS = 0x1013;
	int NOTIFY_EVENT_REARVIEWCAMERA = 0x1014;
	int NOTIFY_EVENT_REGULATION_STATUS_CHANGED = 0x1017;

	/* -------- Constant for Specific NOTIFY -------- */

	// for Information

	String NOTIFY_VALUE_SECURE_STATE = "0x0401";
	String NOTIFY_VALUE_AIRBAG_STATE = "0x0001";
	// DOOR
	String NOTIFY_VALUE_DOOR_POSITION = "0x0102";
	/**
	 * Door positions start at 1, so 0 matches no door.
	 */
	int NOTIFY_VALUE_DOOR_FRONT_LEFT = 1;
	int NOTIFY_VALUE_DOOR_FRONT_RIGHT = 2;
	int NOTIFY_VALUE_DOOR_REAR_LEFT = 3;
	int NOTIFY_VALUE_DOOR_REAR_RIGHT = 4;
	int NOTIFY_VALUE_DOOR_TRUNK = 5;
	String NOTIFY_VALUE_DOOR_STATE = "0x0103";
	/**
	 * Lock 1, unlock 2, open 3 and close 4 share no value, so a single int tells all four states
	 * apart.
	 */
	int NOTIFY_VALUE_DOOR_OPEN = 3;
	int NOTIFY_VALUE_DOOR_CLOSE = 4;
	int NOTIFY_VALUE_DOOR_LOCK = 1;
	int NOTIFY_VALUE_DOOR_UNLOCK = 2;
	// POWER
	String NOTIFY_VALUE_POWER_STATE = "0x0301";
	/**
	 * Unknown is -1, below every real state. The engine uses 0 and 1, and the ACC and ignition
	 * states take 2 to 7, so no two power states share a value.
	 */
	int NOTIFY_VALUE_POWER_STATE_ENGINE_OFF = 0;
	int NOTIFY_VALUE_POWER_STATE_ENGINE_RUNNING = 1;
	int NOTIFY_VALUE_POWER_STATE_ENGINE_UNKNOWN = -1;
	int NOTIFY_VALUE_POWER_STATE_ACC_OFF = 2;
	int NOTIFY_VALUE_POWER_STATE_ACC_ON = 3;
	int NOTIFY_VALUE_POWER_STATE_IGNITION_OFF = 4;
	int NOTIFY_VALUE_POWER_STATE_IGNITION_ON = 5;
	int NOTIFY_VALUE_POWER_STATE_ACC_LOGICON = 6;
	int NOTIFY_VALUE_POWER_STATE_ACC_DELAYMODE = 7;
	// Temperature
	String NOTIFY_VALUE_TEMP_POSITION = "0x0602";
	/**
	 * Inner is 0 and outer is 1 here, while HVAC_TEMP_POSITION_* further down uses 1 to 4. The two
	 * scales cannot be exchanged directly.
	 */
	int NOTIFY_VALUE_TEMP_POSITION_INNER = 0;
	int NOTIFY_VALUE_TEMP_POSITION_OUTTER = 1;
	String NOTIFY_VALUE_TEMP_TEMPERATURE = "0x0601";
	String NOTIFY_VALUE_TEMP_UNIT = "0x0603";

	// Video Setup
	String NOTIFY_VALUE_VIDEO_SETUP_ASPECT_RATIO = "0x0401";	// aspect ratio
	String NOTIFY_VALUE_VIDEO_SETUP_BRIGHT = "0x0402";			// bright
	String NOTIFY_VALUE_VIDEO_SETUP_COLOR = "0x0403";			// color
	String NOTIFY_VALUE_VIDEO_SETUP_CONTRAST = "0x0404";		// contrast
	String NOTIFY_VALUE_VIDEO_SETUP_DIM = "0x0405";				// dim
	int NOTIFY_VALUE_VIDEO_SETUP_DIM_AUTO = 0;					// 	0
	int NOTIFY_VALUE_VIDEO_SETUP_DIM_DAY = 1;					// 	1
	int NOTIFY_VALUE_VIDEO_SETUP_DIM_NIGHT = 2;					// 	2
	String NOTIFY_VALUE_VIDEO_SETUP_ERROR = "0x0406";			// video setup error
	String NOTIFY_VALUE_VIDEO_SCREEN_STATUS = "0x0407";			// screen on
	String NOTIFY_VALUE_VIDEO_TINT = "0x0408";					// tint
	String NOTIFY_VALUE_LAMP_TYPE = "0x0409";					// lamp type
	String NOTIFY_VALUE_LAMP_STATE = "0x040A";					// lamp state
	String NOTIFY_VALUE_SEAT_BELT_LOCATION = "0x040B";			// seat belt location
	String NOTIFY_VALUE_SEAT_BELT_STATE = "0x040C";				// seat belt state
	String NOTIFY_VALUE_HIPPO_TIME_STAMP = "0x040D";			// hippo time stamp
	String NOTIFY_VALUE_HIPPO_ARRAY = "0x040E";					// hippo array
	String NOTIFY_VALUE_DIAGNOSIS_LOWFUEL = "0x040F";					// diagnosis low fuel
	String NOTIFY_VALUE_DIAGNOSIS_MILSTATUS = "0x0410"; 		// diagnosis mil status
	String NOTIFY_VALUE_REARVIEWCAMERA_ONOFF = "0x0411"; 		//NOTIFY_VALUE_REARVIEWCAMERA_ONOFF
	String NOTIFY_VALUE_REGULATION_STATE = "0x0412";			// regulation state
	String NOTIFY_VALUE_VIDEO_ILLUMINATE_STATUS = "0x0413"; 		// illumination status
	/**
	 * In these four values the high bit picks panic or stolen, and the low bit picks off or on.
	 * For example, STOLEN_ON is 3: 3 >> 1 is 1 (stolen) and 3 & 1 is 1 (on).
	 */
	int NOTIFY_VALUE_SECURITY_STATE_PANIC_OFF = 0;
	int NOTIFY_VALUE_SECURITY_STATE_PANIC_ON = 1;
	int NOTIFY_VALUE_SECURITY_STATE_STOLEN_OFF = 2;
	int NOTIFY_VALUE_SECURITY_STATE_STOLEN_ON = 3;
	
	
	/**
	 * DRIVER and UNBELTED are both 0, and ASSISTANCE and BELTED are both 1. A bare value therefore
	 * reads only against the field it came from, location or state.
	 */
	int NOTIFY_VALUE_SEAT_BELT_DRIVER = 0;
	int NOTIFY_VALUE_SEAT_BELT_UNBELTED = 0;
	int NOTIFY_VALUE_SEAT_BELT_BELTED = 1;

	int NOTIFY_VALUE_SEAT_BELT_ASSISTANCE = 1;
	/**
	 * Lamp types skip 1: tail is 0, head 2, front and rear fog 3 and 4, hazard 5.
	 */
	int NOTIFY_VALUE_LAMP_TAIL = 0;
	int NOTIFY_VALUE_LAMP_HEAD = 2;
	int NOTIFY_VALUE_LAMP_FRONT_FOG = 3;
	int NOTIFY_VALUE_LAMP_REAR_FOG = 4;
	int NOTIFY_VALUE_LAMP_HAZARD = 5;
	int NOTIFY_VALUE_LAMP_HEAD_LOW = 1;
	int NOTIFY_VALUE_LAMP_HEAD_HIGH = 2;
	
	/**
	 * On is 1 and off is 0, the reverse order of declaration.
	 */
	int NOTIFY_VALUE_LAMP_ON = 1;
	int NOTIFY_VALUE_LAMP_OFF = 0;


	// for TMC
	String NOTIFY_TRAFFIC_TYPE = "TMC";
	/**
	 * The second hex pair of these codes groups them by provider: 0x08xx DAB, 0x09xx RDS and
	 * 0x0axx Sirius. These match the 0x8xx, 0x9xx and 0xaxx event groups of the same providers
	 * above.
	 */
	String NOTIFY_VALUE_DAB_TMC_REMOVE_FILE_PATH = "0x0801";
	String NOTIFY_VALUE_DAB_TMC_WILL_REMOVE_FILE_PATH = "0x0802";
	String NOTIFY_VALUE_DAB_TMC_AVAILABLE_FILE_PATH = "0x0803";
	String NOTIFY_VALUE_DAB_TMC_STATUS = "0x0804";
	String NOTIFY_VALUE_RDS_TMC_REMOVE_FILE_PATH = "0x0901";
	String NOTIFY_VALUE_RDS_TMC_WILL_REMOVE_FILE_PATH = "0x0902";
	String NOTIFY_VALUE_RDS_TMC_AVAILABLE_FILE_PATH = "0x0903";
	String NOTIFY_VALUE_RDS_TMC_STATUS = "0x0904";
	String NOTIFY_VALUE_RDS_TMC_MSG_RCVD = "0x0905";
	String NOTIFY_VALUE_SIRIUS_TMC_REMOVE_FILE_PATH = "0x0a01";
	String NOTIFY_VALUE_SIRIUS_TMC_WILL_REMOVE_FILE_PATH = "0x0a02";
	String NOTIFY_VALUE_SIRIUS_TMC_AVAILABLE_FILE_PATH = "0x0a03";
	String NOTIFY_VALUE_SIRIUS_TMC_STATUS = "0x0a04";
	String NOTIFY_VALUE_TPEG_TMC_REMOVE_FILE_PATH = "0x0b01";
	String NOTIFY_VALUE_TPEG_TMC_WILL_REMOVE_FILE_PATH = "0x0b02";
	String NOTIFY_VALUE_TPEG_TMC_AVAILABLE_FILE_PATH = "0x0c03";
	String NOTIFY_VALUE_TPEG_TMC_STATUS = "0x0c04";
	String NOTIFY_VALUE_XM_TMC_REMOVE_FILE_PATH = "0x0d01";
	String NOTIFY_VALUE_XM_TMC_WILL_REMOVE_FILE_PATH = "0x0d02";
	String NOTIFY_VALUE_XM_TMC_AVAILABLE_FILE_PATH = "0x0d03";
	String NOTIFY_VALUE_XM_TMC_STATUS = "0x0d04";

	/**
	 * Set modes run 0 to 2 and get modes 0 to 3, so the same number appears in both. A mode value
	 * means nothing without knowing whether it goes to a set or a get.
	 */
	int TMC_SET_MODE_RDS_FREQ_AND_LOCK = 0;
	int TMC_SET_MODE_TPEG_REMOVE_ALL_CACHED_DATA_FILES = 1;
	int TMC_SET_MODE_TPEG_REMOVE_CACHED_DATA_FILE = 2;
	String TMC_DATA_RDS_FREQ = "rds_freq";
	String TMC_DATA_TPEG_REMOVE_CACHED_DATA_PATH = "tpeg_remove_cached_data_path";

	int TMC_GET_MODE_RDS_CACHED_MESSAGES = 0;
	int TMC_GET_MODE_RDS_CURRENT_FREQUENCY = 1;
	int TMC_GET_MODE_RDS_CURRENT_SIGNAL_LEVEL = 2;
	int TMC_GET_MODE_TPEG_CACHED_DATA_FILES = 3;
	String TMC_DATA_RDS_CACHED_MESSAGES_STR_ARRAY = "rds_cached_messages";
	String TMC_DATA_RDS_CURRENT_FREQUENCY_INT = "rds_current_frequency";
	String TMC_DATA_RDS_CURRENT_SIGNAL_LEVEL_INT = "rds_current_signal_level";
	String TMC_DATA_TPEG_CACHED_DATA_FILES_STR_ARRAY = "tpeg_cached_data_files";
	
	int TMC_ACTIVATED_MODE_DAB = 0x01;
	int TMC_ACTIVATED_MODE_RDS = 0x02;
	int TMC_ACTIVATED_MODE_SIRIUS = 0x03;
	int TMC_ACTIVATED_MODE_TPEG = 0x04;
	int TMC_ACTIVATED_MODE_XM = 0x05;
	String TMC_DATA_MODE = "tmc_mode";
	
	/**
	 * Provider indexes run 0 to 4 in the same order as the activated modes, so each activated mode
	 * equals its provider index plus one. For example, TMC_RDS_PROVIDER 1 matches
	 * TMC_ACTIVATED_MODE_RDS 0x02.
	 */
	int TMC_DAB_PROVIDER = 0;
	int TMC_RDS_PROVIDER = 1;
	int TMC_SIRIUS_PROVIDER = 2;
	int TMC_TPEG_PROVIDER = 3;
	int TMC_XM_PROVIDER =4;

	// for HVAC
	int HVAC_TYPE_HEATER = 0x01;
	int HVAC_TYPE_COOLER = 0x02;
	/**
	 * Level n is encoded as n + 1, so level 3 is 0x04 and level 8 is 0x09. This leaves 0x00 for
	 * OFF, 0x0A to 0x0D for relative steps, and 0x0E and 0x0F for reserved and invalid.
	 */
	int HVAC_BLOWER_LEVEL_0 = 0x01;
	int HVAC_BLOWER_LEVEL_1 = 0x02;
	int HVAC_BLOWER_LEVEL_2 = 0x03;
	int HVAC_BLOWER_LEVEL_3 = 0x04;
	int HVAC_BLOWER_LEVEL_4 = 0x05;
	int HVAC_BLOWER_LEVEL_5 = 0x06;
	int HVAC_BLOWER_LEVEL_6 = 0x07;
	int HVAC_BLOWER_LEVEL_7 = 0x08;
	int HVAC_BLOWER_LEVEL_8 = 0x09;
	int HVAC_BLOWER_LEVEL_OFF = 0x00;
	int HVAC_BLOWER_LEVEL_UP = 0x0a;
	int HVAC_BLOWER_LEVEL_DOWN = 0x0b;
	int HVAC_BLOWER_LEVEL_MAX = 0x0c;
	int HVAC_BLOWER_LEVEL_MIN = 0x0d;
	int HVAC_BLOWER_LEVEL_RESERVED = 0x0E;
	int HVAC_BLOWER_LEVEL_INVALID = 0x0F;
	/**
	 * -1 lies outside 0x00 to 0x0F, so unknown never matches a real blower code.
	 */
	int HVAC_BLOWER_LEVEL_UNKNWON = -1;
	int HVAC_LOCATION_TYPE_FRONT = 0x00;
	int HVAC_LOCATION_TYPE_REAR = 0x01;
	int HVAC_DEFROSTER_ON = 0x01;
	int HVAC_DEFROSTER_OFF = 0x00;
	/**
	 * Air conditioning, auto and intake use 1 for on, 0 for off and -1 for unknown. AQS instead
	 * marks its extra states with 0x02 and 0x03.
	 */
	int HVAC_AIRCON_MODE_ON = 0x01;
	int HVAC_AIRCON_MODE_OFF = 0x00;
	int HVAC_AIRCON_MODE_UNKNOWN = -1;
	int HVAC_AUTO_MODE_ON = 0x01;
	int HVAC_AUTO_MODE_OFF = 0x00;
	int HVAC_AUTO_MODE_UNKNOWN = -1;
	int HVAC_INTAKE_MODE_ON = 0x01;
	int HVAC_INTAKE_MODE_OFF = 0x00;
	int HVAC_INTAKE_MODE_UNKNOWN = -1;
	int HVAC_AQS_MODE_ON = 0x01;
	int HVAC_AQS_MODE_OFF = 0x00;
	int HVAC_AQS_MODE_NO_USE = 0x02;
	int HVAC_AQS_MODE_INVALID= 0x03;

	/**
	 * The blower modes use every value from 0x00 to 0x0F exactly once, though not in declaration
	 * order. A new mode needs a value above 0x0F.
	 */
	int HVAC_BLOWER_VENT_MODE = 0x01;
	int HVAC_BLOWER_BL_MODE = 0x02;
	int HVAC_BLOWER_FLOOR_MODE = 0x03;
	int HVAC_BLOWER_MIX_MODE = 0x04;
	int HVAC_BLOWER_AUTODEFLOG_MODE = 0x06;
	int HVAC_BLOWER_DEF_MODE = 0x05;
	int HVAC_BLOWER_MAXDEF_MODE = 0x07;
	int HVAC_BLOWER_AUTODEF_MODE = 0x08;
	int HVAC_BLOWER_DEF_PS_MODE = 0x09;
	int HVAC_BLOWER_FLOOR_PS_MODE = 0x0b;
	int HVAC_BLOWER_VENT_PS_MODE = 0x0a;
	int HVAC_BLOWER_VENTFL_MODE = 0x0e;
	int HVAC_BLOWER_OFF_MODE = 0x00;
	int HVAC_BLOWER_DEFFL_MODE = 0x0d;
	int HVAC_BLOWER_DEFVENTFLOOR_MODE = 0x0f;
	int HVAC_BLOWER_DEFVENT_MODE = 0x0c;


	/**
	 * 0 means no seat, with driver 1 and passenger 2.
	 */
	int HVAC_SEAT_TYPE_NONE = 0x0;
	int HVAC_SEAT_TYPE_DRIVER = 0x1;
	int HVAC_SEAT_TYPE_PASSENGER = 0x2;
	int HVAC_WINDOW_POSITION_WINDSHEILD = 0X1;
	int HVAC_WINDOW_POSITION_REAR = 0x2;
	int HVAC_TEMP_UNIT_CELSIUS = 0x1;
	int HVAC_TEMP_UNIT_FAHRENHEIT = 0x2;
	/**
	 * Inner positions are 1 and 2 and outer positions 3 and 4, each pair listed rear first.
	 */
	int HVAC_TEMP_POSITION_INNER_REAR = 0X1;
	int HVAC_TEMP_POSITION_INNER_FRONT = 0X2;
	int HVAC_TEMP_POSITION_OUTER_REAR = 0X3;
	int HVAC_TEMP_POSITION_OUTER_FRONT = 0X4;


	// for HVAC MOST Message
	int HVAC_BLOWER_FAN_TYPE_MAIN = 0x01;
	int HVAC_BLOWER_FAN_TYPE_SUB = 0x02;
	int HVAC_BLOWER_FAN_TYPE_REAR = 0x03;

	/**
	 * Right comes before left here (FR 1, FL 2, RR 3, RL 4), a different numbering from
	 * HVAC_SEAT_TYPE_* above.
	 */
	int HVAC_SEAT_POSITION_FL = 0x02;
	int HVAC_SEAT_POSITION_FR = 0x01;
	int HVAC_SEAT_POSITION_RL = 0x04;
	int HVAC_SEAT_POSITION_RR = 0x03;

	// Standard key codes
	int KEYCODE_BACK = 4;
	int KEYCODE_DPAD_UP = 19;
	int KEYCODE_DPAD_DOWN = 20;
	int KEYCODE_DPAD_LEFT = 21;
	int KEYCODE_DPAD_RIGHT = 22;
	int KEYCODE_DPAD_CENTER = 23;
	int KEYCODE_MENU = 82;

	// for Replace Knob
	int KEYCODE_DPAD_DOWNLEFT = 0x75;
	int KEYCODE_DPAD_DOWNRIGHT = 0x76;
	int KEYCODE_DPAD_UPLEFT = 0x73;
	int KEYCODE_DPAD_UPRIGHT = 0x74;
	int KEYCODE_SEEK_UP = 0x71;
	int KEYCODE_SEEK_DOWN =0x72;
	int KEYCODE_TUNE_UP = 0x6F;
	int KEYCODE_TUNE_DOWN = 0x70;

	/**
	 * 0x95 is 149 in decimal.
	 */
	int KEYCODE_SHORTCUT_PTT = 0x95;

	/**
	 * 0x7B and 0x7C are 123 and 124, just after the knob block.
	 */
	int KEYCODE_ROTARY_UP = 0x7b;
	int KEYCODE_ROTARY_DOWN = 0x7c;

	/* -------- Constant for Autoset Info -------- */
	String INFO_PRODUCT_MODEL_NAME = Build.MODEL;

	/* -------- Constant for Active BTCM Info -------- */
	String BLUETOOTH_ACTION_CONNECTED_STATUS = "com.android.settings.bluetooth.ACTIVE_BTCM_STATUS_CHANGED";
	String BLUETOOTH_EXTRA_STATUS = "com.android.settings.bluetooth.BTCM_STATUS";
	String BT_TELEPHONY_SERVICE = "btphone";
	String AVRCP = "AVRCP";
	String CCP = "CCP";
	// BT BTCM Status
	int BLUETOOTH_IS_NOT_INSTALLED = 0;
	int BLUETOOTH_NOT_CONNECTED = 1;
	int BLUETOOTH_NOT_CONNECTED_PHONE = 2;
	int BLUETOOTH_NOT_IS_FRONT = 3;
	int BLUETOOTH_CALLING = 4;
	int BLUETOOTH_NOT_CREATED_MOSTMANAGER = 0xff;
	int BLUETOOTH_OK = 0x0f;
	// Active BTCM Status
	int ACTIVE_BTCM_STATUS_CHANGED_CONNECTED = 2;

	/* -------- Constant for OSD Type -------- */
	int OSD_DISPLAY_TARGET_ALL = 0x00;
	int OSD_DISPLAY_TARGET_FRONT = 0x01;
	int OSD_DISPLAY_TARGET_REAR = 0x02;
	
	// NAVI for OEM Request.
	String NAVI_GIS_NAVI_CHANGED = "com.soltavel.telematics.gis.action.NAVI_GPS_CHANGED";
	String NAVI_GIS_NAVI_LAT = "com.soltavel.telematics.gis.extra.LAT";
	String NAVI_GIS_NAVI_LON = "com.soltavel.telematics.gis.extra.LON";
	String NAVI_GIS_NAVI_HEADING = "com.soltavel.telematics.gis.extra.HEADING";
	String NAVI_GIS_NAVI_ALT = "com.soltavel.telematics.gis.extra.ALT";
	String NAVI_GIS_NAVI_TIME = "com.soltavel.telematics.gis.extra.TIME";
	String NAVI_GIS_NAVI_TYPE = "com.soltavel.telematics.gis.extra.TYPE";
	String NAVI_GIS_NAVI_HDOP = "com.soltavel.telematics.gis.extra.HDOP";
	String NAVI_GIS_NAVI_PDOP = "com.soltavel.telematics.gis.extra.PDOP";

	String PREMIER_GPS_PROVIDER = "most";

	/**
	 * These repeat the numbers of SERVICE_REGI_MY_LOCATION_* below: 200 success, 400 failure, 500
	 * duplicate, and 600 full or out of count.
	 */
	int SERVICE_NAVI_OK = 200;
	int SERVICE_NAVI_BAD_REQUEST = 400;
	int SERVICE_NAVI_BAD_DUPLICATION = 500;
	int SERVICE_NAVI_FULLED = 600;

	String SERVICE_NAVI_EXTRA_ERROR = "com.soltavel.navi.EXTRA_ERROR";
	String SERVICE_NAVI_ERROR_ROUTE_SEARCH = "com.soltavel.intent.actioin.ERROR_ROUTE_SEARCH";
	/**
	 * These are short keys without a package prefix, distinct from one another.
	 */
	String SERVICE_NAVI_DESTINATION_INFO_NAVI_INSTALLED = "info_installed";
	String SERVICE_NAVI_DESTINATION_INFO_NAME = "info_Name";
	String SERVICE_NAVI_DESTINATION_INFO_ADDRESS = "info_Address";
	String SERVICE_NAVI_DESTINATION_INFO_TOTALDIST = "info_TotalDist";
	String SERVICE_NAVI_DESTINATION_INFO_TOTALTIME = "info_TotalTime";
	String SERVICE_NAVI_DESTINATION_INFO_LONGITUDE = "info_Longitude";
	String SERVICE_NAVI_DESTINATION_INFO_LATITUDE = "info_Latitude";
	String SERVICE_NAVI_DESTINATION_INFO_TEL = "info_Tel";
	String SERVICE_NAVI_DESTINATION_INFO_NAVI_GUIDE = "info_Guide";
	String SERVICE_NAVI_STATE_HOME = "state_Home";
	String SERVICE_NAVI_STATE_OFFICE = "state_Office";
	String SERVICE_NAVI_STATE_DESTINATION = "state_Destination";
	String SERVICE_NAVI_STATE_VOICE_GUIDANCE = "state_Voice_Guidance";
	String SERVICE_NAVI_STATE_UNIT = "state_Unit";
	
	
	/* -------- Constant for Security FeedBack -------- */
	int BODY_DOOR_LOCK = 1;
	int BODY_DOOR_UNLOCK = 0;

	int BODY_TRUNK_STATUS_UNKNOWN = 0;
	int BODY_TRUNK_STATUS_OPEN = 1;
	int BODY_TRUNK_STATUS_CLOSED = 2;

	/**
	 * Each pair reuses 0 and 1, as DRIVING_VEHICLE_MODE_* does below, so the meaning depends on
	 * which request the value belongs to.
	 */
	int BODY_VEHICLE_MODE_SPEED_DOWN = 0;
	int BODY_VEHICLE_MODE_IMMOBILIZATION = 1;
	int BODY_VEHICLE_MODE_STOP = 0;
	int BODY_VEHICLE_MODE_START = 1;
	int BODY_FINDING_CAR_HORN_HAZARDLIGHT = 1;
	int BODY_FINDING_CAR_HAZARDLIGHT = 2;

	/* -------- Constant for Diagnosis Status -------- */
	int DIAGNOSIS_STATUS_UNKNOWN = 0x00;
	int DIAGNOSIS_STATUS_OFF = 0x01;
	int DIAGNOSIS_STATUS_ON = 0x02;
	
	/* -------- Constant for Rear View Camera -------- */
	// Mic installed
	int MIC_INSTALLED_FRONT = 0x01;
	int MIC_INSTALLED_REAR = 0x02;
	int MIC_INSTALLED_FRONT_REAR = 0x04;

	// IBOX Display
	int IBOX_DISPLAY_NONE = 0x00;
	int IBOX_DISPLAY_FRONT = 0x01;
	int IBOX_DISPLAY_REAR = 0x02;
	int IBOX_DISPLAY_FRONT_REAR = 0x04;

	/* -------- Constant for Info -------- */
	int INFO_REGION_KR = 0x00;
	int INFO_REGION_US = 0x01;
	int INFO_REGION_CN = 0x02;
	int INFO_REGION_EU = 0x03;
	int INFO_REGION_UNKNOWN = -1;


	int INFO_MANUFACTURER_HYUNDAI = 0x00;
	int INFO_MANUFACTURER_KIA = 0x01;
	int INFO_MENUFACTURER_UNKNOWN = -1;


	int INFO_GRADE_STANDARD = 0x00;
	int INFO_GRADE_PREMIER = 0x01;
	int INFO_GRADE_UNKNOWN = -1;


	int INFO_ENGINE_TYPE_UNKNOWN = 0x00;
	int INFO_ENGINE_TYPE_GASOLINE = 0x01;
	int INFO_ENGINE_TYPE_DIESEL = 0x02;
	int INFO_ENGINE_TYPE_LPG = 0x03;
	int INFO_ENGINE_TYPE_HYBRID = 0x04;
	int INFO_ENGINE_TYPE_ELECTRICCAR = 0x05;

	int INFO_GEAR_TYPE_UNKNOWN = 0x00;
	int INFO_GEAR_TYPE_AT = 0x01;
	int INFO_GEAR_TYPE_CVT_AT = 0x02;
	int INFO_GEAR_TYPE_DCT_AT = 0x03;
	int INFO_GEAR_TYPE_MT = 0x04;

	/* -------- Regulation Type -------- */
	int DRIVING_REGULATION_TYPE_SYSTEM_DIALOG = 0x00;
	int DRIVING_REGULATION_TYPE_VIEW = 0x01;

	int DRIVING_REGULATION_STATUS_OFF = 0x00;
	int DRIVING_REGULATION_STATUS_ON = 0x01;
	String DRIVING_ACTION_ENTER_REGULATION = "android.mobis.regulation.ACTION_ENTER_REGULATION";
	String DRIVING_ACTION_EXIT_REGULATION = "android.mobis.regulation.ACTION_EXIT_REGULATION";
	
	// for DRIVING
	int DRIVING_SPEED_TYPE_KMH = 0x00;
	int DRIVING_SPEED_TYPE_MPH = 0x01;
	
	/**
	 * These are byte constants. Kilometres are 0x01 and miles 0x03, so 0x02 matches no unit.
	 */
	byte DRIVING_ODOMETER_TYPE_UNKNOW = 0x00;
	byte DRIVING_ODOMETER_TYPE_KM = 0x01;
	byte DRIVING_ODOMETER_TYPE_MILE = 0x03;
	
	/**
	 * The four economy units take 0x00 to 0x03 with no gap.
	 */
	byte DRIVING_ECO_TYPE_KM_L = 0x00;
	byte DRIVING_ECO_TYPE_US_MPG = 0x01;
	byte DRIVING_ECO_TYPE_UK_MPG = 0x02;
	byte DRIVING_ECO_TYPE_L_100KM = 0x03;
	
	int DRIVING_VEHICLE_MODE_SPEED_DOWN = 0x00;
	int DRIVING_VEHICLE_MODE_IMMOBILIZATION = 0x01;
	int DRIVING_VEHICLE_MODE_STOP = 0x00;
	int DRIVING_VEHICLE_MODE_START = 0x01;

	/* MOF GEN2 Contants */
	String MOF_GEN2_SETTINGS_IS_REGISTER = "mof_gen2_is_register";

    /* MOF GEN2 DOWNLOAD Contants */
	int MOF_GEN2_DOWNLOAD_ON = 1;
	int MOF_GEN2_DOWNLOAD_OFF = 0;
	int MOF_GEN2_DOWNLOAD_INVALID = -1;

	String MOF_GEN2_DOWNLOAD_SERVICE = "mof_gen2_Download_Service";
	String MOF_GEN2_DOWNLOAD_TMS_CCP = "mof_gen2_Download_TMS_CCP";
	String MOF_GEN2_DOWNLOAD_HOST = "mof_gen2_Download_Host";
	String MOF_GEN2_DOWNLOAD_PORT = "mof_gen2_Download_Port";
	String MOF_GEN2_DOWNLOAD_TMS_RSP = "mof_gen2_Download_TMS_RSP";
	String MOF_GEN2_DOWNLOAD_TMS_DSP = "mof_gen2_Download_TMS_DSP";
	String MOF_GEN2_DOWNLOAD_TMS_DTP = "mof_gen2_Download_TMS_DTP";
	String MOF_GEN2_DOWNLOAD_TMS_SSP = "mof_gen2_Download_TMS_SSP";

	/* System Action ---------------------------------*/
	/* AV */
	String SYSTEM_ACTION_AV_ON = "com.soltavel.intent.action.AV_ENABLED";
	String SYSTEM_ACTION_AV_OFF = "com.soltavel.intent.action.AV_DISABLED";
	/* POWER */
	String SYSTEM_ACTION_POWER_ON = "com.soltavel.intent.action.SYSTEM_POWERON";
	String SYSTEM_ACTION_POWER_OFF = "com.soltavel.intent.action.SYSTEM_POWEROFF";
	String SYSTEM_ACTION_SYSTEM_OFF = "com.soltavel.intent.action.SYSTEM_OFF";


	/* App Store File --------------------------- */
	String APPSTORE_UPDATE_INFO = "com.soltavel.appstore.UPDATE_INFO";
	String APPSTORE_UPDATE_INFO_PACKAGE_NAME = "packageName";
	String APPSTORE_UPDATE_INFO_PRODUCT_ID = "productID";
	String APPSTORE_UPDATE_INFO_RESULT = "result";
	String APPSTORE_UPDATE_INFO_UPDATE_DATE = "updateDate";
	String APPSTORE_UPDATE_INFO_VERSION = "version";
	String APPSTORE_UPDATE_INFO_APP_PRICE_PLAN = "appPricePlan";
	String APPSTORE_CHECK_UPATE = "com.soltavel.appstore.CHECK_UPDATE";
	String APPSTORE_CHECK_UPATE_PACKAGE_NAME = "packageName";
	String APPSTORE_DETAIL_INFO = "com.soltavel.appstore.action.DETAIL_INFO";
	String APPSTORE_DETAIL_INFO_PRODUCT_ID = "productID";
	int SERVICE_REGI_MY_LOCATION_FAIL_OUT_OF_COUNT = 600;
	int SERVICE_REGI_MY_LOCATION_FAIL_DUPLICATE = 500;
	int SERVICE_REGI_MY_LOCATION_FAIL = 400;
	int SERVICE_REGI_MY_LOCATION_SUCCESS = 200;
	String ROOMMIRROR = "MTS";  //Rood mirror position
	String STEERBUTTONS = "SteerButton"; //Steering Switch
	String KNOB = "Knob"; // HVAC
	String FRONTPANEL = "FrontPanel"; //FrontPanel for PowerButton
	String REARPANEL = "RearPanel"; //RearPanel
	
	/**
	 * These are plain ids, not bit flags. RADIO is 3, which equals NAVI | AUDIO, and AV is 4, so
	 * OR-ing them cannot be undone.
	 */
	int SERVICE_EXECUTEAPP_NAVI = 0x01;
	int SERVICE_EXECUTEAPP_AUDIO = 0x02;
	int SERVICE_EXECUTEAPP_AV = 0x04;
	int SERVICE_EXECUTEAPP_RADIO = 0x03;
	int SERVICE_EXECUTEAPP_DMB = 0x05;
	int SERVICE_EXECUTEAPP_BROWSER = 0x06;
	int SERVICE_EXECUTEAPP_DLNA = 0x07;

    // Source modes
    int MODE_DEFAULT = 0;
    int MODE_FM  = 1;
    int MODE_FM1 = 2;
    int MODE_FM2 = 3;
    int MODE_AM  = 4;
    int MODE_CD  = 16;
    int MODE_USB_AUDIO = 17;
    int MODE_USB_VIDEO = 18;
    int MODE_USB_IMAGE = 19;
    int MODE_IPOD  = 20;
    int MODE_AUX   = 21;
    int MODE_BLUETOOTH = 22;
    int MODE_DLNA  = 23;
    int MODE_DLNA_VIDEO = 24;
    int MODE_DLNA_AUDIO = 25;
    int MODE_DLNA_IMAGE = 26;
    int MODE_DMB1  = 32;
    int MODE_DMB2  = 33;
    int MODE_XM  = 34;
    int MODE_XM1  = 35;
    int MODE_XM2  = 36;
    int MODE_XM3  = 37;
    int MODE_SIRIUS  = 38;
    int MODE_SIRIUS1 = 39;
    int MODE_SIRIUS2 = 40;
    int MODE_SIRIUS3 = 41;
    int MODE_MUSIC = 42;
    int MODE_DAB = 48;

}
