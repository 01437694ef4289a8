/*
 * Logs a forum account in from an email and password form and saves it to the local ARCHKG_ACC
 * table. login shows the loading panel, creates a fresh HTTP client and posts the username with a
 * hex MD5 of the password, asking for a JSON reply. handleLoginResponse parses that reply and
 * inserts the account unless its uid is already stored. It then records the new uid as primary in
 * shared preferences. The static helpers take the activity as an argument and use its client,
 * email, password and prefs fields, so the stored email and password come from those fields, not
 * from the reply. cancelLogin and finishLogin bring the form back.
 */
package com.oblaria.archkg;

import android.app.ActivityManager;
import android.content.ContentValues;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.oblaria.archkgAlpha.R;

import com.oblaria.archkg.Adapters.ArchkgDbHelper;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.json.JSONObject;

public class AddAccountActivity extends android.support.v7.app.AppCompatActivity {

    /**
     * Only one of the two panels is visible at a time, and setLoadingState swaps them.
     */
    private LinearLayout loadingPanel;
    private LinearLayout loginPanel;
    /**
     * Replaced by each login call and null before the first one. cancelLogin calls through it, so
     * login must have run first.
     */
    com.loopj.android.http.AsyncHttpClient client;
    SharedPreferences prefs;
    /**
     * Written to the AccPass column unchanged by handleLoginResponse.
     */
    String password;
    String email;

    /**
     * Returns the 32-character lowercase hex MD5 of the string's bytes in the platform default
     * charset. For example, a digest byte 0x0A gives "a" from toHexString, which is padded to
     * "0a". If MD5 is unavailable it returns an empty string, not null.
     */
    private static String computeMd5(String s)
    {
        MessageDigest digest;
        String hashword = null;
        try {
            digest = MessageDigest.getInstance("MD5");
            digest.update(s.getBytes());
            byte messageDigest[] = digest.digest();
            StringBuilder hexString = new StringBuilder();
            // The mask 0xFF turns each signed byte into 0 to 255, so the byte -1 prints as "ff"
            // and not as the sign-extended "ffffffff".
            for (byte aMessageDigest : messageDigest) {
                // two hex digits per byte
                String h = Integer.toHexString(0xFF & aMessageDigest);
                while (h.length() < 2)
                    h = "0" + h;
                hexString.append(h);
            }
            hashword = hexString.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            hashword = "";
        }
        return hashword;
    }

    static void cancelLogin(AddAccountActivity activity) {
        // Passing true also interrupts requests already running; the form is then shown again.
        activity.client.cancelAllRequests(true);
        Toast.makeText(activity, "登入已取消", Toast.LENGTH_SHORT).show();
        activity.setLoadingState(false);
    }

