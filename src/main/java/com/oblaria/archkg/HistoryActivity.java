/*
 * Lists previously viewed posts from the local ARCHKG_HISTORY table, newest archive time first.
 * The user can open a post, swipe it away, or delete all posts after a confirmation dialog.
 * onCreate loads the rows once into historyItems, which the adapter shares by reference. It also
 * installs a swipe-to-dismiss touch listener, whose scroll listener goes on the list as well.
 * onResume reapplies the theme every time. A background code from ThemeHelper selects the classic
 * colours (0), a drawable theme (1024) or a background resource id. On Lollipop and later,
 * onResume also sets matching status-bar flags, the toolbar margin and the recent-apps entry.
 * onStart and onStop report the activity to an analytics helper.
 */
package com.oblaria.archkg;

import android.app.ActivityManager;
import android.app.AlertDialog;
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
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.oblaria.archkgAlpha.R;

import java.util.ArrayList;

import com.oblaria.archkg.Adapters.ArchkgDbHelper;
import com.oblaria.archkg.Adapters.HistoryAdapter;
import com.oblaria.archkg.Adapters.SwipeDismissTouchListener;
import com.oblaria.archkg.Adapters.ThemeHelper;
import com.oblaria.archkg.core.AnalyticsHelper;
import com.oblaria.archkg.core.PostSummary;

public class HistoryActivity extends android.support.v7.app.AppCompatActivity {
    private Toolbar toolbar;
    private ListView historyList;
    /**
     * Filled only in onCreate; onResume restyles the screen but does not reload these rows.
     */
    ArrayList<PostSummary> historyItems = new ArrayList<PostSummary>();
    HistoryAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        historyList = (ListView) findViewById(R.id.historylist);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("回帶");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        adapter = new HistoryAdapter(HistoryActivity.this, historyItems);
        historyList.setAdapter(adapter);
        historyList.setOnItemClickListener(new HistoryItemClickListener(this));
        try {
            ArchkgDbHelper dbHelper = new ArchkgDbHelper(this);
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            // Columns are read by index, so this order matters: 1 is PostId, and so on through 6,
            // LastSeenPos. _ID at index 0 is selected but never read.
            String sql = "SELECT " +
                    "_ID, PostId, PostName, PostAuthor, ArchiveUnix, LastSeenPage, LastSeenPos" +
                    " FROM ARCHKG_HISTORY" +
                    " ORDER BY ArchiveUnix DESC";
            Cursor cursor = db.rawQuery(sql, null);
            // For an empty cursor isAfterLast is already true, so the loop body runs zero times.
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                PostSummary ps = new PostSummary();
                ps.setTopicId(cursor.getString(1));
                ps.setTitle(cursor.getString(2));
                ps.setAuthor(cursor.getString(3));
                ps.setArchiveTime(cursor.getLong(4));
                ps.setLastSeenPage(cursor.getInt(5));
                ps.setLastSeenPos(cursor.getInt(6));
                historyItems.add(ps);
                cursor.moveToNext();
            }
            cursor.close();
            db.close();
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            Toast.makeText(this,
                    "數據庫出錯，請清除應用程式資料", Toast.LENGTH_SHORT)
                    .show();
        }
        // One SwipeDismissTouchListener supplies both the touch handling, wrapped in
        // HistoryTouchListener, and the list's scroll listener, so both work on the same object.
        SwipeDismissTouchListener touchListener =
                new SwipeDismissTouchListener(
                        historyList,
                        new HistorySwipeCallback(this));
        historyList.setOnTouchListener(new HistoryTouchListener(this,touchListener));
        historyList.setOnScrollListener(touchListener.getScrollListener());
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_history, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Nothing is deleted here; deletion is left to the listener on the neutral button.
            case R.id.action_dropAll:
                new AlertDialog.Builder(HistoryActivity.this, 0)
                        .setIcon(R.drawable.ic_delete)
                        .setTitle("確認刪除")
                        .setMessage("全部回帶會被刪除")
                        .setNegativeButton("取消", new DismissDialogListener(this))
                        .setNeutralButton("確認", new ClearHistoryConfirmListener(this)).show();
                // Both cases break instead of returning true, so they still reach the super call,
                // and its result is what is returned.
                break;
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    protected void onResume() {
        super.onResume();
        LinearLayout rootLayer = (LinearLayout) findViewById(R.id.rootLayer);
        ThemeHelper th = new ThemeHelper(this);
        String className = this.getClass().getSimpleName();

        // 0 means the classic colours and 1024 a drawable theme. Any other value is used directly
        // as a resource id for the root layout's background.
        int background = th.getThemeBackground();

        switch (background) {
            case 0: {
                toolbar.setBackgroundResource(R.color.primaryOld);
                break;
            }
            case 1024: {
                toolbar.setBackground(th.getToolbarDrawable(className));
                rootLayer.setBackground(th.getBackgroundDrawable(className));
                break;
            }
            default: {
                toolbar.setBackgroundResource(R.color.adaptive_toolbar);
                rootLayer.setBackgroundResource(background);
                break;
            }

        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) toolbar.getLayoutParams();
            // Classic and drawable themes draw a solid status bar behind the toolbar. Each sets
            // the bar's colour from its own source.
            if (background == 0) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS,
                        WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(getResources().getColor(R.color.themeClassicStatusBar));
                rootLayer.setBackgroundColor(getResources().getColor(R.color.primary_darkOld));
                // Setting the margin to zero undoes any top margin left by the translucent branch
                // on an earlier onResume.
                params.setMargins(0, 0, 0, 0);
                toolbar.setLayoutParams(params);
            } else if (background == 1024) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS,
                        WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(th.getStatusBarColor(className));
                params.setMargins(0, 0, 0, 0);
                toolbar.setLayoutParams(params);
            } else {
                window.clearFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                        WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                // leave room for the translucent status bar
                float scale = getResources().getDisplayMetrics().density;
                // 25 dp converted to pixels and rounded up: at density 1.5 that is ceil(37.5) = 38
                // px, and at density 2.0 it is exactly 50 px.
                params.setMargins(0, (int)Math.ceil(25 * scale), 0, 0);
                toolbar.setLayoutParams(params);
            }
            // TaskDescription needs a Bitmap, so a non-bitmap drawable is drawn at its intrinsic
            // size onto a new ARGB_8888 bitmap.
            Drawable icon = getDrawable(R.drawable.ic_launcher);
            Bitmap iconBitmap;
            if (icon instanceof BitmapDrawable) {
                BitmapDrawable bitmapDrawable = (BitmapDrawable)icon;
                iconBitmap = bitmapDrawable.getBitmap();
            } else {
                iconBitmap = Bitmap.createBitmap(icon.getIntrinsicWidth(), icon.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(iconBitmap);
                icon.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                icon.draw(canvas);
            }
            // Unlike the account screens, which use a fixed colour, this takes the recent-apps
            // colour from the theme helper for the current background code.
            int colorRecentBar = th.getRecentBarColor(background, className);
            ActivityManager.TaskDescription activityDescription = new ActivityManager.TaskDescription("回帶", iconBitmap, colorRecentBar);
            setTaskDescription(activityDescription);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // A new helper is built for each call, from the application context rather than the
        // activity.
        AnalyticsHelper analytics = new AnalyticsHelper(getApplicationContext());
        analytics.reportActivityStart(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Reports the stop using the same kind of helper that reported the start in onStart.
        AnalyticsHelper analytics = new AnalyticsHelper(getApplicationContext());
        analytics.reportActivityStop(this);
    }
}
