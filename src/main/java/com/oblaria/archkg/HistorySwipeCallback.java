/*
 * Removes one history entry after a swipe. canDismiss records the swiped row and allows it;
 * onDismissComplete later uses that stored row to drop the entry from the list and from the
 * database.
 */
package com.oblaria.archkg;

import android.database.sqlite.SQLiteDatabase;

import com.oblaria.archkg.Adapters.DismissCallbacks;
import com.oblaria.archkg.Adapters.ArchkgDbHelper;
import com.oblaria.archkg.core.PostSummary;

final class HistorySwipeCallback implements DismissCallbacks {
    private HistoryActivity activity;
    /**
     * Set only by canDismiss, so onDismissComplete acts on the last row that was checked.
     */
    private int position;

    HistorySwipeCallback(HistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean canDismiss(int position) {
        // allows deletion by swiping
        this.position = position;
        return true;
    }

    @Override
    public final void onDismissComplete() {
        // Read before removal so the topic id is still available for the delete below.
        PostSummary post = activity.historyItems.get(position);
        activity.historyItems.remove(position);
        activity.adapter.notifyDataSetChanged();

        // clear the item from DB also
        ArchkgDbHelper dbHelper = new ArchkgDbHelper(activity);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // Every row whose PostId equals the entry's topic id is deleted.
        String selection = "PostId=?";

        // Issue the DELETE query
        db.delete("ARCHKG_HISTORY", selection, new String[]{String.valueOf(post.getTopicId())});
        db.close();
    }
}
