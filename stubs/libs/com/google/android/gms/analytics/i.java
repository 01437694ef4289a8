/*
 * Stand-in for the analytics event builder that core/AnalyticsHelper calls: it builds the event's
 * fields into a map.
 */
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public final class i {
    private final Map<String, String> fields = new HashMap<String, String>();

    public i a(String category) {
        fields.put("category", category);
        return this;
    }

    public i b(String action) {
        fields.put("action", action);
        return this;
    }

    public Map<String, String> a() {
        return new HashMap<String, String>(fields);
    }
}
