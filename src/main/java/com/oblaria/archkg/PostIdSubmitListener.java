/*
 * Reads a topic id typed into a dialog and opens that topic in ViewTopicActivity. The word
 * "testing" is taken instead as a switch that sets the isTester preference.
 */
package com.oblaria.archkg;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

final class PostIdSubmitListener implements View.OnClickListener {
    private Dialog dialog;
    private EditText input;
    private MainActivity activity;

    PostIdSubmitListener(MainActivity activity, EditText inputBox, Dialog previousDialog) {
        this.activity = activity;
        input = inputBox;
        dialog = previousDialog;
    }

    @Override
    public final void onClick(View arg0) {
        String topicId = input.getText().toString();
        // This branch sets the flag, shows a short toast and closes the dialog, but opens no
        // topic.
        if (topicId.equals("testing")) {
            PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("isTester", true).apply();
            Toast.makeText(activity, "Hello from Kit!", Toast.LENGTH_SHORT).show();
            dialog.dismiss();
        } else if (!MainActivity.isValidId(topicId) || topicId.contains(" ") || topicId.length() <= 0) ;
        else {
            dialog.dismiss();
            Bundle bundle = new Bundle();
            // "page" is put as a string but "pages" and "demandPage" as ints, so the reader must
            // use matching getters; the total is not known yet, so one page and an empty title are
            // passed.
            bundle.putString("page", "0");
            bundle.putString("title", "");
            bundle.putInt("pages", 1);
            bundle.putInt("demandPage", 0);
            bundle.putString("topicId", topicId);
            Intent intent = new Intent();
            intent.putExtras(bundle);
            intent.setAction("ArcHKG_ViewPost");
            intent.setClass(activity, ViewTopicActivity.class);
            activity.startActivity(intent);
        }
    }
}
