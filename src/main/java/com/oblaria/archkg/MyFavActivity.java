/*
 * Shows the user's favorite posts from the local ARCHKG_MYFAV table in a swipe-dismissable list
 * and keeps them in step with a remote bookmark service. onCreate loads rows into the favorites
 * list that the adapter shares, wires swipe handling, then calls uploadFavorites to post the ID of
 * every loaded post. loadBookmarks and removeFavorite are static entry points that take an
 * activity instance. All three network calls authenticate through getCredentials plus the same
 * md5Hex-based daily signature, and pass the reply to separate handler classes. onResume reapplies
 * the theme to the toolbar, root layout, status bar and recents entry each time the screen
 * returns.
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
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.oblaria.archkgAlpha.R;
import com.oblaria.archkg.Adapters.ArchkgDbHelper;
import com.oblaria.archkg.Adapters.FavoriteListAdapter;
import com.oblaria.archkg.Adapters.SwipeDismissTouchListener;
import com.oblaria.archkg.Adapters.ThemeHelper;
import com.oblaria.archkg.core.AnalyticsHelper;
import com.oblaria.archkg.core.PostInfo;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class MyFavActivity extends AppCompatActivity {

    private ListView listView;
    private Toolbar toolbar;


    /**
     * Backing list shared by reference with the adapter; onCreate fills it and then calls
     * notifyDataSetChanged so the ListView redraws.
     */
    ArrayList<PostInfo> favorites = new ArrayList<PostInfo>();
    FavoriteListAdapter adapter;
    /**
     * Set in onCreateOptionsMenu and null until then, which is why setSyncing checks it before
     * use.
     */
    private Menu menu;

    /**
     * Returns the lowercase hex MD5 of the string's bytes in the platform default charset, or an
     * empty string if MD5 is unavailable.
     */
    private static String md5Hex(String message) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(message.getBytes());

            byte[] digest = md.digest();
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xFF turns the signed byte into 0 to 255, so byte -1 gives "ff"
                // rather than the sign-extended "ffffffff".
                String h = Integer.toHexString(0xFF & b);
                // Pads to two digits so each byte contributes exactly two characters: byte 10
                // gives "a", padded to "0a", and the 16-byte digest always yields 32 characters.
                while (h.length() < 2)
                    h = "0" + h;
                hex.append(h);
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }

    // Fetches the bookmarks stored on the server for the logged-in account.
    static void loadBookmarks(MyFavActivity activity) {
        AsyncHttpClient httpClient = new AsyncHttpClient();
        // The array is used without a null check, so this must only run while getCredentials
        // returns non-null, that is, while an account is logged in.
        String[] cred = activity.getCredentials();
        // The s value is the MD5 of today's date in yyyyMMdd form, joined with the account ID and
        // fixed text, so it changes daily with the device clock; start=0 and end=1024 bound the
        // requested range.
        String query = "?s=" + md5Hex(new SimpleDateFormat("yyyyMMdd").format(new Date()) + "_HKGOLDEN_" + cred[0] + "_$API#1.3^")
                + "&user_id=" + cred[0] + "&start=0&end=1024&pass=" + cred[1] + "&sensormode=N&returntype=json";
        // The request returns at once; FavSyncResponseHandler gets the activity so it can act on
        // the reply when it arrives.
        httpClient.get("https://android-1-1.hkgolden.com/Bookmark/GetBookmarks.aspx" + query, new FavSyncResponseHandler(activity));
    }

    // Deletes the favorite locally and removes the bookmark on the server.
    static void removeFavorite(MyFavActivity activity, PostInfo post) {
        SQLiteDatabase db = new ArchkgDbHelper(activity).getReadableDatabase();
        // The local row goes first, matched by the post ID placed in the where clause; the
        // in-memory favorites list is not changed by this method.
        db.delete("ARCHKG_MYFAV", "PostId='" + post.getPostId() + "'", null);
        db.close();
        String[] cred = activity.getCredentials();
        AsyncHttpClient httpClient = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("user_id", cred[0]);
        params.put("pass", cred[1]);
        params.put("messageid", post.getPostId());
        // Same daily signature as in loadBookmarks, sent here as a POST field alongside the
        // account ID, hashed password and the single post ID.
        params.put("s", md5Hex(new SimpleDateFormat("yyyyMMdd").format(new Date()) + "_HKGOLDEN_" + cred[0] + "_$API#1.3^"));
        params.put("returntype", "json");
        httpClient.post("https://android-1-1.hkgolden.com/Bookmark/RemoveLink.aspx", params, new DeleteResponseHandler(activity));
    }

    /**
     * Posts the IDs of every loaded favorite as one comma-separated field and shows the sync
     * spinner while the request runs; without a login it only shows a toast.
     */
    private void uploadFavorites() {
        String bookmark = "";
        final String[] cred = getCredentials();
        if (cred != null) {
            for (int i = 0; i < favorites.size(); i++) {
                final PostInfo post = favorites.get(i);
                // Each ID gets a trailing comma, so IDs 12 and 34 give "12,34,"; an empty list
                // sends an empty string.
                bookmark += post.getPostId() + ",";
            }
            // Has no visible effect if the menu has not been created yet, because setSyncing needs
            // the stored menu.
            setSyncing(true);
            AsyncHttpClient httpClient = new AsyncHttpClient();
            RequestParams params = new RequestParams();
            params.put("user_id", cred[0]);
            params.put("pass", cred[1]);
            params.put("messageid", bookmark);
            String s = new SimpleDateFormat("yyyyMMdd").format(new Date()) + "_HKGOLDEN_" + cred[0] + "_$API#1.3^";
            params.put("s", md5Hex(s));
            params.put("returntype", "json");
            httpClient.post("https://android-1-1.hkgolden.com/Bookmark/AddBookmarkLink.aspx", params, new ReloadResponseHandler(this));
        }
        else {
            Toast.makeText(this, "請先登入", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns the account ID and the MD5 hex of the stored password for the logged-in account, or
     * null when the isLoggedIn preference is false.
     */
    final String[] getCredentials() {
        SharedPreferences sp = getSharedPreferences("ArcHKGAccPref", Context.MODE_PRIVATE);
        if (sp.getBoolean("isLoggedIn", false)) {
            // Falls back to "0" if no primary ID was saved.
            String uid = sp.getString("PrimaryUid", "0");
            ArchkgDbHelper mDb = new ArchkgDbHelper(this);
            SQLiteDatabase db = mDb.getReadableDatabase();
            Cursor mCursor = db.rawQuery("SELECT AccPass FROM ARCHKG_ACC WHERE AccUid=?", new String[]{uid});
            // Assumes a matching account row exists; the value is read from the first row without
            // checking moveToFirst's result.
            mCursor.moveToFirst();
            String pw = mCursor.getString(0);
            mCursor.close();
            db.close();
            // The password is returned already hashed, so callers put cred[1] straight into the
            // pass parameter.
            return new String[]{uid, md5Hex(pw)};
        }
        return null;
    }

    /**
     * Swaps the sync item's view for a progress bar while true and restores the plain item when
     * false; does nothing until both the menu and its sync item exist.
     */
    public final void setSyncing(boolean state) {
        if (menu != null) {
            final MenuItem refreshItem = menu.findItem(R.id.action_sync);
            if (refreshItem != null) {
                if (state) {
                    refreshItem.setActionView(R.layout.actionbar_progressbar);
                } else {
                    refreshItem.setActionView(null);
                }
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_my_fav);
        listView = (ListView) findViewById(R.id.myfavList);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("賣飛佛");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The adapter holds the same favorites list, so rows added below show up after
        // notifyDataSetChanged.
        adapter = new FavoriteListAdapter(this, favorites);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new FavoriteItemClickListener(this));

        try {
            ArchkgDbHelper mDb = new ArchkgDbHelper(this);
            SQLiteDatabase db = mDb.getReadableDatabase();

            // Newest last reply first; values are read by position in this select list (PostId at
            // 2 through LastReplyUnix at 6), so reordering the columns would change which value
            // lands in each PostInfo field.
            Cursor mCursor = db.rawQuery("SELECT _ID, FavId, PostId, PostName, PostAuthor, PostReplies, LastReplyUnix, PostLastReply FROM ARCHKG_MYFAV ORDER BY LastReplyUnix DESC", null);
            // On an empty table moveToFirst leaves the cursor after the last row, so the loop does
            // not run and the list stays empty.
            mCursor.moveToFirst();
            while (!mCursor.isAfterLast()) {
                PostInfo post = new PostInfo();
                post.setPostId(mCursor.getLong(2));
                post.setTitle(mCursor.getString(3));
                post.setAuthor(mCursor.getString(4));
                post.setReplies(mCursor.getInt(5));
                post.setLastReplyTime(mCursor.getLong(6));
                favorites.add(post);
                mCursor.moveToNext();
            }
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            // Any failure while opening or reading the database shows a toast and keeps whatever
            // posts were already added.
            Toast.makeText(this, "數據庫出錯，請清除應用程式資料", Toast.LENGTH_SHORT).show();
        }
        // Swipe-to-dismiss support for the favorites list.
        SwipeDismissTouchListener touchListener =
                    new SwipeDismissTouchListener(
                            listView,
                            new FavoriteUndoCallback(this));

        // Pass the list's touch events to the swipe listener.
        listView.setOnTouchListener(new AdapterTouchForwarder(this, touchListener));

        // Gives the swipe listener the list's scroll events as well as the forwarded touches.
        listView.setOnScrollListener(touchListener.getScrollListener());

        // Sync
        uploadFavorites();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        this.menu = menu;
        getMenuInflater().inflate(R.menu.menu_my_fav, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case R.id.action_sync:
                // A manual sync repeats the full upload of the local list.
                uploadFavorites();
                break;
            // The up arrow closes the activity; it is shown because onCreate enables home-as-up.
            case android.R.id.home:
                finish();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        LinearLayout llLayout = (LinearLayout) findViewById(R.id.rootLayer);
        ThemeHelper helper = new ThemeHelper(this);
        String classname = this.getClass().getSimpleName();
        // themeBg selects the style: 0 uses the classic colors, 1024 takes toolbar and background
        // drawables from ThemeHelper for this class name, and any other value is used directly as
        // a background resource ID.
        int themeBg = helper.getThemeBackground();
        switch (themeBg) {
            case 0:
                toolbar.setBackgroundResource(R.color.primaryOld);
                break;
            case 1024:
                toolbar.setBackground(helper.getToolbarDrawable(classname));
                llLayout.setBackground(
                        helper.getBackgroundDrawable(classname)
                );
                break;
            default:
                toolbar.setBackgroundResource(R.color.adaptive_toolbar);
                llLayout.setBackgroundResource(themeBg);
                break;
        }


        // Status bar and recents styling need API 21 methods, so older devices only get the
        // toolbar and background set above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            LinearLayout.LayoutParams toolbarParams = (LinearLayout.LayoutParams) toolbar.getLayoutParams();
            // Classic and custom themes draw their own opaque status bar color, so the top margin
            // from the translucent case is reset to zero.
            if (themeBg == 0) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS,
                        WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(getResources().getColor(
                        R.color.themeClassicStatusBar));
                llLayout.setBackgroundColor(getResources().getColor(
                        R.color.primary_darkOld));
                toolbarParams.setMargins(0, 0, 0, 0);
                toolbar.setLayoutParams(toolbarParams);
            } else if (themeBg == 1024) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS,
                        WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(helper.getStatusBarColor(classname));
                toolbarParams.setMargins(0, 0, 0, 0);
                toolbar.setLayoutParams(toolbarParams);
            } else {
                window.clearFlags(
                        WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                        WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                float scale = getResources().getDisplayMetrics().density;
                // Translucent status lets the layout extend under the status bar, so the toolbar
                // moves down by 25dp in pixels, rounded up: density 1.5 gives 37.5, so 38px, and
                // density 2.0 gives 50px.
                int margin = (int) Math.ceil(25.0F * scale);
                toolbarParams.setMargins(0, margin, 0, 0);
                toolbar.setLayoutParams(toolbarParams);
            }
            Bitmap iconBitmap;
            Drawable iconDrawable = getDrawable(R.drawable.ic_launcher);
            // The recents entry needs a Bitmap, so a non-bitmap drawable is drawn onto a new
            // ARGB_8888 bitmap at its intrinsic size.
            if (iconDrawable instanceof BitmapDrawable) {
                iconBitmap = ((BitmapDrawable) iconDrawable).getBitmap();
            } else {
                iconBitmap = Bitmap.createBitmap(
                        iconDrawable.getIntrinsicWidth(),
                        iconDrawable.getIntrinsicHeight(),
                        Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(iconBitmap);
                iconDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                iconDrawable.draw(canvas);
            }
            // The recents screen gets the same title as the toolbar, the launcher icon and a color
            // ThemeHelper picks for the current theme.
            int recentBg = helper.getRecentBarColor(themeBg, classname);
            ActivityManager.TaskDescription taskDescription =
                    new ActivityManager.TaskDescription("賣飛佛", iconBitmap, recentBg);
            setTaskDescription(taskDescription);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // A new AnalyticsHelper is built on each call; onStart and onStop report the matching
        // start and stop for this activity.
        AnalyticsHelper mHelper = new AnalyticsHelper(getApplicationContext());
        mHelper.reportActivityStart(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        AnalyticsHelper mHelper = new AnalyticsHelper(getApplicationContext());
        mHelper.reportActivityStop(this);
    }


  }
