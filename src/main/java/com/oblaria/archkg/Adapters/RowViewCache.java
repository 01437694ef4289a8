/*
 * Keeps three of the eight views passed in: nameView as titleView, mailView as authorView and
 * genderView as iconView. The rest are not stored.
 */
package com.oblaria.archkg.Adapters;

import android.widget.ImageView;
import android.widget.TextView;

class RowViewCache
{
  TextView authorView;
  TextView titleView;
  ImageView iconView;

  public RowViewCache(AccountListAdapter adapter, TextView nameView, TextView mailView, TextView beerView, TextView plasticView, TextView pmView, TextView lmView, ImageView genderView)
  {
    this.titleView = nameView;
    this.authorView = mailView;
    this.iconView = genderView;
  }
}
