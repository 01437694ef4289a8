/*
 * Supplies the drawer's fixed action labels as one-line text rows, reusing a recycled row when the
 * list offers one.
 */
package com.oblaria.archkg.Adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.oblaria.archkg.MainActivity;

/**
 * The drawer's action list. Its rows are in the order MainActivity.handleActionItem switches on.
 */
public final class ActionGridAdapter extends BaseAdapter {
    /**
     * A row's position is what reaches handleActionItem, so reordering or inserting a label
     * changes which action each tap runs; index 7, for example, is the last row.
     */
    private static final String[] ACTIONS = {"發表主題", "輸入主題編號", "今期流行", "回帶", "賣飛佛", "私人訊息", "起底", "設定"};
    private final MainActivity activity;

    public ActionGridAdapter(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final int getCount() {
        return ACTIONS.length;
    }

    @Override
    public final Object getItem(int position) {
        return ACTIONS[position];
    }

    @Override
    public final long getItemId(int position) {
        // The id is the position, which stays stable because the label array never changes.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated only when there is nothing to recycle; either way its text1 view
        // gets the label.
        View row = convertView != null ? convertView
                : activity.getLayoutInflater().inflate(android.R.layout.simple_list_item_1, parent, false);
        ((TextView) row.findViewById(android.R.id.text1)).setText(ACTIONS[position]);
        return row;
    }
}
