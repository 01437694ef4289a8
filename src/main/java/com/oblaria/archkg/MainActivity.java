/*
 * Main screen of the app: a drawer with account switching and an action list, a toolbar whose
 * title opens a board picker, and a content frame that shows either a topic list or search results
 * inside a swipe-to-refresh layout. onCreate binds the views, reads the login flag and
 * preferences, loads stored accounts from the local database, and shows the topic list for the
 * saved default zone. onResume re-reads login state and reapplies theme colors each time the
 * screen returns. The zone, uid and small-circle filter fields are shared state passed to every
 * topic-list reload. The static helpers take the activity as an explicit argument and reach its
 * package-private fields directly, while the TopicActions callbacks let fragments set the title,
 * toggle the loading indicator and open threads.
 */
package com.oblaria.archkg;

import android.app.ActivityManager;
import android.app.Dialog;
import android.app.SearchManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.oblaria.archkgAlpha.R;
import com.oblaria.archkg.Adapters.ActionGridAdapter;
import com.oblaria.archkg.Adapters.ArchkgDbHelper;
import com.oblaria.archkg.Adapters.SubAccountAdapter;
import com.oblaria.archkg.Adapters.ThemeHelper;
import com.oblaria.archkg.Fragments.SearchListFragment;
import com.oblaria.archkg.Fragments.TopicActions;
import com.oblaria.archkg.Fragments.TopicListFragment;
import com.oblaria.archkg.core.AnalyticsHelper;
import com.oblaria.archkg.core.ForumBoard;
import com.forum.account.ForumAccount;

import java.util.ArrayList;

public class MainActivity extends android.support.v7.app.AppCompatActivity implements TopicActions {
    DrawerLayout drawerLayout;
    LinearLayout drawerView;

    ListView accountList;
    private TextView currentUsername;
    private TextView accountLevel;

    SwipeRefreshLayout swipeRefreshLayout;
    private Menu menu;

    /**
     * Holds only the secondary accounts; loadAccounts leaves the primary account (the row whose
     * uid equals uid) out of it. The same list instance is handed to SubAccountAdapter, so it must
     * be cleared and refilled in place rather than replaced.
     */
    ArrayList<ForumAccount> accounts = new ArrayList<ForumAccount>();
    private LinearLayout accountGuestLayout;
    LinearLayout accountUserLayout;
    TextView toolbarTitle;
    /**
     * Board code used for every topic-list reload; replaced in onCreate by the defaultZone
     * preference, which also falls back to BW.
     */
    String zone = "BW";
    boolean dropdownShown = false;
    /**
     * Stays "0" until readLoginState finds the logged-in flag and copies PrimaryUid in, so a guest
     * session reloads topics with uid "0".
     */
    String uid = "0";

    Boolean loggedIn = false;
    private Toolbar toolbar;
    private android.support.v7.app.ActionBarDrawerToggle drawerToggle;
    boolean drawerOpen = false;
    SearchView searchView;
    boolean smallCircleFilter = false;
    private boolean ninjaMode = false;

