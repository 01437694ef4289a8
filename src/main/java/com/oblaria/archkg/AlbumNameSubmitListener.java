/*
 * Handles the submit click of the album-name dialog by storing the name in the fragment's prefs.
 * It then closes the dialog and refreshes the summaries, whether or not the name was stored.
 */
package com.oblaria.archkg;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

final class AlbumNameSubmitListener implements View.OnClickListener {

    private AlbumNameClickListener parent;
    private EditText input;
    private Dialog dialog;

    AlbumNameSubmitListener(AlbumNameClickListener parent, EditText input, Dialog dialog) {
        this.parent = parent;
        this.input = input;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        String name = this.input.getText().toString();
        // Only lengths 3 to 23 are kept, so "ab" is ignored and the previous name stays.
        if (name.length() > 2 && name.length() < 24) {
            parent.fragment.prefs.edit().putString("nacxCustomAlbumName", name).apply();
        }
        dialog.dismiss();
        parent.fragment.refreshSummaries();
    }
}
