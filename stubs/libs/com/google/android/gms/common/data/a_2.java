/*
 * Stand-in for a Play Services type that the leftover classes in com/google/android/gms use,
 * written from their calls alone.
 */
package com.google.android.gms.common.data;

/** A buffer whose entries are read out of a DataHolder by index. */
public abstract class a_2 {
    protected final DataHolder a;

    protected a_2(DataHolder holder) {
        a = holder;
    }

    public abstract Object a(int index);
}
