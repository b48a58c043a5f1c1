/*
 * Lets an UpsellContext travel through an Android Parcel. The wrapper holds one instance:
 * writeToParcel hands it to the static write, and CREATOR's createFromParcel calls the static read
 * and wraps the result. An IdentityCollection tracks instances already seen, so a repeated
 * instance is sent as just its integer key. write and read must handle the fields in exactly the
 * same order: the key, six strings, the item list as a count followed by its strings, then three
 * more strings.
 */
package com.pridebex.jalsalin.subscription.upsell;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class UpsellContext$$Parcelable
    implements Parcelable, ParcelWrapper<UpsellContext> {

  private UpsellContext upsellContext$$0;

  public static final Creator$$0 CREATOR = new Creator$$0();

  public UpsellContext$$Parcelable(UpsellContext upsellContext$$2) {
    upsellContext$$0 = upsellContext$$2;
  }

  @Override
  public void writeToParcel(Parcel parcel$$1, int flags) {
    write(upsellContext$$0, parcel$$1, flags, new IdentityCollection());
  }

  public static void write(UpsellContext upsellContext$$1, Parcel parcel$$2, int flags, IdentityCollection identityMap$$1) {
    // A key other than -1 means this instance was already written in this pass, so only its key
    // goes out and the fields are skipped.
    int identity$$0 = identityMap$$1.getKey(upsellContext$$1);
    if (identity$$0 != -1) {
      parcel$$2.writeInt(identity$$0);
    } else {
      // On first sighting the instance is registered and its new key is written, followed by every
      // field.
      identity$$0 = identityMap$$1.put(upsellContext$$1);
      {
         //noinspection ConstantConditions
        parcel$$2.writeInt(identity$$0);
      }
      parcel$$2.writeString(upsellContext$$1.mImageUrl);
      parcel$$2.writeString(upsellContext$$1.mTargetTier);
      parcel$$2.writeString(upsellContext$$1.mTargetTierName);
      parcel$$2.writeString(upsellContext$$1.mThemeColor);
      parcel$$2.writeString(upsellContext$$1.mCancelLabel);
      parcel$$2.writeString(upsellContext$$1.mLearnMoreLabel);
      // A null list is written as count -1 so that read can restore null rather than an empty
      // list; three items write 3 followed by three strings.
      if (upsellContext$$1.mItems == null) {
         //noinspection ConstantConditions
        parcel$$2.writeInt(-1);
      } else {
        parcel$$2.writeInt(upsellContext$$1.mItems.size());
        for (String string$$1 : upsellContext$$1.mItems) {
          parcel$$2.writeString(string$$1);
        }
      }
      parcel$$2.writeString(upsellContext$$1.mHeader);
      parcel$$2.writeString(upsellContext$$1.mContext);
      parcel$$2.writeString(upsellContext$$1.mActionLabel);
    }
  }

  @Override
  public UpsellContext getParcel() {
    return upsellContext$$0;
  }

  public static UpsellContext read(Parcel parcel$$3, IdentityCollection identityMap$$2) {
    UpsellContext upsellContext$$3;
    // The leading int is the identity key that write emitted.
    int identity$$1 = parcel$$3.readInt();
    if (identityMap$$2.containsKey(identity$$1)) {
      // A key still marked reserved points to an instance whose reading has not finished, so
      // reading stops with an exception.
      if (identityMap$$2.isReserved(identity$$1)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      upsellContext$$3 = (UpsellContext) identityMap$$2.get(identity$$1);
    } else {
      // The key is reserved and the new object is stored under it before any field is read, so
      // later references to the same key resolve to this object.
      int reservation$$0 = identityMap$$2.reserve();
      upsellContext$$3 = new UpsellContext();
      identityMap$$2.put(reservation$$0, upsellContext$$3);
      upsellContext$$3.mImageUrl = parcel$$3.readString();
      upsellContext$$3.mTargetTier = parcel$$3.readString();
      upsellContext$$3.mTargetTierName = parcel$$3.readString();
      upsellContext$$3.mThemeColor = parcel$$3.readString();
      upsellContext$$3.mCancelLabel = parcel$$3.readString();
      upsellContext$$3.mLearnMoreLabel = parcel$$3.readString();
      int size$$0 = parcel$$3.readInt();
      ArrayList<String> list$$0;
      // A negative count, which write uses for a null list, restores null.
      if (size$$0 < 0) {
        list$$0 = null;
      } else {
        list$$0 = new ArrayList<String>(size$$0);
        for (int i$$0 = 0; i$$0 < size$$0; i$$0++) {
          String string$$0 = parcel$$3.readString();
          list$$0.add(string$$0);
        }
      }
      upsellContext$$3.mItems = list$$0;
      upsellContext$$3.mHeader = parcel$$3.readString();
      upsellContext$$3.mContext = parcel$$3.readString();
      upsellContext$$3.mActionLabel = parcel$$3.readString();
    }
    return upsellContext$$3;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static final class Creator$$0 implements Parcelable.Creator<UpsellContext$$Parcelable> {
    @Override
    public UpsellContext$$Parcelable createFromParcel(Parcel parcel$$0) {
      // Each top-level read starts with a fresh IdentityCollection, matching the fresh one that
      // writeToParcel passes to write.
      return new UpsellContext$$Parcelable(read(parcel$$0, new IdentityCollection()));
    }

    @Override
    public UpsellContext$$Parcelable[] newArray(int size) {
      return new UpsellContext$$Parcelable[size];
    }
  }

}
