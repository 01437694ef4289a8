/*
 * Drives ViewTopicActivity under Robolectric against a ForumServer obtained from StandIn, whose
 * seeded topic 6000083 has 60 replies split into three pages. Tests build the activity from an
 * intent, through start or Robolectric.buildActivity, then wait with StandIn.waitFor until the
 * current page fragment has replies before reading any view. Rows are reached through replies and
 * row, which scroll the RecyclerView and idle the main looper so that a view holder exists for the
 * asked position. The tests cover the header and paging, growing the last page, load errors,
 * rating, the options menu, forum and video links, and the history written on leaving.
 */
package com.oblaria.archkg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.style.ImageSpan;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oblaria.archkg.Adapters.ArchkgDbHelper;
import com.oblaria.archkg.Adapters.Widgets.LinkMovementHelper;
import com.oblaria.archkgAlpha.R;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import forumserver.ForumServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ViewTopicActivityTest {
    private ForumServer server;
    /**
     * Kept so tests can drive the lifecycle further, as pause and stop when checking the history
     * written on leaving.
     */
    private ActivityController<ViewTopicActivity> controller;
    /**
     * Reassigned by each start, so the helpers read the most recently opened screen.
     */
    private ViewTopicActivity activity;

    @Before
    public void startTheStandIn() throws Exception {
        server = StandIn.server();
    }

    /** Opens the seed's topic of 60 replies as MainActivity.loadThread does. */
    private void open(boolean incognito) {
        // Page and demandPage 0 open the first of 3 pages, and the incognito flag decides whether
        // leaving writes a history row.
        Intent intent = new Intent("ArcHKG_ViewPost").putExtra("page", "0").putExtra("master", "第二位")
                .putExtra("title", "六十個回覆的主題").putExtra("pages", 3).putExtra("demandPage", 0).putExtra("demandPos", 0)
                .putExtra("natureSelect", true).putExtra("incognito", incognito).putExtra("topicId", "6000083");
        start(intent);
    }

    private void start(Intent intent) {
        // setup runs create, start, postCreate, resume and visible, so the pager and its first
        // fragment exist before the wait begins.
        controller = Robolectric.buildActivity(ViewTopicActivity.class, intent).setup();
        activity = controller.get();
        // Header and page load separately, so the wait covers both replyCount and the current
        // fragment's own replies; checking only one could read an empty list.
        StandIn.waitFor(() -> activity.replyCount > 0 && activity.currentFragment() != null
                && activity.currentFragment().getReplyCount() > 0);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private RecyclerView replies() {
        // Looks inside whichever fragment the pager currently shows, so after a page change the
        // result follows the new page.
        return activity.currentFragment().getView().findViewById(R.id.replyList);
    }

    private View row(int position) {
        // RecyclerView only binds holders for laid-out rows; scrolling and idling the main looper
        // lets layout run, since findViewHolderForAdapterPosition returns null for rows not laid
        // out.
        replies().scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return replies().findViewHolderForAdapterPosition(position).itemView;
    }

    private TextView body(int position) {
        // The reply text is the first child of the content container; body(2) reads it both while
        // the blocked-user placeholder shows and after the tap.
        return (TextView) ((LinearLayout) row(position).findViewById(R.id.reply_content_container)).getChildAt(0);
    }

    @Test
    public void aTopicShowsItsHeaderAndRepliesPageByPage() {
        // Logging in first matters: the block that hides 第三位's reply belongs to the logged-in
        // tester.
        StandIn.login();
        open(false);
        assertEquals("六十個回覆的主題", text(R.id.topic_title));
        assertEquals("60", text(R.id.topic_replys));
        assertEquals("5", text(R.id.topic_rating_good));
        assertEquals("2", text(R.id.topic_rating_bad));
        assertEquals("第 1/3 頁", text(R.id.infoBar));
        // 26 rows: the first page holds the opening post #0 and replies #1 to #25.
        assertEquals(26, replies().getAdapter().getItemCount());
        TextView number = row(0).findViewById(R.id.replyview_list_row_id);
        assertEquals("#0", number.getText().toString());
        assertEquals(activity.getResources().getColor(R.color.red), number.getCurrentTextColor());
        assertEquals("第二位", ((TextView) row(0).findViewById(R.id.replyview_list_row_username)).getText().toString());
        assertEquals(activity.getResources().getColor(R.color.blue), ((TextView) row(1).findViewById(R.id.replyview_list_row_id)).getCurrentTextColor());
        // The time is matched by its shape, yyyy/MM/dd HH:mm, not its value, so the check holds in
        // any time zone the run uses.
        assertTrue(((TextView) row(1).findViewById(R.id.replyview_list_row_time)).getText().toString().matches("\\d{4}/\\d\\d/\\d\\d \\d\\d:\\d\\d"));
        assertTrue(body(1).getText().toString().contains("同意"));
        // The smiley is a bundled face, the posted pictures are network images.
        assertEquals(1, ((Spannable) body(3).getText()).getSpans(0, body(3).length(), ImageSpan.class).length);
        assertEquals(2, ((Spannable) body(4).getText()).getSpans(0, body(4).length(), ImageSpan.class).length);
        // The tester blocked 第三位: the row shows a placeholder until it is tapped.
        assertEquals("( Show Blocked User - 第三位 )", body(2).getText().toString());
        // Tapping the container swaps the placeholder for the reply itself, here a three-level
        // quote.
        row(2).findViewById(R.id.reply_content_container).performClick();
        assertTrue(body(2).getText().toString().contains("三層引用"));
        // Tapping the name starts ProfileActivity with the poster's uid; the shadow records the
        // intent rather than launching it.
        row(0).findViewById(R.id.replyview_list_row_username).performClick();
        Intent profile = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("100002", profile.getStringExtra("uid"));

        activity.findViewById(R.id.infoBar).performClick();
        // Popup item id 2 picks the third page; the pager is zero-based, so its current item
        // becomes 2 and the bar reads 3/3.
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(2, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, ((ViewPager) activity.findViewById(R.id.viewPager)).getCurrentItem());
        assertEquals("第 3/3 頁", text(R.id.infoBar));
        // The last page holds #51 to #60, so 10 rows once it loads.
        StandIn.waitFor(() -> activity.currentFragment().getReplyCount() == 10);
        assertEquals("#51", ((TextView) row(0).findViewById(R.id.replyview_list_row_id)).getText().toString());
    }

    /** Scrolls the current page to its end, as the reader does. */
    private void readToTheEnd() {
        // Jumping to the top first makes each call a fresh smooth scroll down to the last row,
        // even when the list already sits at its end.
        replies().scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        replies().smoothScrollToPosition(replies().getAdapter().getItemCount() - 1);
        // Two seconds of looper time let the smooth scroll finish and the end-of-list load begin.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void theEndOfTheLastPageAddsNewRepliesAndNewPages() {
        // The next line switches without animation straight to page three, whose 10 replies end
        // the topic at #60.
        open(false);
        ((ViewPager) activity.findViewById(R.id.viewPager)).setCurrentItem(2, false);
        StandIn.waitFor(() -> activity.currentFragment().getReplyCount() == 10);
        readToTheEnd();
        // Reading the end with nothing new shows the no-new-replies message in the load-more row.
        StandIn.waitFor(() -> "沒有新回覆".equals(text(R.id.loadmore_infotext)));
        for (int i = 0; i < 20; i++) {
            server.addMessage(server.topics.get("6000083"), "100001", "新回覆 " + i);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        readToTheEnd();
        StandIn.waitFor(() -> "20 個新回覆".equals(text(R.id.loadmore_infotext)));
        // Worked count: 60 + 20 = 80 replies; page three fills from 10 to 25 rows (#51 to #75) and
        // a fourth fragment is added for #76 to #80.
        StandIn.waitFor(() -> activity.currentFragment().getReplyCount() == 25 && activity.fragments.size() == 4);
        assertEquals("第 3/4 頁", text(R.id.infoBar));
        assertEquals("80", text(R.id.topic_replys));
        ((ViewPager) activity.findViewById(R.id.viewPager)).setCurrentItem(3, false);
        StandIn.waitFor(() -> activity.currentFragment().getReplyCount() == 5);
        assertEquals("#76", ((TextView) row(0).findViewById(R.id.replyview_list_row_id)).getText().toString());
        // The added fragment is created knowing the topic now has 4 pages.
        assertEquals(4, activity.currentFragment().getArguments().getInt("pages"));

        // A first page also holds the opening post #0, and still ends at #25.
        start(new Intent("ArcHKG_ViewPost").putExtra("topicId", "6000003").putExtra("pages", 1));
        readToTheEnd();
        StandIn.waitFor(() -> "沒有新回覆".equals(text(R.id.loadmore_infotext)));
        for (int i = 0; i < 27; i++) {
            server.addMessage(server.topics.get("6000003"), "100001", "新回覆 " + i);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        readToTheEnd();
        StandIn.waitFor(() -> activity.currentFragment().getReplyCount() == 26 && activity.fragments.size() == 2);
        assertEquals("27 個新回覆", text(R.id.loadmore_infotext));
        // Row 25 is the last row of the first page, confirming the cut at #25 rather than #26.
        assertEquals("#25", ((TextView) row(25).findViewById(R.id.replyview_list_row_id)).getText().toString());
        ((ViewPager) activity.findViewById(R.id.viewPager)).setCurrentItem(1, false);
        StandIn.waitFor(() -> activity.currentFragment().getReplyCount() == 5);
        assertEquals("#26", ((TextView) row(0).findViewById(R.id.replyview_list_row_id)).getText().toString());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aTopicThatIsNotThereShowsTheWholeErrorAndConfirmingLeaves() {
        // Topic 6999999 is not on the server, so loading fails and an error dialog opens; start is
        // not used because its wait for replies would never end.
        controller = Robolectric.buildActivity(ViewTopicActivity.class,
                new Intent("ArcHKG_ViewPost").putExtra("topicId", "6999999").putExtra("pages", 1)).setup();
        activity = controller.get();
        StandIn.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView message = dialog.findViewById(R.id.error_msg);
        TextView confirm = dialog.findViewById(R.id.submitbt);
        assertEquals("讀取失敗", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        assertEquals("此貼文不存在或不在您所屬的會員專區。", message.getText().toString());
        // Native graphics mode gives real measurements: the message must be at least 240 dp wide
        // and the button tall enough for its padding plus one line of text.
        float density = activity.getResources().getDisplayMetrics().density;
        assertTrue(message.getWidth() >= 240 * density);
        assertTrue(confirm.getHeight() >= confirm.getPaddingTop() + confirm.getPaddingBottom() + confirm.getLineHeight());
        // Confirming both closes the dialog and finishes the activity.
        confirm.performClick();
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aPageTheServerFailsOnOffersARetryAndSaysWhenThereIsNoConnection() {
        // Wi-Fi is off on a device without a mobile radio.
        android.net.ConnectivityManager connectivity = (android.net.ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With Wi-Fi disconnected and no mobile network info registered, the screen finds no
        // usable connection to report.
        shadowOf(connectivity).setNetworkInfo(android.net.ConnectivityManager.TYPE_WIFI, org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.DISCONNECTED, android.net.ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.DISCONNECTED));
        shadowOf(connectivity).setNetworkInfo(android.net.ConnectivityManager.TYPE_MOBILE, null);
        server.topics.put("6999998", new ForumServer.Topic()); // without messages, which the server fails on
        controller = Robolectric.buildActivity(ViewTopicActivity.class,
                new Intent("ArcHKG_ViewPost").putExtra("topicId", "6999998").putExtra("pages", 1)).setup();
        activity = controller.get();
        // The fragment view exists before its load fails, so the wait also requires the reload
        // field to have become visible.
        StandIn.waitFor(() -> activity.currentFragment() != null && activity.currentFragment().getView() != null
                && activity.currentFragment().getView().findViewById(R.id.reloadField).getVisibility() == View.VISIBLE);
        assertEquals("沒有可用的連線", ((TextView) activity.currentFragment().getView().findViewById(R.id.network_warn_info)).getText().toString());
    }

    @Test
    public void ratingCountsOnceAndNeedsALogin() {
        open(false);
        // Before login the tap only shows the login-required toast; the good count stays at 5
        // until the logged-in tap below.
        activity.findViewById(R.id.rate_good_field).performClick();
        assertEquals("請先登入", ShadowToast.getTextOfLatestToast());
        StandIn.login();
        activity.findViewById(R.id.rate_good_field).performClick();
        StandIn.waitFor(() -> "皮已正".equals(ShadowToast.getTextOfLatestToast()));
        // Three seconds of looper time let the header refresh from 5 to 6 good after the success
        // toast.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("6", text(R.id.topic_rating_good));
        assertEquals(6, server.topics.get("6000083").good);
        // A second rating of either kind is refused with the already-rated toast, so bad stays at
        // 2.
        activity.findViewById(R.id.rate_bad_field).performClick();
        StandIn.waitFor(() -> "你早前已經評分了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, server.topics.get("6000083").bad);
        assertTrue(server.clearPasswords.isEmpty());
    }

    @Test
    public void theMenuSavesAFavouriteSharesShowsTheIdAndOpensImagesAndStoryMode() {
        open(false);
        // RoboMenuItem lets the test call the handler directly without inflating or opening the
        // options menu.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_fav));
        assertEquals("佛已飛", ShadowToast.getTextOfLatestToast());
        SQLiteDatabase db = new ArchkgDbHelper(activity).getReadableDatabase();
        // The favourite row keeps the title and the reply count of 60 taken from the opened topic.
        Cursor favourite = db.rawQuery("SELECT PostName, PostReplies FROM ARCHKG_MYFAV WHERE PostId = '6000083'", null);
        assertTrue(favourite.moveToFirst());
        assertEquals("六十個回覆的主題", favourite.getString(0));
        assertEquals(60, favourite.getInt(1));
        favourite.close();
        db.close();

        // The share link carries the page the reader is on, 1, and the position the fragment
        // recorded after scrolling.
        int seen = scrollTo(12);
        assertTrue(share().endsWith("view.aspx?message=6000083&page=1&pos=" + seen + "\n\nvia ArcHKG"));
        // Turning off position sharing drops pos, then turning off page sharing drops page too;
        // apply suffices because the in-memory preferences change at once.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("enablePosSharing", false).apply();
        assertTrue(share().endsWith("view.aspx?message=6000083&page=1\n\nvia ArcHKG"));
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("enablePageSharing", false).apply();
        assertTrue(share().endsWith("view.aspx?message=6000083\n\nvia ArcHKG"));

        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_seek_id));
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView id = dialog.findViewById(R.id.id_field);
        assertEquals("6000083", id.getText().toString());
        // Tapping the id copies it to the clipboard; tapping the QR code then copies the full
        // topic link instead.
        id.performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("6000083", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        dialog.findViewById(R.id.qr_field).performClick();
        assertEquals("http://forum14.hkgolden.com/view.aspx?type=EP&message=6000083", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        ImageView qr = dialog.findViewById(R.id.qr_field);
        // Ion loads into a view once it is drawn, scaled to the size drawn at.
        StandIn.waitFor(() -> {
            // Each poll draws onto a fresh 400 by 400 bitmap, repeating until a decodable QR
            // picture is among the drawable's layers.
            qr.draw(new Canvas(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888)));
            return qrText((LayerDrawable) qr.getDrawable()) != null;
        });
        assertEquals("http://forum14.hkgolden.com/view.aspx?type=EP&message=6000083", qrText((LayerDrawable) qr.getDrawable()));

        // The image list opens ViewImageActivity in launch mode 0 for this topic; story mode then
        // opens StoryModeActivity and finishes this screen.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_view_topic_images));
        Intent images = shadowOf(activity).getNextStartedActivity();
        assertEquals(ViewImageActivity.class.getName(), images.getComponent().getClassName());
        assertEquals(0, images.getIntExtra("launchMode", -1));
        assertEquals("6000083", images.getStringExtra("topicId"));
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_storymode));
        assertEquals(StoryModeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    /** The text of a QR code among the pictures that a drawable shows, or null while none shows one. */
    private static String qrText(LayerDrawable shown) {
        // Layers that are not bitmaps are skipped, and the first layer that decodes is the answer.
        for (int i = 0; i < shown.getNumberOfLayers(); i++) {
            Bitmap picture = shown.getDrawable(i) instanceof BitmapDrawable ? ((BitmapDrawable) shown.getDrawable(i)).getBitmap() : null;
            if (picture != null) {
                // getPixels fills a row-major ARGB array with a stride equal to the width, which
                // RGBLuminanceSource reads as greyscale.
                int[] pixels = new int[picture.getWidth() * picture.getHeight()];
                picture.getPixels(pixels, 0, picture.getWidth(), 0, 0, picture.getWidth(), picture.getHeight());
                try {
                    // HybridBinarizer thresholds the picture before QRCodeReader decodes it; a
                    // layer without a code throws and the loop moves on.
                    return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                            new RGBLuminanceSource(picture.getWidth(), picture.getHeight(), pixels)))).getText();
                } catch (ReaderException notACode) {
                    // The placeholder, say.
                }
            }
        }
        // Null tells the waiting caller to keep polling.
        return null;
    }

    private String share() {
        // Sharing starts a chooser, and the text to share sits in the intent it wraps under
        // EXTRA_INTENT.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_share));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
    }

    @Test
    public void aForumLinkOpensItsPageAndPositionOrItsImages() {
        // page=2 is one-based, so the pager lands on item 1, and pos=3 is handed to that page's
        // fragment as its pos argument.
        start(new Intent(Intent.ACTION_VIEW, Uri.parse("http://forum14.hkgolden.com/view.aspx?message=6000083&page=2&pos=3")));
        StandIn.waitFor(() -> ((ViewPager) activity.findViewById(R.id.viewPager)).getCurrentItem() == 1);
        assertEquals(3, activity.currentFragment().getArguments().getInt("pos"));
        assertEquals("第 2/3 頁", text(R.id.infoBar));

        // Only create runs: with viewImg=true the activity starts ViewImageActivity and finishes
        // during onCreate, so there are no replies to wait for.
        ActivityController<ViewTopicActivity> images = Robolectric.buildActivity(ViewTopicActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("http://forum14.hkgolden.com/view.aspx?message=6000083&viewImg=true"))).create();
        Intent gallery = shadowOf(images.get()).getNextStartedActivity();
        assertEquals(ViewImageActivity.class.getName(), gallery.getComponent().getClassName());
        assertEquals("6000083", gallery.getStringExtra("topicId"));
        assertTrue(images.get().isFinishing());
    }

    @Test
    public void aVideoLinkPlaysWithItsTitleAndBackLeavesIt() {
        open(false);
        TextView body = body(7);
        Spannable text = (Spannable) body.getText();
        // Reply 7 holds only a video link, so the first URLSpan is that link.
        URLSpan link = text.getSpans(0, text.length(), URLSpan.class)[0];
        assertEquals("https://www.youtube.com/watch?v=vid001", link.getURL());
        // The reply is only the link, so its first point is on it.
        assertEquals(0, text.getSpanStart(link));
        // A touch one pixel inside the text's padded corner lands on character 0, which the link
        // covers; the movement method acts on ACTION_UP and returns true when it handles the link.
        assertTrue(LinkMovementHelper.getMovementMethod(activity).onTouchEvent(body, text,
                MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, body.getTotalPaddingLeft() + 1, body.getTotalPaddingTop() + 1, 0)));
        // The video bar replaces the normal bar while the player is shown.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.videoview_bar).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.normalview_bar).getVisibility());
        StandIn.waitFor(() -> "測試影片".equals(text(R.id.youtubeVideoTitle)));
        // The first back only closes the video and restores the normal bar; after the looper runs
        // the player fragment is gone, and only the second back finishes.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.normalview_bar).getVisibility());
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.youtubePlayerHolder));
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    /** Scrolls the current page as the reader does; returns the position the page records. */
    private int scrollTo(int position) {
        // The result is read from the fragment, not taken from the argument, because the recorded
        // position need not equal the asked row; the test only needs it past 0.
        replies().smoothScrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        int seen = activity.currentFragment().getCurrentPosition();
        assertTrue(seen > 0);
        return seen;
    }

    private Cursor history() {
        // Reads straight from the app database, so it sees whatever the activity wrote when it was
        // stopped.
        return new ArchkgDbHelper(RuntimeEnvironment.getApplication()).getReadableDatabase()
                .rawQuery("SELECT LastSeenPage, LastSeenPos FROM ARCHKG_HISTORY WHERE PostId = '6000083'", null);
    }

    @Test
    public void leavingWritesPageAndPositionToHistoryExceptIncognito() {
        open(true);
        // Pausing and stopping is when leaving is recorded; in incognito no history row appears.
        controller.pause().stop();
        assertEquals(0, history().getCount());
        open(false);
        ((ViewPager) activity.findViewById(R.id.viewPager)).setCurrentItem(1, false);
        // Page two holds #26 to #50, 25 rows.
        StandIn.waitFor(() -> activity.currentFragment().getReplyCount() == 25);
        int seen = scrollTo(12);
        controller.pause().stop();
        Cursor history = history();
        assertTrue(history.moveToFirst());
        // LastSeenPage is one-based: pager item 1 is stored as 2.
        assertEquals(2, history.getInt(0));
        assertEquals(seen, history.getInt(1));
        history.close();
    }
}
