/*
 * Stand-in for a Play Services type that the leftover classes in com/google/android/gms use,
 * written from their calls alone.
 */
package com.google.android.gms.c;

/** Tells a task's listeners that it completed; no class in the project registers any. */
final class c {
    void a(a_2 task) {
    }
}
