/*
 * Carries one vehicle configuration record between Android processes: a vehicle id, a country
 * code, an amplifier type and a set of one-byte feature flags. writeToParcel flattens the fields
 * into a Parcel, and readFromParcel restores them in the same order. CREATOR rebuilds an instance
 * through the private constructor, which delegates to readFromParcel. The two methods must list
 * the fields in the same order with the same widths, or every field after the first mismatch is
 * read wrongly.
 */
package com.soltavel.api;

import android.os.Parcel;
import android.os.Parcelable;

public class VariantCode implements Parcelable {
	/**
	 * Codes run from 0x00 to 0x07, with 0xff as the invalid marker; country is a plain int, so
	 * nothing in this class restricts it to these values.
	 */
	public static final int COUNTRY_CODE_KR = 0x00;
	public static final int COUNTRY_CODE_US = 0x01;
	public static final int COUNTRY_CODE_CHINA = 0x02;
	public static final int COUNTRY_CODE_GENERAL = 0x03;
	public static final int COUNTRY_CODE_MID_EAST = 0x04;
	public static final int COUNTRY_CODE_EUROPE = 0x05;
	public static final int COUNTRY_CODE_CANADA = 0x06;
	public static final int COUNTRY_CODE_NA = 0x07;
	public static final int COUNTRY_CODE_INVALID = 0xff;

	public int vehicle;
	public int country;
	/**
	 * Each flag is a byte and takes exactly one writeByte or readByte call.
	 */
	public byte isNavigationActivated;
	public byte isTMUActivated;
	public byte isRearMonitorActivated;
	public byte isMobileTVActivated;
	public byte isLeftHandleDrive;
	public byte isLimoMode;
	public int audioAmplifierType;
	public byte isHUDActivated;
	public byte isReadUSBActivated;
	public byte isCDCActivated;
	public byte isAWDActivated;
	public byte isRearMicActivated;

	public VariantCode() {

	}

	/**
	 * Only CREATOR calls this constructor, and it fills every field from the parcel's current
	 * position.
	 */
	private VariantCode(Parcel in) {
		readFromParcel(in);
	}

	public static final Parcelable.Creator<VariantCode> CREATOR = new Parcelable.Creator<VariantCode>() {
		@Override
		public VariantCode createFromParcel(Parcel source) {
			return new VariantCode(source);
		}

		@Override
		public VariantCode[] newArray(int size) {

			return new VariantCode[size];
		}
	};

	@Override
	public int describeContents() {

		// Zero, because the record holds only ints and bytes and no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flag) {
		// The layout is two ints, six bytes, one int, then five bytes; a new field must go in the
		// same position here and in readFromParcel.
		dest.writeInt(vehicle);
		dest.writeInt(country);
		dest.writeByte(isNavigationActivated);
		dest.writeByte(isTMUActivated);
		dest.writeByte(isRearMonitorActivated);
		dest.writeByte(isMobileTVActivated);
		dest.writeByte(isLeftHandleDrive);
		dest.writeByte(isLimoMode);
		dest.writeInt(audioAmplifierType);
		dest.writeByte(isHUDActivated);
		dest.writeByte(isReadUSBActivated);
		dest.writeByte(isCDCActivated);
		dest.writeByte(isAWDActivated);
		dest.writeByte(isRearMicActivated);
	}

	/**
	 * Public, so an existing instance can be refilled from a parcel without building a new one.
	 */
	public void readFromParcel(Parcel source) {
		vehicle = source.readInt();
		country = source.readInt();
		isNavigationActivated = source.readByte();
		isTMUActivated = source.readByte();
		isRearMonitorActivated = source.readByte();
		isMobileTVActivated = source.readByte();
		isLeftHandleDrive = source.readByte();
		isLimoMode = source.readByte();
		audioAmplifierType = source.readInt();
		isHUDActivated = source.readByte();
		isReadUSBActivated = source.readByte();
		isCDCActivated = source.readByte();
		isAWDActivated = source.readByte();
		isRearMicActivated = source.readByte();
	}

}