    // Handles a click on the drawer's action list by position
    static void handleActionItem(MainActivity activity, int position) {
        // Any pending pull-to-refresh spinner is stopped first, whatever the position. Positions 0
        // and 5 open their screens only when loggedIn is true and otherwise just show a toast.
        // Positions 1 and 6 open the same frameless dialog layout and differ only in the submit
        // listener and, for 6, a replaced title. Any position outside 0 to 7 disables swipe
        // refresh. The drawer is closed after every case.
        activity.swipeRefreshLayout.setRefreshing(false);
        switch (position) {
            case 0:
                if (activity.loggedIn) {
                    Intent intent = new Intent();
                    intent.setClass(activity, NewPostActivity.class);
                    activity.startActivity(intent);
                    break;
                }
                Toast.makeText(activity, "請先登入", Toast.LENGTH_SHORT).show();
                break;
            case 1:
                {
                    // The dialog closes on an outside touch; the listener receives the dialog so
                    // it can dismiss it after reading the entered id.
                    Dialog dialog = new Dialog(activity, R.style.Theme_Bus_NoFrame);
                    View dialogView = activity.getLayoutInflater().inflate(R.layout.insert_postid, null);
                    TextView submitButton = (TextView) dialogView.findViewById(R.id.submitbt);
                    EditText idField = (EditText) dialogView.findViewById(R.id.id_field);
                    submitButton.setOnClickListener(new PostIdSubmitListener(activity, idField, dialog));
                    dialog.setCanceledOnTouchOutside(true);
                    dialog.setContentView(dialogView);
                    dialog.show();
                    break;
                }
            case 2:
                {
                    Intent intent = new Intent();
                    intent.setClass(activity, WhatsHotActivity.class);
                    activity.startActivity(intent);
                    break;
                }
            case 3:
                {
                    Intent intent = new Intent();
                    intent.setClass(activity, HistoryActivity.class);
                    activity.startActivity(intent);
                    break;
                }
            case 4:
                {
                    Intent intent = new Intent();
                    intent.setClass(activity, MyFavActivity.class);
                    activity.startActivity(intent);
                    break;
                }
            case 5:
                if (activity.loggedIn) {
                    Intent intent = new Intent();
                    intent.setClass(activity, PmLobbyActivity.class);
                    activity.startActivity(intent);
                    break;
                }
                Toast.makeText(activity, "請先登入", Toast.LENGTH_SHORT).show();
                break;
            case 6:
                {
                    Dialog dialog = new Dialog(activity, R.style.Theme_Bus_NoFrame);
                    View dialogView = activity.getLayoutInflater().inflate(R.layout.insert_postid, null);
                    ((TextView) dialogView.findViewById(R.id.title)).setText("輸入會員編號");
                    TextView submitButton = (TextView) dialogView.findViewById(R.id.submitbt);
                    EditText idField = (EditText) dialogView.findViewById(R.id.id_field);
                    submitButton.setOnClickListener(new MemberIdSubmitListener(activity, idField, dialog));
                    dialog.setCanceledOnTouchOutside(true);
                    dialog.setContentView(dialogView);
                    dialog.show();
                    break;
                }
            case 7:
                {
                    Intent intent = new Intent();
                    intent.setClass(activity, SettingActivity.class);
                    activity.startActivity(intent);
                    break;
                }
            default:
                activity.swipeRefreshLayout.setEnabled(false);
                break;
        }
        activity.drawerLayout.closeDrawer(activity.drawerView);
    }

    /**
     * Replaces the content frame with a fresh SearchListFragment tagged SEARCH_LIST_FRAGMENT and
     * passes the query to it right away. onOptionsItemSelected relies on that tag not being
     * TOPIC_LIST_FRAGMENT to rebuild the topic list on refresh. Every search is also reported
     * through AnalyticsHelper.
     */
    static void openSearch(MainActivity activity, String query) {
        SearchListFragment fragment = new SearchListFragment();
        activity.swipeRefreshLayout.setEnabled(true);
        android.support.v4.app.FragmentManager fragmentManager = activity.getSupportFragmentManager();
        fragmentManager.beginTransaction().replace(R.id.content_frame, fragment, "SEARCH_LIST_FRAGMENT").commit();
        fragmentManager.beginTransaction().addToBackStack(null);
        fragment.search(query);
        new AnalyticsHelper(activity.getApplicationContext()).trackSearch(query);
    }

    /**
     * Ignores the activity and returns 0 in every case.
     */
    static int defaultPosition(MainActivity activity) {
        return 0;
    }

    static void setTitleText(MainActivity activity, String title) {
        activity.setToolbarTitle(title);
    }

    private void setToolbarTitle(String title) {
        toolbarTitle.setText(title);
    }

    // Looks up the username of a stored secondary account by its uid
    static String findUsername(MainActivity activity, String accountUid) {
        // Linear scan over the secondary accounts only, so the primary uid or an unknown uid both
        // give null; the first match wins if uids repeat.
        for (int i = 0; i < activity.accounts.size(); i++) {
            ForumAccount account = activity.accounts.get(i);
            if (account.getUid().equals(accountUid)) {
                return account.getUsername();
            }
        }
        return null;
    }

