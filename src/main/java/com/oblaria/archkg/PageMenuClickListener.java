/*
 * Shows a popup listing every page of the topic. Item ids are zero-based page indexes and labels
 * are one-based, so 3 pages give ids 0, 1 and 2, shown as pages 1 to 3.
 */
package com.oblaria.archkg;

import android.view.View;
import android.widget.PopupMenu;

final class PageMenuClickListener implements View.OnClickListener {
    /**
     * Package-private so PageMenuItemClickListener can reach the pager.
     */
    final ViewTopicActivity activity;

    PageMenuClickListener(ViewTopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        PopupMenu popup = new PopupMenu(activity.getApplicationContext(), v);
        for (int i=0; i<activity.pageCount; i++) {
            popup.getMenu().add(0, i, 0, "第 " + (i+1) + " 頁");
        }
        popup.setOnMenuItemClickListener(new PageMenuItemClickListener(this));
        popup.show();
    }
}
