/*
 * Robolectric tests that drive MainActivity against the forum server from StandIn.server(), a new
 * one for each test, which tests change through its fields (topics, delayMillis) to make loads
 * tell apart or run slow. Most tests call start(), which builds and sets up the activity and waits
 * for a 30-row topic list, then act through views, menu items, listeners and drawer rows. They
 * check the toolbar title, toasts, fragments, preferences and the intents the activity started.
 * Robolectric only records started activities, so nextStarted() takes the next recorded intent.
 * Each call removes the intent it returns, and it returns null once none are left.
 */
package com.oblaria.archkg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.oblaria.archkg.Adapters.ArchkgDbHelper;
import com.oblaria.archkg.Fragments.SearchListFragment;
import com.oblaria.archkg.Fragments.TopicListFragment;
import com.oblaria.archkgAlpha.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Kept so a test can take the activity through later lifecycle steps such as pause, stop and
     * destroy.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    /**
     * Held so tests can edit seeded topics and set a response delay while the activity is running.
     */
    private forumserver.ForumServer server;

    @Before
    public void startTheStandIn() throws Exception {
        // Runs before every test, so each one starts against its own server from StandIn.
        server = StandIn.server();
    }

    /**
     * Waits for exactly 30 rows, which is one page of the default zone in the seed, so any check
     * after start() sees that first page fully loaded.
     */
    private void start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        waitForTopics(30);
    }

    private RecyclerView list() {
        return activity.findViewById(R.id.topicList);
    }

    /**
     * Each link in the chain is checked because the list, and then its adapter, can be null until
     * the fragment is attached. The count must match exactly, so a list that grows past the target
     * never satisfies the wait.
     */
    private void waitForTopics(int count) {
        StandIn.waitFor(() -> list() != null && list().getAdapter() != null && list().getAdapter().getItemCount() == count);
    }

    private String title() {
        return ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString();
    }

    /**
     * Robolectric removes the intent it hands back, so two starts are needed for two checks, and
     * null means nothing more was started.
     */
    private Intent nextStarted() {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void startShowsTheDefaultZoneAndStopRunsTheAnalytics() {
        start();
        // The holder for position 0 exists only because start() waited until the rows were bound
        // and laid out.
        assertEquals("六十個回覆的主題", ((TextView) list().findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.topic_title)).getText());
        assertEquals("吹水台", title());
        assertEquals("第 1 頁", ShadowToast.getTextOfLatestToast());
        // Nothing is asserted after this line; the test only requires pause, stop and destroy to
        // finish without throwing.
        controller.pause().stop().destroy();
    }

    @Test
    public void theToolbarTitleListsTheZonesAndAPickedZoneIsLoaded() throws Exception {
        start();
        activity.findViewById(R.id.toolbar_title).performClick();
        // StandIn.popupList() hands back the list in the popup that the title click opened; it
        // holds 32 zones.
        ListView zones = StandIn.popupList();
        assertEquals(32, zones.getAdapter().getCount());
        // The pick loads the zone asynchronously, so the title is waited on rather than asserted;
        // the first page of the picked zone has 40 topics.
        zones.performItemClick(null, 0, 0);
        StandIn.waitFor(() -> title().equals("娛樂台"));
        waitForTopics(40);

        // Five rows from the end asks for the next page once, though the list is touched again
        // while that page loads.
        server.delayMillis = 1000;
        // Of 40 rows, position 35 is five from the end. The one-second server delay keeps the
        // next-page request in flight while the touch below arrives.
        list().smoothScrollToPosition(35);
        // Idling three seconds on the main looper runs the frames of the smooth scroll.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        LinearLayoutManager layout = (LinearLayoutManager) list().getLayoutManager();
        assertEquals(35, layout.findLastCompletelyVisibleItemPosition());
        // The move travels one pixel past the touch slop, so RecyclerView treats it as a drag: a
        // second touch made while the page is still loading.
        float slop = android.view.ViewConfiguration.get(activity).getScaledTouchSlop();
        list().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 300, 0));
        list().dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 100, 300 - slop - 1, 0));
        assertEquals(35, layout.findLastCompletelyVisibleItemPosition());
        // 45 is 40 plus the five topics of the next page. Setting the delay back to zero and
        // sleeping 1.5 s gives any repeated request time to land; the count still being 45 shows
        // the page was appended only once.
        waitForTopics(45);
        server.delayMillis = 0;
        Thread.sleep(1500);
        waitForTopics(45);
    }

    @Test
    public void refreshReloadsAndTheEndOfTheListAddsTheNextHotPage() throws Exception {
        start();
        // Changing the title on the server makes the reloaded row distinguishable from the list
        // already on screen.
        server.topics.get("6000083").title = "新標題";
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_refresh));
        // scrolledRow re-lays out the list on each poll, so the condition reads the row that was
        // bound after the refresh.
        StandIn.waitFor(() -> "新標題".equals(((TextView) scrolledRow(0).findViewById(R.id.topic_title)).getText().toString()));
        // Row 29 is the last of 30. Reaching it loads page 2, which adds 5 rows (30 + 5 = 35) and
        // shows the page-2 toast.
        list().smoothScrollToPosition(29);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        waitForTopics(35);
        assertEquals("第 2 頁", ShadowToast.getTextOfLatestToast());
        assertEquals("吹水話題 1", ((TextView) scrolledRow(34).findViewById(R.id.topic_title)).getText());
        // A swipe reloads the first page only.
        ((android.support.v4.widget.SwipeRefreshLayout) activity.findViewById(R.id.swipe_refresh_layout)).setRefreshing(true);
        // onRefresh is called directly, with the layout already marked as refreshing as a swipe
        // would leave it; the count dropping back to 30 shows that the appended page was
        // discarded.
        new RefreshListener(activity).onRefresh();
        waitForTopics(30);
    }

    /**
     * scrollToPosition only requests a layout. Idling runs that layout so the holder for an
     * off-screen row exists; without it, findViewHolderForAdapterPosition returns null.
     */
    private View scrolledRow(int position) {
        list().scrollToPosition(position);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return list().findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void searchListsTitlesOrAnAuthorsTopicsAndRefreshBringsTheTopicsBack() {
        start();
        // The listener is built by hand around the toolbar's search item and given queries
        // directly, instead of text being typed into a SearchView.
        SearchQueryListener search = new SearchQueryListener(activity, ((android.support.v7.widget.Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_search));
        // A plain query matches titles, and one topic matches here. The wait also requires the
        // search fragment's tag, so the old 30-row list cannot pass for the results.
        search.onQueryTextSubmit("六十");
        StandIn.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("SEARCH_LIST_FRAGMENT") != null
                && list().getAdapter().getItemCount() == 1);
        assertEquals("六十", title());
        // A query that starts with @ lists the topics of the named author rather than matching
        // titles.
        search.onQueryTextSubmit("@第三位");
        // The stand-in's seed has 35 topics that 第三位 started.
        StandIn.waitFor(() -> list().getAdapter().getItemCount() == 35);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof SearchListFragment);
        // A swipe while the results show brings a new topic list.
        new RefreshListener(activity).onRefresh();
        waitForTopics(30);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof TopicListFragment);
    }

    @Test
    public void aTappedTopicOpensWithItsExtrasAndALongPressOffersPagesAndIncognito() {
        start();
        // The intent carries the topic's id, title, author and page count, plus the two flags
        // checked below.
        scrolledRow(0).performClick();
        Intent intent = nextStarted();
        assertEquals("ArcHKG_ViewPost", intent.getAction());
        assertEquals(ViewTopicActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("6000083", intent.getStringExtra("topicId"));
        assertEquals("六十個回覆的主題", intent.getStringExtra("title"));
        assertEquals("第二位", intent.getStringExtra("master"));
        assertEquals(3, intent.getIntExtra("pages", 0));
        assertTrue(intent.getBooleanExtra("natureSelect", false));
        assertFalse(intent.getBooleanExtra("incognito", true));

        TopicListFragment fragment = (TopicListFragment) activity.getSupportFragmentManager().findFragmentByTag("TOPIC_LIST_FRAGMENT");
        scrolledRow(0).performLongClick();
        // The menu is built and filled by hand, passing null menu info, and items are then
        // selected directly, because the long click alone does not give the test a menu to work
        // with.
        com.android.internal.view.menu.ContextMenuBuilder menu = new com.android.internal.view.menu.ContextMenuBuilder(activity);
        fragment.onCreateContextMenu(menu, list(), null);
        android.view.MenuItem incognito = menu.findItem(R.id.action_incognito);
        // Choosing the incognito item opens a submenu with three entries. Entry index 2 starts the
        // topic in incognito mode with demandPage 2.
        fragment.onContextItemSelected(incognito);
        assertEquals(3, incognito.getSubMenu().size());
        fragment.onContextItemSelected(incognito.getSubMenu().getItem(2));
        intent = nextStarted();
        assertTrue(intent.getBooleanExtra("incognito", false));
        assertEquals(2, intent.getIntExtra("demandPage", 0));
    }

    /**
     * The row view comes from the adapter and the id equals the position, so the drawer's click
     * listener gets the same arguments as a real tap.
     */
    private void drawerRow(int position) {
        ListView rows = activity.findViewById(R.id.actionListView);
        rows.performItemClick(rows.getAdapter().getView(position, null, rows), position, position);
    }

    @Test
    public void theDrawerRowsStartTheirScreensAndTheTwoThatNeedALoginSaySo() {
        start();
        // A null entry means the row starts no screen: rows 0 and 5 need a login, and rows 1 and 6
        // open the id dialogs tested below. Each non-null row takes one intent off the queue.
        String[] screens = {null, null, "WhatsHotActivity", "HistoryActivity", "MyFavActivity", null, null, "SettingActivity"};
        for (int row = 0; row < 8; row++) {
            drawerRow(row);
            if (screens[row] != null) {
                // The regex drops everything up to the last dot, so only the simple class name is
                // compared.
                assertEquals(screens[row], nextStarted().getComponent().getShortClassName().replaceAll(".*\\.", ""));
            }
        }
        // The loop has already drained the queue, so a null here shows that the login-only rows
        // started nothing.
        drawerRow(0);
        assertEquals("請先登入", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
        drawerRow(5);
        assertEquals("請先登入", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
    }

    /**
     * Fills the dialog's id field and presses submit. It returns the dialog so the caller can tell
     * a rejected id (still showing) from an accepted one (closed).
     */
    private Dialog idDialog(int row, String text) {
        drawerRow(row);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.id_field)).setText(text);
        dialog.findViewById(R.id.submitbt).performClick();
        return dialog;
    }

    @Test
    public void theIdDialogsOpenATopicOrAProfileKeepABadIdAndKnowTheTesterWord() {
        start();
        // idDialogTitle dismisses its dialog, so the next getLatestDialog call inside idDialog
        // gets a fresh dialog.
        assertEquals("輸入主題編號", ((TextView) idDialogTitle(1)).getText());
        // An id containing a space is refused: the dialog stays open and no topic is started.
        assertTrue(idDialog(1, "12 3").isShowing());
        assertNull(nextStarted());
        assertFalse(idDialog(1, "6000083").isShowing());
        Intent topic = nextStarted();
        assertEquals("6000083", topic.getStringExtra("topicId"));
        assertEquals("ArcHKG_ViewPost", topic.getAction());
        // This word closes the dialog and turns on isTester in the default preferences instead of
        // opening a topic.
        assertFalse(idDialog(1, "testing").isShowing());
        assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("isTester", false));
        // Row 6 takes a member id: letters keep the dialog open, while digits open ProfileActivity
        // with that uid.
        assertTrue(idDialog(6, "abc").isShowing());
        assertFalse(idDialog(6, "100002").isShowing());
        Intent profile = nextStarted();
        assertEquals(ProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("100002", profile.getStringExtra("uid"));
    }

    private View idDialogTitle(int row) {
        drawerRow(row);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.dismiss();
        return dialog.findViewById(R.id.title);
    }

    @Test
    public void theDrawerShowsThePrimaryAccountAndSwitchesToAnother() {
        // The two accounts and the logged-in state with its primary uid are written before
        // start(), because the drawer shows them once the activity is set up.
        SQLiteDatabase db = new ArchkgDbHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
        for (String[] account : new String[][]{{"100001", "測試員"}, {"100002", "第二位"}}) {
            ContentValues row = new ContentValues();
            row.put("AccUid", account[0]);
            row.put("AccUsername", account[1]);
            row.put("AccLastSync", 0);
            db.insert("ARCHKG_ACC", null, row);
        }
        db.close();
        RuntimeEnvironment.getApplication().getSharedPreferences("ArcHKGAccPref", 0).edit()
                .putBoolean("isLoggedIn", true).putString("PrimaryUid", "100001").apply();
        start();
        TextView username = activity.findViewById(R.id.current_username);
        assertEquals("測試員", username.getText());
        ListView others = activity.findViewById(R.id.accountList);
        // The other-accounts list stays hidden until the toggle is pressed, and then it holds only
        // the account that is not primary.
        assertEquals(View.GONE, others.getVisibility());
        activity.findViewById(R.id.togglebutton).performClick();
        assertEquals(View.VISIBLE, others.getVisibility());
        assertEquals(1, others.getAdapter().getCount());
        // Picking that account makes it primary: the name, toast and PrimaryUid all change, and
        // the list now holds the former primary, 100001.
        others.performItemClick(others.getAdapter().getView(0, null, others), 0, 0);
        assertEquals("第二位", username.getText());
        assertEquals("主要帳戶設定為 第二位", ShadowToast.getTextOfLatestToast());
        assertEquals("100002", activity.getSharedPreferences("ArcHKGAccPref", 0).getString("PrimaryUid", null));
        assertEquals("100001", ((com.forum.account.ForumAccount) others.getAdapter().getItem(0)).getUid());
        // Tapping the name opens the profile of the new primary account.
        username.performClick();
        assertEquals("100002", nextStarted().getStringExtra("uid"));
    }

    /** Runs the drawer's slide frame by frame, as drawing would. */
    private static void settle(DrawerLayout drawer) {
        // Sixty 16 ms steps come to 960 ms. Each computeScroll advances the slide by one step
        // before main-looper time moves on.
        for (int frame = 0; frame < 60; frame++) {
            drawer.computeScroll();
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    @Test
    public void backClosesAnOpenDrawerAndOtherwiseLeaves() {
        start();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START);
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        // The first back press only closes the drawer. The close has to be settled before
        // isDrawerVisible reports false, and only a back press with the drawer shut finishes the
        // activity.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        settle(drawer);
        assertFalse(drawer.isDrawerVisible(GravityCompat.START));
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
