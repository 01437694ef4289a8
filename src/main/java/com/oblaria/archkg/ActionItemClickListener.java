/*
 * Hands the position of a tapped row in an action list to MainActivity.handleActionItem, together
 * with the activity given at construction; the view and id are not used.
 */
package com.oblaria.archkg;

import android.view.View;
import android.widget.AdapterView;

final class ActionItemClickListener implements AdapterView.OnItemClickListener {
    private MainActivity activity;

    ActionItemClickListener(MainActivity a) {
        activity = a;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
        MainActivity.handleActionItem(activity, position);
    }

}
