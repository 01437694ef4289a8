/*
 * Exercises the favourites, history and hot-topic screens under Robolectric against a local
 * ForumServer. Helpers write the app's SQLite tables directly, read rows back through the list
 * adapters and drive swipes with touch events. The tests compare what each screen shows, the
 * intents it starts, and what ends up in the database and on the server.
 */
package com.oblaria.archkg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@RunWith(RobolectricTestRunner.class)
public class FavouritesHistoryHotTest {
    private ForumServer server;

    /**
     * Runs before each test; the sync and hot-topic tests read the server handle set here.
     */
    @Before
    public void startTheStandIn() throws Exception {
        server = StandIn.server();
    }

    /**
     * Opens the same database the activities read, so rows inserted here appear in their lists.
     */
    private static SQLiteDatabase db() {
        return new ArchkgDbHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
    }

    private static int count(String table) {
        Cursor cursor = db().rawQuery("SELECT COUNT(*) FROM " + table, null);
        cursor.moveToFirst();
        int count = cursor.getInt(0);
        cursor.close();
        return count;
    }

    /**
     * LastReplyUnix sets the order: the favourites screen must show the larger value first.
     */
    private static void favourite(String id, String title, int replies, long lastReply) {
        ContentValues row = new ContentValues();
        row.put("PostId", id);
        row.put("PostName", title);
        row.put("PostAuthor", "第二位");
        row.put("PostReplies", replies);
        row.put("LastReplyUnix", lastReply);
        db().insert("ARCHKG_MYFAV", null, row);
    }

    /**
     * ArchiveUnix is the current time in seconds minus secondsAgo, and it drives both the order
     * and the relative time text. 60 is shown as "1 分鐘前" and 7200 as "2 小時前".
     */
    private static void visited(String id, String title, int page, int pos, long secondsAgo) {
        ContentValues row = new ContentValues();
        row.put("PostId", id);
        row.put("PostName", title);
        row.put("PostAuthor", "第二位");
        row.put("ArchiveUnix", System.currentTimeMillis() / 1000L - secondsAgo);
        row.put("LastSeenPage", page);
        row.put("LastSeenPos", pos);
        db().insert("ARCHKG_HISTORY", null, row);
    }

    private static String text(ListView list, int position, int id) {
        // No view is passed for reuse, so the text comes from a fresh bind of that position.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    /** Drags the row across most of the list, as a finger does, and lets the slide and collapse run. */
    private static void swipe(ListView list, int position) {
        // Runs pending layout so the rows exist and have screen positions.
        shadowOf(Looper.getMainLooper()).idle();
        // getChildAt counts from the first visible row, not from the adapter's start.
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        int[] at = new int[2];
        row.getLocationOnScreen(at);
        // Starts 10 px inside the row's left edge, at its vertical middle.
        float x = at[0] + 10;
        float y = at[1] + row.getHeight() / 2f;
        // The drag covers 80% of the list's width to the right, in one move event.
        float to = x + list.getWidth() * 0.8f;
        long time = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_MOVE, to, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_UP, to, y, 0));
        // One second of idle time lets the slide and collapse animations finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void favouritesListNewestReplyFirstAskForALoginAndOpenTheTopic() {
        // Time 2000 is later than 1000, so the 60-reply topic must be listed first.
        favourite("6000002", "吹水話題 2", 3, 1000);
        favourite("6000083", "六十個回覆的主題", 60, 2000);
        MyFavActivity activity = Robolectric.buildActivity(MyFavActivity.class).setup().get();
        // No account is signed in for this test, so opening the screen must show the login toast.
        assertEquals("請先登入", ShadowToast.getTextOfLatestToast());
        ListView list = activity.findViewById(R.id.myfavList);
        assertEquals("六十個回覆的主題", text(list, 0, R.id.topic_title));
        assertEquals("60 回覆", text(list, 0, R.id.topic_pages));
        assertEquals("吹水話題 2", text(list, 1, R.id.topic_title));

