/*
 * Shows the private-message conversations stored in the local ARCHKG_PMLIST table and can refresh
 * them from a remote JSON endpoint. onCreate styles the toolbar, status bar and recent-apps card.
 * It then either shows a non-cancelable warning dialog, while the agreedPMWarning preference is
 * false, or calls fetchPmList, which reads the primary account's stored credentials and sends an
 * async GET whose response goes to PmLobbyHandler. saveConversations merges received conversations
 * into the table by TargetId and then calls loadConversations, which rebuilds the list behind the
 * adapter.
 */
package com.oblaria.archkg;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ContentValues;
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
import android.preference.PreferenceManager;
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

import com.oblaria.archkgAlpha.R;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.oblaria.archkg.Adapters.ArchkgDbHelper;
import com.oblaria.archkg.Adapters.ConversationListAdapter;
import com.oblaria.archkg.Adapters.ThemeHelper;

import java.util.ArrayList;

public class PmLobbyActivity extends AppCompatActivity {

    /**
     * Backing list shared with ConversationListAdapter; loadConversations clears and refills this
     * same instance rather than replacing it, so the adapter always sees the current rows.
     */
    ArrayList<PmConversation> conversations = new ArrayList<PmConversation>();

    SharedPreferences prefs;

    private ListView conversationList;
    private Toolbar toolbar;

    /**
     * Label and overlay used by showLoadingInfo; both are bound in onCreate, so that method only
     * works once onCreate has run.
     */
    TextView infoText;
    RelativeLayout loadingLayout;

    private ConversationListAdapter adapter;

