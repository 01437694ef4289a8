/*
 * Opens a private-message conversation with the user given by the intent extras targetId and
 * targetName, and shows its messages through a MessageAdapter bound to the messages list. onCreate
 * applies the theme and reads the primary account's stored credentials from the local
 * ArchkgDbHelper database. It then starts an AsyncHttpClient request whose response goes to a
 * PmConversationHandler, which is given this activity and the open database. setLoadingInfo shows
 * or hides the loading overlay for that flow.
 */
package com.oblaria.archkg;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.oblaria.archkg.Adapters.ArchkgDbHelper;
import com.oblaria.archkg.Adapters.MessageAdapter;
import com.oblaria.archkg.Adapters.ThemeHelper;
import com.oblaria.archkgAlpha.R;

import java.util.ArrayList;
import java.util.HashMap;

public class PmConversationActivity extends AppCompatActivity {

    private Toolbar toolbar;
    private ListView chatList;
    String targetId;
    String primaryUid;
    private String targetName;
    private String accountUsername;
    RelativeLayout loadingInfo;
    TextView infoText;
    MessageAdapter chatAdapter;
    /**
     * chatAdapter is built on this list instance in onCreate.
     */
    ArrayList<PmMessage> messages = new ArrayList<PmMessage>();

    // Shows the loading overlay with the given message, or hides it when the message is null
    void setLoadingInfo(String message) {
        if (message != null) {
            infoText.setText(message);
            loadingInfo.setVisibility(View.VISIBLE);
            loadingInfo.startAnimation(AnimationUtils.loadAnimation(this, R.anim.fade_fast));
        } else {
            loadingInfo.startAnimation(AnimationUtils.loadAnimation(this, R.anim.fadeout_fast));
            loadingInfo.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pmconversation);
        // targetId goes into the request query, and targetName goes into the toolbar and the task
        // title.
        Bundle extras = getIntent().getExtras();
        targetId = extras.getString("targetId");
        targetName = extras.getString("targetName");
        toolbar = (Toolbar) findViewById(R.id.toolbar);

        toolbar.setTitle(targetName);
        loadingInfo = (RelativeLayout)findViewById(R.id.loadingInfo);
        infoText = (TextView)findViewById(R.id.infoText);
        chatList = (ListView)findViewById(R.id.ChatList);

        chatAdapter = new MessageAdapter(this, messages);

        chatList.setAdapter(chatAdapter);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        LinearLayout mRootLayer = (LinearLayout)findViewById(R.id.rootLayer);
        ThemeHelper helper = new ThemeHelper(this);
        String className = this.getClass().getSimpleName();
        int back = helper.getThemeBackground();
        // The theme rules match the new-post screen: 0 for classic colours, 1024 for ThemeHelper
        // drawables keyed by this class name, and any other value as a background resource id.
        // Here they are applied once in onCreate rather than on each resume.
        switch(back) {
            case 0:
                toolbar.setBackgroundResource(R.color.primaryOld);
                break;
            case 1024:
                toolbar.setBackground(helper.getToolbarDrawable(className));
                mRootLayer.setBackground(helper.getBackgroundDrawable(className));
                break;
            default:
                toolbar.setBackgroundResource(R.color.adaptive_toolbar);
                mRootLayer.setBackgroundResource(back);
        }
        if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            Window window = getWindow();
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)toolbar.getLayoutParams();
            if(back == 0) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS,
                        WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(this.getResources().getColor(R.color.themeClassicStatusBar));
                mRootLayer.setBackgroundColor(this.getResources().getColor(R.color.primary_darkOld));
                lp.setMargins(0, 0, 0, 0);
                toolbar.setLayoutParams(lp);
            } else if(back == 1024) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS,
                        WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(helper.getStatusBarColor(className));
                lp.setMargins(0, 0, 0, 0);
                toolbar.setLayoutParams(lp);
            } else {
                window.clearFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                        WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                // Under a translucent status bar the toolbar is pushed down by 25 dp rounded up to
                // pixels, for example 75 px at density 3.0.
                lp.setMargins(0, (int)Math.ceil(25.0F * this.getResources().getDisplayMetrics().density), 0, 0);
                toolbar.setLayoutParams(lp);
            }
            String taskTitle = "PM - " + this.targetName;
            Drawable launcherIcon = this.getDrawable(R.drawable.ic_launcher);
            // A launcher drawable that is not a BitmapDrawable is drawn at its intrinsic size onto
            // a new ARGB_8888 bitmap for the task description.
            Bitmap iconBitmap = null;
            if(launcherIcon instanceof BitmapDrawable){
                BitmapDrawable bitmapDrawable = (BitmapDrawable) launcherIcon;
                iconBitmap = bitmapDrawable.getBitmap();
            }else{
                iconBitmap = Bitmap.createBitmap(launcherIcon.getIntrinsicWidth(),launcherIcon.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(iconBitmap);
                launcherIcon.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                launcherIcon.draw(canvas);
            }

            int recentbar = helper.getRecentBarColor(back, className);
            this.setTaskDescription(new ActivityManager.TaskDescription(taskTitle, iconBitmap, recentbar));
        }

        // The primary account uid comes from the ArcHKGAccPref preferences and defaults to "0"
        // when none is stored.
        SharedPreferences sharedpreferences = this.getSharedPreferences("ArcHKGAccPref", Context.MODE_PRIVATE);

        this.primaryUid = sharedpreferences.getString("PrimaryUid", "0");
        ArchkgDbHelper dbHelper = new ArchkgDbHelper(this);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // The uid is matched with LIKE, so it acts as a pattern. Columns come back in the order
        // mail, password, username.
        Cursor accountCursor = db.rawQuery("SELECT AccMail,AccPass,AccUsername FROM ARCHKG_ACC WHERE AccUid like ?", new String[]{this.primaryUid});
        String postUserName = null;
        String postUserPass = null;
        // With no matching row, both credentials stay null and the request is still sent with
        // them. The "username" parameter carries the AccMail column, while AccUsername is kept in
        // accountUsername.
        if(accountCursor.getCount() > 0) {
            accountCursor.moveToFirst();
            postUserName = accountCursor.getString(0);
            postUserPass = accountCursor.getString(1);
            this.accountUsername = accountCursor.getString(2);
        }

        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams credentials = new RequestParams();
        credentials.put("username", postUserName);
        credentials.put("pass", postUserPass);
        // The conversation is fetched for targetId, and the handler receives the readable database
        // opened above.
        client.get("https://apps.hkgolden.com/android_api/v_1_0/PM/GetPM.aspx?to_userID=" + this.targetId + "&returntype=json&sensormode=N", credentials, new PmConversationHandler(this, db));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_pmconversation, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Up closes the conversation directly, with no confirmation.
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

}
