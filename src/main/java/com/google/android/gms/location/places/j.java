/*
 * Parcel creator for PlaceRequest. The static a writes a nested PlaceFilter under id 2, five more
 * getter values under ids 3 to 7, and a under id 1000. createFromParcel reads them back, falling
 * back to the initial local values for absent ids. No id 1 is written or read.
 */
package com.google.android.gms.location.places;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.u;

public final class j
  implements Parcelable.Creator
{
  static void a(PlaceRequest request, Parcel parcel, int flags)
  {
    int start = android.support.a.a.g.b(parcel);
    // flags is passed only to the nested PlaceFilter at id 2. The other ids are written without
    // it.
    android.support.a.a.g.a(parcel, 2, request.a(), flags, false);
    android.support.a.a.g.a(parcel, 3, request.b());
    android.support.a.a.g.a(parcel, 4, request.c());
    android.support.a.a.g.a(parcel, 5, request.d());
    android.support.a.a.g.a(parcel, 6, request.e());
    android.support.a.a.g.a(parcel, 7, request.f());
    android.support.a.a.g.a(parcel, 1000, request.a);
    android.support.a.a.g.F(parcel, start);
  }
  
  @Override
  public final Object createFromParcel(Parcel parcel)
  {
    int end = android.support.a.a.g.a(parcel);
    int versionCode = 0;
    PlaceFilter placeFilter = null;
    // These are the defaults when an id is missing: field3 is -1L, field4 is -1, field5 is
    // Long.MAX_VALUE, and both booleans are false.
    long field3 = -1L;
    int field4 = -1;
    long field5 = Long.MAX_VALUE;
    boolean field6 = false;
    boolean field7 = false;
    while (parcel.dataPosition() < end)
    {
      int header = parcel.readInt();
      // the low 16 bits of the header hold the field id
      switch (0xFFFF & header)
      {
      case 2: 
        placeFilter = (PlaceFilter)android.support.a.a.g.a(parcel, header, PlaceFilter.CREATOR);
        break;
      case 3: 
        // Ids 3 and 5 are read with g.i into long locals, unlike id 4, which is read with g.g into
        // an int.
        field3 = android.support.a.a.g.i(parcel, header);
        break;
      case 4: 
        field4 = android.support.a.a.g.g(parcel, header);
        break;
      case 5: 
        field5 = android.support.a.a.g.i(parcel, header);
        break;
      case 6: 
        field6 = android.support.a.a.g.c(parcel, header);
        break;
      case 7: 
        field7 = android.support.a.a.g.c(parcel, header);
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
    return new PlaceRequest(versionCode, placeFilter, field3, field4, field5, field6, field7);
  }
  
  @Override
  public final Object[] newArray(int size)
  {
    return new PlaceRequest[size];
  }
}