    /**
     * Accepts an optional sign, any run of digits and an optional fraction. For example, "42",
     * "-7" and "3.5" pass, while "12a" and "1." fail. Because the digit run may be empty, "" and a
     * lone "+" also pass. A null value throws NullPointerException.
     */
    public static boolean isValidId(String value) {
        return value.matches("[+-]?\\d*(\\.\\d+)?");
    }

    static void showZoneMenu(MainActivity activity) {
        // The menu is anchored to the toolbar title and lists every name from
        // ForumBoard.getBoardNames in that order; the click listener gets the board instance to
        // act on the chosen name.
        PopupMenu popupMenu = new PopupMenu(activity, activity.toolbarTitle);
        ForumBoard board = new ForumBoard();
        for (String zoneName : ForumBoard.getBoardNames()) {
            popupMenu.getMenu().add(zoneName);
        }
        popupMenu.setOnMenuItemClickListener(new ZoneMenuClickListener(activity, board));
        popupMenu.show();
    }

    @Override
    public final void refresh() {

    }

    @Override
    public final void openLink(String zoneCode, String page) {
        // Shows the page number as a toast, sets the title from the board code and clears both
        // loading indicators.
        Toast.makeText(this, "第 " + page + " 頁", Toast.LENGTH_SHORT).show();
        setToolbarTitle(ForumBoard.getBoardName(zoneCode));
        hideLoading();
    }

    @Override
    public final void loadThread(boolean incognito, boolean natureSelect, String topicId, String master, String title, int pages, int demandPage) {
        // Packs the thread parameters into extras for ViewTopicActivity. page is always sent as
        // the string "0" and demandPos as 0, while pages and demandPage go through as ints, so the
        // reader has to use the matching getter type for each key.
        Bundle bundle = new Bundle();
        bundle.putString("page", String.valueOf(0));
        bundle.putString("master", master);
        bundle.putString("title", title);
        bundle.putInt("pages", pages);
        bundle.putInt("demandPage", demandPage);
        bundle.putInt("demandPos", 0);
        bundle.putBoolean("natureSelect", natureSelect);
        bundle.putBoolean("incognito", incognito);
        bundle.putString("topicId", topicId);

        Intent intent = new Intent();
        intent.putExtras(bundle);
        intent.setAction("ArcHKG_ViewPost");
        intent.setClass(this, ViewTopicActivity.class);
        startActivity(intent);
    }

    public final void setRefreshActionLoading(boolean loading) {
        // menu is set only in onCreateOptionsMenu, so a call made before the options menu exists
        // does nothing. The refresh item swaps between a progress-bar action view and its normal
        // icon.
        if (menu != null) {
            MenuItem menuItem = menu.findItem(R.id.action_refresh);
            if (menuItem != null) {
                if (loading) {
                    menuItem.setActionView(R.layout.actionbar_progressbar);
                } else {
                    menuItem.setActionView(null);
                }
            }
        }
        return;
    }

    public final void disableRefresh() {
        swipeRefreshLayout.setEnabled(false);
    }

    public final void enableRefresh() {
        swipeRefreshLayout.setEnabled(true);
    }

    /**
     * Only the toolbar refresh item shows progress here; hideLoading additionally stops the swipe
     * spinner.
     */
    public final void showLoading() {
        setRefreshActionLoading(true);
    }

