/*
 * Shows a topic's images as a gallery or one image full-page, and lets the user save, share or
 * open them elsewhere. The launch intent picks the first screen: a GalleryFragment for a topic, or
 * an ImageViewerFragment for a single URL. The fragments call back through onItemSelected,
 * onMessagesLoaded, onImageTap and onImageError, which update shared fields such as imageUrls,
 * imageUrl and demandIndex. Those fields, together with the topicShown and imageShown flags,
 * decide which options menu is built and what back navigation does. Downloads run one image at a
 * time: startDownload fetches the current index, and advanceDownload moves to the next one.
 */
package com.oblaria.archkg;

import android.app.ActivityManager;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.oblaria.archkgAlpha.R;
import com.oblaria.archkg.Adapters.ThemeHelper;
import com.oblaria.archkg.Fragments.GalleryFragment;
import com.oblaria.archkg.Fragments.ImageViewerFragment;
import com.oblaria.archkg.Fragments.MessagesCallback;
import com.oblaria.archkg.Fragments.ViewerCallback;
import com.oblaria.archkg.core.AnalyticsHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * This activity allows the user to view, save and share a topic's image(s).
 */
public class ViewImageActivity extends android.support.v7.app.AppCompatActivity implements MessagesCallback, ViewerCallback {

    private Toolbar toolbar;
    private android.support.v7.app.ActionBar actionBar;
    /**
     * These two flags drive handleBackNavigation and onCreateOptionsMenu; loadTopicFragment sets
     * them to true/false, and showImageFragment sets only imageShown.
     */
    private boolean topicShown = false;
    private boolean imageShown = false;
    private String topicId;
    private String topicName;
    private String imageUrl;
    /**
     * Filled by GalleryFragment through onMessagesLoaded and handed back to each new
     * GalleryFragment as "cache"; it is the source list for the save-all download.
     */
    private ArrayList<String> imageUrls;
    // For fragment position
    private int demandIndex = 0;

    // Image saving helper variables
    private ProgressDialog progressDialog;
    /**
     * When true, startDownload fetches imageUrl; otherwise it fetches imageUrls at downloadIndex.
     * imageCount is the stopping bound for advanceDownload.
     */
    private boolean downloadSingle = false;
    private int downloadIndex = 0;
    private int imageCount = 1;

