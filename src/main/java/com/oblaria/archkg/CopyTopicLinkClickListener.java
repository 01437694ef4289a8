/*
 * Copies a link to the current topic to the clipboard when clicked, then shows a short toast. The
 * link is a fixed view URL with the activity's topic id appended.
 */
package com.oblaria.archkg;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.view.View;
import android.widget.Toast;

final class CopyTopicLinkClickListener implements View.OnClickListener {
    private ViewTopicActivity activity;
    private ClipboardManager clipboard;

    CopyTopicLinkClickListener(ViewTopicActivity activity, ClipboardManager clipboard) {
        this.activity = activity;
        this.clipboard = clipboard;
    }

    @Override
    public final void onClick(View v) {
        // The id is read at click time, so the link follows whatever topic the activity shows
        // then; "topic link" is only the clip label.
        ClipData clip = ClipData.newPlainText("topic link",
                "http://forum14.hkgolden.com/view.aspx?type=EP&message=" + activity.topicId);
        clipboard.setPrimaryClip(clip);
        Toast.makeText(activity, "主題連結製已複", Toast.LENGTH_SHORT).show();
    }
}
