/*
 * Handles a server call made from MyFavActivity: when a 200 reply carries "success": true, it
 * reloads the bookmarks through MyFavActivity.loadBookmarks. Other status codes, a false flag,
 * unparseable JSON and request failures leave the screen as it is, and a JSON error is only
 * printed.
 */
package com.oblaria.archkg;

import cz.msebera.android.httpclient.Header;

import android.util.Log;

import com.loopj.android.http.AsyncHttpResponseHandler;

import java.nio.charset.Charset;

import org.json.JSONObject;

final class ReloadResponseHandler extends AsyncHttpResponseHandler {
  private MyFavActivity activity;

  ReloadResponseHandler (MyFavActivity activityRef) {
    activity = activityRef;
  }

  @Override
  public final void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
    if (statusCode == 200) {
      String responseString = new String(bytes, Charset.defaultCharset());
      Log.e("debug", responseString);
      try {
        JSONObject response = new JSONObject(responseString);
        boolean success = response.getBoolean("success");
        if (success) {
          MyFavActivity.loadBookmarks(activity);
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  @Override
  public final void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {}
}
