/*
 * Handles the JSON reply page posted by ReplyListFragment.loadPage. onStart shows the progress bar
 * and hides the retry panel. On success it sends topic info to ViewTopicActivity, appends each
 * message to the fragment's shared replies list and scrolls to a requested position. A refused
 * topic, an HTML page or an empty body each opens an error dialog whose callback finishes the
 * activity. On failure it stores start, limit and mode for RetryClickListener and picks a warning
 * icon and text from the current connection.
 */
package com.oblaria.archkg.Fragments;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import cz.msebera.android.httpclient.Header;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.oblaria.archkg.Adapters.ErrorDialog;
import com.oblaria.archkg.ViewTopicActivity;
import com.oblaria.archkg.core.ReplyDetail;
import com.oblaria.archkg.core.TopicInfo;
import com.oblaria.archkgAlpha.R;

import java.nio.charset.Charset;

import org.json.JSONArray;
import org.json.JSONObject;

final class TopicLoadCallback extends AsyncHttpResponseHandler {
	/**
	 * Package-visible because the finish callbacks reach the fragment's activity through it.
	 */
	final ReplyListFragment fragment;
	private int mode, start, limit;

	TopicLoadCallback(ReplyListFragment fragment, int mode, int start, int limit) {
		this.fragment = fragment;
		this.mode = mode;
		this.start = start;
		this.limit = limit;
	}

	@Override
	public final void onRetry(int statusCode) {

	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		if (statusCode == 200) {
			if (responseBody.length > 0) {
				String result = new String(responseBody, Charset.defaultCharset());
				// A body starting with <!DOCTYPE is treated as an HTML page, not JSON, and gets
				// the invalid-topic dialog.
				if (!result.startsWith("<!DOCTYPE")) {
					try {
						// The list is cleared before parsing, so a malformed response in mode 0
						// leaves it empty, with the retry panel.
						if (mode == 0) {
							fragment.replies.clear();
							fragment.adapter.notifyDataSetChanged();
						}
						JSONObject responseObj = new JSONObject(result);
						if (responseObj.getBoolean("success")) {
							TopicInfo topicInfo = new TopicInfo();
							// Each getString below throws JSONException when its key is missing,
							// even where the value is discarded, and the catch then routes the
							// response to onFailure.
							responseObj.getString("Message_ID");
							topicInfo.setTitle(responseObj.getString("Message_Title"));
							responseObj.getString("Message_Status");
							responseObj.getString("Message_Date");
							responseObj.getString("Last_Reply_Date");
							topicInfo.setReplies(responseObj.getString("Total_Replies"));
							topicInfo.setRatingGood(responseObj.getString("Rating_Good"));
							topicInfo.setRatingBad(responseObj.getString("Rating_Bad"));
							responseObj.getString("Rating");
							responseObj.getString("rated");
							// A reported total of 0 pages is shown as 1.
							if (responseObj.getString("Total_Pages").equals("0")) {
								topicInfo.setPages("1");
							} else {
								topicInfo.setPages(responseObj.getString("Total_Pages"));
							}
							responseObj.getString("totalBookmarked");
							((ViewTopicActivity) fragment.getActivity()).updateTopicInfo(topicInfo);
							JSONArray messages = responseObj.getJSONArray("messages");
							for (int i = 0; i < messages.length(); i++) {
								JSONObject thisReply = messages.getJSONObject(i);
								ReplyDetail replyDetail = new ReplyDetail();
								replyDetail.setAuthorId(thisReply.getString("Author_ID"));
								replyDetail.setAuthorName(thisReply.getString("Author_Name"));
								replyDetail.setGender(thisReply.getString("Author_Gender"));
								replyDetail.setBody(thisReply.getString("Message_Body"));
								replyDetail.setReplyId(thisReply.getString("Reply_ID"));
								replyDetail.setDate(thisReply.getString("Message_Date"));
								replyDetail.setBlocked(thisReply.getString("isBlock"));
								fragment.replies.add(replyDetail);
								// The adapter is notified after each added reply, so rows appear
								// as they are parsed.
								fragment.adapter.notifyDataSetChanged();
							}
							// With pos 30 and 26 replies loaded, no scroll happens; pos 0 also
							// means no scroll.
							if (fragment.pos <= fragment.replies.size()) {
								if (fragment.pos != 0) {
									fragment.replyList.smoothScrollToPosition(fragment.pos);
								}
							}
						} else {
							String error = responseObj.getString("error_msg");
							// Only this exact server message opens the closing dialog; any other
							// error text just hides the progress bar.
							if (error.equals("此貼文不存在或不在您所屬的會員專區。")) {
								ErrorDialog dialog = new ErrorDialog(fragment.getActivity());
								dialog.setListener(new ForbiddenFinishCallback(fragment));
								dialog.showErrorDialog("讀取失敗", error);
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
						// Parse errors go through the same path as network failures, so they also
						// store retry arguments and show the retry panel.
						onFailure(statusCode, headers, responseBody, e);
					}
					// Reached after both success and a caught error, so the progress bar is hidden
					// either way.
					fragment.setProgressVisible(false);
				} else {
					ErrorDialog dialog = new ErrorDialog(fragment.getActivity());
					dialog.setListener(new InvalidTopicFinishCallback(this));
					dialog.showErrorDialog("讀取主題失敗", "請檢查主題 ID 是否正確。");
				}
			} else {
				ErrorDialog dialog = new ErrorDialog(fragment.getActivity());
				dialog.setListener(new EmptyTopicFinishCallback(this));
				dialog.showErrorDialog("讀取主題失敗", "請檢查主題 ID 是否正確。");
			}
		}
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		fragment.retryArgs.start = start;
		fragment.retryArgs.limit = limit;
		fragment.retryArgs.mode = mode;
		fragment.setProgressVisible(false);
		ConnectivityManager connectivityManager =
				(ConnectivityManager) fragment.getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifiNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		NetworkInfo mobileNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		// 0: Wi-Fi connected, 1: mobile connected, 2: no connection
		// A device without Wi-Fi or a mobile radio has no information for it.
		int networkType = wifiNetworkInfo != null && wifiNetworkInfo.isConnected() ? 0
				: (mobileNetworkInfo != null && mobileNetworkInfo.isConnected() ? 1 : 2);
		switch (networkType) {
			case 0:
				fragment.warnIcon.setImageResource(R.drawable.ic_wifi_warn);
				fragment.warnText.setText("讀取失敗");
				break;
			case 1:
				fragment.warnIcon.setImageResource(R.drawable.ic_mobile_warn);
				fragment.warnText.setText("讀取失敗");
				break;
			default:
				fragment.warnIcon.setImageResource(R.drawable.ic_mobile_warn);
				fragment.warnText.setText("沒有可用的連線");
				break;
		}
		// Shows the retry panel. onStart hides it again.
		fragment.reloadField.setVisibility(View.VISIBLE);
	}

	@Override
	public final void onStart() {
		fragment.setProgressVisible(true);
		fragment.reloadField.setVisibility(View.GONE);
	}
}
