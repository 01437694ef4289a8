package com.oblaria.archkg;

import android.content.Intent;
import android.view.View;

/**
 * Opens the primary account's profile. The uid is read at click time, so it follows account
 * switches.
 */
final class OwnProfileClickListener implements View.OnClickListener {
    private MainActivity activity;

    OwnProfileClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent();
        intent.putExtra("uid", activity.primaryUid);
        intent.setClass(activity, ProfileActivity.class);
        activity.startActivity(intent);
    }
}
