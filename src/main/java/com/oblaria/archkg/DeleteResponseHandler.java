/*
 * Reports the outcome of a delete request to the given MyFavActivity, by toast and only on
 * failure: a transport failure, a 200 reply whose "success" flag is false, or a 200 body that is
 * not JSON with that boolean.
 */
package com.oblaria.archkg;

import cz.msebera.android.httpclient.Header;

import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;

import java.nio.charset.Charset;

import org.json.JSONObject;

final class DeleteResponseHandler extends AsyncHttpResponseHandler {

  private MyFavActivity activity;

  DeleteResponseHandler(MyFavActivity activityRef) {
    activity = activityRef;
  }

  @Override
  public final void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
    // Other success codes pass silently, with no toast.
    if (statusCode == 200) {
      String responseString = new String(bytes, Charset.defaultCharset());
      try {
        JSONObject response = new JSONObject(responseString);
        boolean success = response.getBoolean("success");
        if (!success) {
          Toast.makeText(activity, "刪除失敗", Toast.LENGTH_SHORT).show();
        }
      } catch (Exception e) {
        e.printStackTrace();
        Toast.makeText(activity, "刪除失敗", Toast.LENGTH_SHORT).show();
      }
    }
  }

  @Override
  public final void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
    Toast.makeText(activity, "刪除失敗", Toast.LENGTH_SHORT).show();
  }
}
