/*
 * Jumps the topic pager, with smooth scrolling, to the page whose zero-based index is the chosen
 * item's id; returning false reports the click as not consumed.
 */
package com.oblaria.archkg;

import android.view.MenuItem;
import android.widget.PopupMenu;

final class PageMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
    private PageMenuClickListener parent;

    PageMenuItemClickListener(PageMenuClickListener parent) {
        this.parent = parent;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        parent.activity.viewPager.setCurrentItem(item.getItemId(), true);
        return false;
    }
}
