/*
 * Keeps the latest vehicle notification values in a one-row SQLite table, written by command id
 * and read back as a Bundle. A caller opens the database, creates the table and seeds row id 1
 * before anything else. After that, updateValue builds an UPDATE against that row from the Bundle
 * keys tied to each command id. getValue runs the matching SELECT and copies the columns back into
 * a Bundle under the same keys and types. The DB handle set by openOrCreateDatabase is used by the
 * other methods, and the sqlQuery field holds whichever statement either method built last.
 */
package com.soltavel.api.notify;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

public class NotifyDatabase {

	/**
	 * Set by the constructor and used only to open the database file.
	 */
	private Context mContext = null;
	/**
	 * File name passed to Context.openOrCreateDatabase; MODE_PRIVATE keeps the file private to the
	 * app.
	 */
	private String mDBName = "notify.db";
	private String mTableName = "notifyData";
	/**
	 * Null until openOrCreateDatabase succeeds; the other methods call it directly, so that method
	 * must run first.
	 */
	private SQLiteDatabase DB = null;
	/**
	 * Shared scratch space: updateValue writes an UPDATE here and getValue overwrites it with a
	 * SELECT.
	 */
	private String sqlQuery = "";
	// create table
	private String createQuery = "create table IF NOT EXISTS " + mTableName + " ("
			+ "id INTEGER primary key"
			+ ", AIRBAG_STATE INTEGER, REGULATION_STATE INTEGER"
			+ ", DOOR_POSITION INTEGER, DOOR_STATE INTEGER"
			+ ", POWER_STATE INTEGER"
			+ ", SECURE_STATE INTEGER"
			+ ", FRONT_DEFROSTER_STATUS INTEGER, REAR_DEFROSTER_STATUS INTEGER"
			+ ", HVAC_VEHICLE_SPEED INTEGER"
			+ ", TEMP_TEMPERATURE REAL, TEMP_POSITION INTEGER, TEMP_UNIT INTEGER"
			+ ", DAB_TMC_STATUS INTEGER, RDS_TMC_STATUS INTEGER, SIRIUS_TMC_STATUS INTEGER, TPEG_TMC_STATUS INTEGER, XM_TMC_STATUS INTEGER"
			+ ", DAB_TMC_AVAILABLE_FILE_PATH TEXT, RDS_TMC_AVAILABLE_FILE_PATH TEXT, SIRIUS_TMC_AVAILABLE_FILE_PATH TEXT, TPEG_TMC_AVAILABLE_FILE_PATH TEXT, XM_TMC_AVAILABLE_FILE_PATH TEXT"
			+ ", DAB_TMC_WILL_REMOVE_FILE_PATH TEXT, RDS_TMC_WILL_REMOVE_FILE_PATH TEXT, SIRIUS_TMC_WILL_REMOVE_FILE_PATH TEXT, TPEG_TMC_WILL_REMOVE_FILE_PATH TEXT, XM_TMC_WILL_REMOVE_FILE_PATH TEXT"
			+ ", DAB_TMC_REMOVE_FILE_PATH TEXT, RDS_TMC_REMOVE_FILE_PATH TEXT, SIRIUS_TMC_REMOVE_FILE_PATH TEXT, TPEG_TMC_REMOVE_FILE_PATH TEXT, XM_TMC_REMOVE_FILE_PATH TEXT"
			+ ", VIDEO_SETUP_ASPECT_RATIO INTEGER"
			+ ", VIDEO_SETUP_BRIGHT INTEGER"
			+ ", VIDEO_SETUP_COLOR INTEGER"
			+ ", VIDEO_SETUP_CONTRAST INTEGER"
			+ ", VIDEO_SETUP_DIM INTEGER"
			+ ", VIDEO_SETUP_ERROR INTEGER"
			+ ", VIDEO_SCREEN_STATUS INTEGER"
			+ ", VIDEO_TINT INTEGER"
			+ ", LAMP_TYPE INTEGER, LAMP_STATE INTEGER"
			+ ", SEAT_BELT_LOCATION INTEGER, SEAT_BELT_STATE INTEGER"
			+ ", HIPPO_TIME_STAMP REAL, HIPPO_ARRAY BLOB"
			+ ", DIAGNOSIS_LOWFUEL INTEGER, DIAGNOSIS_MILSTATUS INTEGER"
			+");";
	// initial data in table
	private String initialTable = "insert into " + mTableName + " ("
			+ "id, AIRBAG_STATE, REGULATION_STATE, DOOR_POSITION, DOOR_STATE, POWER_STATE, SECURE_STATE"
			+ ", FRONT_DEFROSTER_STATUS, REAR_DEFROSTER_STATUS"
			+ ", HVAC_VEHICLE_SPEED"
			+ ", TEMP_TEMPERATURE, TEMP_POSITION, TEMP_UNIT"
			+ ", DAB_TMC_STATUS, RDS_TMC_STATUS, SIRIUS_TMC_STATUS, TPEG_TMC_STATUS, XM_TMC_STATUS"
			+ ", DAB_TMC_AVAILABLE_FILE_PATH, RDS_TMC_AVAILABLE_FILE_PATH, SIRIUS_TMC_AVAILABLE_FILE_PATH, TPEG_TMC_AVAILABLE_FILE_PATH, XM_TMC_AVAILABLE_FILE_PATH"
			+ ", DAB_TMC_WILL_REMOVE_FILE_PATH, RDS_TMC_WILL_REMOVE_FILE_PATH, SIRIUS_TMC_WILL_REMOVE_FILE_PATH, TPEG_TMC_WILL_REMOVE_FILE_PATH, XM_TMC_WILL_REMOVE_FILE_PATH"
			+ ", DAB_TMC_REMOVE_FILE_PATH, RDS_TMC_REMOVE_FILE_PATH, SIRIUS_TMC_REMOVE_FILE_PATH, TPEG_TMC_REMOVE_FILE_PATH, XM_TMC_REMOVE_FILE_PATH"
			+ ", VIDEO_SETUP_ASPECT_RATIO, VIDEO_SETUP_BRIGHT, VIDEO_SETUP_COLOR, VIDEO_SETUP_CONTRAST, VIDEO_SETUP_DIM, VIDEO_SETUP_ERROR, VIDEO_SCREEN_STATUS, VIDEO_TINT"
			+ ", LAMP_TYPE, LAMP_STATE, SEAT_BELT_LOCATION, SEAT_BELT_STATE, HIPPO_TIME_STAMP, HIPPO_ARRAY, DIAGNOSIS_LOWFUEL, DIAGNOSIS_MILSTATUS"
			+ ") values(1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, null, 0, 0);";

