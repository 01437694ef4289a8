/*
 * Supplies the two emoticon panels as pages of a fragment pager, each with its tab title. getItem
 * builds the panel for position 0 or 1, and getPageTitle gives the title for the same position.
 */
package com.oblaria.archkg.Fragments;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.oblaria.archkg.Adapters.emoticon.EmoticonSelectListener;
import com.oblaria.archkg.Fragments.icons.GeneralIconPanelFragment;
import com.oblaria.archkg.Fragments.icons.LomoreIconPanelFragment;

public final class EmoticonPagerAdapter extends FragmentPagerAdapter
{
    // The panels reach the host themselves, through their parent fragment or their activity.
    public EmoticonPagerAdapter(EmoticonSelectListener host, FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    public final int getCount()
    {
        // The pager asks only for positions below this count, so the two cases in getItem and
        // getPageTitle cover every position it uses.
        return 2;
    }

    /**
     * FragmentPagerAdapter calls this only when it holds no fragment for the position yet, so each
     * call makes a new panel.
     */
    public final Fragment getItem(int position)
    {
        Fragment fragment = null;
        switch (position)
        {
        case 0:
            fragment = new GeneralIconPanelFragment();
            break;
        case 1:
            fragment = new LomoreIconPanelFragment();
        }
        return fragment;
    }

    public final CharSequence getPageTitle(int position)
    {
        String title = null;
        switch (position)
        {
        case 0:
            title = "一般";
            break;
            
        case 1:
            title = "腦魔";
        }
        return title;
    }
}
