/*
 * Shows a topic in story mode: it fetches the topic's replies from the forum API, keeps only those
 * posted by the topic's author, and lists them in a RecyclerView, scrolling back to a position
 * saved in the local history table. onCreate styles the toolbar, status bar and recents entry
 * through ThemeHelper, reads the signed-in user id from shared preferences, restores the saved
 * position, then calls loadReplies. handleTopicResponse parses a topic JSON response into the
 * header views and the reply list. Menu items and header taps lead to replying, rating, saving a
 * favourite or switching to the normal topic view, and leaving goes through openTopic, which
 * writes a history row once the title is known.
 */
package com.oblaria.archkg;

import android.app.ActivityManager;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.oblaria.archkg.Adapters.ArchkgDbHelper;
import com.oblaria.archkg.Adapters.ErrorDialog;
import com.oblaria.archkg.Adapters.ReplyListAdapter;
import com.oblaria.archkg.Adapters.ThemeHelper;
import com.oblaria.archkg.Fragments.ReplyDialogFragment;
import com.oblaria.archkg.core.RatingSubmitter;
import com.oblaria.archkg.core.ReplyDetail;
import com.oblaria.archkg.core.TopicInfo;
import com.oblaria.archkgAlpha.R;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class StoryModeActivity extends android.support.v7.app.AppCompatActivity implements View.OnClickListener{
    private android.support.v7.app.ActionBar actionBar;
    private Toolbar toolbar;
    LinearLayoutManager layoutManager;

	private TextView infoBar;

    RecyclerView replyList;
    ReplyListAdapter adapter;
    /**
     * Shared with the adapter, so replies appended here appear once notifyDataSetChanged runs.
     */
    ArrayList<ReplyDetail> replyItems = new ArrayList<>();

    ProgressBar progressBar;
    private String userId;
    String topicName;
    private String topicId;
    String authorId;
    String authorName;
    /**
     * Position read from history in onCreate; 0 means nothing saved, and no scroll is done.
     */
    int lastSeenPos = 0;
    /**
     * Value written to StoryModeLastSeenPos when openTopic saves the history row.
     */
    int storyModePos;
    int totalReplies;
    /**
     * Gate for loadNewReplies; it is cleared after each check so repeated calls do nothing until
     * it is set true again.
     */
    boolean autoLoad = true;
    boolean replyLoading = false;

    //UI
    TextView titleView;
    TextView repliesView;
    TextView goodRatingView;
    TextView badRatingView;

    private Animation fadeAnimation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_story_mode);

        toolbar = (Toolbar) findViewById(R.id.toolbar);

        replyList = (RecyclerView) findViewById(R.id.replyList);

        // use this setting to improve performance if you know that changes
        // in content do not change the layout size of the RecyclerView
        replyList.setHasFixedSize(true);

        // use a linear layout manager
        layoutManager = new LinearLayoutManager(this);
        replyList.setLayoutManager(layoutManager);


        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        titleView = (TextView) findViewById(R.id.topic_title);
        repliesView = (TextView) findViewById(R.id.topic_replys);
        goodRatingView = (TextView) findViewById(R.id.topic_rating_good);
        badRatingView = (TextView) findViewById(R.id.topic_rating_bad);
		infoBar = (TextView) findViewById(R.id.infoBar);

        goodRatingView.setOnClickListener(this);
        badRatingView.setOnClickListener(this);
        repliesView.setOnClickListener(this);

        setTitle("");
        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);


        ///////////////////////// THEME ////////////////////
        LinearLayout rootLayer = (LinearLayout) findViewById(R.id.rootLayer);
        ThemeHelper theme = new ThemeHelper(this);

        String actName = getClass().getSimpleName();
        int bgColor = theme.getThemeBackground();

        // The theme value is a code, not always a colour: 0 picks the classic toolbar, 1024 the
        // gradient drawables, and any other value is used directly as a background resource id.
        switch (bgColor){
            case 0:
                toolbar.setBackgroundResource(R.color.primaryOld);break;
            case 1024:
                toolbar.setBackground(theme.getToolbarDrawable(actName));
                rootLayer.setBackground(theme.getBackgroundDrawable(actName));
                break;
            default:
                toolbar.setBackgroundResource(R.color.adaptive_toolbar);
                rootLayer.setBackgroundResource(bgColor);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            Window window = getWindow();
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) toolbar.getLayoutParams();

            if (bgColor == 0){ // Classic theme, Kill translucency and expand
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setFlags(
                        WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS,
                        WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(this.getResources().getColor(R.color.themeClassicStatusBar));

                rootLayer.setBackgroundColor(this.getResources().getColor(R.color.primary_darkOld));

                // Opaque bar above the window, so the toolbar needs no top margin.
                params.setMargins(0, 0, 0, 0);
                toolbar.setLayoutParams(params);

            }else if (bgColor == 1024){ // Gradient theme
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setFlags(
                        WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS,
                        WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(theme.getStatusBarColor(actName));
                params.setMargins(0, 0, 0, 0);
                toolbar.setLayoutParams(params);
            }else{

                window.clearFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                // The translucent bar is drawn over the content, so the toolbar is pushed down by
                // 25 dp in pixels, rounded up; at density 1.5 that is 37.5, giving 38 px.
                window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

                // leave room for the translucent status bar above the toolbar
                params.setMargins(0,(int)Math.ceil(25 * getResources().getDisplayMetrics().density), 0, 0);
                toolbar.setLayoutParams(params);

            }

            // The launcher icon may not be a BitmapDrawable; it is then drawn onto a new ARGB
            // bitmap at its intrinsic size, since TaskDescription takes a Bitmap.
            Drawable icon = getDrawable(R.drawable.ic_launcher);
            Bitmap bitmap = null;
            if (icon instanceof BitmapDrawable) {
                bitmap = ((BitmapDrawable) icon).getBitmap();
            } else {
                bitmap = Bitmap.createBitmap(icon.getIntrinsicWidth(),
                        icon.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                icon.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                icon.draw(canvas);
            }

            int statusColor = theme.getRecentBarColor(bgColor, actName);

            // The recents card gets the app label, this icon and a colour ThemeHelper picks for
            // the current theme and activity.
            ActivityManager.TaskDescription taskDesc = new ActivityManager.TaskDescription("arcHKG", bitmap,
                    statusColor);
            setTaskDescription(taskDesc);

        }
        ///////////////////////// THEME ////////////////////


        topicId = getIntent().getExtras().getString("topicId");
		
        SharedPreferences prefs = getSharedPreferences("ArcHKGAccPref", MODE_PRIVATE);
        // %GUEST% marks a signed-out user: loadReplies then sends 0 as user_id and showReplyDialog
        // refuses to open.
        userId = prefs.getString("PrimaryUid", "%GUEST%");

        ArchkgDbHelper dbHelper = new ArchkgDbHelper(this);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // Only the first matching history row is read; with no row, lastSeenPos stays 0.
        Cursor dataRow = db.rawQuery("SELECT StoryModeLastSeenPos" +
                " FROM ARCHKG_HISTORY WHERE PostId like ?", new String[]{String.valueOf(topicId)});

        if (dataRow.getCount() > 0) {
            dataRow.moveToFirst();
            lastSeenPos = dataRow.getInt(0);
        }
        dataRow.close();
        db.close();

        adapter = new ReplyListAdapter(this, replyItems, 1, 0);
        replyList.setAdapter(adapter);
        replyList.setOnScrollListener(new StoryScrollListener(this));
	    

        adapter.listener = new StoryModeAdapterListener(this);
		
		// Offset 0 with a limit of 1001 asks for the topic's replies in one request; false marks a
		// first load, which picks the author to filter on.
		loadReplies(0, 1001, false);
		
        // Fades from 0 to 1 over 500 ms and back, without end, so the info bar pulses while
        // showInfoBar runs with running true.
        fadeAnimation = new AlphaAnimation(0.0f, 1.0f);
		fadeAnimation.setDuration(500);
		fadeAnimation.setStartOffset(20);
		fadeAnimation.setRepeatMode(Animation.REVERSE);
		fadeAnimation.setRepeatCount(Animation.INFINITE);
		
		
    }

    // Fills the topic header and keeps only the replies written by the topic's author
    static void handleTopicResponse(StoryModeActivity activity, String response, boolean appendDone) {
        // Any JSON error, such as a missing key making getString throw, is caught below and only
        // logged, leaving the header and list as far as parsing got.
        try {
            JSONObject result = new JSONObject(response);
            // On failure, only the exact not-found error text opens an error dialog; any other
            // failure message is ignored.
            if (result.getBoolean("success")) {
                TopicInfo topicInfo = new TopicInfo();
                result.getString("Message_ID");
                topicInfo.setTitle(result.getString("Message_Title"));
                result.getString("Message_Status");
                result.getString("Message_Date");
                result.getString("Last_Reply_Date");
                topicInfo.setReplies(result.getString("Total_Replies"));
                topicInfo.setRatingGood(result.getString("Rating_Good"));
                topicInfo.setRatingBad(result.getString("Rating_Bad"));
                result.getString("Rating");
                result.getString("rated");
                // A topic with zero pages is stored as 1, so the page count starts at one.
                if (result.getString("Total_Pages").equals("0")) {
                    topicInfo.setPages("1");
                } else {
                    topicInfo.setPages(result.getString("Total_Pages"));
                }
                result.getString("totalBookmarked");
                activity.topicName = topicInfo.getTitle();
                activity.titleView.setText(topicInfo.getTitle());
                activity.repliesView.setText(topicInfo.getReplies());
                activity.goodRatingView.setText(topicInfo.getRatingGood());
                activity.badRatingView.setText(topicInfo.getRatingBad());
                JSONArray messages = result.getJSONArray("messages");
                // Read as an int here while the header shows the same key as text.
                activity.totalReplies = result.getInt("Total_Replies");
                for (int index = 0; index < messages.length(); index++) {
                    JSONObject message = messages.getJSONObject(index);
                    // On a first load the first message's author becomes the filter; appended
                    // loads keep the author already chosen, so only that user's posts are listed.
                    if (index == 0 && !appendDone) {
                        activity.authorId = message.getString("Author_ID");
                        activity.authorName = message.getString("Author_Name");
                    }
                    if (message.getString("Author_ID").equals(activity.authorId)) {
                        ReplyDetail reply = new ReplyDetail();
                        reply.setAuthorId(message.getString("Author_ID"));
                        reply.setAuthorName(message.getString("Author_Name"));
                        reply.setGender(message.getString("Author_Gender"));
                        reply.setBody(message.getString("Message_Body"));
                        reply.setReplyId(message.getString("Reply_ID"));
                        reply.setDate(message.getString("Message_Date"));
                        reply.setBlocked(message.getString("isBlock"));
                        activity.replyItems.add(reply);
                        activity.adapter.notifyDataSetChanged();
                    }
                }
                // Restores the saved position only if it is set and not past the list size: beyond
                // 20 rows it jumps, so 35 jumps straight there, while 8 scrolls smoothly.
                if (activity.lastSeenPos <= activity.replyItems.size() && activity.lastSeenPos != 0) {
                    if (activity.lastSeenPos > 20) {
                        activity.replyList.scrollToPosition(activity.lastSeenPos);
                    } else {
                        activity.replyList.smoothScrollToPosition(activity.lastSeenPos);
                    }
                }
            } else if (result.getString("error_msg").equals("此貼文不存在或不在您所屬的會員專區。")) {
                ErrorDialog dialog = new ErrorDialog(activity);
                dialog.setListener(new TopicUnavailableListener(activity));
                dialog.showErrorDialog("讀取失敗", "此貼文不存在或不在您所屬的會員專區。");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static void setLoading(StoryModeActivity activity, boolean loading) {
        if (loading) {
            activity.progressBar.setVisibility(View.VISIBLE);
        } else {
            activity.progressBar.setVisibility(View.GONE);
        }
    }

    static void updateInfoBar(StoryModeActivity activity, String info, boolean running) {
        activity.showInfoBar(info, false);
    }
	
    /**
     * Builds a signed POST for up to amount replies from offset start and passes the response and
     * appendDone to StoryModeLoadCallback.
     */
    public final void loadReplies(int start, int amount, boolean appendDone) {
        com.loopj.android.http.AsyncHttpClient client = new com.loopj.android.http.AsyncHttpClient();

        RequestParams params = new RequestParams();
        Date date = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
        String rightNow = formatter.format(date);
        String custom = "_HKGOLDEN_";
        // s is the MD5 of today's date as yyyyMMdd, a fixed marker, the user id and a constant
        // suffix, so the signature changes each day and per user.
        params.put("s", md5(rightNow + custom + userId + "<API_SALT>"));
        params.put("filtermode", "N");
        // Guests send the number 0 as user_id, while the signature above still hashes the literal
        // %GUEST%.
        params.put("user_id", userId.equals("%GUEST%") ? (Object) 0 : userId);
        params.put("message", topicId);
        params.put("sensormode", "N");
        params.put("returntype", "json");
        params.put("limit", amount);
        params.put("start", start);

        client.post("http://android-1-1.hkgolden.com/newView.aspx", params, new StoryModeLoadCallback(this,appendDone));

    }

    /**
     * Joins reply id and author id with a semicolon; the private overload appends user id, topic
     * id and title, giving one five-field string for the dialog.
     */
    public final void showReplyDialog(String id, String authorId){
        showReplyDialog(id + ";" + authorId);
    }
	
	private void showReplyDialog(String target) {

        if (!userId.equals("%GUEST%")) {
            ReplyDialogFragment replyDialog;
            // A null target replies to the topic itself; 0;1;2 fill the first three fields so the
            // string keeps the same five-field layout.
            if (target != null) {
                replyDialog = ReplyDialogFragment.newInstance(target + ";" + userId + ";" + topicId + ";" + topicName);
            } else {
                replyDialog = ReplyDialogFragment.newInstance("0;1;2;" + topicId + ";" + topicName);
            }
            replyDialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.Theme_Bus_NoFrame);
            // Not cancelable, so neither back nor a tap outside closes the dialog.
            replyDialog.setCancelable(false);
            replyDialog.show(getSupportFragmentManager().beginTransaction(), "REPLYDIALOG_FRAG");
        }else{
            Toast.makeText(StoryModeActivity.this, "請先登入", Toast.LENGTH_SHORT).show();
        }
		
	}
	
    /**
     * null hides the bar; otherwise the text shows and pulses only while running is true.
     */
    private void showInfoBar(String info, boolean running){
        if (info != null){
            infoBar.setVisibility(View.VISIBLE);
            infoBar.setText(info);
            if (running){
                infoBar.startAnimation(fadeAnimation);
            }else{
                infoBar.clearAnimation();
            }
        }else{
            infoBar.setVisibility(View.GONE);
        }
    }

    /**
     * Hashes the string's bytes in the platform default charset and returns lowercase hex.
     */
    private static String md5(String s) {
        String digest = "";
        try {
            MessageDigest messageDigest = java.security.MessageDigest.getInstance("MD5");
            messageDigest.update(s.getBytes());
            byte digestBytes[] = messageDigest.digest();
            StringBuilder hexString = new StringBuilder();
            for (byte digestByte : digestBytes) {
                // 0xFF & turns the signed byte into 0 to 255; single digits get a leading zero, so
                // byte 0x0A becomes 0a and the 16 bytes give 32 characters.
                String byteString = Integer.toHexString(0xFF & digestByte);
                while (byteString.length() < 2) {
                    byteString = "0" + byteString;
                }
                hexString.append(byteString);
            }
            digest = hexString.toString();
        } catch (NoSuchAlgorithmException ex) {
            ex.printStackTrace();
        }
        return digest;
    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu items for use in the action bar
        getMenuInflater().inflate(R.menu.menu_story_mode, menu);

        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                // Up saves the history row with StoryMode set to 1 and closes, the same as back.
                exitWithSave();
                break;
            case R.id.action_normal_mode:
                openTopic(false);
                break;
            case R.id.action_reply:
                showReplyDialog(null);
                break;
            case R.id.action_fav:
                try{
                    ArchkgDbHelper dbHelper = new ArchkgDbHelper(this);
                    ContentValues newFav = new ContentValues();
                    // Upserts by PostId: a matching favourite is updated with the current title
                    // and LastReplyUnix 0, otherwise a new row is inserted.
                    newFav.put("PostId", topicId);
                    newFav.put("PostName", topicName);
                    newFav.put("LastReplyUnix", 0);

                    String queryCheck = "SELECT _ID FROM ARCHKG_MYFAV WHERE PostId like ?";

                    SQLiteDatabase db = dbHelper.getReadableDatabase();
                    Cursor checkExist = db.rawQuery(queryCheck, new String[]{String.valueOf(topicId)});

                    if (checkExist.getCount() > 0){
                        checkExist.moveToFirst();
                        db.update("ARCHKG_MYFAV", newFav, "_ID=" + checkExist.getString(0), null);
                    }else{
                        db.insert("ARCHKG_MYFAV", null, newFav);
                    }
                    checkExist.close();
                    Toast.makeText(this, "佛已飛", Toast.LENGTH_SHORT).show();
                    db.close();
                }catch(Exception e){
                    // Any database failure during the favourite write only shows this toast.
                    Toast.makeText(this, "數據庫出錯，請清除應用程式資料", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.action_rategd:
                rateTopic(true);
                break;
            case R.id.action_ratebd:
                rateTopic(false);
                break;
            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }


    /**
     * Decides by the isLoggedIn flag, not by the stored user id; RatingCallback is told which way
     * the vote went.
     */
    private void rateTopic(boolean isGood){
        SharedPreferences prefs = getSharedPreferences("ArcHKGAccPref", MODE_PRIVATE);
        boolean loggedIn = prefs.getBoolean("isLoggedIn", false);
		
		if (loggedIn){
            RatingSubmitter ratingSubmit = new RatingSubmitter(this);
            ratingSubmit.setListener(new RatingCallback(this, isGood));
            ratingSubmit.submitRating(isGood, topicId);
        } else {
            Toast.makeText(this, "請先登入", Toast.LENGTH_SHORT).show();
        }
    }

    private void openTopic(boolean isSave){
        // topicName is only set once a topic response is parsed, so before that nothing is saved
        // and normal mode does not open.
        if (topicName != null && !topicName.isEmpty()) {

            try {
                ArchkgDbHelper dbHelper = new ArchkgDbHelper(this);
                ContentValues historyRow = new ContentValues();
                historyRow.put("PostId", topicId);
                historyRow.put("PostName", topicName);
                // Stored in whole seconds: 12,345,678 ms becomes 12,345, the remainder dropped by
                // integer division.
                historyRow.put("ArchiveUnix", System.currentTimeMillis() / 1000L);
                // 1 when leaving from story mode, 0 when switching to the normal view.
                historyRow.put("StoryMode", isSave?1:0);
                historyRow.put("StoryModeLastSeenPos", storyModePos);

                String queryCheck = "SELECT _ID FROM ARCHKG_HISTORY WHERE PostId like ?";
                SQLiteDatabase db = dbHelper.getReadableDatabase();
                Cursor checkExist = db.rawQuery(queryCheck, new String[]{String.valueOf(topicId)});
                // Same upsert as favourites: the first row with this PostId is updated, otherwise
                // one is inserted.
                if (checkExist.getCount() > 0){
                    checkExist.moveToFirst();
                    db.update("ARCHKG_HISTORY", historyRow, "_ID=" + checkExist.getString(0), null);
                }else{
                    db.insert("ARCHKG_HISTORY", null, historyRow);
                }
                checkExist.close();
                db.close();
            }catch(Exception e){
                Toast.makeText(StoryModeActivity.this, "數據庫出錯，請清除應用程式資料", Toast.LENGTH_SHORT).show();
            }

            // Switching opens ViewTopicActivity at page 0 with the author name as master, then
            // finishes this activity so back does not return here.
            if (!isSave){
                Bundle data = new Bundle();
                data.putString("page", "0");
                data.putString("master", authorName);
                data.putString("title", topicName);
                data.putInt("pages", 1);
                data.putInt("demandPage", 0);
                data.putInt("demandPos", 0);
                data.putString("topicId", topicId);
                data.putBoolean("natureSelect", true);
                data.putBoolean("incognito", false);

                Intent intent = new Intent();
                intent.putExtras(data);
                intent.setAction("ArcHKG_ViewPost");
                intent.setClass(this, ViewTopicActivity.class);
                startActivity(intent);

                this.finish();

            }
        }
    }
	
	/**
	 * Saves before finishing; if the title has not loaded, openTopic does nothing and the activity
	 * still closes.
	 */
	private void exitWithSave(){
        openTopic(true);
        this.finish();
	}

    public final void loadNewReplies(){
        // Runs only with auto-loading on, no check in flight and at least one reply listed; it
        // sends a GET for this topic and handles the answer in ReplyCheckCallback.
        if (autoLoad && !replyLoading && replyItems.size()>0) {
            replyLoading = true;
            showInfoBar("讀取新回覆", true);

            com.loopj.android.http.AsyncHttpClient client = new com.loopj.android.http.AsyncHttpClient();
			
			String date = new SimpleDateFormat("yyyyMMdd").format(new Date());
			String custom = "_HKGOLDEN_";
			// This request is always signed and sent as a guest with user_id 0, whoever is signed
			// in.
			String checkLink = "?s=" + md5(date + custom + "%GUEST%" + "<API_SALT>") + "&user_id=" + 0 + "&messageid=" + topicId + "&returntype=json";
			client.get("http://android-1-1.hkgolden.com/GetRepliesNum.aspx" + checkLink, new ReplyCheckCallback(this));
			
			// autoLoad is cleared so later calls return at once; a CooldownTimer of 5000 ms
			// ticking every 1000 ms is started alongside.
			autoLoad = false;
			
			CooldownTimer coolDown = new CooldownTimer(this, 5000,1000);
			coolDown.start();
		}
    }

    @Override
    public void onBackPressed(){
        exitWithSave();
    }

    @Override
    public void onClick(View v) {
        // Tapping the reply count opens a reply to the topic; the rating counts send a good or bad
        // vote.
        switch (v.getId()) {
            case R.id.topic_replys:
                showReplyDialog(null);
                break;
            case R.id.topic_rating_good:
                rateTopic(true);
                break;
            case R.id.topic_rating_bad:
                rateTopic(false);
                break;
        }
    }



}
