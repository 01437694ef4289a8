/*
 * Moves the web topic pager, with smooth scrolling, to the page whose zero-based index is the
 * chosen item's id; returning false marks the click as not consumed.
 */
package com.oblaria.archkg;

import android.view.MenuItem;
import android.widget.PopupMenu;

final class WebPageMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
    private WebPageMenuClickListener parent;

    WebPageMenuItemClickListener(WebPageMenuClickListener parent) {
        this.parent = parent;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        parent.activity.pager.setCurrentItem(item.getItemId(), true);
        return false;
    }
}
