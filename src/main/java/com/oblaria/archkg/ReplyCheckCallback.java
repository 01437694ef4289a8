/*
 * Handles the reply-count check for the story screen. It reads totalReplies from the first entry
 * of rcList and loads only the replies past the activity's known total. A ReplyRefreshTimer later
 * passes null to updateInfoBar.
 */
package com.oblaria.archkg;

import cz.msebera.android.httpclient.Header;

import com.loopj.android.http.AsyncHttpResponseHandler;

import java.nio.charset.Charset;

import org.json.JSONObject;

final class ReplyCheckCallback extends AsyncHttpResponseHandler {

    final StoryModeActivity activity;

    ReplyCheckCallback(StoryModeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure(int status, Header[] headers, byte[] buffer, Throwable throwable) {
        // Cleared on failure as well as on success, so the flag never stays set after a reply.
        activity.replyLoading = false;
    }

    @Override
    public final void onSuccess(int status, Header[] headers, byte[] buffer) {
        activity.replyLoading = false;

        try {
            if (status == 200) {
                String body = new String(buffer, Charset.defaultCharset());

                JSONObject firstJSON = new JSONObject(body);
                int newPostCount = firstJSON.getJSONArray("rcList").getJSONObject(0).getInt("totalReplies");
                StoryModeActivity.updateInfoBar(activity, null, false);
                // New replies are the difference from the known total; for example, 57 on the
                // server with 50 known gives 7, loaded from reply 51.
                int post = newPostCount - activity.totalReplies;
                if (post == 0) {
                    StoryModeActivity.updateInfoBar(activity, "沒有新回覆", false);
                } else {
                    StoryModeActivity.updateInfoBar(activity, "正在加入 " + post + " 個新回覆", false);
                    activity.loadReplies(activity.totalReplies + 1, post, true);
                }
                // Started only for HTTP 200 with a parsable body, since a parse error jumps to the
                // catch.
                new ReplyRefreshTimer(this, 3000, 1000).start();
            }
        } catch (Exception x) {
            x.printStackTrace();
        }
    }
}
