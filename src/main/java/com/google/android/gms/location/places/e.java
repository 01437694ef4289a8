/*
 * Parcel creator for NearbyAlertRequest. The static a writes seven values under ids 1 to 7 and
 * request.a() under id 1000, and it passes flags on to the nested values at ids 3 and 4.
 * createFromParcel reads the ids back into locals whose initial values act as defaults for any
 * field the parcel lacks, then builds the request.
 */
package com.google.android.gms.location.places;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.u;

public final class e
  implements Parcelable.Creator
{
  static void a(NearbyAlertRequest request, Parcel parcel, int flags)
  {
    int start = android.support.a.a.g.b(parcel);
    android.support.a.a.g.a(parcel, 1, request.b());
    android.support.a.a.g.a(parcel, 2, request.c());
    // Id 3 is taken from the static NearbyAlertRequest.d(), not from the request passed in.
    android.support.a.a.g.a(parcel, 3, NearbyAlertRequest.d(), flags, false);
    android.support.a.a.g.a(parcel, 4, request.e(), flags, false);
    android.support.a.a.g.a(parcel, 5, request.f());
    android.support.a.a.g.a(parcel, 6, request.g());
    android.support.a.a.g.a(parcel, 7, request.h());
    android.support.a.a.g.a(parcel, 1000, request.a());
    android.support.a.a.g.F(parcel, start);
  }
  
  @Override
  public final Object createFromParcel(Parcel parcel)
  {
    int end = android.support.a.a.g.a(parcel);
    int versionCode = 0;
    int field1 = 0;
    // When id 2 is absent, field2 stays -1 instead of 0. Likewise field7 below stays 110 if id 7
    // never appears.
    int field2 = -1;
    PlaceFilter placeFilter = null;
    NearbyAlertFilter nearbyAlertFilter = null;
    boolean field5 = false;
    int field6 = 0;
    int field7 = 110;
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
        field2 = android.support.a.a.g.g(parcel, header);
        break;
      case 3: 
        // The nested PlaceFilter and NearbyAlertFilter are rebuilt through their own CREATOR
        // objects, and each stays null if its id is missing.
        placeFilter = (PlaceFilter)android.support.a.a.g.a(parcel, header, PlaceFilter.CREATOR);
        break;
      case 4: 
        nearbyAlertFilter = (NearbyAlertFilter)android.support.a.a.g.a(parcel, header, NearbyAlertFilter.CREATOR);
        break;
      case 5: 
        field5 = android.support.a.a.g.c(parcel, header);
        break;
      case 6: 
        field6 = android.support.a.a.g.g(parcel, header);
        break;
      case 7: 
        field7 = android.support.a.a.g.g(parcel, header);
        break;
      case 1000: 
        versionCode = android.support.a.a.g.g(parcel, header);
        break;
      default: 
        android.support.a.a.g.b(parcel, header);
      }
    }
    // This throws only when the last field read moved the position beyond end.
    if (parcel.dataPosition() != end) {
      throw new u(new StringBuilder(37).append("Overread allowed size end=").append(end).toString(), parcel);
    }
    return new NearbyAlertRequest(versionCode, field1, field2, placeFilter, nearbyAlertFilter, field5, field6, field7);
  }
  
  @Override
  public final Object[] newArray(int size)
  {
    return new NearbyAlertRequest[size];
  }
}
