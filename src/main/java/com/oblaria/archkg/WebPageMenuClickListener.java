/*
 * Shows a popup with one entry per page of the web topic view. Ids are zero-based pager indexes
 * and labels are one-based, so 4 pages give ids 0 to 3, shown as pages 1 to 4.
 */
package com.oblaria.archkg;

import android.view.View;
import android.widget.PopupMenu;

final class WebPageMenuClickListener implements View.OnClickListener {
    final WebViewTopicActivity activity;

    WebPageMenuClickListener(WebViewTopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        PopupMenu popup = new PopupMenu(activity.getApplicationContext(), v);
        for (int i=0; i<activity.pageCount; i++) {
            popup.getMenu().add(0, i, 0, "第 " + (i+1) + " 頁");
        }
        popup.setOnMenuItemClickListener(new WebPageMenuItemClickListener(this));
        popup.show();
    }
}
