/*
 * Stand-in for a Play Services type that the leftover classes in com/google/android/gms use,
 * written from their calls alone.
 */
package com.google.android.gms.location.places;

import android.os.Parcel;
import android.os.Parcelable;

public final class PlaceReport implements Parcelable {
    public static final Parcelable.Creator CREATOR = new i();
    public final int a;
    private final String placeId;
    private final String tag;
    private final String source;

    public PlaceReport(int a, String placeId, String tag, String source) {
        this.a = a;
        this.placeId = placeId;
        this.tag = tag;
        this.source = source;
    }

    public String a() {
        return placeId;
    }

    public String b() {
        return tag;
    }

    public String c() {
        return source;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        i.a(this, parcel);
    }
}
