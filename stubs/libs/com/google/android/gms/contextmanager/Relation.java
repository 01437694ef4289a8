/*
 * Stand-in for a Play Services type that the leftover classes in com/google/android/gms use,
 * written from their calls alone.
 */
package com.google.android.gms.contextmanager;

import android.os.Parcel;
import android.os.Parcelable;

public class Relation implements Parcelable {
    public static final Parcelable.Creator CREATOR = new b();
    private final int type;
    private final byte[] data;

    public Relation(int type, byte[] data) {
        this.type = type;
        this.data = data;
    }

    public int a() {
        return type;
    }

    public byte[] b() {
        return data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        b.a(this, parcel);
    }
}
