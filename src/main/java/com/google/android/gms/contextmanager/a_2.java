/*
 * Converts ContextData to and from a Parcel. The static a writes data.a() under field id 1 and
 * data.b() under id 2 between the opening g.b call and the closing g.F call. createFromParcel
 * walks the field ids back into locals and passes them to the ContextData constructor.
 */
package com.google.android.gms.contextmanager;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.a.a.g;
import android.support.v4.app.u;

public final class a_2
  implements Parcelable.Creator
{
  static void a(ContextData data, Parcel parcel)
  {
    int start = g.b(parcel);
    g.a(parcel, 1, data.a());
    g.a(parcel, 2, data.b(), false);
    g.F(parcel, start);
  }
  
  @Override
  public final Object createFromParcel(Parcel parcel)
  {
    int end = g.a(parcel);
    int field1 = 0;
    byte[] bytes = null;
    // Each pass consumes one field. An id other than 1 or 2 goes to g.b, and an id that never
    // appears leaves field1 at 0 or bytes null.
    while (parcel.dataPosition() < end)
    {
      int header = parcel.readInt();
      // the low 16 bits of the header hold the field id
      switch (0xFFFF & header)
      {
      case 1: 
        field1 = g.g(parcel, header);
        break;
      case 2: 
        bytes = g.t(parcel, header);
        break;
      default: 
        g.b(parcel, header);
      }
    }
    // The loop only exits once the position is at or past end, so this throws only when the last
    // field read ran beyond the region's bound.
    if (parcel.dataPosition() != end) {
      throw new u(new StringBuilder(37).append("Overread allowed size end=").append(end).toString(), parcel);
    }
    return new ContextData(field1, bytes);
  }
  
  @Override
  public final Object[] newArray(int size)
  {
    return new ContextData[size];
  }
}
