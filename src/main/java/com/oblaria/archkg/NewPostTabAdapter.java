package com.oblaria.archkg;

import android.support.v4.app.Fragment;
import android.support.v4.app.ac;
import android.support.v4.app.am;

import com.oblaria.archkg.Fragments.icons.IconPanelFragment;
import com.oblaria.archkg.Fragments.icons.IconPanelFragmentAlt;

final class NewPostTabAdapter extends am
{
    NewPostTabAdapter(NewPostActivity activity, ac fragmentManager) {
        super(fragmentManager);
    }

    public final int a()
    {
        return 2;
    }

    public final Fragment a(int position)
    {
        Fragment fragment = null;
        switch (position)
        {
        case 0:
            fragment = new IconPanelFragmentAlt();
            break;
        case 1:
            fragment = new IconPanelFragment();
        }
        return fragment;
    }

    public final CharSequence b(int position)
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
