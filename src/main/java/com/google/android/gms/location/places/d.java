package com.google.android.gms.location.places;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.u;

import java.util.ArrayList;

/**
 * Parcel creator for NearbyAlertFilter. The static a writes the fields b, c, d_3, e and f under
 * ids 1 to 5 and a under id 1000. createFromParcel turns each id back into a local and builds the
 * filter in id order, after versionCode.
 */
public final class d
  implements Parcelable.Creator
{
  static void a(NearbyAlertFilter filter, Parcel parcel)
  {
    int start = android.support.a.a.g.b(parcel);
    // Each id uses its own pair of write and read calls, and these must stay paired. Id 1 is
    // written with g.b and read with g.C, while id 2 is written with g.a and read with g.B.
    android.support.a.a.g.b(parcel, 1, filter.b, false);
    android.support.a.a.g.a(parcel, 2, filter.c, false);
    // Id 3 carries a list of UserDataType and is read back with UserDataType.CREATOR.
    android.support.a.a.g.c(parcel, 3, filter.d_3, false);
    android.support.a.a.g.a(parcel, 4, filter.e, false);
    android.support.a.a.g.a(parcel, 5, filter.f);
    android.support.a.a.g.a(parcel, 1000, filter.a);
    android.support.a.a.g.F(parcel, start);
  }
  
  @Override
  public final Object createFromParcel(Parcel parcel)
  {
    int end = android.support.a.a.g.a(parcel);
    // The locals are declared in a different order from the ids, which is harmless: only the case
    // labels and the constructor call decide where each value goes.
    boolean field5 = false;
    String field4 = null;
    ArrayList userDataTypes = null;
    ArrayList field2 = null;
    ArrayList field1 = null;
    int versionCode = 0;
    while (parcel.dataPosition() < end)
    {
      int header = parcel.readInt();
      // the low 16 bits of the header hold the field id
      switch (0xFFFF & header)
      {
      case 1: 
        field1 = android.support.a.a.g.C(parcel, header);
        break;
      case 2: 
        field2 = android.support.a.a.g.B(parcel, header);
        break;
      case 3: 
        userDataTypes = android.support.a.a.g.c(parcel, header, UserDataType.CREATOR);
        break;
      case 4: 
        field4 = android.support.a.a.g.q(parcel, header);
        break;
      case 5: 
        field5 = android.support.a.a.g.c(parcel, header);
        break;
      case 1000: 
        versionCode = android.support.a.a.g.g(parcel, header);
        break;
      default: 
        android.support.a.a.g.b(parcel, header);
      }
    }
    if (parcel.dataPosition() != end) {
      throw new u(new StringBuilder(37).append("Overread allowed size end=").append(end).toString(), parcel);
    }
    // A field missing from the parcel reaches the constructor as null, false or 0.
    return new NearbyAlertFilter(versionCode, field1, field2, userDataTypes, field4, field5);
  }
  
  @Override
  public final Object[] newArray(int size)
  {
    return new NearbyAlertFilter[size];
  }
}
