/*
 * Parcel creator for PlacePhotoResult, built like the metadata result's creator. The static a
 * writes result.d_() under id 1, the BitmapTeleporter field b under id 2, and a under id 1000,
 * passing flags to the nested objects. createFromParcel reads them back by id and returns a new
 * PlacePhotoResult.
 */
package com.google.android.gms.location.places;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.u;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.data.BitmapTeleporter;

public final class h
  implements Parcelable.Creator
{
  static void a(PlacePhotoResult result, Parcel parcel, int flags)
  {
    int start = android.support.a.a.g.b(parcel);
    android.support.a.a.g.a(parcel, 1, result.d_(), flags, false);
    android.support.a.a.g.a(parcel, 2, result.b, flags, false);
    android.support.a.a.g.a(parcel, 1000, result.a);
    android.support.a.a.g.F(parcel, start);
  }
  
  @Override
  public final Object createFromParcel(Parcel parcel)
  {
    int end = android.support.a.a.g.a(parcel);
    int versionCode = 0;
    Status status = null;
    // If id 2 is missing, teleporter stays null and is passed to the constructor unchanged.
    BitmapTeleporter teleporter = null;
    while (parcel.dataPosition() < end)
    {
      int header = parcel.readInt();
      // the low 16 bits of the header hold the field id
      switch (0xFFFF & header)
      {
      case 1: 
        status = (Status)android.support.a.a.g.a(parcel, header, Status.CREATOR);
        break;
      case 2: 
        // The teleporter is rebuilt through BitmapTeleporter.CREATOR, and the Status through
        // Status.CREATOR.
        teleporter = (BitmapTeleporter)android.support.a.a.g.a(parcel, header, BitmapTeleporter.CREATOR);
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
    return new PlacePhotoResult(versionCode, status, teleporter);
  }
  
  @Override
  public final Object[] newArray(int size)
  {
    return new PlacePhotoResult[size];
  }
}
