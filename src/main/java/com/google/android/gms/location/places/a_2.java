/*
 * Indexed access over a DataHolder: a(index) builds a new internal.f from the inherited a and the
 * index on every call.
 */
package com.google.android.gms.location.places;

import com.google.android.gms.common.data.DataHolder;

public final class a_2
  extends com.google.android.gms.common.data.a_2
{
  public a_2(DataHolder holder)
  {
    super(holder);
  }
  
  @Override
  public final Object a(int index)
  {
    return new com.google.android.gms.location.places.internal.f(a, index);
  }
}
