/*
 * Turns the server's conversation-list JSON into PmConversation objects and passes them to
 * PmLobbyActivity.saveConversations. Only a 200 reply is read; within it, each entry of
 * "conversationList" supplies a target id from "Id_key" and a name from "Username".
 */
package com.oblaria.archkg;

import cz.msebera.android.httpclient.Header;

import java.nio.charset.Charset;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

final class PmLobbyHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
  private PmLobbyActivity activity;

  PmLobbyHandler(PmLobbyActivity activity) {
    this.activity = activity;
  }

  public final void onStart() {
    PmLobbyActivity.showLoadingInfo(this.activity, "獲取私人訊息...");
  }

  public final void onSuccess(int statusCode, Header[] headers, byte[] body) {
    if (statusCode == 200) {
      ArrayList<PmConversation> conversations = new ArrayList<PmConversation>();
      // The loading text is cleared before parsing, so it is gone even if parsing then fails.
      PmLobbyActivity.showLoadingInfo(this.activity, null);
      String response = new String(body, Charset.defaultCharset());
      try {
        JSONObject result = new JSONObject(response);
        boolean success = result.getBoolean("success");
        if (success) {
          JSONArray conversationArray = result.getJSONArray("conversationList");
          for (int i = 0; i < conversationArray.length(); i++) {
            PmConversation conversation = new PmConversation(this.activity);
            JSONObject conversationObject = conversationArray.getJSONObject(i);
            conversation.targetId = conversationObject.getString("Id_key");
            conversation.targetName = conversationObject.getString("Username");
            conversations.add(conversation);
          }
        }
        // Reached even when success is false, in that case with an empty list; a parse error skips
        // it, so nothing is saved.
        PmLobbyActivity.saveConversations(this.activity, conversations);
      } catch (Exception e) {
      }
    }
  }

  public final void onFailure(int statusCode, Header[] headers, byte[] body, Throwable error)
  {
  }
}
