/*
 * Takes MainActivity but keeps nothing, and a click does nothing.
 */
package com.oblaria.archkg;

import android.view.View;

final class DrawerClickListener implements View.OnClickListener {
    DrawerClickListener(MainActivity mainActivity) {

    }

    @Override
    public final void onClick(View view) {

    }
}
