package com.pridebex.jalsalin.utils;

import android.os.Parcel;
import android.os.Parcelable;

import com.pridebex.jalsalin.logging.Log;

import java.lang.reflect.Constructor;

/**
 * Base class for parcelable classes hierarchy.
 * Use deriving class name as serialization discriminator. Requires serialized classes to have
 *      public constructor that takes Parcel as an argument.
 */
public abstract class ParcelableAbstractClass<T> implements Parcelable {

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		Class<?> concreteClass = this.getClass();
		// The class name goes first; readFromParcel uses it to find the public (Parcel)
		// constructor that every subclass needs.
		parcel.writeString( concreteClass.getName() );
		doWriteToParcel( parcel, flags );
	}

	protected abstract void doWriteToParcel(Parcel parcel, int flags);

	public static Object readFromParcel(Parcel parcel) {
		String concreteClassName = parcel.readString();

		try {

			Class<?> concreteClass = Class.forName( concreteClassName );
			Constructor<?> constructor = concreteClass.getConstructor( Parcel.class );
			return constructor.newInstance(parcel);

		} catch (Throwable e) {
			// Any failure, such as an unknown class, a missing constructor or a throwing
			// constructor, is logged and gives null.
			Log.e( "ParcelableAbstractClass", String.format( "Can't demarshall object: %s", concreteClassName ) );
		}
		
		return null;
		
	}

	protected static boolean readBool(Parcel in) {
		// Any stored value other than 1 reads as false.
		return in.readInt() == 1;
	}

	protected static void writeBool(Parcel out, boolean value) {
		out.writeInt(value ? 1 : 0);
	}

}
