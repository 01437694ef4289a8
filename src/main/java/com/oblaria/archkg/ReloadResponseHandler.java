package com.oblaria.archkg;

import a.a.a.a.e_2;

import android.util.Log;

import com.b.a.a.g;

import java.nio.charset.Charset;

import org.json.JSONObject;

/**
 * Reloads the favourites list once the server confirms success.
 */
final class ReloadResponseHandler extends g {
  private MyFavActivity activity;

  ReloadResponseHandler (MyFavActivity activityRef) {
    activity = activityRef;
  }

  @Override
  public final void a(int i, e_2[] headers, byte[] bytes) {
    // Non-200 statuses, unparsable bodies and request failures are ignored, so the list stays as
    // it was.
    if (i == 200) {
      String responseString = new String(bytes, Charset.defaultCharset());
      Log.e("debug", responseString);
      try {
        JSONObject response = new JSONObject(responseString);
        Boolean success = response.getBoolean("success");
        if (success) {
          MyFavActivity.populateFavorite(activity);
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  @Override
  public final void a(int i, e_2[] headers, byte[] bytes, Throwable throwable) {}
}
