/*
 * Wraps the editor selection in the markup tag that matches the chosen popup entry; titles and
 * tags pair by index.
 */
package com.oblaria.archkg;

import android.support.v7.widget.PopupMenu;
import android.view.MenuItem;

import java.util.Arrays;

final class TagMenuListener
  implements PopupMenu.OnMenuItemClickListener
{
  private String[] tags;
  private String[] titles;
  private NewPostActivity activity;

  TagMenuListener(NewPostActivity activity, String[] titles, String[] tags)
  {
    this.activity = activity;
    this.titles = titles;
    this.tags = tags;
  }

  public final boolean onMenuItemClick(MenuItem item)
  {
    int index = Arrays.asList(this.titles).indexOf(item.getTitle().toString());
    // For tag "b", the selection gets "[b]" before it and "[/b]" after it.
    this.activity.wrapSelection("[" + this.tags[index] + "]", "[/" + this.tags[index] + "]");
    return false;
  }
}
