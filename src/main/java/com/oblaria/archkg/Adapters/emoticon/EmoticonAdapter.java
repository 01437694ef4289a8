/*
 * Shows each emoticon as a fixed-size square image in a grid and forwards the code of a tapped one
 * to the registered listener.
 */
package com.oblaria.archkg.Adapters.emoticon;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A grid of emoticons; each item holds its "code" and its "icon" drawable. A tap reports the code.
 */
public final class EmoticonAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Each map needs a String under code and a Drawable under icon; other types fail the casts in
     * getView and in the click handler.
     */
    private final ArrayList<HashMap> items;
    private EmoticonClickListener listener;

    public EmoticonAdapter(Context context, ArrayList<HashMap> items) {
        this.context = context;
        this.items = items;
    }

    public final void setOnEmoticonClickListener(EmoticonClickListener listener) {
        this.listener = listener;
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // This adapter only ever creates ImageViews, which is what lets the cast of a recycled
        // view hold.
        ImageView icon = convertView != null ? (ImageView) convertView : new ImageView(context);
        // 40 dp square, e.g. 60 px at density 1.5.
        int size = Math.round(40 * context.getResources().getDisplayMetrics().density);
        icon.setLayoutParams(new AbsListView.LayoutParams(size, size));
        icon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        final HashMap item = items.get(position);
        icon.setImageDrawable((Drawable) item.get("icon"));
        // The click listener is replaced on every bind, so a recycled view reports its current
        // item, not the one it first showed.
        icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener field is read at tap time, so it must be set before the first tap;
                // a later change also applies to rows already shown.
                listener.onEmoticonClick((String) item.get("code"));
            }
        });
        return icon;
    }
}
