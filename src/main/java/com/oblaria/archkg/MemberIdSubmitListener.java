/*
 * Reads a member id from a dialog's text box and, if it is acceptable, closes the dialog and opens
 * ProfileActivity for that member.
 */
package com.oblaria.archkg;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

final class MemberIdSubmitListener implements View.OnClickListener {
    private EditText input;
    private Dialog dialog;
    private MainActivity activity;

    MemberIdSubmitListener(MainActivity activity, EditText inputBox, Dialog previousDialog) {
        this.activity = activity;
        input = inputBox;
        dialog = previousDialog;
    }

    @Override
    public final void onClick(View arg0) {
        String uid = input.getText().toString();
        // A failed check, a space or an empty box returns without dismissing, so the dialog stays
        // open for another try; "12 34" is refused.
        if (!MainActivity.isValidId(uid) || uid.contains(" ") || uid.length() <= 0) return;
        dialog.dismiss();
        Intent intent = new Intent();
        // ProfileActivity receives the member id under the "uid" key.
        intent.putExtra("uid", uid);
        intent.setClass(activity, ProfileActivity.class);
        activity.startActivity(intent);
    }
}