    /**
     * Expects a JSON object with a boolean success. On success it reads nickname, id_key and the
     * integer mbr_class from userinfo; on failure it shows error_msg. Any exception, such as a
     * malformed body, a missing key or a database error, is caught and shows one generic failure
     * toast, so nothing propagates to the caller.
     */
    static void handleLoginResponse(AddAccountActivity activity, String response) {
        try {
            JSONObject result = new JSONObject(response);
            if (result.getBoolean("success")) {
                JSONObject userInfo = result.getJSONObject("userinfo");
                String nickname = userInfo.getString("nickname");
                String uid = userInfo.getString("id_key");
                String memberClass;
                // Classes 1, 4 and 5 each get their own label, and any other value, such as 2 or
                // 3, gets the default label. The label appears only in the welcome toast.
                switch (userInfo.getInt("mbr_class")) {
                    case 1:
                        memberClass = "普通會員";
                        break;
                    case 4:
                        memberClass = "高級會員";
                        break;
                    case 5:
                        memberClass = "台主";
                        break;
                    default:
                        memberClass = "高登仔";
                        break;
                }
                ArchkgDbHelper dbHelper = new ArchkgDbHelper(activity);
                ContentValues values = new ContentValues();
                values.put("AccMail", activity.email);
                values.put("AccPass", activity.password);
                values.put("AccUid", uid);
                values.put("AccUsername", nickname);
                // Seconds, not milliseconds: integer division by 1000 turns 12,345 ms into 12.
                values.put("AccLastSync", System.currentTimeMillis() / 1000L);
                // getReadableDatabase normally returns the same writable database that
                // getWritableDatabase would, which is what lets the insert below run on it.
                SQLiteDatabase db = dbHelper.getReadableDatabase();
                // skip accounts that are already stored
                Cursor stored = db.rawQuery("SELECT _ID FROM ARCHKG_ACC WHERE AccUid like ?", new String[]{uid});
                // Any matching row counts as stored. In that case both the insert and the
                // preference update are skipped.
                boolean isStored = stored.getCount() > 0;
                stored.close();
                if (isStored) {
                    Toast.makeText(activity, "你已經登入了", Toast.LENGTH_SHORT).show();
                } else {
                    db.insert("ARCHKG_ACC", null, values);
                    // isLoggedIn and PrimaryUid are set only for a newly inserted account, so
                    // logging in again to a stored account leaves the current primary uid
                    // unchanged. apply writes in the background.
                    activity.prefs.edit().putBoolean("isLoggedIn", true).putString("PrimaryUid", uid).apply();
                    Toast.makeText(activity,
                            "歡迎回來！ " + memberClass + "\n\n" + nickname + " (" + uid + ")", Toast.LENGTH_SHORT).show();
                }
                db.close();
            } else {
                Toast.makeText(activity, result.getString("error_msg"), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Toast.makeText(activity, "登入失敗,電郵輸入錯誤?", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    /**
     * Builds a new client on every call, so a later cancelLogin reaches only the newest client's
     * requests.
     */
    static void login(AddAccountActivity activity, String username, String pass) {
        activity.setLoadingState(true);
        activity.client = new com.loopj.android.http.AsyncHttpClient();
        com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
        params.put("username", username);
        // the server expects the MD5 hash of the password
        params.put("pass", computeMd5(pass));
        params.put("returntype", "json");
        // the activity tags the request, so that cancelAllRequests in cancelLogin finds it
        activity.client.post(activity, "https://android-1-1.hkgolden.com/login.aspx", params, new LoginResponseHandler(activity));
    }

    /**
     * Shows the login form again; it behaves the same for true and false.
     */
    static void finishLogin(AddAccountActivity activity, boolean result) {
        activity.setLoadingState(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_account);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("登入");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Button loginbt = (Button) findViewById(R.id.loginbt);
        Button cancelbt = (Button) findViewById(R.id.cancelbt);
        EditText et_email = (EditText) findViewById(R.id.email_field);
        EditText et_pw = (EditText) findViewById(R.id.pw_field);
        loadingPanel = (LinearLayout) findViewById(R.id.loadingPanel);
        loginPanel = (LinearLayout) findViewById(R.id.loginPanel);
        loginbt.setOnClickListener(new AddAccountClickListener(this, et_email, et_pw));
        cancelbt.setOnClickListener(new CancelClickListener(this));
        // prefs must be set before a successful reply is handled, since handleLoginResponse writes
        // isLoggedIn and PrimaryUid through it.
        prefs = getSharedPreferences("ArcHKGAccPref",
                MODE_PRIVATE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS,
                    WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.themeClassicStatusBar));
            Drawable icon = getDrawable(R.drawable.ic_launcher);
            Bitmap iconBitmap;
            // TaskDescription needs a Bitmap, so a non-bitmap drawable is drawn at its intrinsic
            // size onto a new ARGB_8888 bitmap.
            if (icon instanceof BitmapDrawable) {
                BitmapDrawable bitmapDrawable = (BitmapDrawable)icon;
                iconBitmap = bitmapDrawable.getBitmap();
            } else {
                iconBitmap = Bitmap.createBitmap(icon.getIntrinsicWidth(), icon.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(iconBitmap);
                icon.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                icon.draw(canvas);
            }
            int colorRecentBar = getResources().getColor(R.color.recentBar_default);
            ActivityManager.TaskDescription activityDescription = new ActivityManager.TaskDescription("登入", iconBitmap, colorRecentBar);
            setTaskDescription(activityDescription);
        }
    }


    /**
     * true hides the form and shows the loading panel; false does the reverse. The fade animation
     * runs on whichever panel becomes visible. Like any view change, this must run on the UI
     * thread.
     */
    private void setLoadingState(boolean state) {
        if (state) {
            loginPanel.setVisibility(View.GONE);
            loadingPanel.setVisibility(View.VISIBLE);
            Animation animFadeIn = AnimationUtils.loadAnimation(this, R.anim.fade);
            loadingPanel.startAnimation(animFadeIn);
        } else {
            loadingPanel.setVisibility(View.GONE);
            loginPanel.setVisibility(View.VISIBLE);
            Animation animFadeIn = AnimationUtils.loadAnimation(this, R.anim.fade);
            loginPanel.startAnimation(animFadeIn);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating anything, so the toolbar has no menu items, only the up
        // arrow.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
