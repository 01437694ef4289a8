/*
 * Hosts SettingsFragment in the container of the settings layout, under a toolbar with Up
 * navigation. On API 21 and later it uses the classic status-bar colour and gives the recent-apps
 * card a label, the launcher icon and the default colour, whatever theme the user chose.
 */
package com.oblaria.archkg;

import android.app.ActivityManager;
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

import com.oblaria.archkgAlpha.R;

public class SettingActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // replace puts the fragment into R.id.container; when the activity is recreated, a new
        // instance replaces the one the fragment manager restored.
        getFragmentManager().beginTransaction().replace(R.id.container, new SettingsFragment()).commit();

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("設定");
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS,
                    WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.themeClassicStatusBar));

            Drawable icon = getDrawable(R.drawable.ic_launcher);
            Bitmap bitmap;

            // setTaskDescription needs a bitmap, so a launcher drawable that is not bitmap-backed
            // is drawn into a new ARGB_8888 bitmap of its intrinsic size.
            if (icon instanceof BitmapDrawable) {
                BitmapDrawable bitmapDrawable = (BitmapDrawable) icon;
                bitmap = bitmapDrawable.getBitmap();
            } else {
                bitmap = Bitmap.createBitmap(icon.getIntrinsicWidth(), icon.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                icon.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                icon.draw(canvas);
            }

            int color = getResources().getColor(R.color.recentBar_default);
            ActivityManager.TaskDescription taskDescription = new ActivityManager.TaskDescription("設定", bitmap, color);
            setTaskDescription(taskDescription);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            // Up finishes this activity and consumes the event.
            case android.R.id.home: finish();
                return true;
            default: break;
        }
        return super.onOptionsItemSelected(item);
    }
}
