/*
 * Shows the accounts stored in the local ARCHKG_ACC table as a list. The toolbar menu opens the
 * add-account screen, and the home button closes this one. onCreate binds the adapter to the
 * accounts list before the first load. loadAccounts then refills that same list in place and
 * notifies the adapter, so the adapter is never replaced. onResume loads again, so accounts added
 * on another screen appear when the user returns. On Lollipop and later it also colours the status
 * bar and sets the recent-apps title, icon and colour.
 */
package com.oblaria.archkg;

import android.app.ActivityManager;
import android.content.Intent;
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
import android.widget.ListView;

import com.oblaria.archkgAlpha.R;

import com.oblaria.archkg.Adapters.AccountListAdapter;
import com.oblaria.archkg.Adapters.ArchkgDbHelper;
import com.forum.account.ForumAccount;

import java.util.ArrayList;

public class AccManageActivity extends android.support.v7.app.AppCompatActivity {

    private ListView listView;
    /**
     * Shared by reference with the adapter. It is cleared and refilled but never reassigned, so
     * the adapter always sees the current rows.
     */
    ArrayList<ForumAccount> accounts = new ArrayList<ForumAccount>();
    private AccountListAdapter adapter;

    private void loadAccounts() {
        // Clearing first stops repeated loads, one per onResume, from duplicating rows.
        accounts.clear();
        ArchkgDbHelper dbHelper = new ArchkgDbHelper(this);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String sql = "SELECT AccUsername,AccUid,AccMail,AccGender FROM ARCHKG_ACC";
        Cursor cursor = db.rawQuery(sql, null);
        // moveToFirst returns false on an empty table, so an empty table leaves the list empty
        // instead of reading a row that does not exist.
        if (cursor.moveToFirst()) {
            do {
                ForumAccount ac = new ForumAccount();
                ac.setUsername(cursor.getString(0));
                ac.setUid(cursor.getString(1));
                ac.setMail(cursor.getString(2));
                // Gender may be NULL in the table, so the setter is called only when a value
                // exists; otherwise the account keeps the value its constructor gives.
                if (cursor.getString(3) != null)
                    ac.setGender(cursor.getString(3));
                accounts.add(ac);
            } while (cursor.moveToNext());
        }
        cursor.close();
        // Needs adapter to exist already: onCreate creates it before the first call, and onResume
        // checks it for null.
        adapter.notifyDataSetChanged();
        db.close();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_acc_manage);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        listView = (ListView) findViewById(R.id.accList);


        adapter = new AccountListAdapter(AccManageActivity.this, accounts);

        // Assign adapter to ListView
        listView.setAdapter(adapter);

        toolbar.setTitle("帳號管理");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // onResume follows onCreate, so on first start the table is read twice, once here and once
        // in onResume.
        loadAccounts();


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS,
                    WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.themeClassicStatusBar));
            Drawable icon = getDrawable(R.drawable.ic_launcher);
            Bitmap iconBitmap;
            // A BitmapDrawable already holds a bitmap. Any other drawable is drawn at its
            // intrinsic size onto a new ARGB_8888 bitmap, because TaskDescription takes a Bitmap.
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
            ActivityManager.TaskDescription activityDescription = new ActivityManager.TaskDescription("帳號管理", iconBitmap, colorRecentBar);
            setTaskDescription(activityDescription);
        }

        listView.setOnItemClickListener(new AccountItemClickListener(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_acc_manage, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            // After starting the add screen this breaks instead of returning, so the result of the
            // super call is what is returned.
            case R.id.action_add: {
                Intent i = new Intent();
                i.setClass(this, AddAccountActivity.class);
                this.startActivity(i);
                break;
            }
            // The up arrow enabled in onCreate simply finishes this activity.
            case android.R.id.home: {
                finish();
                return true;
            }
        }

        return super.onOptionsItemSelected(item);
    }
    @Override
    protected void onResume() {
        super.onResume();
        if (adapter != null) {
            loadAccounts();
        }

    }
}
