/*
 * Stand-in for a Play Services type that the leftover classes in com/google/android/gms use,
 * written from their calls alone.
 */
package com.google.android.gms.location.places;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public final class PlaceFilter implements Parcelable {
    public static final Parcelable.Creator CREATOR = new f();
    public final int a;
    public final List<Integer> b;
    public final boolean c;
    public final List<UserDataType> d_3;
    public final List<String> e;

    public PlaceFilter(int a, List<Integer> b, boolean c, List<String> e, List<UserDataType> d_3) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.e = e;
        this.d_3 = d_3;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        f.a(this, parcel);
    }
}
