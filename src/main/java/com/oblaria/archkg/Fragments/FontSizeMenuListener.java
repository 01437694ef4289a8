/*
 * Wraps reply text in a size tag picked from a popup menu. The tapped item's title is looked up in
 * titles, and the size at the same index goes into both tags.
 */
package com.oblaria.archkg.Fragments;

import android.support.v7.widget.PopupMenu;
import android.view.MenuItem;

import java.util.Arrays;

final class FontSizeMenuListener implements PopupMenu.OnMenuItemClickListener {
    private ReplyDialogFragment fragment;
    private String[] titles;
    private int[] sizes;

    FontSizeMenuListener(ReplyDialogFragment fragment, String[] titles, int[] sizes) {
        this.fragment = fragment;
        this.titles = titles;
        this.sizes = sizes;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        // titles and sizes are parallel arrays, so a title missing from titles gives -1 and the
        // next line throws. For example, a sizes[1] of 5 gives [size=5] and [/size=5].
        int index = Arrays.asList(titles).indexOf(item.getTitle().toString());
        fragment.insertTags("[size=" + sizes[index] + "]", "[/size=" + sizes[index] + "]");
        return false;
    }
}
