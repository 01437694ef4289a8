/*
 * Serves a stored fragment list to a pager and supplies fixed titles for its first three
 * positions.
 */
package com.oblaria.archkg.Adapters;

import android.support.v4.app.Fragment;

import java.util.ArrayList;

public final class TitledFragmentAdapter extends android.support.v4.app.FragmentPagerAdapter
{
  private ArrayList fragments;

  public TitledFragmentAdapter(android.support.v4.app.FragmentManager fragmentManager, ArrayList fragments)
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
    return (Fragment)this.fragments.get(position);
  }

  // Page title
  @Override
  public final CharSequence getPageTitle(int position)
  {
    // Case 2 breaks out of the switch to the final return, which gives the third title. Positions
    // above 2, and negative ones, get null.
    switch (position)
    {
    default:
      return null;
    case 0:
      return "熱門";
    case 1:
      return "最新";
    case 2:
    }
    return "竄升最快";
  }
}
