/*
 * Keeps MainActivity's drawerOpen flag and its refresh gesture in step with the navigation drawer,
 * so refresh is off while the drawer is being moved or is open.
 */
package com.oblaria.archkg;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;

final class MainDrawerToggle extends ActionBarDrawerToggle {
    private MainActivity activity;

    MainDrawerToggle(MainActivity mainActivity, Activity hostActivity, DrawerLayout drawerLayout, Toolbar toolbar, int openDrawerContentDescRes, int closeDrawerContentDescRes) {
        super(hostActivity, drawerLayout, toolbar, openDrawerContentDescRes, closeDrawerContentDescRes);
        activity = mainActivity;
    }

    @Override
    public final void onDrawerStateChanged(int slide) {
        // The base class still has to update the toolbar icon before the flags are changed.
        super.onDrawerStateChanged(slide);
        boolean open, visible;
        open = activity.drawerLayout.isDrawerOpen(activity.drawerView);
        visible = activity.drawerLayout.isDrawerVisible(activity.drawerView);
        // The flags change only while the drawer is fully closed; once it is open or partly
        // visible, later state changes leave them as they are.
        if (!open && !visible) {
            // State 0 means the drawer is idle
            if (slide == 0) {
                activity.drawerOpen = false;
                activity.enableRefresh();
            } else {
                activity.drawerOpen = true;
                activity.disableRefresh();
            }
        }
    }
}
