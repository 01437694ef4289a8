/*
 * Stand-in for a Play Services type that the leftover classes in com/google/android/gms use,
 * written from their calls alone.
 */
package com.google.android.gms.location.places;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.data.DataHolder;

public final class PlacePhotoMetadataResult implements Parcelable {
    public static final Parcelable.Creator CREATOR = new g();
    public final int a;
    public final DataHolder b;
    private final Status status;

    public PlacePhotoMetadataResult(int a, Status status, DataHolder b) {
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
        g.a(this, parcel, flags);
    }
}
