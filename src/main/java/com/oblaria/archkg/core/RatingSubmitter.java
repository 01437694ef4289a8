/*
 * Sends a good or bad rating for a post to the forum's rating endpoint. It reads the current user
 * id from shared preferences, looks up that account's stored password in the local database, and
 * posts the id, the message id, a date-based signature and the hashed password. The response is
 * handed to RatingResponseHandler, which calls back the listener set through setListener.
 */
package com.oblaria.archkg.core;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.oblaria.archkg.Adapters.ArchkgDbHelper;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class RatingSubmitter {

    private Activity activity;
    /**
     * Package-visible so that RatingResponseHandler can read it when the response arrives.
     */
    RatingListener listener;

    public RatingSubmitter(Activity a) {
        activity = a;
    }

    /**
     * Returns the MD5 digest of the string's default-charset bytes as lowercase hex, two digits
     * per byte, so 32 characters in all.
     */
    private static String MD5(String md5) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(md5.getBytes());
            byte[] array = md.digest();
            StringBuilder sb = new StringBuilder();
            for (byte anArray : array) {
                String s = Integer.toHexString(anArray & 0xFF);
                while (s.length() < 2) s = "0" + s;

                sb.append(s);
            }

            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        // Reached only if MD5 is unavailable, in which case the parameters built from it are empty
        // strings.
        return "";
    }

    public final void setListener(RatingListener l) {
        listener = l;
    }

    public final void submitRating(boolean isGood, String id) {

        final SharedPreferences pref = activity.getSharedPreferences("ArcHKGAccPref", Context.MODE_PRIVATE);
        // If no primary uid is stored, "0" is used.
        String uid = pref.getString("PrimaryUid", "0");

        ArchkgDbHelper dbHelper = new ArchkgDbHelper(activity);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT AccPass FROM ARCHKG_ACC WHERE AccUid = ?", new String[]{uid});
        // Assumes the uid has a stored account row. With no row, moveToFirst returns false and
        // getString throws.
        cursor.moveToFirst();

        String pass = cursor.getString(0);
        cursor.close();
        db.close();


        AsyncHttpClient client = new AsyncHttpClient();

        RequestParams params = new RequestParams();
        params.put("user_id", uid);
        params.put("messageid", id);

        // Uses the device's default time zone, so the signature value changes at local midnight.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        String dateTime = sdf.format(new Date());

        // The signature is the MD5 of the date, fixed text and the uid joined together; the
        // password itself is sent only as an MD5 digest.
        params.put("s", MD5(dateTime + "_HKGOLDEN_" + uid + "_API_SALT_PLACEHOLDER"));
        params.put("pass", MD5(pass));
        params.put("returntype", "json");

        String request = "https://android-1-1.hkgolden.com/Rating/";

        if (isGood)
            request += "RatingGood.aspx";
        else
            request += "RatingBad.aspx";

        // The handler keeps this submitter so it can reach whatever listener is current when the
        // reply arrives.
        client.post(request, params, new RatingResponseHandler(this));
    }


}
