/*
 * Parcel creator for PlaceFilter. The static a writes the fields b, c, d_3 and e under ids 1, 3, 4
 * and 6, and a under id 1000. createFromParcel reads the same ids back. Ids 2 and 5 are used by
 * neither method, so if a parcel contains them they go to the default branch and are skipped.
 */
package com.google.android.gms.location.places;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.u;

import java.util.ArrayList;

public final class f
  implements Parcelable.Creator
{
  static void a(PlaceFilter filter, Parcel parcel)
  {
    int start = android.support.a.a.g.b(parcel);
    android.support.a.a.g.a(parcel, 1, filter.b, false);
    android.support.a.a.g.a(parcel, 3, filter.c);
    android.support.a.a.g.c(parcel, 4, filter.d_3, false);
    // Id 6 is written with g.b and read with g.C, while id 1 is written with g.a and read with
    // g.B. Changing one side of a pair without the other breaks reading.
    android.support.a.a.g.b(parcel, 6, filter.e, false);
    android.support.a.a.g.a(parcel, 1000, filter.a);
    android.support.a.a.g.F(parcel, start);
  }
  
  @Override
  public final Object createFromParcel(Parcel parcel)
  {
    int end = android.support.a.a.g.a(parcel);
    int versionCode = 0;
    ArrayList field6 = null;
    boolean field3 = false;
    ArrayList userDataTypes = null;
    ArrayList field1 = null;
    while (parcel.dataPosition() < end)
    {
      int header = parcel.readInt();
      // the low 16 bits of the header hold the field id
      switch (0xFFFF & header)
      {
      case 1: 
        field1 = android.support.a.a.g.B(parcel, header);
        break;
      case 3: 
        field3 = android.support.a.a.g.c(parcel, header);
        break;
      case 4: 
        userDataTypes = android.support.a.a.g.c(parcel, header, UserDataType.CREATOR);
        break;
      case 6: 
        field6 = android.support.a.a.g.C(parcel, header);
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
    // The constructor takes id 6's list before id 4's UserDataType list. For example, a parcel
    // with ids 1, 3, 4 and 6 is passed as (versionCode, 1, 3, 6, 4).
    return new PlaceFilter(versionCode, field1, field3, field6, userDataTypes);
  }
  
  @Override
  public final Object[] newArray(int size)
  {
    return new PlaceFilter[size];
  }
}
