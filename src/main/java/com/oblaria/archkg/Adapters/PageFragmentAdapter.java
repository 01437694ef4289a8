/*
 * Serves a fixed list of fragments to a pager. The count is the list's size, and each position
 * returns the stored fragment, cast from the raw list.
 */
package com.oblaria.archkg.Adapters;

import android.support.v4.app.Fragment;

import java.util.ArrayList;

public final class PageFragmentAdapter extends android.support.v4.app.FragmentPagerAdapter
{
  private ArrayList fragments;

  public PageFragmentAdapter(android.support.v4.app.FragmentManager fragmentManager, ArrayList fragments)
  {
    super(fragmentManager);
    this.fragments = fragments;
  }

  @Override
  public final int getCount()
  {
    return this.fragments.size();
  }

  @Override
  public final Fragment getItem(int position)
  {
    // Any element that is not a Fragment makes this cast throw ClassCastException.
    return (Fragment)this.fragments.get(position);
  }
}
