/*
 * Opens ProfileActivity for the activity's uid. The uid is read at click time rather than at
 * construction, so the profile of whichever account is current then is shown.
 */
package com.oblaria.archkg;

import android.content.Intent;
import android.view.View;

final class UsernameClickListener implements View.OnClickListener {
    private MainActivity activity;

    UsernameClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent();
        intent.putExtra("uid", activity.uid);
        intent.setClass(activity, ProfileActivity.class);
        activity.startActivity(intent);
    }
}