	/**
	 * Only stores the context; no database work happens until openOrCreateDatabase is called.
	 */
	public NotifyDatabase(Context context) {
		mContext = context;
	}

	/**
	 * Opens the notify database, creating it if it does not exist yet.
	 * 
	 * @return true if the database is open
	 */
	public boolean openOrCreateDatabase() {

		boolean blResult = false;

		try {
			// Creates notify.db on the first call, with no cursor factory; if SQLException is
			// thrown, the assignment is skipped and DB keeps its earlier value.
			DB = mContext.openOrCreateDatabase(mDBName, Context.MODE_PRIVATE, null);

		} catch (SQLException e) {
			e.printStackTrace();
		}

		// The result depends only on DB being non-null, so a handle from an earlier successful
		// call still yields true.
		if (DB == null) {
			return blResult;
		} else {
			blResult = true;
			return blResult;

		}

	}

	/**
	 * Uses CREATE TABLE IF NOT EXISTS, so calling it again on an existing table changes nothing
	 * and returns true; it returns false only when execSQL throws SQLException. The column names
	 * must stay in step with the insert used by initialTable and with the names used in
	 * updateValue and getValue.
	 */
	public boolean createTable() {

		boolean blResult = true;

		try {

			DB.execSQL(createQuery);

		} catch (SQLException e) {
			blResult = false;
			e.printStackTrace();
		}

		return blResult;
	}

	/**
	 * Empties the table, then inserts row id 1 with zero in the numeric columns and null in the
	 * file-path and HIPPO_ARRAY columns, so a successful call leaves exactly that one row.
	 * updateValue and getValue both depend on it: updates match only id = 1, and selects read the
	 * first row returned.
	 */
	public boolean initialTable() {

		boolean blResult = true;

		try {
			// Deleting first keeps the insert from failing on the primary key when row 1 already
			// exists.
			DB.execSQL("delete from "+mTableName+";");
			DB.execSQL(initialTable);
		} catch (SQLException e) {
			// If the insert throws after the delete succeeded, the table is left empty and
			// getValue then returns null.
			blResult = false;
			e.printStackTrace();
		}

		return blResult;
	}

