/*
 * Holds the most recently notified vehicle states as public mutable fields: body, climate, file
 * paths for five sources, video setup, lamps, seat belts, diagnosis and camera. The class has no
 * methods and no locking, so code that shares one instance reads and writes the fields directly.
 */
package com.soltavel.api.notify;

public class NotifyDataTable {

	public int AIRBAG_STATE = 0;

	public int REGULATION_STATE = 0;

	public int DOOR_POSITION = 0;

	public int DOOR_STATE = 0;

	public int POWER_STATE = 0;

	public int SECURE_STATE = 0;

	public boolean FRONT_DEFROSTER_STATUS = false;

	public boolean REAR_DEFROSTER_STATUS = false;

	public int HVAC_VEHICLE_SPEED = 0;

	public float TEMP_TEMPERATURE = 0;

	public int TEMP_POSITION = 0;

	public int TEMP_UNIT = 0;

	public int DAB_TMC_STATUS = 0;

	public int RDS_TMC_STATUS = 0;

	public int SIRIUS_TMC_STATUS = 0;

	public int TPEG_TMC_STATUS = 0;

	public int XM_TMC_STATUS = 0;

	/**
	 * Each of the five prefixes has three path strings (available, will-remove, remove); all start
	 * empty rather than null.
	 */
	public String DAB_TMC_AVAILABLE_FILE_PATH = "";

	public String RDS_TMC_AVAILABLE_FILE_PATH = "";

	public String SIRIUS_TMC_AVAILABLE_FILE_PATH = "";

	public String TPEG_TMC_AVAILABLE_FILE_PATH = "";

	public String XM_TMC_AVAILABLE_FILE_PATH = "";

	public String DAB_TMC_WILL_REMOVE_FILE_PATH = "";

	public String RDS_TMC_WILL_REMOVE_FILE_PATH = "";

	public String SIRIUS_TMC_WILL_REMOVE_FILE_PATH = "";

	public String TPEG_TMC_WILL_REMOVE_FILE_PATH = "";

	public String XM_TMC_WILL_REMOVE_FILE_PATH = "";

	public String DAB_TMC_REMOVE_FILE_PATH = "";

	public String RDS_TMC_REMOVE_FILE_PATH = "";

	public String SIRIUS_TMC_REMOVE_FILE_PATH = "";

	public String TPEG_TMC_REMOVE_FILE_PATH = "";

	public String XM_TMC_REMOVE_FILE_PATH = "";

	public int VIDEO_SETUP_ASPECT_RATIO = 0;

	public int VIDEO_SETUP_BRIGHT = 0;

	public int VIDEO_SETUP_COLOR = 0;

	public int VIDEO_SETUP_CONTRAST = 0;

	public int VIDEO_SETUP_DIM = 0;

	public int VIDEO_SETUP_ERROR = 0;

	public boolean VIDEO_SCREEN_STATUS = false;

	public int VIDEO_TINT = 0;

	public boolean VIDEO_ILLUMINATE_STATUS = false;

	public int LAMP_TYPE = 0;

	public int LAMP_STATE = 0;

	public int SEAT_BELT_LOCATION = 0;

	public int SEAT_BELT_STATE = 0;

	/**
	 * Together with HIPPO_ARRAY, this starts unset as 0.
	 */
	public long HIPPO_TIME_STAMP = 0;

	/**
	 * This is the only field that starts as null, so check it before reading its length or
	 * contents.
	 */
	public byte[] HIPPO_ARRAY = null;

	public int DIAGNOSIS_LOWFUEL = 0;

	public int DIAGNOSIS_MILSTATUS = 0;

	public boolean REARVIEWCAMERA_ONOFF = false;

	public NotifyDataTable() {

	}

}
