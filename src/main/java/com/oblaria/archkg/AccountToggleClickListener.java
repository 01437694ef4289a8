/*
 * Toggles the drawer's account list between hidden and shown, pointing the arrow down when the
 * list is hidden and up when it is shown. Whether it is open is kept in MainActivity's
 * dropdownShown, which this listener reads and updates on every click.
 */
package com.oblaria.archkg;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.oblaria.archkgAlpha.R;

final class AccountToggleClickListener implements View.OnClickListener {
    private MainActivity activity;
    private ImageView arrowImage;

    AccountToggleClickListener(MainActivity mainActivity, ImageView arrow) {
        activity = mainActivity;
        arrowImage = arrow;
    }

    @Override
    public final void onClick(View view) {
        // The flag must stay in step with the list's visibility, since it alone decides which way
        // the next click goes.
        if (activity.dropdownShown) {
            activity.accountList.setVisibility(View.GONE);
            activity.dropdownShown = false;
            arrowImage.setImageResource(R.drawable.ic_arrow_down);
        } else {
            activity.accountList.setVisibility(View.VISIBLE);
            // Only showing is animated; hiding takes effect at once.
            Animation showDropdown = AnimationUtils.loadAnimation(activity, R.anim.dropdown);
            activity.accountList.startAnimation(showDropdown);
            activity.dropdownShown = true;
            arrowImage.setImageResource(R.drawable.ic_arrow_up);
        }
    }
}
