/*
 * Stand-in for a Play Services type that the leftover classes in com/google/android/gms use,
 * written from their calls alone.
 */
package com.google.android.gms.location.places.internal;

import com.google.android.gms.common.data.DataHolder;

/** One row of a DataHolder. */
public final class f {
    public final DataHolder holder;
    public final int row;

    public f(DataHolder holder, int row) {
        this.holder = holder;
        this.row = row;
    }
}
