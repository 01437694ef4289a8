/*
 * Stand-in for a Play Services type that the leftover classes in com/google/android/gms use,
 * written from their calls alone.
 */
package com.google.android.gms.location.places;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public final class NearbyAlertFilter implements Parcelable {
    public static final Parcelable.Creator CREATOR = new d();
    public final int a;
    public final List<String> b;
    public final List<Integer> c;
    public final List<UserDataType> d_3;
    public final String e;
    public final boolean f;

    public NearbyAlertFilter(int a, List<String> b, List<Integer> c, List<UserDataType> d_3, String e, boolean f) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d_3 = d_3;
        this.e = e;
        this.f = f;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        d.a(this, parcel);
    }
}
