/*
 * Robolectric tests for ViewImageActivity in its two launch modes: mode 0 shows a topic's images
 * from the server in a grid, and mode 1 shows one image URL in a zoomable PhotoView. The server is
 * reset before each test. The helpers open a gallery and wait for its progress bar to hide, wait
 * for the photo to get a drawable, and count the files saved under arcHKG/download on external
 * storage. Menu items are clicked through the shadow activity, and results are checked by toast
 * text, started intents and the saved-file count.
 */
package com.oblaria.archkg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;

import com.oblaria.archkgAlpha.R;

import forumserver.ForumServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import uk.co.senab.photoview.PhotoView;

@RunWith(RobolectricTestRunner.class)
public class ViewImageTest {
    /**
     * The server answers this URL with an image; the single-image tests load it.
     */
    private static final String PHOTO = "http://forum14.hkgolden.com/testimg/photo1.png";
    private ForumServer server;

    @Before
    public void startTheStandIn() throws Exception {
        server = StandIn.server();
    }

    /**
     * launchMode 0 opens the topic's gallery. The method returns once the progress bar exists and
     * is GONE, which marks the image list as loaded.
     */
    private static ViewImageActivity gallery(String topicId) {
        Intent intent = new Intent().putExtra("launchMode", 0).putExtra("topicId", topicId).putExtra("topicName", "六十個回覆的主題");
        ViewImageActivity activity = Robolectric.buildActivity(ViewImageActivity.class, intent).setup().get();
        StandIn.waitFor(() -> activity.findViewById(R.id.progressBar) != null && activity.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        return activity;
    }

    private static PhotoView photo(ViewImageActivity activity) {
        PhotoView photo = activity.findViewById(R.id.contentImage);
        StandIn.waitFor(() -> photo.getDrawable() != null);
        return photo;
    }

    /**
     * A download folder that does not exist yet counts as zero, because listFiles returns null for
     * it.
     */
    private static int saved() {
        File[] files = new File(Environment.getExternalStorageDirectory(), "arcHKG/download").listFiles();
        return files == null ? 0 : files.length;
    }

    @Test
    public void theGalleryShowsTheTopicsStillImagesAndATapOpensOneUntilBack() {
        ViewImageActivity activity = gallery("6000083");
        GridView grid = activity.findViewById(R.id.gridview);
        // Topic 6000083 yields two still images for the grid.
        assertEquals(2, grid.getAdapter().getCount());

        // Clicking item 1 replaces the grid with the single photo, so the grid id is no longer
        // found.
        grid.performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        photo(activity);
        assertEquals(null, activity.findViewById(R.id.gridview));

        // Back returns to the same two-image grid and does not finish the activity.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, ((GridView) activity.findViewById(R.id.gridview)).getAdapter().getCount());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aSingleImageLoadsWithTheForumsRefererZoomsAndATapTogglesFullScreen() {
        Intent intent = new Intent().putExtra("launchMode", 1).putExtra("imgTag", PHOTO);
        ViewImageActivity activity = Robolectric.buildActivity(ViewImageActivity.class, intent).setup().get();
        PhotoView photo = photo(activity);
        // The server records the Referer of the image request, which must be the forum's origin.
        assertEquals("http://forum14.hkgolden.com", server.lastReferer);
        // With animation off, setScale applies the 10x zoom at once.
        photo.setScale(10f, false);
        assertEquals(10f, photo.getScale(), 0.01f);

        long time = SystemClock.uptimeMillis();
        float x = photo.getDisplayRect().centerX();
        float y = photo.getDisplayRect().centerY();
        // A down and an up at the image centre 50 ms apart form one tap. Idling one second lets it
        // be confirmed as a single tap, which hides the action bar and sets the fullscreen flag.
        photo.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        photo.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(activity.getSupportActionBar().isShowing());
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        // A second onImageTap toggles back and shows the action bar.
        activity.onImageTap();
        assertTrue(activity.getSupportActionBar().isShowing());
    }

    @Test
    public void saveAllDownloadsEachImageAndMovesPastOneThatFails() {
        // Adding a message with a missing image gives the topic three images, one of which fails
        // to download.
        server.addMessage(server.topics.get("6000083"), "100001", "[img]http://forum14.hkgolden.com/missing/gone.png[/img]");
        ViewImageActivity activity = gallery("6000083");
        shadowOf(activity).clickMenuItem(R.id.action_hitbag);
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        // The progress message counts from image 1 out of the 3 in total.
        assertEquals("正在下載第1/3張圖片", shadowOf(progress).getMessage());
        StandIn.waitFor(() -> "下載完成".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(progress.isShowing());
        // Only the two images that load are saved; the run moves past the failed one and still
        // ends with the done toast.
        assertEquals(2, saved());

        ViewImageActivity empty = gallery("6000001");
        shadowOf(empty).clickMenuItem(R.id.action_hitbag);
        // Topic 6000001 has no images, so save-all shows only a toast.
        assertEquals("這個主題沒有圖片", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void oneImageIsSavedSharedAndOpenedOutside() {
        Intent intent = new Intent().putExtra("launchMode", 1).putExtra("imgTag", PHOTO);
        ViewImageActivity activity = Robolectric.buildActivity(ViewImageActivity.class, intent).setup().get();
        photo(activity);
        shadowOf(activity).clickMenuItem(R.id.action_download);
        StandIn.waitFor(() -> "下載完成".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, saved());

        shadowOf(activity).clickMenuItem(R.id.action_share_single);
        // Share starts a chooser whose wrapped EXTRA_INTENT carries the image URL followed by the
        // app's signature line.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(PHOTO + "\n\nvia ArcHKG", share.getStringExtra(Intent.EXTRA_TEXT));
        shadowOf(activity).clickMenuItem(R.id.action_openOutside);
        // Open-outside views the image URL itself with ACTION_VIEW.
        Intent outside = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals(PHOTO, outside.getDataString());

        ViewImageActivity topic = gallery("6000083");
        // Sharing from the gallery sends the topic's image-view page link instead of an image URL.
        shadowOf(topic).clickMenuItem(R.id.action_share_multi);
        Intent link = shadowOf(topic).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(link.getStringExtra(Intent.EXTRA_TEXT).contains("http://forum14.hkgolden.com/view.aspx?message=6000083&viewImg=true"));
    }
}
