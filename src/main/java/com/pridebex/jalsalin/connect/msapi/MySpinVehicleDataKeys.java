/*
 * Holds the long keys that identify vehicle data items in MSAPI.getVehicleData and in listener
 * registration. Each key is requested or subscribed on its own, and a listener receives the key
 * with every update. MySpinParkingInfoProvider reads VEHICLE_DATA_KEY_IS_MOVING.
 */
package com.pridebex.jalsalin.connect.msapi;

@SuppressWarnings("unused")
public class MySpinVehicleDataKeys {
	/**
	 * The L suffix keeps each hex literal a positive long. Without it, a literal such as
	 * 0x9fcb4386 would be a negative int and would stay negative when widened, so it would no
	 * longer match the intended key.
	 */
	public static final long VEHICLE_DATA_KEY_ACTUAL_GEAR_POSITION 					= 0x0f6f3287L;

	public static final long VEHICLE_DATA_KEY_AMBIENT_TEMP 							= 0x32da65b1L;

	public static final long VEHICLE_DATA_KEY_BLIND_SPOT_ASSISTANCE_LEFT_ALERT 		= 0x0bbfe288L;

	public static final long VEHICLE_DATA_KEY_BLIND_SPOT_ASSISTANCE_RIGHT_ALERT 	= 0x6b60ae39L;

	public static final long VEHICLE_DATA_KEY_BRAKE_PRESSURE 						= 0x3dc60fc7L;

	public static final long VEHICLE_DATA_KEY_DISPLAY_ENGINE_SPEED 					= 0x9fcb4386L;

	public static final long VEHICLE_DATA_KEY_DISPLAY_VEHICLE_SPEED 				= 0x833f41ebL;

	public static final long VEHICLE_DATA_KEY_DISTANCE_TO_EMPTY 					= 0xb45cec94L;

	public static final long VEHICLE_DATA_KEY_DOOR_STATUS 							= 0xdbb15b72L;

	public static final long VEHICLE_DATA_KEY_DSC_OFF_INDICATOR 					= 0x7079fd63L;

	public static final long VEHICLE_DATA_KEY_GEAR_LEVEL_POSITION 					= 0x02edb78eL;

	/**
	 * Unlike the other keys, these three use the small sequential values 1, 2 and 3.
	 */
	public static final long VEHICLE_DATA_KEY_GEOLOCATION_NMEA 						= 0x00000001L;

	/**
	 * Its data carries a Boolean under "value", which MySpinParkingInfoProvider inverts to decide
	 * the parked state.
	 */
	public static final long VEHICLE_DATA_KEY_IS_MOVING 							= 0x00000002L;

	public static final long VEHICLE_DATA_KEY_IS_NIGHT 								= 0x00000003L;

	public static final long VEHICLE_DATA_KEY_LATERAL_ACCELERATION 					= 0x3febe1c1L;

	public static final long VEHICLE_DATA_KEY_LOW_FUEL_LEVEL 						= 0x2821bd75L;

	public static final long VEHICLE_DATA_KEY_PARK_BRAKE_STATUS 					= 0x0bc7df81L;

	public static final long VEHICLE_DATA_KEY_PEDAL_POSITION 						= 0xee3dd907L;

	public static final long VEHICLE_DATA_KEY_ROOF_POSITION_STATUS 					= 0x8f7b8e73L;

	public static final long VEHICLE_DATA_KEY_RUNNING_STANDBY 						= 0xc8cc087bL;

	/**
	 * There is one key per seat suffix, so watching every seat takes one registration per key.
	 */
	public static final long VEHICLE_DATA_KEY_SEATBELT_BUCKLE_STATUS_FL 			= 0xac729aadL;

	public static final long VEHICLE_DATA_KEY_SEATBELT_BUCKLE_STATUS_FR 			= 0xbba0f777L;

	public static final long VEHICLE_DATA_KEY_SEATBELT_BUCKLE_STATUS_RL 			= 0xa056ee25L;

	public static final long VEHICLE_DATA_KEY_SEATBELT_BUCKLE_STATUS_RM 			= 0x137d344eL;

	public static final long VEHICLE_DATA_KEY_SEATBELT_BUCKLE_STATUS_RR 			= 0x15ef5993L;

	public static final long VEHICLE_DATA_KEY_SEAT_OCCUPATION_STATUS_FL 			= 0x50e4c4cfL;

	public static final long VEHICLE_DATA_KEY_SEAT_OCCUPATION_STATUS_FR 			= 0x82e560ffL;

	public static final long VEHICLE_DATA_KEY_SEAT_OCCUPATION_STATUS_RL 			= 0xe84600faL;

	public static final long VEHICLE_DATA_KEY_SEAT_OCCUPATION_STATUS_RM 			= 0x540df80dL;

	public static final long VEHICLE_DATA_KEY_SEAT_OCCUPATION_STATUS_RR 			= 0x5f5cf9f7L;

	public static final long VEHICLE_DATA_KEY_STEERING_WHEEL_ANGLE 					= 0x6d982aacL;

	public static final long VEHICLE_DATA_KEY_TRAFFICSIGN_RECOGNITION_SPEED_LIMIT 	= 0x486c6ec1L;

	public static final long VEHICLE_DATA_KEY_TRANSFER_SHIFT_INDICATION 			= 0x318e5203L;

	/**
	 * There is one key per wheel suffix, and a shared listener tells wheels apart by the key
	 * passed to onVehicleDataUpdate.
	 */
	public static final long VEHICLE_DATA_KEY_TYRE_PRESSURE_FL 						= 0xf31c07fdL;

	public static final long VEHICLE_DATA_KEY_TYRE_PRESSURE_FR 						= 0xc8537be2L;

	public static final long VEHICLE_DATA_KEY_TYRE_PRESSURE_RL 						= 0x1f824badL;

	public static final long VEHICLE_DATA_KEY_TYRE_PRESSURE_RR 						= 0x80d5ffddL;

	public static final long VEHICLE_DATA_KEY_VEHICLE_BRAND 						= 0xc0366dadL;

	public static final long VEHICLE_DATA_KEY_VEHICLE_ID 							= 0xedce10e1L;

	public static final long VEHICLE_DATA_KEY_VEHICLE_TYPE 							= 0xa5a64f9dL;

	public static final long VEHICLE_DATA_KEY_WIPER_STATUS 							= 0x1cd35363L;

	public static final long VEHICLE_DATA_KEY_YAW_RATE 								= 0x90f66d09L;

	public static final long VEHICLE_DATA_KEY_YAW_RATE_CORRELATION_STATUS 			= 0x16cca940L;
}
