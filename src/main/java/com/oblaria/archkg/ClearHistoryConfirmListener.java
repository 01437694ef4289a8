/*
 * Clears the whole viewing history when the user confirms the dialog. Rows are deleted from the
 * database first, then the in-memory list is emptied and the adapter is told, so the screen
 * matches the table.
 */
package com.oblaria.archkg;

import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;

import com.oblaria.archkg.Adapters.ArchkgDbHelper;

final class ClearHistoryConfirmListener implements DialogInterface.OnClickListener {
    private HistoryActivity activity;

    ClearHistoryConfirmListener(HistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The delete below passes a null where clause and null arguments, which removes every row
        // of ARCHKG_HISTORY.
        SQLiteDatabase db = new ArchkgDbHelper(activity).getReadableDatabase();

        // Issue SQL statement.
        db.delete("ARCHKG_HISTORY", null, null);
        db.close();

        // Clearing the list alone would not redraw it; the adapter notification empties the
        // visible list.
        activity.historyItems.clear();
        activity.adapter.notifyDataSetChanged();

        dialog.dismiss();
    }
}
