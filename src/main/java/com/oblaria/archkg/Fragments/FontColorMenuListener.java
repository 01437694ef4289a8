/*
 * Wraps reply text in a colour tag picked from a popup menu. The tapped item's title is looked up
 * in titles, and the colour at the same index goes into both tags.
 */
package com.oblaria.archkg.Fragments;

import android.support.v7.widget.PopupMenu;
import android.view.MenuItem;

import java.util.Arrays;

final class FontColorMenuListener implements PopupMenu.OnMenuItemClickListener {
    private ReplyDialogFragment fragment;
    private String[] titles;
    private String[] colors;

    FontColorMenuListener(ReplyDialogFragment fragment, String[] titles, String[] colors) {
        this.fragment = fragment;
        this.titles = titles;
        this.colors = colors;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        // titles and colors are parallel arrays, so a title missing from titles gives -1 and the
        // next line throws. For example, the third title uses colors[2].
        int index = Arrays.asList(titles).indexOf(item.getTitle().toString());
        fragment.insertTags("[" + colors[index] + "]", "[/" + colors[index] + "]");
        return false;
    }
}