    // Shows the loading overlay with the given message, or hides it when the message is null
    static void showLoadingInfo(PmLobbyActivity activity, String message) {
        if (message != null) {
            activity.infoText.setText(message);
            activity.loadingLayout.setVisibility(View.VISIBLE);
            activity.loadingLayout.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.fade_fast));
        } else {
            activity.loadingLayout.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.fadeout_fast));
            activity.loadingLayout.setVisibility(View.GONE);
        }
    }

    // Stores conversations that are not yet in the local list, then reloads the list
    static void saveConversations(PmLobbyActivity activity, ArrayList<PmConversation> list) {
        // A conversation is inserted only when no row with its TargetId exists, and only the id
        // and name columns are written; existing rows are never updated. The check queries the
        // database again after each insert, so ids 5, 7, 5 in one list give two inserts and one
        // skip.
        SQLiteDatabase db = new ArchkgDbHelper(activity).getReadableDatabase();
        for (int i = 0; i < list.size(); i++) {
            PmConversation conv = list.get(i);
            String[] params = { String.valueOf(conv.targetId) };
            if (db.rawQuery("SELECT _ID FROM ARCHKG_PMLIST WHERE TargetId like ?", params)
                    .getCount() == 0) {
                ContentValues values = new ContentValues();
                values.put("TargetId", conv.targetId);
                values.put("TargetName", conv.targetName);
                db.insert("ARCHKG_PMLIST", null, values);
            }
        }
        // Closed before the reload, which opens its own connection through a new helper.
        db.close();
        activity.loadConversations();
    }

    /**
     * Views are bound and the theme applied first, then the warning or the fetch is started, and
     * only then is the adapter created and the stored list shown. The adapter must exist before
     * loadConversations runs, since every reload notifies it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pm_lobby);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        loadingLayout = (RelativeLayout) findViewById(R.id.loadingInfo);
        infoText = (TextView) findViewById(R.id.infoText);

        conversationList = (ListView) findViewById(R.id.conversationList);

        toolbar.setTitle("私人訊息");
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        final LinearLayout rootLayer = (LinearLayout) findViewById(R.id.rootLayer);

        ThemeHelper themeHelper = new ThemeHelper(this);
        String tag = getClass().getSimpleName();
        int themeId = themeHelper.getThemeBackground();
        // themeId 0 selects the classic colours, 1024 takes toolbar and background drawables from
        // ThemeHelper keyed by this class's simple name, and any other value is used directly as
        // the background drawable resource id.
        switch (themeId) {
            case 0:
                toolbar.setBackgroundResource(R.color.primaryOld);
                break;
            case 1024:
                toolbar.setBackground(themeHelper.getToolbarDrawable(tag));
                rootLayer.setBackground(themeHelper.getBackgroundDrawable(tag));
                break;
            default:
                toolbar.setBackgroundResource(R.color.adaptive_toolbar);
                rootLayer.setBackgroundResource(themeId);
                break;
        }

        // setStatusBarColor and setTaskDescription need API 21, so older devices keep the layout's
        // default bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) toolbar.getLayoutParams();
            if(themeId == 0) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS,
                        WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(getResources().getColor(R.color.themeClassicStatusBar));
                rootLayer.setBackgroundColor(getResources().getColor(R.color.primary_darkOld));
                lp.setMargins(0,0,0,0);
                toolbar.setLayoutParams(lp);
            } else if (themeId == 1024){
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS,
                        WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(themeHelper.getStatusBarColor(tag));

                lp.setMargins(0,0,0,0);
                toolbar.setLayoutParams(lp);
            } else {
                // For image themes the status bar is translucent and content draws under it, so
                // the toolbar is lowered by 25 dp converted to pixels and rounded up: at density
                // 1.5 that is ceil(37.5) = 38 px, at density 3 it is 75 px.
                window.clearFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                        WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                lp.setMargins(0, (int) Math.ceil(25 * this.getResources().getDisplayMetrics().density), 0,0);
                toolbar.setLayoutParams(lp);
            }

            Drawable icon = getDrawable(R.drawable.ic_launcher);
            Bitmap bitmap;

            // TaskDescription takes a Bitmap: a bitmap-backed launcher icon is used as is, any
            // other drawable is drawn at its intrinsic size into a new ARGB_8888 bitmap.
            if (icon instanceof BitmapDrawable) {
                BitmapDrawable bitmapDrawable = (BitmapDrawable) icon;
                bitmap = bitmapDrawable.getBitmap();
            } else {
                bitmap = Bitmap.createBitmap(icon.getIntrinsicWidth(), icon.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                icon.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                icon.draw(canvas);
            }

            int color = themeHelper.getRecentBarColor(themeId , tag);
            ActivityManager.TaskDescription taskDescription = new ActivityManager.TaskDescription("私人訊息", bitmap, color);
            setTaskDescription(taskDescription);
        }

        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        // While the preference is false no fetch is started here; the dialog cannot be cancelled,
        // so the user must press one of its two buttons, whose listeners receive this activity.
        if(!prefs.getBoolean("agreedPMWarning", false)){
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this, 0);
            alertDialogBuilder
                    .setIcon(R.drawable.ic_warning)
                    .setTitle("安全性警告")
                    .setMessage("您正嘗試接收私人訊息，但高登仍未提供加密的連線，意味著你的私人訊息內容或賬戶資料可能被他人盜取。\n\n若仍要繼續，請不要在公共無線網絡(Wi-Fi) 中使用並切勿在私人訊息中提及敏感的個人資料。\n\narcHKG 目前未傳送任何資料\n仍然要繼續嗎?")
                    .setCancelable(false)
                    .setNegativeButton("帶我離開", new PmWarningDeclineListener(this))
                    .setNeutralButton("了解並繼續",new PmWarningAgreeListener(this));

            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();
        } else{
            fetchPmList();
        }

        // The stored list is shown whether the warning or the fetch path was taken.
        adapter = new ConversationListAdapter(this, conversations);
        conversationList.setAdapter(adapter);
        loadConversations();
        conversationList.setOnItemClickListener(new PmLobbyItemClickListener(this));
    }

    /**
     * Credentials come from the ARCHKG_ACC row whose AccUid matches the PrimaryUid saved in
     * ArcHKGAccPref, which defaults to "0". If no row matches, username and password stay null and
     * the request is still sent. The method returns at once; the reply is handled by
     * PmLobbyHandler.
     */
    final void fetchPmList(){
        String username    = null;
        String password     = null;

        SharedPreferences settings = getSharedPreferences("ArcHKGAccPref", Context.MODE_PRIVATE);
        String uid = settings.getString("PrimaryUid", "0");

        ArchkgDbHelper dbHelper = new ArchkgDbHelper(this);
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        String[] params = { String.valueOf(uid) };
        String query = "SELECT AccMail,AccPass FROM ARCHKG_ACC WHERE AccUid like ?";
        Cursor accountCursor = db.rawQuery(query, params);

        if(accountCursor.getCount() > 0){
            accountCursor.moveToFirst();
            username = accountCursor.getString(0);
            password = accountCursor.getString(1);
        }

        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams credentials = new RequestParams();
        credentials.put("username", username);
        credentials.put("pass", password);
        // returntype and sensormode are fixed in the URL; for a GET, RequestParams adds the
        // credentials as further query parameters.
        String url = "https://apps.hkgolden.com/android_api/v_1_0/PM/GetPMList.aspx?returntype=json&sensormode=N";
        client.get(url, credentials, new PmLobbyHandler(this));
    }

    /**
     * Rows are read newest first by LastMsgUNIX; MsgMode 0 marks a conversation unread, any other
     * value read. With an empty table moveToFirst leaves the cursor after the last row, so the
     * loop does not run and the list stays empty.
     */
    final void loadConversations(){
        ArchkgDbHelper dbHelper = new ArchkgDbHelper(this);
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        String[] params = { };
        String query = "SELECT TargetId, TargetName, LastMsg,MsgMode,LastMsgUNIX FROM ARCHKG_PMLIST ORDER BY LastMsgUNIX DESC";
        Cursor c = db.rawQuery(query, params);
        c.moveToFirst();

        // Refresh the list
        conversations.clear();
        adapter.notifyDataSetChanged();

        while(!c.isAfterLast()){
            PmConversation conv = new PmConversation(this);
            conv.targetId = c.getString(0);
            conv.targetName = c.getString(1);
            conv.lastMessage = c.getString(2);

            conv.unread = c.getInt(3) == 0;
            conv.lastActivity = c.getLong(4);

            conversations.add(conv);
            adapter.notifyDataSetChanged();
            c.moveToNext();
        }
        db.close();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_pm_lobby, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Up finishes the activity; every item, including Up, then returns the superclass result.
        switch (item.getItemId()){
            case android.R.id.home: finish(); break;
            default: break;
        }

        return super.onOptionsItemSelected(item);
    }
}
