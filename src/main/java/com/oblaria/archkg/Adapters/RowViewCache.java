package com.oblaria.archkg.Adapters;

import android.widget.ImageView;
import android.widget.TextView;

class RowViewCache
{
  TextView authorView;
  TextView titleView;
  ImageView iconView;

  /**
   * Only the first two text views and the image view are kept.
   */
  public RowViewCache(AccountListAdapter paramRowListAdapter, TextView paramTextView1, TextView paramTextView2, TextView paramTextView3, TextView paramTextView4, TextView paramTextView5, TextView paramTextView6, ImageView paramImageView)
  {
    this.titleView = paramTextView1;
    this.authorView = paramTextView2;
    this.iconView = paramImageView;
  }
}