    public final void hideLoading() {
        setRefreshActionLoading(false);
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Reads the isLoggedIn flag from the private ArcHKGAccPref store. When it is true, uid is
     * taken from PrimaryUid (falling back to %GUEST%) and the user header replaces the guest
     * header. When it is false, uid and both layouts are left as they are.
     */
    private boolean readLoginState() {

        SharedPreferences accprefs = getSharedPreferences("ArcHKGAccPref", MainActivity.MODE_PRIVATE);
        Boolean hasAccount = accprefs.getBoolean("isLoggedIn", false);

        if (hasAccount) {
            uid = accprefs.getString("PrimaryUid", "%GUEST%");

            accountGuestLayout.setVisibility(View.GONE);
            accountUserLayout.setVisibility(View.VISIBLE);
        }

        return hasAccount;
    }

    /**
     * Does nothing unless loggedIn is true. Otherwise it empties the account list, notifies the
     * adapter, then walks every row of ARCHKG_ACC. The row matching uid fills the drawer header:
     * the username, or a fixed logged-in label in ninja mode, plus a level label chosen by the
     * isTester preference. Every other row becomes a ForumAccount in accounts. An empty table
     * leaves accounts empty and the header unchanged.
     */
    final void loadAccounts() {

        if (loggedIn) {
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
            boolean isTester = sharedPreferences.getBoolean("isTester", false);

            // Clearing and notifying before the query keeps the adapter from showing stale
            // entries; the cast requires the list's adapter to be set already, which onCreate does
            // first.
            accounts.clear();
            ((BaseAdapter) accountList.getAdapter()).notifyDataSetChanged();

            ArchkgDbHelper dbhelper = new ArchkgDbHelper(this);
            SQLiteDatabase database = dbhelper.getReadableDatabase();
            Cursor cursor = database.rawQuery("SELECT AccUid, AccUsername, AccLastSync FROM ARCHKG_ACC", null);
            // On an empty cursor isAfterLast is already true, so the loop body never runs.
            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                if (cursor.getString(0).equals(uid)) {

                    if (!ninjaMode) {
                        currentUsername.setText(cursor.getString(1));
                    } else {
                        currentUsername.setText("已登入");
                    }
                    String level;
                    if (isTester) {
                        level = "測試人員";
                    } else {
                        level = "普通用戶";
                    }
                    accountLevel.setText(level);

                } else {
                    ForumAccount account = new ForumAccount();
                    account.setUid(cursor.getString(0));
                    account.setUsername(cursor.getString(1));
                    account.setLastSync(cursor.getString(2));

                    accounts.add(account);
                }
                cursor.moveToNext();
            }

            ((BaseAdapter) accountList.getAdapter()).notifyDataSetChanged();

            cursor.close();
            database.close();
        }
    }

    final void showTopicList() {
        // Always builds a new TopicListFragment tagged TOPIC_LIST_FRAGMENT and loads the current
        // zone, uid and filter into it; used both at startup and to return from search results.
        TopicListFragment topicListFragment = new TopicListFragment();
        swipeRefreshLayout.setEnabled(true);

        android.support.v4.app.FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.beginTransaction().replace(R.id.content_frame, topicListFragment, "TOPIC_LIST_FRAGMENT").commit();

        fragmentManager.beginTransaction().addToBackStack(null);

        topicListFragment.reloadTopics(zone, uid, smallCircleFilter, getApplicationContext());
        enableRefresh();
    }

