/*
 * Parcel creator for AddPlaceRequest. The static a writes the six getter values under ids 1 to 6
 * and the field a under id 1000, and it passes flags on to the nested values at ids 2 and 6.
 * createFromParcel accepts the ids in any order and switches on each header's id. Writer and
 * reader must agree on every id, and any field missing from the parcel keeps its null or 0
 * default.
 */
package com.google.android.gms.location.places;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.u;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;

public final class b
  implements Parcelable.Creator
{
  static void a(AddPlaceRequest request, Parcel parcel, int flags)
  {
    // The start returned here goes to g.F after the last field, so every write for this request
    // has to happen between the two calls.
    int start = android.support.a.a.g.b(parcel);
    android.support.a.a.g.a(parcel, 1, request.a(), false);
    android.support.a.a.g.a(parcel, 2, request.b(), flags, false);
    android.support.a.a.g.a(parcel, 3, request.c(), false);
    android.support.a.a.g.a(parcel, 4, request.d(), false);
    android.support.a.a.g.a(parcel, 5, request.e(), false);
    android.support.a.a.g.a(parcel, 6, request.f(), flags, false);
    android.support.a.a.g.a(parcel, 1000, request.a);
    android.support.a.a.g.F(parcel, start);
  }
  
  @Override
  public final Object createFromParcel(Parcel parcel)
  {
    int end = android.support.a.a.g.a(parcel);
    int versionCode = 0;
    String field1 = null;
    LatLng latLng = null;
    String field3 = null;
    ArrayList list = null;
    String field5 = null;
    Uri uri = null;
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
        // The nested LatLng and Uri are rebuilt through their own CREATOR objects.
        latLng = (LatLng)android.support.a.a.g.a(parcel, header, LatLng.CREATOR);
        break;
      case 3: 
        field3 = android.support.a.a.g.q(parcel, header);
        break;
      case 4: 
        list = android.support.a.a.g.B(parcel, header);
        break;
      case 5: 
        field5 = android.support.a.a.g.q(parcel, header);
        break;
      case 6: 
        uri = (Uri)android.support.a.a.g.a(parcel, header, Uri.CREATOR);
        break;
      case 1000: 
        versionCode = android.support.a.a.g.g(parcel, header);
        break;
      default: 
        android.support.a.a.g.b(parcel, header);
      }
    }
    if (parcel.dataPosition() != end) {
      // Capacity 37 is the 26-character prefix plus at most 11 characters for an int such as
      // -2147483648, so the builder never has to grow.
      throw new u(new StringBuilder(37).append("Overread allowed size end=").append(end).toString(), parcel);
    }
    return new AddPlaceRequest(versionCode, field1, latLng, field3, list, field5, uri);
  }
  
  @Override
  public final Object[] newArray(int size)
  {
    return new AddPlaceRequest[size];
  }
}
