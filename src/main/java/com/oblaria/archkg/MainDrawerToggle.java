package com.oblaria.archkg;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;

import com.oblaria.archkgAlpha.R;

final class MainDrawerToggle extends ActionBarDrawerToggle {
    private MainActivity activity;

    MainDrawerToggle(MainActivity rightActivity, Activity leftActivity, DrawerLayout drawerLayout, Toolbar toolbar, int openDrawerContentDescRes, int closeDrawerContentDescRes) {
        // Both content descriptions use app_name. The two resource ids passed to this constructor
        // are not used.
        super(leftActivity, drawerLayout, toolbar, R.string.app_name, R.string.app_name);
        activity = rightActivity;
    }

    @Override
    public final void onDrawerStateChanged(int slide) {
        super.onDrawerStateChanged(slide);
        boolean leftLook, rightLook;
        leftLook = activity.drawerLayout.isDrawerOpen(activity.drawerView);
        rightLook = activity.drawerLayout.isDrawerVisible(activity.drawerView);
        // The idle and moving callbacks run only when both drawerLayout checks on drawerView are
        // false.
        if (!leftLook && !rightLook) {
            // State 0 means the drawer is idle
            if (slide == 0) {
                activity.drawerOpen = false;
                activity.enableRefresh();
            } else {
                // Any non-zero state, whether dragging or settling, counts as moving.
                activity.drawerOpen = true;
                activity.disableRefresh();
            }
        }
    }
}
