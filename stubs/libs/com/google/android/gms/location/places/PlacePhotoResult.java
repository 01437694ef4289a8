/*
 * Stand-in for a Play Services type that the leftover classes in com/google/android/gms use,
 * written from their calls alone.
 */
package com.google.android.gms.location.places;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.data.BitmapTeleporter;

public final class PlacePhotoResult implements Parcelable {
    public static final Parcelable.Creator CREATOR = new h();
    public final int a;
    public final BitmapTeleporter b;
    private final Status status;

    public PlacePhotoResult(int a, Status status, BitmapTeleporter b) {
        this.a = a;
        this.status = status;
        this.b = b;
    }

    public Status d_() {
        return status;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        h.a(this, parcel, flags);
    }
}