    @Override
    public void onBackPressed() {
        // drawerOpen decides whether back closes the drawer or finishes the activity outright.
        if (!drawerOpen) {
            this.finish();
        } else {
            drawerLayout.closeDrawers();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // Forwards the change so the drawer toggle can re-measure its indicator.
        drawerToggle.onConfigurationChanged(configuration);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    	// The title is blanked because the centered toolbarTitle view carries the visible title
    	// instead.
    	setTitle("");

        // Both account headers must be bound before readLoginState, which changes their
        // visibility.
        accountGuestLayout = (LinearLayout) findViewById(R.id.account_guest);
        accountUserLayout = (LinearLayout) findViewById(R.id.account_user);

        // Runs before the options menu exists, so menu is still null here and the call has no
        // effect.
        setRefreshActionLoading(true);

        loggedIn = readLoginState();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        ninjaMode = prefs.getBoolean("enableNinjaMode", false);

        // zone and smallCircleFilter come from the default preferences, so showTopicList below
        // starts on the user's saved board with the saved filter.
        SharedPreferences defaultpref = PreferenceManager.getDefaultSharedPreferences(this);
        zone = defaultpref.getString("defaultZone", "BW");
        smallCircleFilter = defaultpref.getBoolean("enableSmallCircleFilter", false);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawerView = (LinearLayout) findViewById(R.id.drawerView);

        accountList = (ListView) findViewById(R.id.accountList);
        currentUsername = (TextView) findViewById(R.id.current_username);
        accountLevel = (TextView) findViewById(R.id.lastsync);

        ListView actionListView = (ListView) findViewById(R.id.actionListView);
        actionListView.setAdapter(new ActionGridAdapter(this));
        actionListView.setOnItemClickListener(new ActionItemClickListener(this));

        currentUsername.setOnClickListener(new UsernameClickListener(this));

        ImageView accountButton = (ImageView) findViewById(R.id.togglebutton);
        accountButton.setOnClickListener(new AccountToggleClickListener(this, accountButton));

        // The adapter has to be set before loadAccounts, which casts getAdapter() to BaseAdapter
        // to notify it.
        accountList.setAdapter(new SubAccountAdapter(this, accounts));

        loadAccounts();
        accountList.setOnItemClickListener(new PrimaryAccountClickListener(this));

        toolbarTitle.setOnClickListener(new ToolbarTitleClickListener(this));

        // setSupportActionBar must come before getSupportActionBar, which would otherwise return
        // null here.
        setSupportActionBar(toolbar);
        drawerToggle = new MainDrawerToggle(this, this, drawerLayout, toolbar, R.string.app_name, R.string.app_name);
        drawerLayout.setDrawerListener(drawerToggle);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        // Bound before showTopicList, which enables the layout and would fail if it were still
        // null.
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setOnRefreshListener(new RefreshListener(this));
        }

        showTopicList();

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        boolean autoCheckUpdate = sharedPreferences.getBoolean("enableAutoUpdateChecking", false);

        // The update check runs only when the user has enabled it. The installed versionName is
        // handed to the handler so it can compare it with the fetched JSON. Any exception, such as
        // a missing package entry, is printed and the screen carries on without checking.
        if (autoCheckUpdate) {
            try {
                String curVer = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
                com.loopj.android.http.AsyncHttpClient client = new com.loopj.android.http.AsyncHttpClient();
                client.get("http://updates.example/arcHKG/archkgUpdate.json", new UpdateCheckHandler(this, curVer));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Kept so setRefreshActionLoading can find the refresh item later.
        this.menu = menu;
        getMenuInflater().inflate(R.menu.menu_main, menu);

        MenuItem menuitem = menu.findItem(R.id.action_search);
        SearchManager searchManager = (SearchManager)getSystemService(SEARCH_SERVICE);
        searchView = (SearchView)menuitem.getActionView();
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        // Shown expanded rather than as an icon; the hint text and the listener, which also gets
        // the menu item, handle the query.
        searchView.setIconifiedByDefault(false);
        searchView.setQueryHint("@膠名 搜尋作者");
        searchView.setOnQueryTextListener(new SearchQueryListener(this, menuitem));
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuitem) {
        Fragment fragment;
        int itemId = menuitem.getItemId();
        switch (itemId) {
            // If the frame already holds the topic list it is reloaded in place; any other
            // fragment, such as search results, is replaced by a fresh topic list. Every item is
            // still passed on to super, which lets the drawer toggle react to the home button.
            case R.id.action_refresh:
                android.support.v4.app.FragmentManager fragmentManager = getSupportFragmentManager();
                fragment = fragmentManager.findFragmentById(R.id.content_frame);
                if (fragment.getTag().equals("TOPIC_LIST_FRAGMENT")) {
                    ((TopicListFragment) fragment).reloadTopics(zone, uid, smallCircleFilter, this);
                } else {
                    showTopicList();
                }
                break;
        }

        return super.onOptionsItemSelected(menuitem);
    }

    @Override
    protected void onPostCreate(Bundle bundle) {
        super.onPostCreate(bundle);
        // Syncing after restore makes the toolbar indicator match whether the drawer came back
        // open or closed.
        drawerToggle.syncState();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // accountList is bound in onCreate, so this re-reads login state and accounts on every
        // return, so changes made to the stored login while this screen was away show up.
        if (accountList != null) {
            loggedIn = readLoginState();
            loadAccounts();
        }

        LinearLayout rootLayer = (LinearLayout) findViewById(R.id.rootLayer);
        ThemeHelper colorHelper = new ThemeHelper(this);

        String className = this.getClass().getSimpleName();
        int currentTheme = colorHelper.getThemeBackground();
        // The theme value picks the layout: 0 uses the classic colors, 1024 uses drawables built
        // by ThemeHelper for this class name, and any other value is applied directly as a
        // background resource id.
        switch(currentTheme) {
            case 0:
                toolbar.setBackgroundResource(R.color.primaryOld);
                break;
            case 1024:
                toolbar.setBackground(colorHelper.getToolbarDrawable(className));
                rootLayer.setBackground(colorHelper.getBackgroundDrawable(className));
                break;
            default:
                toolbar.setBackgroundResource(R.color.adaptive_toolbar);
                rootLayer.setBackgroundResource(currentTheme);
                break;
        }

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP)
        {
            Window window = getWindow();
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)toolbar.getLayoutParams();

            // Themes 0 and 1024 draw a solid status bar and put the toolbar at the top edge. Every
            // other theme makes the status bar translucent and pushes the toolbar down instead.
            if (currentTheme == 0) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS, WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(getResources().getColor(R.color.themeClassicStatusBar));
                rootLayer.setBackgroundColor(getResources().getColor(R.color.primary_darkOld));
                layoutParams.setMargins(0, 0, 0, 0);
                toolbar.setLayoutParams(layoutParams);
            } else if (currentTheme == 1024) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS, WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(colorHelper.getStatusBarColor(className));
                layoutParams.setMargins(0, 0, 0, 0);
                toolbar.setLayoutParams(layoutParams);
            } else {
                window.clearFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

                // Leave room for the translucent status bar
                int heightInt = (int) Math.ceil(25f * getResources().getDisplayMetrics().density);
                layoutParams.setMargins(0, heightInt, 0, 0);
                toolbar.setLayoutParams(layoutParams);
            }

