/*
 * Keeps an items list that the grid adapter is built on. onCreateView then fills it with one map
 * per table entry, pairing a "code" string with its drawable under "icon". A tap reaches
 * GeneralIconSelectForwarder, which passes the code to the host chosen in onAttach.
 */
package com.oblaria.archkg.Fragments.icons;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.oblaria.archkg.Adapters.emoticon.EmoticonAdapter;
import com.oblaria.archkg.Adapters.emoticon.EmoticonSelectListener;
import com.oblaria.archkg.Adapters.emoticon.EmoticonTable;
import com.oblaria.archkgAlpha.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Same emoticon grid as LomoreIconPanelFragment, but built from the table's codes and icons arrays.
 */
public final class GeneralIconPanelFragment extends Fragment
{
    EmoticonSelectListener host;
    private GridView iconGrid;
    private ArrayList items;

    public GeneralIconPanelFragment()
    {
        items = new ArrayList();
    }

    @Override
    public final void onAttach(Activity activity)
    {
        super.onAttach(activity);
        // A parent fragment, when present, is the host in place of the activity. Either must
        // implement EmoticonSelectListener, or the cast throws ClassCastException.
        if(getParentFragment() != null)
        {
            host = (EmoticonSelectListener)getParentFragment();
        } else
        {
            host = (EmoticonSelectListener)activity;
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.icon_panel_fragment, null);
        iconGrid = (GridView)view.findViewById(R.id.iconGrid);
        EmoticonAdapter emoticonAdapter = new EmoticonAdapter(getActivity().getApplicationContext(), items);
        emoticonAdapter.setOnEmoticonClickListener(new GeneralIconSelectForwarder(this));
        iconGrid.setAdapter(emoticonAdapter);
        EmoticonTable emoticonTable = new EmoticonTable();
        String[] codes = emoticonTable.codes;
        int[] icons = emoticonTable.icons;
        // items lives as long as the fragment, so it is emptied here; a second onCreateView would
        // otherwise show every emoticon twice.
        items.clear();
        BaseAdapter adapter = (BaseAdapter)iconGrid.getAdapter();
        adapter.notifyDataSetChanged();
        // codes and icons are read pairwise, so icons needs at least as many entries as codes, or
        // this throws ArrayIndexOutOfBoundsException.
        for(int i = 0; i < codes.length; i++)
        {
            HashMap hashMap = new HashMap();
            hashMap.put("code", codes[i]);
            hashMap.put("icon", getResources().getDrawable(icons[i]));
            items.add(hashMap);
            adapter.notifyDataSetChanged();
        }

        return view;
    }
}
