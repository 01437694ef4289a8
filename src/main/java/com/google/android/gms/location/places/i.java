/*
 * Parcel creator for PlaceReport. The static a writes the field a under id 1 and the three getter
 * values a(), b() and c() under ids 2 to 4. createFromParcel reads them in any order. Unlike the
 * other places creators, neither method uses id 1000.
 */
package com.google.android.gms.location.places;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.u;

public final class i
  implements Parcelable.Creator
{
  static void a(PlaceReport report, Parcel parcel)
  {
    int start = android.support.a.a.g.b(parcel);
    // Id 1 holds the field a, not the getter a(), which is written under id 2.
    android.support.a.a.g.a(parcel, 1, report.a);
    android.support.a.a.g.a(parcel, 2, report.a(), false);
    android.support.a.a.g.a(parcel, 3, report.b(), false);
    android.support.a.a.g.a(parcel, 4, report.c(), false);
    android.support.a.a.g.F(parcel, start);
  }
  
  @Override
  public final Object createFromParcel(Parcel parcel)
  {
    int end = android.support.a.a.g.a(parcel);
    // A parcel lacking ids leaves field1 at 0 and the strings null, and these values go to the
    // constructor as they are.
    int field1 = 0;
    String field2 = null;
    String field3 = null;
    String field4 = null;
    while (parcel.dataPosition() < end)
    {
      int header = parcel.readInt();
      // the low 16 bits of the header hold the field id
      switch (0xFFFF & header)
      {
      case 1: 
        field1 = android.support.a.a.g.g(parcel, header);
        break;
      case 2: 
        field2 = android.support.a.a.g.q(parcel, header);
        break;
      case 3: 
        field3 = android.support.a.a.g.q(parcel, header);
        break;
      case 4: 
        field4 = android.support.a.a.g.q(parcel, header);
        break;
      default: 
        android.support.a.a.g.b(parcel, header);
      }
    }
    if (parcel.dataPosition() != end) {
      // Reading that ends beyond end means a field was longer than the region allowed, so u is
      // thrown with the parcel.
      throw new u(new StringBuilder(37).append("Overread allowed size end=").append(end).toString(), parcel);
    }
    return new PlaceReport(field1, field2, field3, field4);
  }
  
  @Override
  public final Object[] newArray(int size)
  {
    return new PlaceReport[size];
  }
}
