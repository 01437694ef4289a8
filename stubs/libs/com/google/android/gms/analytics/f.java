/*
 * Stand-in for the analytics service (Google Analytics' entry point) that core/AnalyticsHelper
 * calls. It is a plain stand-in: it keeps nothing and sends nothing.
 */
package com.google.android.gms.analytics;

import android.app.Activity;
import android.content.Context;

public final class f {
    private static final f INSTANCE = new f();

    private f() {
    }

    public static f a(Context context) {
        return INSTANCE;
    }

    /** A tracker for the given tracking id. */
    public o a(String trackingId) {
        return new o();
    }

    /** An activity started. */
    public void a(Activity activity) {
    }

    /** An activity stopped. */
    public void c(Activity activity) {
    }
}
