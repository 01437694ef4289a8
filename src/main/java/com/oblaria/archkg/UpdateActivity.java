/*
 * Downloads a file from the url given in the intent into an arcHKG/download folder on external
 * storage while a circular indicator spins. onCreate sets up the toolbar and status bar, reads the
 * url and version extras, starts the spinner, then hands the transfer to Ion with
 * UpdateProgressListener for progress and UpdateDownloadListener for completion. Tapping the
 * install icon is handled by UpdateInstallClickListener, which is given this activity.
 */
package com.oblaria.archkg;

import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.oblaria.archkgAlpha.R;
import com.github.rahatarmanahmed.cpv.CircularProgressView;

import java.io.File;

public class UpdateActivity extends android.support.v7.app.AppCompatActivity {

    private Toolbar toolbar;

    private String url;
    String version;

    CircularProgressView progressView;
    TextView infoText;
    private ImageView installIcon;

    File downloadFile;
    /**
     * Starts false; not changed anywhere in this class.
     */
    boolean downloadCompleted = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        progressView = (CircularProgressView) findViewById(R.id.progress_view);
        infoText = (TextView) findViewById(R.id.infoText);
        installIcon = (ImageView) findViewById(R.id.installicon);

        installIcon.setOnClickListener(new UpdateInstallClickListener(this));

        toolbar.setTitle("檢查更新");

        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Status bar colouring needs API 21, so older devices keep the default bar.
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

        Bundle arguments = getIntent().getExtras();

        // Both extras are expected; with no url, the substring call below throws.
        this.url = arguments.getString("url");
        this.version = arguments.getString("version");

        progressView.startAnimation();

        File dir = new File(Environment.getExternalStorageDirectory()+"/arcHKG/download");
        // The result of mkdirs is not checked, so a folder that cannot be created only shows up
        // when the write fails.
        dir.mkdirs();

        // The file name is whatever follows the last slash, so .../files/app.apk gives app.apk;
        // with no slash, lastIndexOf returns -1 and the whole url is used.
        String fileName = url.substring(url.lastIndexOf('/') + 1);

        // Ion streams the url into that file, reporting to the progress listener as bytes arrive
        // and then to the download listener when done.
        com.koushikdutta.ion.Ion.with(getApplicationContext()).load(url)
                .progress(new UpdateProgressListener(this))
                .write(new File(dir.getAbsolutePath(), "/"+fileName))
                .setCallback(new UpdateDownloadListener(this));

    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu items for use in the action bar
        getMenuInflater().inflate(R.menu.menu_update, menu);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up closes the screen, but the item is still passed on to the base class.
        if (item.getItemId() == android.R.id.home){
            this.finish();
        }
        return super.onOptionsItemSelected(item);
    }

}
