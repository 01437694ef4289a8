/*
 * Handles the server's answer to one reply or new-post request sent by ReplyService.sendReply,
 * updating the service's shared counters, its notifications and two database tables. A JSON answer
 * with success true records a replied thread in ARCHKG_HISTORY and advances the success counters.
 * For a stored retry, it also deletes the ARCHKG_REPLYFAIL row and schedules the next stored item
 * through RetryTimer. A false success, or any exception while reading the answer, counts as a
 * failure and, unless the request was itself a retry, saves it in ARCHKG_REPLYFAIL for a later
 * mode-400 retry.
 */
package com.oblaria.archkg.Services;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.widget.Toast;

import com.koushikdutta.async.future.FutureCallback;
import com.oblaria.archkg.Adapters.ArchkgDbHelper;

import org.json.JSONObject;

final class ReplyResponseHandler implements FutureCallback<String> {
  /**
   * RetryTimer reaches failedReplies and retryIndex through this reference, so the handler and the
   * timer share the service's retry state.
   */
  final ReplyService service;
  private boolean isReply;
  private String postId;
  private String postName;
  private boolean isRetry;
  /**
   * _ID of the ARCHKG_REPLYFAIL row being resent; sendReply passes -1 when the request is not a
   * retry.
   */
  private int retryKey;
  /**
   * Already BIG5-filtered by sendReply, so a stored failure is saved in its filtered form;
   * filtering it again on retry leaves the entities unchanged.
   */
  private String body;
  private String newTitle;
  private String newFt;
  
  ReplyResponseHandler(ReplyService service, boolean isReply, String postId, String postName, boolean isRetry, int retryKey, String body, String newTitle, String newFt) {
    this.service = service;
    this.isReply = isReply;
    this.postId = postId;
    this.postName = postName;
    this.isRetry = isRetry;
    this.retryKey = retryKey;
    this.body = body;
    this.newTitle = newTitle;
    this.newFt = newFt;
  }
  