	/**
	 * Maps commandId to the columns it owns, reads their values from val, and writes them into row
	 * id 1 with one UPDATE built by string concatenation. A missing Bundle key gives 0, false or
	 * null from the getters, so an absent key writes a zero value rather than skipping the column.
	 * Returns false only when execSQL throws SQLException; an update that matches no row, as
	 * before initialTable, still returns true.
	 */
	public boolean updateValue(int commandId, Bundle val) {

		boolean blResult = true;
		int value = 0;
		// unknown ids leave sqlQuery unchanged, so the previous query runs again
		switch (commandId) {

		case 257:
			value = val.getInt("0x0001");
			sqlQuery = "update " + mTableName + " set AIRBAG_STATE=" + value
					+ " where id = 1";
			break;

		case 514:
			// Commands with two or three fields set them in one statement, so the fields change
			// together.
			int doorPosition = val.getInt("0x0102");

			int doorState = val.getInt("0x0103");

			sqlQuery = "update " + mTableName;
			sqlQuery += " set DOOR_POSITION=" + doorPosition + "," 
					+ " DOOR_STATE=" + doorState + " where id = 1";

			break;

		case 769:
			int powerStatus = val.getInt("0x0301");
			sqlQuery = "update " + mTableName + " set POWER_STATE=" + powerStatus + " where id = 1";
			break;

		case 1281:
			int valueInt = val.getInt("0x0401");
			sqlQuery = "update " + mTableName + " set SECURE_STATE=" + valueInt + " where id = 1";
			break;

		case 1547:
			int frontDefrosterStatus;
			// The boolean is stored as 1 or 0; getValue turns only 1 back into true.
			if (val.getBoolean("0x0515") == true) {
				frontDefrosterStatus = 1;
			} else {
				frontDefrosterStatus = 0;
			}
			sqlQuery = "update " + mTableName + " set FRONT_DEFROSTER_STATUS=" + frontDefrosterStatus + " where id = 1";
			break;

		case 1550:
			int rearDefrosterStatus;
			if (val.getBoolean("0x0519") == true) {
				rearDefrosterStatus = 1;
			} else {
				rearDefrosterStatus = 0;
			}
			sqlQuery = "update " + mTableName + " set REAR_DEFROSTER_STATUS=" + rearDefrosterStatus + " where id = 1";
			break;

		case 1552:
			int realValue = val.getInt("0x051e");
			sqlQuery = "update " + mTableName + " set HVAC_VEHICLE_SPEED=" + realValue + " where id = 1";
			break;

		case 1793:
			float temperature = val.getFloat("0x0601");
			int tempPosition = val.getInt("0x0602");
			int tempUnit = val.getInt("0x0603");

			sqlQuery = "update " + mTableName;
			// The float is appended by Java string conversion, e.g. 21.5f becomes 21.5 in the SQL
			// text, and is stored in a REAL column.
			sqlQuery += " set TEMP_TEMPERATURE=" + temperature +  "," 
					+ " TEMP_POSITION=" + tempPosition + "," 
					+ " TEMP_UNIT=" + tempUnit + " where id = 1";
			break;

		case 4119:
			int regulationState = val.getInt("0x0412");
			sqlQuery = "update " + mTableName + " set REGULATION_STATE=" + regulationState + " where id = 1";
			break;

		case 4105:
			int lampType = val.getInt("0x0409");
			int lampState = val.getInt("0x040A");
			
			sqlQuery = "update " + mTableName;
			sqlQuery += " set LAMP_TYPE=" + lampType +  ","
					+ " LAMP_STATE=" + lampState + " where id = 1";
			break;
			
		case 4113:
			int seatBeltLocation = val.getInt("0x040B");
			int seatBeltState = val.getInt("0x040C");
			
			sqlQuery = "update " + mTableName;
			sqlQuery += " set SEAT_BELT_LOCATION=" + seatBeltLocation + "," 
					+ " SEAT_BELT_STATE=" + seatBeltState + " where id = 1";
			break;
			
		case 4114:
			// This long goes into the REAL column HIPPO_TIME_STAMP; getValue reads it back with
			// getLong.
			long hippoTimeStamp = val.getLong("0x040D");
			byte []hippoArray = val.getByteArray("0x040E");
			// blob written as an SQL hex literal
			String hippoValue = "null";
			if (hippoArray != null) {
				StringBuilder hex = new StringBuilder("X'");
				for (byte b : hippoArray) {
					// %02X pads each byte to two upper-case digits and treats a negative byte as
					// unsigned, e.g. {0x1A, -1, 0x02} gives X'1AFF02'.
					hex.append(String.format("%02X", b));
				}
				hippoValue = hex.append("'").toString();
			}
			
			sqlQuery = "update " + mTableName;
			sqlQuery +=  " set HIPPO_TIME_STAMP=" + hippoTimeStamp +  ","
					+ " HIPPO_ARRAY=" + hippoValue + " where id = 1";
			break;
			
		case 4115:
			int diagnosisLowfuel = val.getInt("0x040F");
			int diagnosisMilstatus = val.getInt("0x0410");
			
			sqlQuery = "update " + mTableName;
			sqlQuery +=  " set DIAGNOSIS_LOWFUEL=" + diagnosisLowfuel + ","
					+ " DIAGNOSIS_MILSTATUS=" + diagnosisMilstatus + " where id = 1";
			break;		
		}

		try {
			// A failed statement leaves row 1 unchanged and is reported only through the false
			// result and a printed stack trace.
			DB.execSQL(sqlQuery);
		} catch (SQLException e) {
			blResult = false;
			e.printStackTrace();
		}

		return blResult;
	}

