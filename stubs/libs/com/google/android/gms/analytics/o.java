/*
 * Stand-in for the analytics tracker that core/AnalyticsHelper calls. It is a plain stand-in: its
 * switches and hits go nowhere.
 */
package com.google.android.gms.analytics;

import java.util.Map;

public final class o {

    o() {
    }

    public void a(boolean enabled) {
    }

    public void b(boolean enabled) {
    }

    public void c(boolean enabled) {
    }

    /** The screen the next hits belong to. */
    public void a(String screenName) {
    }

    /** Sends a hit; the stand-in drops it. */
    public void a(Map<String, String> hit) {
    }
}