    // Copies a downloaded image into the download folder, keeping the extension of its URL
    static void saveImage(ViewImageActivity activity, File file, String imageUrl) {
        try {
            // The extension is everything from the last dot in the URL's path, so "a.png?w=1" gives
            // ".png". A path with no dot throws here, and the catch below swallows it, so nothing
            // is saved.
            String path = Uri.parse(imageUrl).getPath();
            String extension = path.substring(path.lastIndexOf("."));
            Calendar calendar = Calendar.getInstance();
            // mkdirs returns false when the folder already exists, and the result is not checked,
            // so repeat saves reuse the same folder.
            File downloadDir = new File(Environment.getExternalStorageDirectory() + "/arcHKG/download");
            downloadDir.mkdirs();
            // The file name is built from the current time in milliseconds plus the extension, for
            // example archkg_<millis>.png.
            copyFile(file, new File(downloadDir.getAbsolutePath(), "archkg_" + calendar.getTimeInMillis() + extension));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the file in 1024-byte chunks; read returns -1 at end of stream, which ends the loop.
     */
    private static void copyFile(File sourceFile, File destFile) throws IOException {
        InputStream is = new FileInputStream(sourceFile);
        OutputStream os = new FileOutputStream(destFile);
        byte[] buffer = new byte[1024];
        int length;
        while ((length = is.read(buffer)) > 0) {
            os.write(buffer, 0, length);
        }
        is.close();
        os.close();
    }

    /**
     * Passes demandIndex so the gallery can reopen at the last image the user picked, and passes
     * the cached URL list.
     */
    private void loadTopicFragment(String topicId) {
        GalleryFragment galleryFragment = new GalleryFragment();
        Bundle fragArgs = new Bundle();
        fragArgs.putString("topicId", topicId);
        fragArgs.putStringArrayList("cache", imageUrls);
        fragArgs.putInt("demandIndex", demandIndex);
        galleryFragment.setArguments(fragArgs);
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragTransaction = fragmentManager.beginTransaction();
        fragTransaction.setCustomAnimations(
                R.animator.card_flip_right_in, R.animator.card_flip_right_out,
                R.animator.card_flip_left_in, R.animator.card_flip_left_out);
        // The fragment is also added to the back stack, but onBackPressed never calls super, so
        // the back key does not pop it; handleBackNavigation decides instead.
        fragTransaction.replace(R.id.content_frame, galleryFragment).addToBackStack(null).commit();
        topicShown = true;
        imageShown = false;
        // Rebuilds the menu so onCreateOptionsMenu now inflates the multi-image menu, since
        // imageShown is false.
        invalidateOptionsMenu();
    }

    /**
     * Stores imgUrl in imageUrl so the single-image menu actions (save, open outside, share) act
     * on the image being shown. topicShown is not changed, so in launch mode 1 it stays false and
     * back closes the activity.
     */
    private void showImageFragment(String imgUrl) {
        imageUrl = imgUrl;
        ImageViewerFragment imageViewerFragment = new ImageViewerFragment();
        Bundle bundle = new Bundle();
        bundle.putString("imgUrl", imgUrl);
        imageViewerFragment.setArguments(bundle);
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragTransaction = fragmentManager.beginTransaction();
        fragTransaction.setCustomAnimations(
                R.animator.card_flip_right_in, R.animator.card_flip_right_out,
                R.animator.card_flip_left_in, R.animator.card_flip_left_out);
        fragTransaction.replace(R.id.content_frame, imageViewerFragment).addToBackStack(null).commit();
        imageShown = true;
        invalidateOptionsMenu();
    }

    /**
     * Starts one asynchronous fetch for the current index. The sequence only goes on when
     * advanceDownload is called; in this class that call is made from the catch block below.
     */
    private void startDownload() {
        String targetUrl;
        // If the user chose to download a single image, use the corresponding image URL instead of the one from cache.
        if (downloadSingle) {
            targetUrl = imageUrl;
        } else {
            targetUrl = imageUrls.get(downloadIndex);
        }
        try {
            // The message reads image x of y, counted from 1: with downloadIndex 0 and imageCount
            // 5 it shows "1/5".
            progressDialog.setMessage("正在下載第" + (downloadIndex + 1) + "/" + imageCount + "張圖片");
            com.loopj.android.http.AsyncHttpClient httpClient = new com.loopj.android.http.AsyncHttpClient();
            ImageDownloadHandler imageDownloadHandler = new ImageDownloadHandler(ViewImageActivity.this, ViewImageActivity.this, targetUrl);
            httpClient.get(targetUrl, imageDownloadHandler);
        } catch (Exception e) {
            // Continue download if a certain download failed, instead of canceling all downloads.
            advanceDownload();
        }
    }

    /**
     * Package-visible so code outside this class can move the sequence forward. Example with
     * imageCount 3: calls raise downloadIndex to 1, then 2, which start new fetches, then 3, which
     * dismisses the dialog and shows the done toast.
     */
    final void advanceDownload() {
        // Continue the download recursively until all images are downloaded.
        downloadIndex++;
        if (downloadIndex < imageCount) {
            startDownload();
        } else {
            progressDialog.dismiss();
            Toast.makeText(this, "下載完成", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A new dialog is made for each download run. It cannot be cancelled, so it stays up until
     * advanceDownload dismisses it after the last index.
     */
    private void showDownloadProgress() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("下載圖片");
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * Only the path from gallery to image goes back one level. It builds a fresh gallery, which
     * uses demandIndex, instead of popping the stack. Fullscreen and the action bar are restored
     * because onImageTap may have hidden them. Every other state closes the activity.
     */
    private void handleBackNavigation() {
        if (topicShown && imageShown) {
            loadTopicFragment(topicId); // Back to gallery fragment
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            actionBar.show();
        } else {
            finish();
        }
    }

    /**
     * Toggles fullscreen and the action bar together, so the two always match: a tap shows both if
     * the bar is hidden and hides both otherwise.
     */
    @Override
    public final void onImageTap() {
        if (!actionBar.isShowing()) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            actionBar.show();
        } else {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            actionBar.hide();
        }
    }

    /**
     * Saves the picked position so returning from the image reopens the gallery at the same place.
     */
    @Override
    public final void onItemSelected(int position, String imgUrl) {
        demandIndex = position; // Set the fragment position for loading the topic fragment again later
        showImageFragment(imgUrl);
    }

    @Override
    public final void onMessagesLoaded(ArrayList<String> cache) {
        imageUrls = cache; // Get the image cache loaded with GalleryFragment
    }

    @Override
    public final void onImageError() {
        // topicId is null when the activity was launched with launchMode 1, which has no gallery.
        if (topicId != null) {
            loadTopicFragment(topicId);
        }
        Toast.makeText(this, "讀取圖片失敗", Toast.LENGTH_SHORT).show();
    }

    /**
     * super is not called, so back behavior comes only from handleBackNavigation.
     */
    @Override
    public void onBackPressed() {
        handleBackNavigation();
    }

    /**
     * Applies the theme to the toolbar, root layout, status bar and task description first. Then
     * it reads the launch intent to choose the first fragment.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_image);
        // Set custom toolbar
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("觀看圖片");
        setSupportActionBar(toolbar);
        // Set back button
        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        LinearLayout rootLayer = (LinearLayout) findViewById(R.id.rootLayer);
        ThemeHelper themeHelper = new ThemeHelper(this);
        String activityName = this.getClass().getSimpleName();
        int selectedBackground = themeHelper.getThemeBackground();
        // Apply the selected theme
        switch (selectedBackground) {
            case 0:
                // On the classic theme, only color the toolbar
                toolbar.setBackgroundResource(R.color.primaryOld);
                break;
            case 1024:
                // On the dynamic theme, set the drawable from ThemeHelper class
                toolbar.setBackground(themeHelper.getToolbarDrawable(activityName));
                rootLayer.setBackground(themeHelper.getBackgroundDrawable(activityName));
                break;
            default:
                toolbar.setBackgroundResource(R.color.adaptive_toolbar);
                rootLayer.setBackgroundResource(selectedBackground);
                break;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            LinearLayout.LayoutParams toolbarParams = (LinearLayout.LayoutParams) toolbar.getLayoutParams();
            if (selectedBackground == 0) {
                // Use a solid status bar color in the classic theme
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS, WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(getResources().getColor(R.color.themeClassicStatusBar));
                rootLayer.setBackgroundColor(getResources().getColor(R.color.primary_darkOld));
                toolbarParams.setMargins(0, 0, 0, 0);
                toolbar.setLayoutParams(toolbarParams);
            } else if (selectedBackground == 1024) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS, WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(themeHelper.getStatusBarColor(activityName));
                toolbarParams.setMargins(0, 0, 0, 0);
                toolbar.setLayoutParams(toolbarParams);
            } else {
                // Put the toolbar directly under the status bar for other themes
                window.clearFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                // Add the height of the status bar as a toolbar margin, to prevent it from going under the transparent status bar
                int statusBarHeight = (int) Math.ceil(25 * getResources().getDisplayMetrics().density);
                toolbarParams.setMargins(0, statusBarHeight, 0, 0);
                toolbar.setLayoutParams(toolbarParams);
            }
            // Set task description
            Bitmap taskbarIcon;
            // The task description needs a Bitmap, so a launcher drawable that is not a
            // BitmapDrawable is drawn onto a new ARGB_8888 bitmap at its intrinsic size.
            Drawable taskbarIconDrawable = getDrawable(R.drawable.ic_launcher);
            if (taskbarIconDrawable instanceof BitmapDrawable) {
                taskbarIcon = ((BitmapDrawable) taskbarIconDrawable).getBitmap();
            } else {
                taskbarIcon = Bitmap.createBitmap(taskbarIconDrawable.getIntrinsicWidth(), taskbarIconDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(taskbarIcon);
                taskbarIconDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                taskbarIconDrawable.draw(canvas);
            }
            // Passes selectedBackground and the activity name so ThemeHelper can choose the
            // recents color for the current theme.
            int taskbarColor = themeHelper.getRecentBarColor(selectedBackground, activityName);
            ActivityManager.TaskDescription taskDesc = new ActivityManager.TaskDescription("觀看圖片", taskbarIcon, taskbarColor);
            setTaskDescription(taskDesc);
        }
        // Logic for receiving intents
        if (getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
            // A missing launchMode counts as 0. Any value other than 0 or 1 loads no fragment and
            // leaves an empty content frame.
            int launchMode = bundle.getInt("launchMode", 0);
            switch (launchMode) {
                case 0:
                    // View a whole topic with multiple images
                    topicId = bundle.getString("topicId", null);
                    topicName = bundle.getString("topicName", null);
                    // A null topicId leaves the screen empty; topicId stays null, and onImageError
                    // then skips reloading a gallery.
                    if (topicId != null)
                        loadTopicFragment(topicId);
                    break;
                case 1:
                    // Directly view one image
                    imageUrl = bundle.getString("imgTag", null);
                    if (imageUrl != null)
                        showImageFragment(imageUrl);
                    break;
            }
        }
    }

    /**
     * Called again after each invalidateOptionsMenu from the fragment loaders, so the menu follows
     * imageShown: the single-image menu over a viewer, the multi-image menu otherwise.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate different menus for different fragments
        if (imageShown) {
            getMenuInflater().inflate(R.menu.menu_view_image_single, menu);
        } else {
            getMenuInflater().inflate(R.menu.menu_view_image_multi, menu);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                handleBackNavigation();
                break;
            case R.id.action_hitbag:
                // Save all images of a topic
                if (imageUrls != null && imageUrls.size() > 0) {
                    downloadSingle = false;
                    downloadIndex = 0;
                    // Resetting downloadIndex and imageCount here starts every save-all run at the
                    // first image and stops it after the last cached URL.
                    imageCount = imageUrls.size();
                    showDownloadProgress();
                    startDownload();
                    // Count as a hitbag usage
                    new AnalyticsHelper(this).trackHitbag(topicId);
                } else {
                    Toast.makeText(this, "這個主題沒有圖片", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.action_share_multi:
                // Share a topic's image (gallery) link
                String toSharedMulti = "ArcHKG 睇圖模式\n" + topicName + "\n\nhttp://forum14.hkgolden.com/view.aspx?message=" + topicId + "&viewImg=true\n\nvia ArcHKG";
                Intent sendIntentMulti = new Intent(Intent.ACTION_SEND);
                sendIntentMulti.setType("text/plain");
                sendIntentMulti.putExtra(Intent.EXTRA_TEXT, toSharedMulti);
                startActivity(Intent.createChooser(sendIntentMulti, "分享主題"));
                break;
            case R.id.action_download:
                // Save single image
                downloadSingle = true;
                downloadIndex = 0;
                imageCount = 1;
                showDownloadProgress();
                startDownload();
                break;
            case R.id.action_openOutside:
                // Open current image outside the app
                Uri imageUri = Uri.parse(imageUrl);
                Intent outsideIntent = new Intent(Intent.ACTION_VIEW, imageUri);
                startActivity(outsideIntent);
                break;
            case R.id.action_share_single:
                // Share an individual image's link
                String toSharedSingle = imageUrl + "\n\nvia ArcHKG";
                Intent sendIntentSingle = new Intent(Intent.ACTION_SEND);
                sendIntentSingle.setType("text/plain");
                sendIntentSingle.putExtra(Intent.EXTRA_TEXT, toSharedSingle);
                startActivity(Intent.createChooser(sendIntentSingle, "分享連結"));
                break;
        }
        // Every branch falls through to the superclass, and its result is what gets returned.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each start and stop is reported with a new helper built on the application context,
        // paired with reportActivityStop in onStop.
        AnalyticsHelper analytics = new AnalyticsHelper(getApplicationContext());
        analytics.reportActivityStart(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        AnalyticsHelper analytics = new AnalyticsHelper(getApplicationContext());
        analytics.reportActivityStop(this);
    }
}