	/**
	 * Selects the columns tied to commandId with no WHERE clause and copies the first row into a
	 * new Bundle, under the same keys updateValue reads. Returns null when the table has no rows
	 * and an empty Bundle for an unknown commandId. Every exception is caught and printed, and the
	 * Bundle is returned with whatever was put before the failure.
	 */
	public Bundle getValue(int commandId) {

		Bundle res = new Bundle();
		// Stays null for an unknown id or when rawQuery throws, which is why the close step below
		// checks it.
		Cursor cursor = null;

		switch (commandId) {

		case 257:
			sqlQuery = "select AIRBAG_STATE from " + mTableName + ";";
			try {
				cursor = DB.rawQuery(sqlQuery, null);
				// The break here leaves the whole switch, not just the if, so the cursor is still
				// closed below and null is returned.
				if (cursor.getCount() == 0) {
					res = null;
					break;
				} else {
					// moveToNext moves onto the first row; after initialTable that is row id 1,
					// the row updateValue writes.
					cursor.moveToNext();
					// The column is looked up by name, so the read does not depend on the column
					// order in the SELECT.
					int value = cursor.getInt(cursor.getColumnIndex("AIRBAG_STATE"));
					res.putInt("0x0001", value);
				}
			} catch (SQLException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;

		case 514:
			sqlQuery = "select DOOR_POSITION, DOOR_STATE from " + mTableName + ";";
			try {
				cursor = DB.rawQuery(sqlQuery, null);
				if (cursor.getCount() == 0) {
					res = null;
					break;
				} else {
					cursor.moveToNext();
					int value = cursor.getInt(cursor.getColumnIndex("DOOR_POSITION"));
					int value_2 = cursor.getInt(cursor.getColumnIndex("DOOR_STATE"));

					res.putInt("0x0102", value);
					res.putInt("0x0103", value_2);
				}
			} catch (SQLException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;

		case 769:
			sqlQuery = "select POWER_STATE from " + mTableName + ";";
			try {
				cursor = DB.rawQuery(sqlQuery, null);
				if (cursor.getCount() == 0) {
					res = null;
					break;
				} else {
					cursor.moveToNext();
					int value = cursor.getInt(cursor.getColumnIndex("POWER_STATE"));
					res.putInt("0x0301", value);
				}
			} catch (SQLException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;

		case 1281:
			sqlQuery = "select SECURE_STATE from " + mTableName + ";";
			try {
				cursor = DB.rawQuery(sqlQuery, null);
				if (cursor.getCount() == 0) {
					res = null;
					break;
				} else {
					cursor.moveToNext();
					int value = cursor.getInt(cursor.getColumnIndex("SECURE_STATE"));
					res.putInt("0x0401", value);
				}
			} catch (SQLException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;

		case 1547:
			sqlQuery = "select FRONT_DEFROSTER_STATUS from " + mTableName + ";";
			try {
				cursor = DB.rawQuery(sqlQuery, null);
				if (cursor.getCount() == 0) {
					res = null;
					break;
				} else {
					cursor.moveToNext();
					int value = cursor.getInt(cursor.getColumnIndex("FRONT_DEFROSTER_STATUS"));
					// Any stored value other than 1, including the initial 0, reads back as false.
					if (value == 1) {
						res.putBoolean("0x0515", true);
					} else {
						res.putBoolean("0x0515", false);
					}
				}
			} catch (SQLException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;

		case 1550:
			sqlQuery = "select REAR_DEFROSTER_STATUS from " + mTableName + ";";
			try {
				cursor = DB.rawQuery(sqlQuery, null);
				if (cursor.getCount() == 0) {
					res = null;
					break;
				} else {
					cursor.moveToNext();
					int value = cursor.getInt(cursor.getColumnIndex("REAR_DEFROSTER_STATUS"));
					if (value == 1) {
						res.putBoolean("0x0519", true);
					} else {
						res.putBoolean("0x0519", false);
					}

				}
			} catch (SQLException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;

		case 1552:
			sqlQuery = "select HVAC_VEHICLE_SPEED from " + mTableName + ";";
			try {
				cursor = DB.rawQuery(sqlQuery, null);
				if (cursor.getCount() == 0) {
					res = null;
					break;
				} else {
					cursor.moveToNext();
					int value = cursor.getInt(cursor.getColumnIndex("HVAC_VEHICLE_SPEED"));
					res.putInt("0x051e", value);
				}
			} catch (SQLException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;

		case 1793:
			sqlQuery = "select TEMP_TEMPERATURE, TEMP_POSITION, TEMP_UNIT from " + mTableName + ";";
			try {
				cursor = DB.rawQuery(sqlQuery, null);
				if (cursor.getCount() == 0) {
					res = null;
					break;
				} else {
					cursor.moveToNext();
					// getFloat narrows the REAL column back to the float that updateValue wrote.
					float temperature = cursor.getFloat(cursor.getColumnIndex("TEMP_TEMPERATURE"));
					int temperaturePosition = cursor.getInt(cursor.getColumnIndex("TEMP_POSITION"));
					int temperatureUnit = cursor.getInt(cursor.getColumnIndex("TEMP_UNIT"));

					res.putFloat("0x0601", temperature);
					res.putInt("0x0602", temperaturePosition);
					res.putInt("0x0603", temperatureUnit);
				}
			} catch (SQLException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;

		case 4119:
			sqlQuery = "select REGULATION_STATE from " + mTableName + ";";
			try {
				cursor = DB.rawQuery(sqlQuery, null);
				if (cursor.getCount() == 0) {
					res = null;
					break;
				} else {
					cursor.moveToNext();
					int value = cursor.getInt(cursor.getColumnIndex("REGULATION_STATE"));
					res.putInt("0x0412", value);
				}
			} catch (SQLException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;

		case 4105:
			sqlQuery = "select LAMP_TYPE, LAMP_STATE from " + mTableName + ";";
			try {
				cursor = DB.rawQuery(sqlQuery, null);
				if (cursor.getCount() == 0) {
					res = null;
					break;
				} else {
					cursor.moveToNext();
					int type = cursor.getInt(cursor.getColumnIndex("LAMP_TYPE"));
					int state = cursor.getInt(cursor.getColumnIndex("LAMP_STATE"));

					res.putInt("0x0409", type);
					res.putInt("0x040A", state);
				}
			} catch (SQLException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
			
		case 4113:
			sqlQuery = "select SEAT_BELT_LOCATION, SEAT_BELT_STATE from " + mTableName + ";";
			try {
				cursor = DB.rawQuery(sqlQuery, null);
				if (cursor.getCount() == 0) {
					res = null;
					break;
				} else {
					cursor.moveToNext();
					int location = cursor.getInt(cursor.getColumnIndex("SEAT_BELT_LOCATION"));
					int seatState = cursor.getInt(cursor.getColumnIndex("SEAT_BELT_STATE"));

					res.putInt("0x040B", location);
					res.putInt("0x040C", seatState);
				}
			} catch (SQLException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
			
		case 4114:
			sqlQuery = "select HIPPO_TIME_STAMP, HIPPO_ARRAY from " + mTableName + ";";
			try {
				cursor = DB.rawQuery(sqlQuery, null);
				if (cursor.getCount() == 0) {
					res = null;
					break;
				} else {
					cursor.moveToNext();
					long time = cursor.getLong(cursor.getColumnIndex("HIPPO_TIME_STAMP"));
					// getBlob gives back the bytes written as the hex literal, or null when
					// HIPPO_ARRAY is NULL, as it is after initialTable.
					byte []array = cursor.getBlob(cursor.getColumnIndex("HIPPO_ARRAY"));  

					res.putLong("0x040D", time);
					res.putByteArray("0x040E", array);
				}
			} catch (SQLException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
			
		case 4115:
			sqlQuery = "select DIAGNOSIS_LOWFUEL, DIAGNOSIS_MILSTATUS from " + mTableName + ";";
			try {
				cursor = DB.rawQuery(sqlQuery, null);
				if (cursor.getCount() == 0) {
					res = null;
					break;
				} else {
					cursor.moveToNext();
					int lowfuel = cursor.getInt(cursor.getColumnIndex("DIAGNOSIS_LOWFUEL"));
					int milstatus = cursor.getInt(cursor.getColumnIndex("DIAGNOSIS_MILSTATUS"));

					res.putInt("0x040F", lowfuel);
					res.putInt("0x0410", milstatus);
				}
			} catch (SQLException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}

		// One close after the switch covers every case, including the early breaks on an empty
		// result.
		if (cursor != null) {
			cursor.close();
		}

		return res;
	}
}
