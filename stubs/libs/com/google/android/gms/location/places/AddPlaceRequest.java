/*
 * Stand-in for a Play Services type that the leftover classes in com/google/android/gms use,
 * written from their calls alone.
 */
package com.google.android.gms.location.places;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.maps.model.LatLng;

import java.util.List;

public final class AddPlaceRequest implements Parcelable {
    public static final Parcelable.Creator CREATOR = new b();
    public final int a;
    private final String name;
    private final LatLng latLng;
    private final String address;
    private final List<Integer> placeTypes;
    private final String phone;
    private final Uri website;

    public AddPlaceRequest(int a, String name, LatLng latLng, String address, List<Integer> placeTypes, String phone, Uri website) {
        this.a = a;
        this.name = name;
        this.latLng = latLng;
        this.address = address;
        this.placeTypes = placeTypes;
        this.phone = phone;
        this.website = website;
    }

    public String a() {
        return name;
    }

    public LatLng b() {
        return latLng;
    }

    public String c() {
        return address;
    }

    public List<Integer> d() {
        return placeTypes;
    }

    public String e() {
        return phone;
    }

    public Uri f() {
        return website;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        b.a(this, parcel, flags);
    }
}
