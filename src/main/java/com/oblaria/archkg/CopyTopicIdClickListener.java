/*
 * Copies the current topic's id to the system clipboard as plain text and confirms with a short
 * toast when the view is clicked.
 */
package com.oblaria.archkg;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.view.View;
import android.widget.Toast;

final class CopyTopicIdClickListener implements View.OnClickListener {
    private ViewTopicActivity activity;
    private ClipboardManager clipboard;

    CopyTopicIdClickListener(ViewTopicActivity activity, ClipboardManager clipboard) {
        this.activity = activity;
        this.clipboard = clipboard;
    }

    @Override
    public final void onClick(View v) {
        // "topicid" is only the clip's label; the content is the id string the activity holds at
        // click time.
        ClipData clip = ClipData.newPlainText("topicid", activity.topicId);
        clipboard.setPrimaryClip(clip);
        Toast.makeText(activity, "主題 ID 製已複", Toast.LENGTH_SHORT).show();
    }
}
