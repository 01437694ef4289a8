/*
 * Stand-in for a Play Services type that the leftover classes in com/google/android/gms use,
 * written from their calls alone.
 */
package com.google.android.gms.c;

/** A task that completes once, with an exception. */
public abstract class a_2 {
    public abstract void a(Exception exception);
}
