package com.google.android.gms.location.places;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.u;

import java.util.ArrayList;

/**
 * Parcel creator for AutocompleteFilter. The static a reads the filter's fields b, c_3 and d_3
 * directly and writes them under ids 1 to 3, with a under id 1000. createFromParcel reads each id
 * back into a local, skips unknown ids with g.b, and checks that reading ended exactly at end.
 */
public final class c
  implements Parcelable.Creator
{
  static void a(AutocompleteFilter filter, Parcel parcel)
  {
    int start = android.support.a.a.g.b(parcel);
    android.support.a.a.g.a(parcel, 1, filter.b);
    android.support.a.a.g.a(parcel, 2, filter.c_3, false);
    android.support.a.a.g.a(parcel, 3, filter.d_3, false);
    android.support.a.a.g.a(parcel, 1000, filter.a);
    android.support.a.a.g.F(parcel, start);
  }
  
  @Override
  public final Object createFromParcel(Parcel parcel)
  {
    int end = android.support.a.a.g.a(parcel);
    // If id 1 is absent, field1 stays false. versionCode, the list and field3 stay 0 or null when
    // their ids are missing.
    boolean field1 = false;
    int versionCode = 0;
    ArrayList list = null;
    String field3 = null;
    while (parcel.dataPosition() < end)
    {
      int header = parcel.readInt();
      // the low 16 bits of the header hold the field id
      switch (0xFFFF & header)
      {
      case 1: 
        field1 = android.support.a.a.g.c(parcel, header);
        break;
      case 2: 
        list = android.support.a.a.g.B(parcel, header);
        break;
      case 3: 
        field3 = android.support.a.a.g.q(parcel, header);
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
    // versionCode is written last but goes first in the constructor arguments, so the argument
    // order follows the constructor, not the ids.
    return new AutocompleteFilter(versionCode, field1, list, field3);
  }
  
  @Override
  public final Object[] newArray(int size)
  {
    return new AutocompleteFilter[size];
  }
}