        list.performItemClick(null, 0, 0);
        Intent topic = shadowOf(activity).getNextStartedActivity();
        assertEquals("6000083", topic.getStringExtra("topicId"));
        // The 60-reply favourite must open with 3 pages.
        assertEquals(3, topic.getIntExtra("pages", 0));
    }

    @Test
    public void syncUploadsTheLocalIdsAndASwipeIsUndoneOrDeletedHereAndOnTheServer() {
        // Signs in, so the screen syncs with the server; the checks read the server's bookmarks
        // under 100001.
        StandIn.login();
        favourite("6000010", "吹水話題 10", 2, 3000);
        MyFavActivity activity = Robolectric.buildActivity(MyFavActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.myfavList);
        // The one local favourite plus the server's entries make three rows once the sync
        // finishes.
        StandIn.waitFor(() -> list.getAdapter().getCount() == 3);
        // The local id must have been uploaded to the server's bookmarks.
        assertTrue(server.bookmarks.get("100001").contains("6000010"));
        assertEquals("六十個回覆的主題", text(list, 0, R.id.topic_title));
        // The server's entries are also saved locally, which brings the table to three rows.
        assertEquals(3, count("ARCHKG_MYFAV"));

        swipe(list, 0);
        assertEquals(2, list.getAdapter().getCount());
        ArrayList<View> undo = new ArrayList<>();
        activity.findViewById(android.R.id.content).findViewsWithText(undo, "復原", View.FIND_VIEWS_WITH_TEXT);
        // Tapping the undo text must put the row back in first place.
        undo.get(0).performClick();
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("六十個回覆的主題", text(list, 0, R.id.topic_title));

        swipe(list, 0);
        // Three seconds pass without undo, so the removal must reach both the table and the
        // server's bookmarks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        StandIn.waitFor(() -> !server.bookmarks.get("100001").contains("6000083"));
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(2, count("ARCHKG_MYFAV"));
        assertTrue(server.clearPasswords.isEmpty());
    }

    @Test
    public void historyListsNewestFirstResumesSwipesAndClearsAfterAsking() {
        // The older visit, two hours ago, is on page 1; the newer one, a minute ago, is on page 2
        // at position 5.
        visited("6000002", "吹水話題 2", 1, 0, 7200);
        visited("6000083", "六十個回覆的主題", 2, 5, 60);
        HistoryActivity activity = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.historylist);
        assertEquals("六十個回覆的主題", text(list, 0, R.id.topic_title));
        assertEquals("第2頁", text(list, 0, R.id.topic_pages));
        assertEquals("1 分鐘前", text(list, 0, R.id.lastseen));
        assertEquals("2 小時前", text(list, 1, R.id.lastseen));

        list.performItemClick(null, 0, 0);
        Intent topic = shadowOf(activity).getNextStartedActivity();
        assertEquals("6000083", topic.getStringExtra("topicId"));
        // Stored page 2 is passed as demandPage 1, one less, while position 5 is passed unchanged.
        assertEquals(1, topic.getIntExtra("demandPage", -1));
        assertEquals(5, topic.getIntExtra("demandPos", -1));

        // Swiping row 1 must remove the older visit from both the list and the table.
        swipe(list, 1);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(1, count("ARCHKG_HISTORY"));

        shadowOf(activity).clickMenuItem(R.id.action_dropAll);
        // The negative button must leave the table untouched.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, count("ARCHKG_HISTORY"));
        shadowOf(activity).clickMenuItem(R.id.action_dropAll);
        // The neutral button is the one that must clear the whole history.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(0, count("ARCHKG_HISTORY"));
    }

    /** The first titles that the hot-topic service gives for a tab. */
    private static List<String> served(int tab) throws Exception {
        // POSTs an option form field that holds URL-encoded JSON with latest false and the tab
        // index, then returns the "t" values of the first three items. It throws if fewer than
        // three come back.
        HttpURLConnection connection = (HttpURLConnection) new URL("http://hot-topics.example/hot").openConnection();
        connection.setDoOutput(true);
        connection.getOutputStream().write(("option=" + URLEncoder.encode("{\"latest\":false,\"tab\":" + tab + "}", "UTF-8")).getBytes(StandardCharsets.UTF_8));
        JSONArray items = new JSONObject(new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getJSONArray("items");
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            titles.add(items.getJSONObject(i).getString("t"));
        }
        return titles;
    }

    @Test
    public void whatsHotShowsThreeTabsEachInItsOwnOrderAndOpensATopic() throws Exception {
        for (int i = 0; i < 5; i++) {
            // Adds five new replies to topic 6000002 before the screen loads.
            server.addMessage(server.topics.get("6000002"), "100003", "剛剛的回覆");
        }
        WhatsHotActivity activity = Robolectric.buildActivity(WhatsHotActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.viewPager);
        List<List<String>> tabs = new ArrayList<>();
        for (int tab = 0; tab < 3; tab++) {
            assertEquals(new String[]{"熱門", "最新", "竄升最快"}[tab], pager.getAdapter().getPageTitle(tab));
            // instantiateItem gives the tab's fragment; the fragment's root view is the
            // RecyclerView.
            RecyclerView list = (RecyclerView) ((android.support.v4.app.Fragment) pager.getAdapter().instantiateItem(pager, tab)).getView();
            StandIn.waitFor(() -> list.getAdapter().getItemCount() > 2);
            // Measuring and laying out at 480 × 4000 makes the list bind holders for its first
            // rows; without a layout, findViewHolderForAdapterPosition returns null.
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 4000);
            List<String> titles = new ArrayList<>();
            for (int i = 0; i < 3; i++) {
                titles.add(((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.topic_title)).getText().toString());
            }
            // Each tab must show the first three titles in the same order the service returns for
            // that tab.
            assertEquals(served(tab), titles);
            tabs.add(titles);
        }
        // The three tabs must show three different first-three lists.
        assertEquals(3, new java.util.HashSet<>(tabs).size());

        RecyclerView hottest = (RecyclerView) ((android.support.v4.app.Fragment) pager.getAdapter().instantiateItem(pager, 0)).getView();
        // Tapping the first row of the first tab must open ViewTopicActivity for topic 6000083.
        hottest.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent topic = shadowOf(activity).getNextStartedActivity();
        assertEquals(ViewTopicActivity.class.getName(), topic.getComponent().getClassName());
        assertEquals("6000083", topic.getStringExtra("topicId"));

        // The about menu item must show a dialog.
        shadowOf(activity).clickMenuItem(R.id.about);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
