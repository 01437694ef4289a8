/*
 * Applies the server's bookmark list to MyFavActivity and to the local ARCHKG_MYFAV table. On a
 * 200 reply it first clears the activity's syncing flag. Then, if "success" is true, it replaces
 * the in-memory favorites with the entries of "bookmarklink_list" and upserts each one into the
 * table by PostId. A failed request is ignored, which leaves the syncing flag and the list
 * untouched.
 */
package com.oblaria.archkg;

import cz.msebera.android.httpclient.Header;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.oblaria.archkg.Adapters.ArchkgDbHelper;
import com.oblaria.archkg.core.PostInfo;

import java.nio.charset.Charset;

import org.json.JSONArray;
import org.json.JSONObject;

final class FavSyncResponseHandler extends AsyncHttpResponseHandler {

  private MyFavActivity activity;

  FavSyncResponseHandler(MyFavActivity activityRef) {
    activity = activityRef;
  }

  @Override
  public final void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
    if (statusCode == 200) {
      String responseString = new String(bytes, Charset.defaultCharset());

      try {
        Log.e("debug", responseString);
        // This is cleared before parsing, so a malformed body still ends the syncing state.
        activity.setSyncing(false);

        JSONObject response = new JSONObject(responseString);
        boolean success = response.getBoolean("success");

        ArchkgDbHelper dbHelper = new ArchkgDbHelper(activity);
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        if (success) {

          // The list is rebuilt only when success is true; on false it keeps its old entries and
          // the table is left alone.
          activity.favorites.clear();

          JSONArray favJSON = response.getJSONArray("bookmarklink_list");
          for (int bm = 0; bm < favJSON.length(); bm++) {

            JSONObject post = favJSON.getJSONObject(bm);
            PostInfo favorite = new PostInfo();
            // The same fields as a favourite read from the table, with the reply count.
            favorite.setPostId(Long.parseLong(post.getString("Message_ID")));
            favorite.setTitle(post.getString("Message_Title"));
            favorite.setAuthor(post.getString("Author_Name"));

            // Strips the "/Date(...)/" wrapper and parses the number inside, so
            // "/Date(1450000000000)/" becomes 1450000000000.
            favorite.setLastReplyTime(Long.parseLong(
                post.getString("Last_reply_date").replace("/Date(", "").replace(")/","")));

            favorite.setReplies(post.getInt("Total_Replies"));
            activity.favorites.add(favorite);
            activity.adapter.notifyDataSetChanged();

            ContentValues values = new ContentValues();
            values.put("PostId", post.getString("Message_ID"));
            values.put("PostName", post.getString("Message_Title"));
            values.put("PostAuthor", post.getString("Author_Name"));
            values.put("PostReplies", post.getInt("Total_Replies"));

            values.put("LastReplyUnix", Long.parseLong(
                    post.getString("Last_reply_date").replace("/Date(", "").replace(")/","")));

            // Upsert keyed by PostId: a row with a matching id is updated through its _ID,
            // otherwise a new row is inserted, so repeated syncs don't duplicate entries.
            Cursor favCursor = db.rawQuery("SELECT _ID FROM ARCHKG_MYFAV WHERE PostId like ?",
                    new String[] { post.getString("Message_ID") });
            if (favCursor.getCount() > 0) {
              favCursor.moveToFirst();
              db.update("ARCHKG_MYFAV", values, "_ID=" + favCursor.getString(0), null);
            } else {
              db.insert("ARCHKG_MYFAV", null, values);
            }
            favCursor.close();
          }
        }
        db.close();
      } catch (Exception e) {
        // A parse or database error stops the loop where it is, and entries already added stay in
        // the list and the table.
        e.printStackTrace();
      }
    }
  }

  @Override
  public final void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {}
}
