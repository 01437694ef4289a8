/*
 * Stand-in for a Play Services type that the leftover classes in com/google/android/gms use,
 * written from their calls alone.
 */
package com.google.android.gms.location.places;

import android.os.Parcel;
import android.os.Parcelable;

public final class NearbyAlertRequest implements Parcelable {
    public static final Parcelable.Creator CREATOR = new e();
    private final int version;
    private final int transitionTypes;
    private final int loiteringTime;
    private final PlaceFilter placeFilter;
    private final NearbyAlertFilter nearbyAlertFilter;
    private final boolean debug;
    private final int radius;
    private final int priority;

    public NearbyAlertRequest(int version, int transitionTypes, int loiteringTime, PlaceFilter placeFilter, NearbyAlertFilter nearbyAlertFilter, boolean debug, int radius, int priority) {
        this.version = version;
        this.transitionTypes = transitionTypes;
        this.loiteringTime = loiteringTime;
        this.placeFilter = placeFilter;
        this.nearbyAlertFilter = nearbyAlertFilter;
        this.debug = debug;
        this.radius = radius;
        this.priority = priority;
    }

    public int a() {
        return version;
    }

    public int b() {
        return transitionTypes;
    }

    public int c() {
        return loiteringTime;
    }

    /** The filter that is written with every request; there is none. */
    public static PlaceFilter d() {
        return null;
    }

    public NearbyAlertFilter e() {
        return nearbyAlertFilter;
    }

    public boolean f() {
        return debug;
    }

    public int g() {
        return radius;
    }

    public int h() {
        return priority;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        e.a(this, parcel, flags);
    }
}
