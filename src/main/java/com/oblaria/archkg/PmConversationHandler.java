/*
 * Parses a 200 reply's "pm" array into PmMessage objects on the activity's messages list, then
 * stores a summary in that target's ARCHKG_PMLIST row and closes the given database. Other status
 * codes and failures do nothing and leave the loading text shown; an exception stops the loop but
 * keeps the messages already added.
 */
package com.oblaria.archkg;

import cz.msebera.android.httpclient.Header;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.nio.charset.Charset;

import org.json.JSONArray;
import org.json.JSONObject;

final class PmConversationHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
  private SQLiteDatabase database;
  private PmConversationActivity activity;

  PmConversationHandler(PmConversationActivity activity, SQLiteDatabase database) {
    this.activity = activity;
    this.database = database;
  }

  public final void onStart() {
    this.activity.setLoadingInfo("獲取私人訊息...");
  }

  public final void onSuccess(int statusCode, Header[] headers, byte[] body) {
    if (statusCode == 200)
    {
      this.activity.setLoadingInfo(null);
      String response = new String(body, Charset.defaultCharset());
      try {
        JSONObject result = new JSONObject(response);
        boolean success = result.getBoolean("success");
        if (success) {
          JSONArray pmArray = result.getJSONArray("pm");
          for (int i = 0; i < pmArray.length(); i++) {
            PmMessage pmMessage = new PmMessage(this.activity);
            JSONObject pmObject = pmArray.getJSONObject(i);
            String message = pmObject.getString("messagebody");
            // A message counts as incoming when its sender id differs from the activity's
            // primaryUid.
            boolean incoming = !pmObject.getString("from_userid").equals(this.activity.primaryUid);
            // Strips the wrapper from a value like "/Date(1450000000000)/", leaving 1450000000000
            // for Long.parseLong; any other text throws and ends parsing.
            long timestamp = Long.parseLong(pmObject.getString("messagedate").replace("/Date(", "").replace(")/", ""));
            // these fields must be present, though their values are unused
            pmObject.getString("messagetitle");
            // Carriage returns are removed, so "a\r\nb" becomes "a\nb".
            pmMessage.message = message.replace("\r", "");
            pmMessage.incoming = incoming;
            pmObject.getString("to_userid");
            pmMessage.timestamp = timestamp;
            this.activity.messages.add(pmMessage);
            this.activity.chatAdapter.notifyDataSetChanged();
            // the newest message becomes the conversation's last message
            if (i == pmArray.length() - 1) {
              // TargetId is matched with LIKE; if no row matches, getString below throws and the
              // update is skipped.
              Cursor cursor = this.database.rawQuery("SELECT _ID FROM ARCHKG_PMLIST WHERE TargetId like ?", new String[] { this.activity.targetId });
              cursor.moveToFirst();
              String rowId = cursor.getString(0);
              ContentValues values = new ContentValues();
              values.put("LastMsg", message);
              // MsgMode is 1 when the last message was sent by this user and 0 when it was
              // received.
              values.put("MsgMode", !incoming ? 1 : 0);
              values.put("LastMsgUNIX", timestamp);
              database.update("ARCHKG_PMLIST", values, "_ID=" + rowId, null);
              database.close();
            }
          }
        }
      }
      catch (Exception e) {
      }
    }
  }

  public final void onFailure(int statusCode, Header[] headers, byte[] body, Throwable error)
  {
  }
}
