/*
 * Handles swipe-to-dismiss of favorites. canDismiss records the position and allows every
 * dismissal. onDismissComplete then removes that favorite, refreshes the list and shows an undo
 * bar holding the removed item. The position field is shared between the two calls, so each
 * dismissal must complete before the next one starts.
 */
package com.oblaria.archkg;

import com.oblaria.archkg.Adapters.DismissCallbacks;
import com.oblaria.archkg.core.PostInfo;

final class FavoriteUndoCallback implements DismissCallbacks {
    int position;
    final MyFavActivity activity;

    FavoriteUndoCallback(MyFavActivity a) {
        activity = a;
    }

    @Override
    public boolean canDismiss(int dismissPosition) {
        position = dismissPosition;
        return true;
    }

    @Override
    public void onDismissComplete() {
        // The item is read before removal so it can be passed to the undo listener.
        final PostInfo temp = activity.favorites.get(position);
        activity.favorites.remove(position);
        activity.adapter.notifyDataSetChanged();

        new com.jensdriller.libs.undobar.UndoBar.Builder(activity).setMessage("除已刪").setListener(new MyFavUndoCallback(this, temp))
                .setStyle(com.jensdriller.libs.undobar.UndoBar.Style.KITKAT).setDuration(2500).create().show(true);
    }
}
