/*
 * Wraps a Google Analytics tracker to record activity lifecycle and app events. The constructor
 * sets up one tracker with exception reporting, advertising-ID collection and automatic activity
 * tracking turned on. Each track method first sets the tracker's screen name and then sends one
 * event whose action string is built from the given id or text. The screen name is state held on
 * the shared tracker, so it also applies to any hit sent afterwards until another track method
 * changes it.
 */
package com.oblaria.archkg.core;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public final class AnalyticsHelper {

    private GoogleAnalytics analytics;
    private Tracker tracker;

    public AnalyticsHelper(Context c) {
        analytics = GoogleAnalytics.getInstance(c);
        // Every hit from this helper goes to the single property given by this tracking ID string.
        tracker = analytics.newTracker("UA-00000000-0");
        tracker.enableExceptionReporting(true);
        tracker.enableAdvertisingIdCollection(true);
        tracker.enableAutoActivityTracking(true);
    }

    /**
     * Activity start and stop are passed to the GoogleAnalytics instance, not to the tracker.
     */
    public final void reportActivityStart(Activity a) {
        analytics.reportActivityStart(a);
    }

    public final void trackPostRead(String postId) {
        tracker.setScreenName("Read Post");
        // The category names the kind of action and the action holds the post id, so a post id of
        // 42 is sent as "postid 42".
        tracker.send(new HitBuilders.EventBuilder().setCategory("read post").setAction("postid " + postId).build());

    }

    public final void reportActivityStop(Activity a) {
        analytics.reportActivityStop(a);
    }

    public final void trackPostReply(String postId){
        tracker.setScreenName("Read Post");
        tracker.send(new HitBuilders.EventBuilder().setCategory("reply post").setAction("postid " + postId).build());
    }

    public final void trackHitbag(String postId) {
        tracker.setScreenName("Read Post");

        tracker.send(new HitBuilders.EventBuilder().setCategory("hitbag").setAction("postid " + postId).build());
    }

    /**
     * No category is set here or in trackProfileView, so these events carry only an action string.
     */
    public final void trackSearch(String query) {
        tracker.setScreenName("Search Post");

        tracker.send(new HitBuilders.EventBuilder().setAction("queryString " + query).build());
    }

    public final void trackProfileView(String uid) {
        tracker.setScreenName("View Profile");

        tracker.send(new HitBuilders.EventBuilder().setAction("uid " + uid).build());
    }

    public final void trackSettings(String theme) {
        tracker.setScreenName("Settings");

        tracker.send(new HitBuilders.EventBuilder().setCategory("theme").setAction("themeId " + theme).build());
    }
}
