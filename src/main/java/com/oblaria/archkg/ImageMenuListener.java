/*
 * Starts an image pick-and-upload from the image popup menu, reporting progress through an
 * UploadProgressListener that reaches the activity through this object.
 */
package com.oblaria.archkg;

import android.support.v7.widget.PopupMenu;
import android.view.MenuItem;

import com.oblaria.archkg.Adapters.ImageUploader;

import java.util.Arrays;

final class ImageMenuListener implements PopupMenu.OnMenuItemClickListener
{
    private String[] titles;
    final NewPostActivity activity;
    
    ImageMenuListener(NewPostActivity activity, String[] titles)
    {
        this.activity = activity;
        this.titles = titles;
    }

    public final boolean onMenuItemClick(MenuItem item)
    {
        // The first title passes true to pickImage; every other index, including -1 for an unknown
        // title, passes false.
        int index = Arrays.asList(this.titles).indexOf(item.getTitle().toString());
        this.activity.imageUploader = new ImageUploader();
        this.activity.imageUploader.pickImage(index == 0, new UploadProgressListener(this), null, this.activity);
        return false;
    }
}
