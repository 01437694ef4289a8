/*
 * Wraps the editor selection in a size tag for the chosen popup entry; titles and sizes are
 * parallel arrays paired by index.
 */
package com.oblaria.archkg;

import android.support.v7.widget.PopupMenu;
import android.view.MenuItem;

import java.util.Arrays;

final class SizeMenuListener implements PopupMenu.OnMenuItemClickListener
{
    private NewPostActivity activity;
    private int[] sizes;
    private String[] titles;

    SizeMenuListener(NewPostActivity activity, String[] titles, int[] sizes)
    {
        this.activity = activity;
        this.titles = titles;
        this.sizes = sizes;
    }

    public final boolean onMenuItemClick(MenuItem item)
    {
        int index = Arrays.asList(this.titles).indexOf(item.getTitle().toString());
        // For a size of 3 this inserts "[size=3]" before and "[/size=3]" after; the item's title
        // must appear in titles.
        this.activity.wrapSelection("[size=" + this.sizes[index] + "]", "[/size=" + this.sizes[index] + "]");
        return false;
    }
}