  @Override
  public final void onCompleted(Exception error, String response) {
    try {
      Log.d("debug", response);
      JSONObject json = new JSONObject(response);
      // Both keys must be present: getBoolean and getString throw when a key is missing, which
      // sends control to the outer catch and treats the answer as a failure.
      boolean success = json.getBoolean("success");
      String errorMsg = json.getString("error_msg");
      if (success) {
        if (this.isReply) {
          // Mark the thread as replied in the history table
          try {
            SQLiteDatabase db = (new ArchkgDbHelper(this.service)).getReadableDatabase();
            // Looks for an existing history row for this thread so that replying twice updates one
            // row instead of adding a second.
            Cursor cursor = db.rawQuery("SELECT _ID FROM ARCHKG_HISTORY WHERE PostId like ?", new String[] { this.postId });
            ContentValues contentValues = new ContentValues();
            contentValues.put("PostId", this.postId);
            contentValues.put("PostName", this.postName);
            contentValues.put("Replied", true);
            // Stored in seconds, not milliseconds; for example, 12,345 ms becomes 12.
            contentValues.put("ArchiveUnix", System.currentTimeMillis() / 1000L);
            if (cursor.getCount() > 0) {
              cursor.moveToFirst();
              // Only the first matching row is updated, by its _ID.
              db.update("ARCHKG_HISTORY", contentValues, "_ID=" + cursor.getString(0), null);
            } else {
              db.insert("ARCHKG_HISTORY", null, contentValues);
            } 
            cursor.close();
            db.close();
          } catch (Exception dbError) {
            Toast.makeText(this.service, "數據庫出錯，請清除應用程式資料", Toast.LENGTH_SHORT).show();
          } 
          // Every finished request lowers its pending counter by one, which balances the increment
          // made in sendReply before the request was sent.
          this.service.repliedCount++;
          this.service.bgReplyPending--;
          // Any success lowers the failure count, never below zero, so a retried item that now
          // succeeds is removed from the failure total.
          if (this.service.replyFailCount > 0)
            this.service.replyFailCount--; 
        } else {
          this.service.postedCount++;
          this.service.bgPostPending--;
          if (this.service.postFailCount > 0)
            this.service.postFailCount--; 
        } 
        // Refreshing notification 0 or 10 cancels it once the pending count reaches zero; 1 or 11
        // then shows the running success total.
        this.service.showNotification(this.isReply ? 0 : 10, this.postName);
        this.service.showNotification(this.isReply ? 1 : 11, this.postName);
        if (this.isRetry) {
          this.service.retryIndex++;
          SQLiteDatabase db = (new ArchkgDbHelper(this.service)).getReadableDatabase();
          // Removes the stored failure only after it succeeds, so a retry that fails again keeps
          // its row for the next mode-400 load.
          boolean deleted = db.delete("ARCHKG_REPLYFAIL", "_ID=" + this.retryKey, null) > 0;
          db.close();
          // The next stored item is sent only if this row was deleted and items remain. Once
          // retryIndex equals the list size, the batch is reset; for example, after three stored
          // items succeed, the index is 3, equal to the size, so the index returns to 0.
          if (deleted && this.service.retryIndex != this.service.failedReplies.size()) {
            // Send the next stored reply after a delay
            (new RetryTimer(this, 10000L, 1000L)).start();
          } else if (this.service.retryIndex == this.service.failedReplies.size()) {
            this.service.retryIndex = 0;
            this.service.failedReplies.clear();
          } 
          // Shown again after the retry state changes, so the read action appears once the batch
          // is finished.
          this.service.showNotification(this.isReply ? 1 : 11, this.postName);
        } 
        return;
      } 
      // Failure path: a retry that fails is neither stored again nor followed by a RetryTimer, so
      // the rest of the batch waits for the next retry action.
      if (this.isReply) {
        this.service.replyFailCount++;
        this.service.bgReplyPending--;
      } else {
        this.service.postFailCount++;
        this.service.bgPostPending--;
      } 
      // Store the failed reply so it can be retried later
      if (!this.isRetry)
        try {
          SQLiteDatabase db = (new ArchkgDbHelper(this.service.getApplicationContext())).getWritableDatabase();
          ContentValues contentValues = new ContentValues();
          contentValues.put("Mode", this.isReply ? 0 : 1);
          contentValues.put("PostId", this.postId);
          contentValues.put("PostName", this.postName);
          contentValues.put("PostBody", this.body);
          contentValues.put("PostTitle", this.newTitle);
          contentValues.put("PostFT", this.newFt);
          db.insert("ARCHKG_REPLYFAIL", null, contentValues);
          db.close();
        } catch (Exception dbError) {
          dbError.printStackTrace();
        }  
      this.service.showNotification(this.isReply ? 0 : 10, this.postName);
      // Notification 100 or 101 carries the retry action that leads to a mode-400 start.
      this.service.showNotification(this.isReply ? 100 : 101, this.postName);
      Log.d("debug", errorMsg);
      return;
    } catch (Exception exception) {
      // Any exception in the block above, including a response that does not parse as JSON,
      // follows the same failure handling as success false.
      if (this.isReply) {
        this.service.replyFailCount++;
        this.service.bgReplyPending--;
      } else {
        this.service.postFailCount++;
        this.service.bgPostPending--;
      } 
      if (!this.isRetry)
        try {
          SQLiteDatabase db = (new ArchkgDbHelper(this.service.getApplicationContext())).getWritableDatabase();
          ContentValues contentValues = new ContentValues();
          contentValues.put("Mode", this.isReply ? 0 : 1);
          contentValues.put("PostId", this.postId);
          contentValues.put("PostName", this.postName);
          contentValues.put("PostBody", this.body);
          contentValues.put("PostTitle", this.newTitle);
          contentValues.put("PostFT", this.newFt);
          db.insert("ARCHKG_REPLYFAIL", null, contentValues);
          db.close();
        } catch (Exception dbError) {
          dbError.printStackTrace();
        }  
      this.service.showNotification(this.isReply ? 0 : 10, this.postName);
      this.service.showNotification(this.isReply ? 100 : 101, this.postName);
      Log.d("debug", exception.getMessage());
      return;
    } 
  }
}
