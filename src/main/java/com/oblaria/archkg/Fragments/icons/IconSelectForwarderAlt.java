package com.oblaria.archkg.Fragments.icons;

import com.oblaria.archkg.Adapters.emoticon.EmoticonClickListener;

final class IconSelectForwarderAlt
    implements EmoticonClickListener
{

    private IconPanelFragmentAlt fragment;

    IconSelectForwarderAlt(IconPanelFragmentAlt iconpanelfragmentalt)
    {
        fragment = iconpanelfragmentalt;
    }

    @Override
    public final void onEmoticonClick(String s)
    {
        // host is read on each click. Before onAttach it is still null, so a click would throw.
        fragment.host.onEmoticonSelected(s);
    }
}
