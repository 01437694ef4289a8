/*
 * Hosts the theme management screen: it reuses the shared settings layout, places a ThemeFragment
 * in its container, and gives the toolbar a title and an up arrow that closes the activity. On
 * Lollipop and later the translucent status bar is turned off and tinted with the classic theme
 * colour.
 */
package com.oblaria.archkg;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;

import com.oblaria.archkgAlpha.R;

public class SettingActivity_theme extends android.support.v7.app.AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        // replace keeps exactly one fragment in the container even when the activity is recreated
        // with its old fragment restored.
        getFragmentManager().beginTransaction().replace(R.id.container, new ThemeFragment()).commit();

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("主題管理");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // setStatusBarColor exists only from API 21, so the block is skipped below that level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){

            // clear FLAG_TRANSLUCENT_STATUS flag:
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // finally change the color
            window.setFlags(
                    WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS,
                    WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(this.getResources().getColor(R.color.themeClassicStatusBar));
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating anything, so the toolbar offers no items besides up.
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean status=false;
        // Up finishes this screen and reports the event as handled; everything else goes to the
        // base class.
        if (item.getItemId() == android.R.id.home){
            this.finish();
            status = true;
        }else{
            status = super.onOptionsItemSelected(item);
        }
        return status;
    }

}
