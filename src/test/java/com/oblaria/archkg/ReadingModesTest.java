/*
 * Tests for two ways of reading topic 6000083, story mode and web mode, run against the StandIn
 * server and the app's SQLite database. history() reads that topic's ARCHKG_HISTORY row, which the
 * activities write when they are left or switched. authorsPosts() counts, from the server's own
 * data, the messages written by the author of the first message; story mode's list must end up
 * holding exactly that many. Activities are built from intents that another activity recorded,
 * because Robolectric does not start them.
 */
package com.oblaria.archkg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.TextView;

import com.oblaria.archkg.Adapters.ArchkgDbHelper;
import com.oblaria.archkgAlpha.R;

import forumserver.ForumServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ReadingModesTest {
    /**
     * Tests add messages and topics on the server and read reply ids from it.
     */
    private ForumServer server;

    @Before
    public void startTheStandIn() throws Exception {
        server = StandIn.server();
    }

    private static Cursor history() {
        // Columns are read back by index: 0 StoryMode, 1 StoryModeLastSeenPos, 2 LastSeenPage, 3
        // LastSeenPos.
        return new ArchkgDbHelper(RuntimeEnvironment.getApplication()).getReadableDatabase()
                .rawQuery("SELECT StoryMode, StoryModeLastSeenPos, LastSeenPage, LastSeenPos FROM ARCHKG_HISTORY WHERE PostId = '6000083'", null);
    }

    private int authorsPosts() {
        ForumServer.Topic topic = server.topics.get("6000083");
        // Compares each message's authorId with that of message 0.
        return (int) topic.messages.stream().filter(m -> m.authorId.equals(topic.messages.get(0).authorId)).count();
    }

    private static void readToTheEnd(RecyclerView list) {
        // Jumping to the top and idling first means the smooth scroll always starts from position
        // 0. The two-second idle then runs the scroll, so the end of the list is actually reached.
        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void storyModeShowsTheAuthorsPostsResumesAddsNewOnesAndSavesOnLeaving() {
        ContentValues saved = new ContentValues();
        saved.put("PostId", "6000083");
        saved.put("StoryMode", 1);
        saved.put("StoryModeLastSeenPos", 12);
        // A saved row with StoryMode 1 and position 12 exists before the topic screen opens.
        new ArchkgDbHelper(RuntimeEnvironment.getApplication()).getWritableDatabase().insert("ARCHKG_HISTORY", null, saved);
        // The topic screen hands a topic last read in story mode to story mode.
        ActivityController<ViewTopicActivity> topic = Robolectric.buildActivity(ViewTopicActivity.class,
                new Intent("ArcHKG_ViewPost").putExtra("topicId", "6000083").putExtra("pages", 3)).create();
        Intent story = shadowOf(topic.get()).getNextStartedActivity();
        assertEquals(StoryModeActivity.class.getName(), story.getComponent().getClassName());
        assertTrue(topic.get().isFinishing());

        StoryModeActivity activity = Robolectric.buildActivity(StoryModeActivity.class, story).setup().get();
        RecyclerView list = activity.findViewById(R.id.replyList);
        StandIn.waitFor(() -> list.getAdapter().getItemCount() == authorsPosts());
        assertEquals("六十個回覆的主題", ((TextView) activity.findViewById(R.id.topic_title)).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        LinearLayoutManager layout = (LinearLayoutManager) list.getLayoutManager();
        // After a second of idling, the saved position 12 lies within the visible rows.
        assertTrue(layout.findFirstVisibleItemPosition() <= 12 && layout.findLastVisibleItemPosition() >= 12);
        // Every fifth row is checked, and each must be by the topic's author.
        for (int i = 0; i < list.getAdapter().getItemCount(); i += 5) {
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("第二位", ((TextView) list.findViewHolderForAdapterPosition(i).itemView
                    .findViewById(R.id.replyview_list_row_username)).getText().toString());
        }

        readToTheEnd(list);
        // Reaching the end with nothing new sets the info bar's text.
        StandIn.waitFor(() -> "沒有新回覆".equals(((TextView) activity.findViewById(R.id.infoBar)).getText().toString()));
        int before = list.getAdapter().getItemCount();
        // Three new messages, two of them by the author. After idling and reading to the end, the
        // list grows by 2 while the info bar counts all 3 new replies.
        server.addMessage(server.topics.get("6000083"), "100002", "作者再說");
        server.addMessage(server.topics.get("6000083"), "100001", "路人");
        server.addMessage(server.topics.get("6000083"), "100002", "作者三說");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        readToTheEnd(list);
        StandIn.waitFor(() -> list.getAdapter().getItemCount() == before + 2);
        assertEquals("正在加入 3 個新回覆", ((TextView) activity.findViewById(R.id.infoBar)).getText().toString());

        // The position is read before leaving; the saved row must keep StoryMode 1 and this same
        // position.
        int read = activity.storyModePos;
        activity.onBackPressed();
        Cursor history = history();
        assertTrue(history.moveToFirst());
        assertEquals(1, history.getInt(0));
        assertEquals(read, history.getInt(1));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void storyModeThatFailsToLoadSaysSoAndStopsLoading() {
        // The server fails this request with status 500, which the error dialog shows while the
        // progress bar is hidden.
        server.topics.put("6999998", new ForumServer.Topic()); // without messages, which the server fails on
        StoryModeActivity activity = Robolectric.buildActivity(StoryModeActivity.class,
                new Intent().putExtra("topicId", "6999998")).setup().get();
        StandIn.waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null);
        TextView message = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.error_msg);
        assertEquals("連接高登時出現錯誤: 500", message.getText().toString());
        assertEquals(android.view.View.GONE, activity.findViewById(R.id.progressBar).getVisibility());
    }

    @Test
    public void storyModeRepliesQuotesRatesSavesAFavouriteAndGoesBackToNormal() {
        StandIn.login();
        StoryModeActivity activity = Robolectric.buildActivity(StoryModeActivity.class,
                new Intent().putExtra("topicId", "6000083")).setup().get();
        RecyclerView list = activity.findViewById(R.id.replyList);
        StandIn.waitFor(() -> list.getAdapter().getItemCount() == authorsPosts());

        activity.findViewById(R.id.topic_replys).performClick();
        // Idling lets the fragment transaction commit, so the reply dialog can be found by its
        // tag.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment reply = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("REPLYDIALOG_FRAG");
        assertNotNull(reply);
        reply.dismiss();
        shadowOf(Looper.getMainLooper()).idle();

        // Quoting row 0 fills the editor once the quoted text arrives: the first message, with its
        // bold tags kept, wrapped in quote tags.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.replyview_list_row_quote_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment quote = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("REPLYDIALOG_FRAG");
        EditText editor = quote.getView().findViewById(R.id.contentField);
        StandIn.waitFor(() -> editor.length() > 0);
        assertEquals("[quote]開場白：[b]歡迎[/b]\n第二行[/quote]\n", editor.getText().toString());
        quote.dismiss();

        activity.findViewById(R.id.topic_rating_good).performClick();
        StandIn.waitFor(() -> "皮已正".equals(ShadowToast.getTextOfLatestToast()));
        // Three more seconds of idling let the good-rating count update to 6 after the toast.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("6", ((TextView) activity.findViewById(R.id.topic_rating_good)).getText().toString());

        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_fav));
        assertEquals("佛已飛", ShadowToast.getTextOfLatestToast());
        // Saving a favourite writes one ARCHKG_MYFAV row for the topic.
        assertEquals(1, new ArchkgDbHelper(activity).getReadableDatabase()
                .rawQuery("SELECT _ID FROM ARCHKG_MYFAV WHERE PostId = '6000083'", null).getCount());

        // Switching to normal mode starts the topic screen and writes StoryMode 0, so the history
        // no longer marks the topic as read in story mode.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_normal_mode));
        Intent normal = shadowOf(activity).getNextStartedActivity();
        assertEquals(ViewTopicActivity.class.getName(), normal.getComponent().getClassName());
        assertEquals("ArcHKG_ViewPost", normal.getAction());
        assertEquals("6000083", normal.getStringExtra("topicId"));
        Cursor history = history();
        assertTrue(history.moveToFirst());
        assertEquals(0, history.getInt(0));
    }

    private static android.support.v4.app.Fragment fragment(WebViewTopicActivity activity, int index) {
        // FragmentPagerAdapter tags each page's fragment as android:switcher:<pager
        // id>:<position>, so a page can be found by its index.
        return activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + index);
    }

    private static WebView page(WebViewTopicActivity activity, int index) {
        // Null until that page's fragment has created its view.
        return (WebView) fragment(activity, index).getView();
    }

    @Test
    public void webModeBuildsEachPageAndItsLinksQuoteOpenProfilesAndServeFaces() throws Exception {
        StandIn.login();
        // Reached from the topic screen's menu, on the page being read.
        ActivityController<ViewTopicActivity> topic = Robolectric.buildActivity(ViewTopicActivity.class,
                new Intent("ArcHKG_ViewPost").putExtra("topicId", "6000083").putExtra("title", "六十個回覆的主題")
                        .putExtra("pages", 3).putExtra("demandPage", 1)).setup();
        // The web-mode menu item carries the page being read, demandPage 1, into the new intent.
        topic.get().onOptionsItemSelected(new RoboMenuItem(R.id.action_webmode));
        Intent web = shadowOf(topic.get()).getNextStartedActivity();
        assertEquals(WebViewTopicActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(1, web.getIntExtra("demandPage", -1));
        // Normal mode counts within the page: #36 is position 10 of page 2 (#26 to #50).
        web.putExtra("demandPos", 10);

        ActivityController<WebViewTopicActivity> controller = Robolectric.buildActivity(WebViewTopicActivity.class, web).setup();
        WebViewTopicActivity activity = controller.get();
        // The pager opens on page index 1, matching demandPage.
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.viewPager)).getCurrentItem());
        // Only the page being read gets the position to scroll to.
        assertTrue(fragment(activity, 1).getArguments().containsKey("demandPos"));
        assertTrue(!fragment(activity, 0).getArguments().containsKey("demandPos"));
        // A page counts as built once its HTML has gone through loadDataWithBaseURL.
        StandIn.waitFor(() -> page(activity, 0) != null && shadowOf(page(activity, 0)).getLastLoadDataWithBaseURL() != null);
        ShadowWebView.LoadDataWithBaseURL loaded = shadowOf(page(activity, 0)).getLastLoadDataWithBaseURL();
        // With the asset folder as base, relative paths such as the face images resolve inside the
        // app. The HTML holds data-index 0 to 25 for page 0, dark-theme CSS, the face and remote
        // images, and a collapsed block with its expand label.
        assertEquals("file:///android_asset/", loaded.baseUrl);
        assertTrue(loaded.data.contains("html,body{color:#fff;"));
        assertTrue(loaded.data.contains("data-index='0'") && loaded.data.contains("data-index='25'"));
        assertTrue(loaded.data.contains("<img src=\"/faces/smile.gif\">"));
        assertTrue(loaded.data.contains("<img src=\"http://forum14.hkgolden.com/testimg/photo1.png\">"));
        assertTrue(loaded.data.contains("class=\"collapsed\"") && loaded.data.contains("展開"));
        assertEquals("60", ((TextView) activity.findViewById(R.id.topic_replys)).getText().toString());
        StandIn.waitFor(() -> page(activity, 1) != null && shadowOf(page(activity, 1)).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(page(activity, 1)).getLastLoadDataWithBaseURL().data.contains("data-index='26'"));
        // Page 1 starts at data-index 26, so demandPos 10 gives 26 + 10 = 36, which is the element
        // the scroll script targets.
        assertTrue(shadowOf(page(activity, 1)).getLastLoadedUrl().contains("[data-index='36']"));
        // Pages whose views were dropped come back and go on reporting where they are read.
        ViewPager pager = activity.findViewById(R.id.viewPager);
        // Moving away and back without animation drops page 0's view and rebuilds it. Its last URL
        // then being the position-report script shows that reporting resumed.
        pager.setCurrentItem(2, false);
        pager.setCurrentItem(1, false);
        pager.setCurrentItem(0, false);
        StandIn.waitFor(() -> "javascript:android.onPosition(getPos())".equals(shadowOf(page(activity, 0)).getLastLoadedUrl()));
        pager.setCurrentItem(1, false);
        // The object bound under the name android is fetched, and onPosition is called by
        // reflection with setAccessible, whatever the class's visibility, to report index 40 on
        // page index 1.
        Object script = shadowOf(page(activity, 1)).getJavascriptInterface("android");
        Method onPosition = script.getClass().getMethod("onPosition", String.class);
        onPosition.setAccessible(true);
        onPosition.invoke(script, "40");

        WebView first = page(activity, 0);
        WebViewClient client = shadowOf(first).getWebViewClient();
        // Faces come from the app; the page's script and other files load as they are.
        WebResourceResponse face = client.shouldInterceptRequest(first, "file:///faces/smile.gif");
        assertEquals("image/png", face.getMimeType());
        assertNull(client.shouldInterceptRequest(first, "file:///android_asset/scripts/jq_min.js"));

        client.shouldOverrideUrlLoading(first, "archkg://username/100003");
        assertEquals("100003", shadowOf(activity).getNextStartedActivity().getStringExtra("uid"));
        client.shouldOverrideUrlLoading(first, "http://forum14.hkgolden.com/testimg/photo1.png");
        assertEquals("http://forum14.hkgolden.com/testimg/photo1.png", shadowOf(activity).getNextStartedActivity().getStringExtra("imgTag"));
        String replyId = server.topics.get("6000083").messages.get(1).replyId;
        client.shouldOverrideUrlLoading(first, "archkg://quote/" + replyId + ";測試員;1");
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment quote = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("REPLYDIALOG_FRAG");
        EditText editor = quote.getView().findViewById(R.id.contentField);
        StandIn.waitFor(() -> editor.length() > 0);
        assertEquals("[quote]同意[/quote]\n", editor.getText().toString());
        quote.dismiss();

        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_rategd));
        StandIn.waitFor(() -> "皮已正".equals(ShadowToast.getTextOfLatestToast()));
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_fav));
        assertEquals("佛已飛", ShadowToast.getTextOfLatestToast());
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_share));
        Intent share = shadowOf(activity).getNextStartedActivity();
        // The share chooser wraps the real intent in EXTRA_INTENT. Index 40 reported on page index
        // 1 becomes page 2 and pos 40 − 26 = 14.
        assertTrue(((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT)
                .contains("view.aspx?message=6000083&page=2&pos=14"));

        // Pausing and stopping is enough to save the history; the row then holds page 2 and
        // position 14, as the share link did.
        controller.pause().stop();
        Cursor history = history();
        assertTrue(history.moveToFirst());
        assertEquals(2, history.getInt(2));
        assertEquals(14, history.getInt(3));
    }
}
