/*
 * Fills the topic page's video title from a JSON response. onStart shows the meta progress bar.
 * onSuccess parses items[0].snippet.title into the title view. The success and failure paths then
 * hide the bar again.
 */
package com.oblaria.archkg;

import cz.msebera.android.httpclient.Header;

import android.util.Log;
import android.view.View;

import java.nio.charset.Charset;

import org.json.JSONArray;
import org.json.JSONObject;

final class VideoTitleResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
    private ViewTopicActivity activity;

    VideoTitleResponseHandler(ViewTopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        // Only an exact 200 is handled; any other status that reaches onSuccess leaves the
        // progress bar showing.
        if (statusCode == 200) {  // 200 = HTTP OK
            try {
                // Decodes with the device's default charset, not with a charset taken from the
                // response headers.
                String strResponse = new String(responseBody, Charset.defaultCharset());
                JSONObject response = new JSONObject(strResponse);
                JSONArray items = response.getJSONArray("items");
                // An empty items array, or a missing snippet or title, throws here; the catch
                // below still hides the progress bar, and the title keeps its old text.
                activity.youtubeVideoTitle.setText(items.getJSONObject(0).getJSONObject("snippet").getString("title"));
                activity.metaProgressBar.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
                activity.metaProgressBar.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        try {
            // A null body is logged as an empty string, so only the status code appears.
            Log.e("fail", statusCode + " " + (responseBody == null ? "" : new String(responseBody)));
            activity.metaProgressBar.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onStart() {
        activity.metaProgressBar.setVisibility(View.VISIBLE);
    }
}
