/*
 * Stand-in for a Play Services type that the leftover classes in com/google/android/gms use,
 * written from their calls alone.
 */
package com.google.android.gms.location.places;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public final class AutocompleteFilter implements Parcelable {
    public static final Parcelable.Creator CREATOR = new c();
    public final int a;
    public final boolean b;
    public final List<Integer> c_3;
    public final String d_3;

    public AutocompleteFilter(int a, boolean b, List<Integer> c_3, String d_3) {
        this.a = a;
        this.b = b;
        this.c_3 = c_3;
        this.d_3 = d_3;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        c.a(this, parcel);
    }
}
