/*
 * Parcel creator for UserDataType. The static a writes the field b under id 1, c under id 2 and a
 * under id 1000. createFromParcel reads those ids back into locals and builds a UserDataType with
 * versionCode first.
 */
package com.google.android.gms.location.places;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.u;

public final class k
  implements Parcelable.Creator
{
  static void a(UserDataType type, Parcel parcel)
  {
    int start = android.support.a.a.g.b(parcel);
    android.support.a.a.g.a(parcel, 1, type.b, false);
    android.support.a.a.g.a(parcel, 2, type.c);
    android.support.a.a.g.a(parcel, 1000, type.a);
    android.support.a.a.g.F(parcel, start);
  }
  
  @Override
  public final Object createFromParcel(Parcel parcel)
  {
    int end = android.support.a.a.g.a(parcel);
    // Absent ids leave field2 and versionCode at 0 and field1 null.
    int field2 = 0;
    int versionCode = 0;
    String field1 = null;
    while (parcel.dataPosition() < end)
    {
      int header = parcel.readInt();
      // the low 16 bits of the header hold the field id
      switch (0xFFFF & header)
      {
      case 1: 
        field1 = android.support.a.a.g.q(parcel, header);
        break;
      case 2: 
        field2 = android.support.a.a.g.g(parcel, header);
        break;
      case 1000: 
        versionCode = android.support.a.a.g.g(parcel, header);
        break;
      default: 
        // A header with any other id, such as 3, goes to g.b, and the loop moves on to the next
        // header.
        android.support.a.a.g.b(parcel, header);
      }
    }
    if (parcel.dataPosition() != end) {
      throw new u(new StringBuilder(37).append("Overread allowed size end=").append(end).toString(), parcel);
    }
    return new UserDataType(versionCode, field1, field2);
  }
  
  @Override
  public final Object[] newArray(int size)
  {
    return new UserDataType[size];
  }
}
