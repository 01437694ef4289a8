package com.oblaria.archkg;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.oblaria.archkgAlpha.R;

/**
 * Toggles the activity's dropdown and its arrow icon. The activity's dropdownShown field holds the
 * state.
 */
final class DropdownToggleListener implements View.OnClickListener {
    private MainActivity activity;
    private ImageView arrowImage;

    DropdownToggleListener(MainActivity mainActivity, ImageView arrow) {
        activity = mainActivity;
        arrowImage = arrow;
    }

    @Override
    public final void onClick(View view) {
        if (activity.dropdownShown) {
            // Hiding happens instantly; only showing is animated.
            activity.dropdownView.setVisibility(View.GONE);
            activity.dropdownShown = false;
            arrowImage.setImageResource(R.drawable.ic_arrow_down);
        } else {
            activity.dropdownView.setVisibility(View.VISIBLE);
            // The view is made visible first so the animation can be seen.
            Animation showDropdown = AnimationUtils.loadAnimation(activity, R.anim.dropdown);
            activity.dropdownView.startAnimation(showDropdown);
            activity.dropdownShown = true;
            arrowImage.setImageResource(R.drawable.ic_arrow_up);
        }
    }
}
