/*
 * Stand-in for a Play Services type that the leftover classes in com/google/android/gms use,
 * written from their calls alone.
 */
package com.google.android.gms.location.places;

import android.os.Parcel;
import android.os.Parcelable;

public final class PlaceRequest implements Parcelable {
    public static final Parcelable.Creator CREATOR = new j();
    public final int a;
    private final PlaceFilter filter;
    private final long interval;
    private final int priority;
    private final long expiration;
    private final boolean e;
    private final boolean f;

    public PlaceRequest(int a, PlaceFilter filter, long interval, int priority, long expiration, boolean e, boolean f) {
        this.a = a;
        this.filter = filter;
        this.interval = interval;
        this.priority = priority;
        this.expiration = expiration;
        this.e = e;
        this.f = f;
    }

    public PlaceFilter a() {
        return filter;
    }

    public long b() {
        return interval;
    }

    public int c() {
        return priority;
    }

    public long d() {
        return expiration;
    }

    public boolean e() {
        return e;
    }

    public boolean f() {
        return f;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        j.a(this, parcel, flags);
    }
}
