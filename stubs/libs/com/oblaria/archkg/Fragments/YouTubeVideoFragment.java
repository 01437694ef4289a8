/*
 * Stand-in for the video player (the YouTube player library is not served by any registry): it
 * shows which video plays, and release() stops it.
 */
package com.oblaria.archkg.Fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public final class YouTubeVideoFragment extends Fragment {
    private TextView screen;

    public static YouTubeVideoFragment newInstance(String videoId) {
        YouTubeVideoFragment fragment = new YouTubeVideoFragment();
        Bundle args = new Bundle();
        args.putString("videoId", videoId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        screen = new TextView(getActivity());
        screen.setBackgroundColor(Color.BLACK);
        screen.setTextColor(Color.WHITE);
        screen.setGravity(Gravity.CENTER);
        screen.setText("▶ " + getArguments().getString("videoId"));
        return screen;
    }

    /** Stops the video when the topic screen leaves video mode. */
    public final void release() {
        if (screen != null) {
            screen.setText("");
        }
        getFragmentManager().beginTransaction().remove(this).commit();
    }
}