            // Configure recent apps display
            Bitmap taskDescIcon;
            // TaskDescription needs a Bitmap. A BitmapDrawable already has one; any other drawable
            // is drawn onto a new ARGB_8888 bitmap at its intrinsic size.
            Drawable taskDescDrawable = getDrawable(R.drawable.ic_launcher);
            if (taskDescDrawable instanceof BitmapDrawable) {
                taskDescIcon = ((BitmapDrawable) taskDescDrawable).getBitmap();
            } else {
                taskDescIcon = Bitmap.createBitmap(taskDescDrawable.getIntrinsicWidth(), taskDescDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(taskDescIcon);
                taskDescDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                taskDescDrawable.draw(canvas);
            }

            int taskDescColor = colorHelper.getRecentBarColor(currentTheme, className);
            setTaskDescription(new ActivityManager.TaskDescription("主題列表", taskDescIcon, taskDescColor));
        }

        // Runs on every resume, on all API levels, so the drawer follows the current theme.
        drawerView.setBackgroundColor(colorHelper.getDrawerColor(currentTheme, className));
        drawerView.setOnClickListener(new DrawerClickListener(this));
    }

    @Override
    public void onStart() {
        super.onStart();
        // Start and stop are reported in matching lifecycle callbacks, each through a new
        // AnalyticsHelper built on the application context.
        AnalyticsHelper mAnalyticsHelper = new AnalyticsHelper(getApplicationContext());
        mAnalyticsHelper.reportActivityStart(MainActivity.this);
    }

    @Override
    public void onStop() {
        super.onStop();
        AnalyticsHelper mAnalyticsHelper = new AnalyticsHelper(getApplicationContext());
        mAnalyticsHelper.reportActivityStop(MainActivity.this);
    }

}
