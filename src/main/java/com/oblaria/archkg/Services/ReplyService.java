/*
 * A background Android service sends replies to existing threads and new posts to a remote
 * endpoint, and reports their progress in notifications. Start intents with mode 0 or 1 call
 * sendReply, which filters the body, signs the request and posts it with Ion. ReplyResponseHandler
 * then updates the package-visible counters and the failedReplies list declared here and calls
 * showNotification. Mode 400, started by a failure notification's retry action, loads stored
 * failures and resends them one at a time. Each next send is started by RetryTimer after the
 * previous one succeeds.
 */
package com.oblaria.archkg.Services;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.Toast;

import com.koushikdutta.ion.builder.Builders;
import com.loopj.android.http.RequestParams;
import com.oblaria.archkg.Adapters.ArchkgDbHelper;
import com.oblaria.archkgAlpha.R;

import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class ReplyService extends Service {
	private NotificationManager notificationManager;
	/**
	 * Rebuilt on each start that has an intent, and used as the read and retry actions of the
	 * notifications.
	 */
	private PendingIntent readIntent, retryIntent;

	private NotificationCompat.BigTextStyle replyStyle = new NotificationCompat.BigTextStyle();
	private NotificationCompat.BigTextStyle replyFailStyle = new NotificationCompat.BigTextStyle();
	private NotificationCompat.BigTextStyle postStyle = new NotificationCompat.BigTextStyle();
	private NotificationCompat.BigTextStyle postFailStyle = new NotificationCompat.BigTextStyle();

	/**
	 * Read and written by ReplyResponseHandler. The pending counters rise in sendReply and fall in
	 * the handler; retryIndex points into failedReplies during a retry batch.
	 */
	int bgReplyPending = 0, repliedCount = 0, bgPostPending = 0, postedCount = 0, replyFailCount = 0, postFailCount = 0, retryIndex = 0;
	/**
	 * Stored failures loaded by loadFailedReplies; it is cleared when a batch finishes or is
	 * loaded again.
	 */
	ArrayList<Bundle> failedReplies = new ArrayList<Bundle>();

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		notificationManager = (NotificationManager) getSystemService("notification");
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		super.onStartCommand(intent, flags, startId);

		// START_STICKY restarts can deliver a null intent, which does nothing here.
		if (intent != null) {
			Intent intentRead = new Intent(this, dismissReplyService.class);
			intentRead.putExtra("intentMode", 80);
			// Distinct request codes, 80 and 81, keep the two broadcasts as separate
			// PendingIntents, because Intent equality ignores extras and FLAG_UPDATE_CURRENT would
			// otherwise merge them.
			readIntent = PendingIntent.getBroadcast(this, 80, intentRead, PendingIntent.FLAG_UPDATE_CURRENT);

			Intent intentRetry = new Intent(this, dismissReplyService.class);
			intentRetry.putExtra("intentMode", 81);
			retryIntent = PendingIntent.getBroadcast(this, 81, intentRetry, PendingIntent.FLAG_UPDATE_CURRENT);

			if (intent.getExtras() != null) {
				Bundle extras = intent.getExtras();
				// Mode 0 is a reply and mode 1 a new post; both go through sendReply, which tells
				// them apart by the mode value.
				switch (extras.getInt("mode")) {
					case 0:
						sendReply(extras);
						break;
					case 1:
						sendReply(extras);
						break;
					case 400:
						loadFailedReplies();
						break;
				}
			}
		}

		return START_STICKY;
	}

	private void loadFailedReplies() {
		SQLiteDatabase dbRead = (new ArchkgDbHelper(this)).getReadableDatabase();
		// Reads every stored failure so that all of them join one retry batch.
		Cursor cr = dbRead.rawQuery("SELECT _ID,Mode,PostId,PostName,PostBody,PostTitle,PostFt FROM ARCHKG_REPLYFAIL", null);
		failedReplies.clear();
		if (cr.moveToFirst()) {
			do {
				Bundle extras = new Bundle();
				// Marks each bundle as a retry and keeps its row _ID, so the handler deletes that
				// row on success instead of storing it again.
				extras.putBoolean("retry", true);
				extras.putInt("retryKey", cr.getInt(0));
				extras.putInt("mode", cr.getInt(1));
				extras.putString("postId", cr.getString(2));
				extras.putString("postName", cr.getString(3));
				extras.putString("body", cr.getString(4));
				extras.putString("newPostTitle", cr.getString(5));
				extras.putString("newPostFT", cr.getString(6));

				failedReplies.add(extras);
			} while (cr.moveToNext());
		}

		cr.close();
		dbRead.close();
		// Only the first item is sent here; the rest follow one by one through the handler and
		// RetryTimer.
		if (!failedReplies.isEmpty())
			sendReply(failedReplies.get(0));
	}

	void sendReply(Bundle extras) {
		// Any mode other than 0, including a stored Mode of 1, is treated as a new post.
		boolean bIsReply = (extras.getInt("mode") == 0) ? true : false;
		boolean bIsRetry = extras.getBoolean("retry", false);
		int retryKey = extras.getInt("retryKey", -1);

		String sPostName = extras.getString("postName", "0");
		String sPostBody = extras.getString("body", "0");
		// Characters outside BIG5 are sent as HTML numeric entities
		StringBuilder sbFilteredMsg = new StringBuilder();
		CharsetEncoder enc = Charset.forName("BIG5").newEncoder();
		// Steps by code point, so a surrogate pair counts as one character. Each code point that
		// BIG5 cannot encode becomes a decimal entity; for example, U+1F600 becomes &#128512;.
		for (int i = 0, c; i < sPostBody.length(); i += Character.charCount(c)) {
			c = sPostBody.codePointAt(i);
			if (!enc.canEncode(new String(Character.toChars(c))))
				sbFilteredMsg.append(String.format("&#%s;", c));
			else
				sbFilteredMsg.appendCodePoint(c);
		}
		String sFilteredMsg = sbFilteredMsg.toString();
		String sPostId = extras.getString("postId", "0");
		String sNewPostTitle = extras.getString("newPostTitle", "0");
		String sNewPostFt = extras.getString("newPostFT", "BW");

		SharedPreferences pref = getSharedPreferences("ArcHKGAccPref", Context.MODE_PRIVATE);
		// The password of the account stored under PrimaryUid is read from ARCHKG_ACC and sent as
		// its MD5 hex.
		String sAccUid = pref.getString("PrimaryUid", "0");
		SQLiteDatabase db = (new ArchkgDbHelper(this)).getReadableDatabase();
		Cursor cr = db.rawQuery("SELECT AccPass FROM ARCHKG_ACC WHERE AccUid=?", new String[] { sAccUid });
		cr.moveToFirst();
		String[] sAccStr = new String[] { sAccUid, md5Hex(cr.getString(0)) };
		cr.close();
		db.close();

		RequestParams rParams = new RequestParams();
		// The signature is the MD5 of today's date in yyyyMMdd form, a fixed marker, the user id
		// and a fixed suffix, so it changes each day.
		rParams.put("s", md5Hex((new SimpleDateFormat("yyyyMMdd")).format(new Date()) + "_HKGOLDEN_" + sAccStr[0] + "<API_SALT>"));
		rParams.put("id", bIsReply ? sPostId : "0");
		rParams.put("body", sFilteredMsg);
		rParams.put("title", bIsReply ? "0" : sNewPostTitle);
		rParams.put("mt", bIsReply ? "Y" : "N");
		rParams.put("ft", bIsReply ? "EP" : sNewPostFt);
		rParams.put("user_id", sAccStr[0]);
		rParams.put("pass", sAccStr[1]);
		rParams.put("returntype", "json");
		Log.d("log", "******************************");
		Log.d("log", bIsReply ? sPostId : "0");
		Log.d("log", sFilteredMsg);
		Log.d("log", sAccStr[0]);
		Log.d("log", "******************************");

		// Raised before the request so the pending notification counts it; ReplyResponseHandler
		// lowers it on every outcome.
		if (bIsReply)
			bgReplyPending++;
		else
			bgPostPending++;

		showNotification(bIsReply ? 0 : 10, sPostName);

		Builders.Any.B myGet = com.koushikdutta.ion.Ion.with(getApplicationContext()).load("https://android-1-1.hkgolden.com/post.aspx");
		// The body parameters sent are chosen by bIsReply: a reply sends its thread id with a
		// title of "0", and a new post sends id "0" with its own title and ft value.
		Builders.Any.U myPost = myGet.setBodyParameter("s", md5Hex((new SimpleDateFormat("yyyyMMdd")).format(new Date()) + "_HKGOLDEN_" + sAccStr[0] + "<API_SALT>"));
		myPost = myPost.setBodyParameter("id", bIsReply ? sPostId : "0");
		myPost = myPost.setBodyParameter("body", sFilteredMsg);
		myPost = myPost.setBodyParameter("title", bIsReply ? "0" : sNewPostTitle);
		myPost = myPost.setBodyParameter("mt", bIsReply ? "Y" : "N");
		myPost = myPost.setBodyParameter("ft", bIsReply ? "EP" : sNewPostFt);
		myPost = myPost.setBodyParameter("pass", sAccStr[1]);
		myPost = myPost.setBodyParameter("returntype", "json");
		myPost = myPost.setBodyParameter("user_id", sAccStr[0]);
		// The handler gets the filtered body, title and ft so that a failure can be stored and
		// resent unchanged.
		myPost.asString().setCallback(new ReplyResponseHandler(this, bIsReply, sPostId, sPostName, bIsRetry, retryKey, sFilteredMsg, sNewPostTitle, sNewPostFt));
	}

	/**
	 * Notification ids: 0 and 10 show pending replies and posts, 1 and 11 show completed ones, and
	 * 100 and 101 show failures. The ids are shared with the cancel calls in dismissReplyService.
	 */
	final void showNotification(int idNum, String postName) {
		Notification notif;
		NotificationCompat.Builder notifBuilder = new NotificationCompat.Builder(this);
		switch (idNum) {
			case 0:
				// With nothing pending the progress notification is removed rather than shown with
				// a zero count.
				if (bgReplyPending == 0) {
					notificationManager.cancel(idNum);
				} else {
					notifBuilder.setContentTitle("背景回覆處理中").setSmallIcon(R.drawable.ic_launcher).setAutoCancel(true).setContentText("正在背景回覆 " + bgReplyPending + " 個主題");
					notif = notifBuilder.build();
					notificationManager.notify(idNum, notif);
				}
				break;
			case 1:
				notifBuilder.setContentTitle("回覆完成").setSmallIcon(R.drawable.ic_launcher).setAutoCancel(true).setContentText("成功回覆 " + repliedCount + " 個主題");
				// The read action is offered only when no retry batch is running: both values are
				// 0, or the handler has just reset them.
				if (failedReplies.size() == retryIndex) {
					notifBuilder.addAction(R.drawable.ic_read, "已讀", readIntent);
				}
				replyStyle.bigText(postName);
				notifBuilder.setStyle(replyStyle);
				notif = notifBuilder.build();
				notificationManager.notify(idNum, notif);
				Toast.makeText(this, postName + " 回覆成功！", Toast.LENGTH_SHORT).show();
				break;
			case 10:
				if (bgPostPending == 0) {
					notificationManager.cancel(idNum);
				} else {
					notifBuilder.setContentTitle("發表回覆處理中").setSmallIcon(R.drawable.ic_launcher).setAutoCancel(true).setContentText("正在背景發表 " + bgPostPending + " 個主題");
					notif = notifBuilder.build();
					notificationManager.notify(idNum, notif);
				}
				break;
			case 11:
				notifBuilder.setContentTitle("發表完成").setSmallIcon(R.drawable.ic_launcher).setAutoCancel(true).setContentText("成功發表 " + postedCount + " 個主題");
				if (failedReplies.size() == retryIndex) {
					notifBuilder.addAction(R.drawable.ic_read, "已讀", readIntent);
				}
				postStyle.bigText(postName);
				notifBuilder.setStyle(postStyle);
				notif = notifBuilder.build();
				notificationManager.notify(idNum, notif);
				Toast.makeText(this, postName + " 發表成功！", Toast.LENGTH_SHORT).show();
				break;
			case 100:
				// The retry action broadcasts intentMode 81, which restarts this service with mode
				// 400.
				notifBuilder.setContentTitle("回覆失敗").setSmallIcon(R.drawable.ic_launcher).setAutoCancel(true).setContentText("回覆 " + replyFailCount + " 個主題時出錯").addAction(R.drawable.ic_retry, "重試", retryIntent);
				replyFailStyle.bigText(postName);
				notifBuilder.setStyle(replyFailStyle);
				notif = notifBuilder.build();
				notificationManager.notify(idNum, notif);
				break;
			case 101:
				notifBuilder.setContentTitle("發表失敗").setSmallIcon(R.drawable.ic_launcher).setAutoCancel(true).setContentText("發表 " + postFailCount + " 個主題時出錯").addAction(R.drawable.ic_retry, "重試", retryIntent);
				postFailStyle.bigText(postName);
				notifBuilder.setStyle(postFailStyle);
				notif = notifBuilder.build();
				notificationManager.notify(idNum, notif);
				break;
		}
	}

	/**
	 * Handles the notification actions. Mode 80, also the default when the extra is missing,
	 * clears the completed notifications and stops the service. Mode 81 clears the failure
	 * notifications and starts a retry batch.
	 */
	public static class dismissReplyService extends BroadcastReceiver {

		@Override
		public void onReceive(Context ctx, Intent intentCaller) {
			int mode = intentCaller.getIntExtra("intentMode", 80);
			NotificationManager notificationManager = (NotificationManager) ctx.getSystemService("notification");
			switch (mode) {
				case 80:
					notificationManager.cancel(1);
					notificationManager.cancel(11);
					ctx.stopService(new Intent(ctx, ReplyService.class));
					break;
				case 81:
					notificationManager.cancel(100);
					notificationManager.cancel(101);
					Intent intent = new Intent(ctx, ReplyService.class);
					intent.putExtra("mode", 400);
					ctx.startService(intent);
					break;
			}
		}
	}

	/**
	 * Returns the lowercase hex MD5 of the message's bytes in the platform default charset, or an
	 * empty string if MD5 is unavailable.
	 */
	private static String md5Hex(String message) {
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.update(message.getBytes());
			byte[] digest = md.digest();
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				// Masking with 0xFF avoids negative values. The loop pads each byte to two digits;
				// for example, byte 0x0A gives "a", which becomes "0a".
				String sTemp = Integer.toHexString(b & 0xFF);
				while (sTemp.length() < 2)
					sTemp = "0" + sTemp;
				hex.append(sTemp);
			}
			return hex.toString();

		} catch (NoSuchAlgorithmException ex) {
			ex.printStackTrace();
		}
		return "";
	}
}
