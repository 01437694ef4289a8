/*
 * Passes a tapped emoticon code from the grid to the panel's host, the parent fragment or activity
 * chosen in onAttach.
 */
package com.oblaria.archkg.Fragments.icons;

import com.oblaria.archkg.Adapters.emoticon.EmoticonClickListener;

final class GeneralIconSelectForwarder
    implements EmoticonClickListener
{

    private GeneralIconPanelFragment fragment;

    GeneralIconSelectForwarder(GeneralIconPanelFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onEmoticonClick(String code)
    {
        fragment.host.onEmoticonSelected(code);
    }
}
