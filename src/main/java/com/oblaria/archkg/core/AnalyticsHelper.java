package com.oblaria.archkg.core;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.analytics.o;

public final class AnalyticsHelper {

    private com.google.android.gms.analytics.f analytics;
    private o tracker;

    public AnalyticsHelper(Context c) {
        analytics = com.google.android.gms.analytics.f.a(c);
        tracker = analytics.a("UA-00000000-0");
        tracker.a(true);
        tracker.c(true);
        tracker.b(true);
    }

    public final void reportActivityStart(Activity a) {
        analytics.a(a);
    }

    public final void trackPostRead(String postId) {
        tracker.a("Read Post");
        tracker.a(new com.google.android.gms.analytics.i().a("read post").b("postid " + postId).a());

    }

    public final void reportActivityStop(Activity a) {
        analytics.c(a);
    }

    public final void trackPostReply(String postId){
        tracker.a("Read Post");
        tracker.a(new com.google.android.gms.analytics.i().a("reply post").b("postid " + postId).a());
    }

    public final void trackHitbag(String postId) {
        tracker.a("Read Post");

        tracker.a(new com.google.android.gms.analytics.i().a("hitbag").b("postid " + postId).a());
    }

    public final void trackSearch(String query) {
        tracker.a("Search Post");

        tracker.a(new com.google.android.gms.analytics.i().b("queryString " + query).a());
    }

    public final void trackProfileView(String uid) {
        tracker.a("View Profile");

        tracker.a(new com.google.android.gms.analytics.i().b("uid " + uid).a());
    }

    public final void trackSettings(String theme) {
        tracker.a("Settings");

        tracker.a(new com.google.android.gms.analytics.i().a("theme").b("themeId " + theme).a());
    }
}
