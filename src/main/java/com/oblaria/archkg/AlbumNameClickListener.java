/*
 * Opens a frameless dialog asking for an album name when the preference is clicked. Its submit
 * view is wired to an AlbumNameSubmitListener, which gets this listener, the text field and the
 * dialog, so it can save the name through the fragment's prefs and then close the dialog.
 */
package com.oblaria.archkg;

import android.app.Dialog;
import android.preference.Preference;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.oblaria.archkgAlpha.R;

final class AlbumNameClickListener implements Preference.OnPreferenceClickListener {

    /**
     * Package-visible so AlbumNameSubmitListener can reach the fragment's prefs and
     * refreshSummaries through it.
     */
    final NacxFragment fragment;

    AlbumNameClickListener(NacxFragment f) {
        this.fragment = f;
    }

    @Override
    public final boolean onPreferenceClick(Preference p) {
        final Dialog dialog = new Dialog(fragment.getActivity(), R.style.Theme_Bus_NoFrame);
        LayoutInflater inflater = fragment.getActivity().getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.insert_postid, null);
        ((TextView) dialogView.findViewById(R.id.title)).setText("輸入名稱");

        TextView submitButton = (TextView) dialogView.findViewById(R.id.submitbt);
        EditText nameField = (EditText) dialogView.findViewById(R.id.id_field);

        submitButton.setOnClickListener(new AlbumNameSubmitListener(this, nameField, dialog));
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(dialogView);
        dialog.show();
        return false;
    }

}
