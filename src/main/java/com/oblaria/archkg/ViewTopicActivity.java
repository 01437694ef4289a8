/*
 * Shows one forum topic as a pager of reply pages, one ReplyListFragment per page, and handles the
 * toolbar actions around it. onCreate works out the topic id and the page and position to open,
 * either from a VIEW link or from ArcHKG_ViewPost extras plus the ARCHKG_HISTORY table, and can
 * hand off at once to the story-mode or image screens. populatePages builds the first fragments,
 * and updateTopicInfo appends more when fresh topic data reports extra pages; both work through
 * the fragments list that the adapter shares. onStop writes the page and position read back into
 * ARCHKG_HISTORY unless incognito, and the next ArcHKG_ViewPost launch reads them. Rating and
 * replying check the login flags in ArcHKGAccPref, and video mode swaps the bottom bars and a
 * player fragment in and out of youtubePlayerHolder.
 */
package com.oblaria.archkg;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.oblaria.archkg.Adapters.ArchkgDbHelper;
import com.oblaria.archkg.Adapters.PageFragmentAdapter;
import com.oblaria.archkg.Adapters.ThemeHelper;
import com.oblaria.archkg.Adapters.FAB.FloatingActionButton;
import com.oblaria.archkg.Fragments.ReplyDialogFragment;
import com.oblaria.archkg.Fragments.ReplyListFragment;
import com.oblaria.archkg.Fragments.YouTubeVideoFragment;
import com.oblaria.archkg.core.AnalyticsHelper;
import com.oblaria.archkg.core.RatingSubmitter;
import com.oblaria.archkg.core.TopicInfo;
import com.oblaria.archkgAlpha.R;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class ViewTopicActivity extends android.support.v7.app.AppCompatActivity {
    /**
     * Hashes the string's bytes in the platform default charset with MD5 and writes each digest
     * byte as two lowercase hex digits, giving 32 characters. If MD5 is unavailable, the exception
     * is printed and an empty string is returned. The result signs the reply count request in
     * loadReplyCount.
     */
    private static String md5(String s) {
        String digest = "";
        try {
            MessageDigest m = MessageDigest.getInstance("MD5");
            m.update(s.getBytes());
            byte[] bytes = m.digest();
            StringBuilder sb = new StringBuilder();
            int length = bytes.length;

            for (int i = 0; i < length; ++i) {
                byte b = bytes[i];
                // The mask turns a negative byte into 0..255 first, so -1 becomes "ff" rather than
                // a sign-extended "ffffffff"; byte 0x0A gives "a", which the loop below pads to
                // "0a".
                String hex = Integer.toHexString(b & 255);

                while (hex.length() < 2) {
                    hex = "0" + hex;
                }

                sb.append(hex);
            }

            digest = sb.toString();
        } catch (NoSuchAlgorithmException e1) {
            e1.printStackTrace();
        }

        return digest;
    }

    private Toolbar toolbar;
    private FloatingActionButton fab;
    ViewPager viewPager;
    android.support.v4.view.PagerAdapter pageAdapter;
    /**
     * Holds one fragment per page in pager order. The same list is handed to PageFragmentAdapter,
     * so appending here and then calling notifyDataSetChanged is how pages are added.
     */
    ArrayList<ReplyListFragment> fragments = new ArrayList<ReplyListFragment>();
    /**
     * Taken from the link's message parameter or the topicId extra; it keys every database row and
     * request this screen makes.
     */
    String topicId;
    /**
     * One-based page number shown in the info bar, saved as LastSeenPage and put in share links.
     */
    int currentPage = 1;
    int currentPos = 0;
    int lastVisiblePosition = 0;
    /**
     * Zero-based pager index and reply position to open first. populatePages and updateTopicInfo
     * give demandPos only to the fragment at demandPage.
     */
    private int demandPage = 0;
    private int demandPos = 0;
    /**
     * Number of pages the pager has been built for; updateTopicInfo replaces it with the reported
     * count.
     */
    int pageCount = 1;
    /**
     * Set from the latest topic info. loadReplyCount does nothing while it is 0, and favourites
     * store it.
     */
    int replyCount = 0;
    /**
     * When set, onStop skips the history write and the info bar adds a marker.
     */
    private boolean incognito = false;
    private String title = "閱讀主題";
    private String master = " - ";
    private TextView topicTitle;
    private TextView topicReplies;
    TextView goodScoreText;
    TextView badScoreText;
    private LinearLayout normalViewBar;
    private LinearLayout videoViewBar;
    RelativeLayout loadMoreProgressField;
    RelativeLayout newReplyBanner;
    TextView newReplyText;
    private TextView infoBar;
    private FrameLayout videoPlayerHolder;
    /**
     * Together these keep loadReplyCount to one request at a time: repliesLoadable is cleared when
     * a request is sent, and repliesLoading marks a request in flight.
     */
    boolean repliesLoadable = true;
    boolean repliesLoading = false;
    /**
     * True while the player is shown; back and home then leave video mode instead of closing the
     * screen.
     */
    private boolean videoMode = false;
    TextView youtubeVideoTitle;
    ProgressBar metaProgressBar;

    // Number of pages for a reply count, 25 replies per page and at least one page.
    static int pagesForReplies(ViewTopicActivity activity, int replies) {
        // Example: 26 replies gives 26 / 25.0 = 1.04, which ceil raises to 2 pages; 0 replies
        // gives 0, which is raised to 1.
        int pages = (int) Math.ceil(replies / 25.0F);
        return pages <= 0 ? 1 : pages;
    }

    // Always opens a reply dialog without a quote.
    static void openReplyDialog(ViewTopicActivity activity, String quote) {
        activity.showReplyDialog(null);
    }

    static void rate(ViewTopicActivity activity, boolean isLike) {
        activity.rateTopic(isLike);
    }

    static int currentFragmentPosition(ViewTopicActivity activity) {
        // Reads the position from the fragment at the pager's current item, through
        // currentFragment.
        return activity.currentFragment().getCurrentPosition();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate because a LayoutInflater takes one factory and throws if a
        // second is set, and AppCompat installs its own factory during onCreate.
        getLayoutInflater().setFactory(this);
        super.onCreate(savedInstanceState);
        Intent intent = this.getIntent();
        String intentAction = intent.getAction();
        // VIEW intents carry the topic in a link: message is the topic id, viewImg=true forwards
        // to the image viewer, page is one-based, and pos is a reply position.
        if (intentAction.equals("android.intent.action.VIEW")) {
            Uri data = intent.getData();
            this.topicId = data.getQueryParameter("message");
            if (data.getQueryParameter("viewImg") != null) {
                if (Boolean.parseBoolean(data.getQueryParameter("viewImg"))) {
                    Intent imageIntent = new Intent();
                    Bundle imageBundle = new Bundle();
                    imageBundle.putInt("launchMode", 0);
                    imageBundle.putString("topicId", this.topicId);
                    imageIntent.setClass(this, ViewImageActivity.class);
                    imageIntent.putExtras(imageBundle);
                    this.startActivity(imageIntent);
                    this.finish();
                } else if (data.getQueryParameter("page") != null) {
                    // The link's page is one-based, so page=3 opens pager index 2. pageCount is
                    // set to currentPage, which is still 1 here, until updateTopicInfo reports the
                    // real count.
                    this.demandPage = Integer.parseInt(data.getQueryParameter("page")) - 1;
                    this.pageCount = this.currentPage;

                    if (data.getQueryParameter("pos") != null) {
                        this.demandPos = Integer.parseInt(data.getQueryParameter("pos"));
                    }
                } else {
                    this.currentPage = 1;
                    this.demandPage = 0;
                    this.pageCount = this.currentPage;
                }
            } else if (data.getQueryParameter("page") != null) {
                this.demandPage = Integer.parseInt(data.getQueryParameter("page")) - 1;
                this.pageCount = this.currentPage;

                if (data.getQueryParameter("pos") != null) {
                    this.demandPos = Integer.parseInt(data.getQueryParameter("pos"));
                }
            } else {
                this.currentPage = 1;
                this.demandPage = 0;
                this.pageCount = this.currentPage;
            }
        } else if (intentAction.equals("ArcHKG_ViewPost")) {
            Bundle extras = this.getIntent().getExtras();
            this.pageCount = extras.getInt("pages");
            this.demandPage = extras.getInt("demandPage");
            this.title = extras.getString("title");
            this.topicId = extras.getString("topicId");
            this.demandPos = extras.getInt("demandPos");
            this.master = extras.getString("master");
            this.incognito = extras.getBoolean("incognito");
            boolean indicateNatureSelect = extras.getBoolean("natureSelect");
            String postId = this.topicId;
            int requestedPage = this.demandPage;
            int requestedPos = this.demandPos;

            // Topics last read in story mode reopen there; others may resume at the saved position.
            SQLiteDatabase storyDb = new ArchkgDbHelper(this).getReadableDatabase();
            Cursor storyCursor = storyDb.rawQuery(
                    "SELECT StoryMode,StoryTextAverage FROM ARCHKG_HISTORY WHERE PostId = ?",
                    new String[]{String.valueOf(postId)});
            boolean storyModeSwitcher;
            // A missing history row, or a StoryMode value of 0 or less, keeps the normal reader.
            if (storyCursor.getCount() > 0) {
                storyCursor.moveToFirst();
                if (storyCursor.getInt(0) > 0) {
                    storyModeSwitcher = true;
                } else {
                    storyModeSwitcher = false;
                }
                Log.d("Storymode value", "" + storyModeSwitcher);
                storyDb.close();
            } else {
                storyDb.close();
                storyModeSwitcher = false;
            }
            storyCursor.close();

            int[] resumeAt;
            // In story mode the topic opens in StoryModeActivity and this activity finishes.
            // finish() does not end onCreate, so resumeAt is still filled and the layout below is
            // still built.
            if (storyModeSwitcher) {
                Intent storyIntent = new Intent();
                Bundle storyBundle = new Bundle();
                storyBundle.putString("topicId", postId);
                storyIntent.setClass(this, StoryModeActivity.class);
                storyIntent.putExtras(storyBundle);
                this.startActivity(storyIntent);
                this.finish();
                resumeAt = new int[]{requestedPage, requestedPos};
            } else {
                boolean autoBackHistoryPos = PreferenceManager.getDefaultSharedPreferences(this)
                        .getBoolean("enableAutoBackHistoryPos", true);
                SQLiteDatabase historyDb = new ArchkgDbHelper(this).getReadableDatabase();
                Cursor historyCursor = historyDb.rawQuery(
                        "SELECT LastSeenPage, LastSeenPos FROM ARCHKG_HISTORY WHERE PostId = ?",
                        new String[]{String.valueOf(postId)});
                if (historyCursor.getCount() > 0) {
                    historyCursor.moveToFirst();
                    historyDb.close();
                    // LastSeenPage is stored one-based by onStop, so subtracting 1 gives the pager
                    // index; a row with page 4 and pos 12 reopens index 3 at 12. The saved
                    // position is used only when natureSelect and the enableAutoBackHistoryPos
                    // setting (default true) are both set; otherwise a requested pos of -1 becomes
                    // 0.
                    if (indicateNatureSelect && autoBackHistoryPos) {
                        resumeAt = new int[]{historyCursor.getInt(0) - 1, historyCursor.getInt(1)};
                    } else if (requestedPos == -1) {
                        resumeAt = new int[]{requestedPage, 0};
                    } else {
                        resumeAt = new int[]{requestedPage, requestedPos};
                    }
                } else {
                    historyDb.close();
                    resumeAt = new int[]{requestedPage, requestedPos};
                }
                historyCursor.close();
            }
            // resumeAt carries both values out of every branch, so demandPage and demandPos are
            // set in one place.
            this.demandPage = resumeAt[0];
            this.demandPos = resumeAt[1];
        }

        this.setContentView(R.layout.activity_view_topic);
        this.toolbar = (Toolbar) this.findViewById(R.id.toolbar);
        this.topicTitle = (TextView) this.findViewById(R.id.topic_title);
        this.topicReplies = (TextView) this.findViewById(R.id.topic_replys);
        this.goodScoreText = (TextView) this.findViewById(R.id.topic_rating_good);
        this.badScoreText = (TextView) this.findViewById(R.id.topic_rating_bad);
        this.normalViewBar = (LinearLayout) this.findViewById(R.id.normalview_bar);
        this.videoViewBar = (LinearLayout) this.findViewById(R.id.videoview_bar);
        this.loadMoreProgressField = (RelativeLayout) this.findViewById(R.id.loadmore_progressField);
        this.newReplyBanner = (RelativeLayout) this.findViewById(R.id.loadmore_infoField);
        this.newReplyText = (TextView) this.findViewById(R.id.loadmore_infotext);
        this.fab = (FloatingActionButton) this.findViewById(R.id.fab);
        this.fab.setOnClickListener(new ReplyFabClickListener(this));
        this.videoPlayerHolder = (FrameLayout) this.findViewById(R.id.youtubePlayerHolder);
        this.youtubeVideoTitle = (TextView) this.findViewById(R.id.youtubeVideoTitle);
        this.metaProgressBar = (ProgressBar) this.findViewById(R.id.meta_progressbar);
        this.setSupportActionBar(this.toolbar);
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.getSupportActionBar().setHomeButtonEnabled(true);
        this.viewPager = (ViewPager) this.findViewById(R.id.viewPager);
        // The pager keeps precachePage pages (default 3) alive on each side of the current one, so
        // those reply lists load ahead of time.
        this.viewPager.setOffscreenPageLimit(PreferenceManager.getDefaultSharedPreferences(this)
                .getInt("precachePage", 3));
        this.infoBar = (TextView) this.findViewById(R.id.infoBar);
        this.infoBar.setOnClickListener(new PageMenuClickListener(this));
        // Filled before any page exists, from currentPage 1 and the page count known so far.
        this.updatePageInfo();
        this.viewPager.setPageTransformer(true, new com.google.android.gms.games.appcontent.g());
        // Created before populatePages because that method calls notifyDataSetChanged on it; the
        // adapter shares the fragments list it fills.
        this.pageAdapter = new PageFragmentAdapter(this.getSupportFragmentManager(), this.fragments);
        this.viewPager.setOnPageChangeListener(new TopicPageChangeListener(this));

        this.populatePages();
        this.viewPager.setAdapter(this.pageAdapter);
        this.topicTitle.setText(this.title);
        // Needs the adapter set first. demandPage is zero-based, matching the pager index.
        this.viewPager.setCurrentItem(this.demandPage, true);
        LinearLayout rateGoodField = (LinearLayout) this.findViewById(R.id.rate_good_field);
        LinearLayout rateBadField = (LinearLayout) this.findViewById(R.id.rate_bad_field);
        rateGoodField.setOnClickListener(new LikeClickListener(this));
        rateBadField.setOnClickListener(new DislikeClickListener(this));
        LinearLayout rootLayer = (LinearLayout) this.findViewById(R.id.rootLayer);
        RelativeLayout contentRoot = (RelativeLayout) this.findViewById(R.id.contentRoot);
        ThemeHelper themeHelper = new ThemeHelper(this);
        String currentClass = this.getClass().getSimpleName();
        int themeBackground = themeHelper.getThemeBackground();
        // A value of 0 selects the classic colour theme, and 1024 selects drawables from
        // ThemeHelper keyed by this class name. Any other value is used directly as a background
        // resource id for the root layout.
        switch (themeBackground) {
            case 0:
                this.toolbar.setBackgroundResource(R.color.primaryOld);
                this.infoBar.setBackgroundResource(R.color.primaryOld);
                break;
            case 1024:
                Drawable toolbarDrawable = themeHelper.getToolbarDrawable(currentClass);
                Drawable infoBarDrawable = themeHelper.getTitleStripDrawable();
                this.infoBar.setBackground(infoBarDrawable);
                this.toolbar.setBackground(toolbarDrawable);
                break;
            default:
                this.toolbar.setBackgroundResource(R.color.adaptive_toolbar);
                rootLayer.setBackgroundResource(themeBackground);
        }

        Window window;
        LinearLayout.LayoutParams toolParam;
        String activityLabel;
        Drawable iconDrawable;
        int recentBarColor;
        Bitmap bitmapIcon;
        Canvas canvas;
        // The status bar colour, task description and FAB use Lollipop APIs. On older versions the
        // FAB is disabled and hidden, and replying is reached from the menu.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window = this.getWindow();
            toolParam = (LinearLayout.LayoutParams) this.toolbar.getLayoutParams();
            if (themeBackground == 0) {
                // The classic and drawable themes draw an opaque status bar colour, so
                // translucency is cleared and the toolbar needs no top margin.
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS,
                        WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(this.getResources().getColor(R.color.themeClassicStatusBar));
                rootLayer.setBackgroundColor(this.getResources().getColor(R.color.primary_darkOld));
                toolParam.setMargins(0, 0, 0, 0);
                this.toolbar.setLayoutParams(toolParam);
            } else if (themeBackground == 1024) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS,
                        WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(themeHelper.getStatusBarColor(currentClass));
                contentRoot.setBackground(themeHelper.getBackgroundDrawable(currentClass));
                toolParam.setMargins(0, 0, 0, 0);
                this.toolbar.setLayoutParams(toolParam);
            } else {
                window.clearFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                        WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                // Leaves room for the translucent status bar (25dp).
                int statusBarHeight = (int) Math.ceil(25.0F * this.getResources().getDisplayMetrics().density);
                // At density 3.0 the margin is ceil(75.0) = 75 px; at density 1.5 it is ceil(37.5)
                // = 38 px.
                toolParam.setMargins(0, statusBarHeight, 0, 0);
                this.toolbar.setLayoutParams(toolParam);
            }

            activityLabel = this.title;
            iconDrawable = this.getDrawable(R.drawable.ic_launcher);
            // The task description needs a Bitmap, so a launcher icon that is not a bitmap is
            // drawn at its intrinsic size onto a new ARGB_8888 bitmap.
            if (iconDrawable instanceof BitmapDrawable) {
                bitmapIcon = ((BitmapDrawable) iconDrawable).getBitmap();
            } else {
                bitmapIcon = Bitmap.createBitmap(iconDrawable.getIntrinsicWidth(), iconDrawable.getIntrinsicHeight(),
                        Bitmap.Config.ARGB_8888);
                canvas = new Canvas(bitmapIcon);
                iconDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                iconDrawable.draw(canvas);
            }

            recentBarColor = themeHelper.getRecentBarColor(themeBackground, currentClass);
            ActivityManager.TaskDescription description = new ActivityManager.TaskDescription(activityLabel, bitmapIcon,
                    recentBarColor);
            // Gives this screen's entry in the recent apps list the topic title as its label,
            // together with the icon and the theme's colour.
            this.setTaskDescription(description);
            this.fab.setEnabled(true);
            int fabColor = themeHelper.getFabColor(themeBackground);
            this.fab.setColorNormal(fabColor);
        } else {
            this.fab.setEnabled(false);
            this.fab.setVisibility(View.GONE);
        }

        new AnalyticsHelper(this).trackPostRead(this.topicId);
    }

    @Override
    public void onBackPressed() {
        // Back leaves video mode first; a second press then closes the screen.
        if (videoMode) {
            this.setVideoMode(false);
        } else {
            this.finish();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.menu_view_post, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Up behaves like back: it leaves video mode before it closes anything.
            case android.R.id.home:
                if (videoMode) {
                    this.setVideoMode(false);
                } else {
                    this.finish();
                }
                break;
            case R.id.action_fav:
                // Adds the topic to ARCHKG_MYFAV or, if a row with this PostId exists, overwrites
                // it with the current title, author and reply count. Both reply columns get
                // replyCount, and LastReplyUnix is reset to 0. Any exception shows a toast asking
                // the user to clear the app's data.
                try {
                    ArchkgDbHelper dbHelper = new ArchkgDbHelper(this);
                    ContentValues args = new ContentValues();
                    args.put("PostId", this.topicId);
                    args.put("PostName", this.title);
                    args.put("PostAuthor", this.master);
                    args.put("PostReplies", this.replyCount);
                    args.put("PostLastReply", this.replyCount);
                    args.put("LastReplyUnix", 0);
                    SQLiteDatabase favDB = dbHelper.getReadableDatabase();
                    Cursor fav = favDB.rawQuery("SELECT _ID FROM ARCHKG_MYFAV WHERE PostId like ?",
                            new String[]{String.valueOf(this.topicId)});
                    if (fav.getCount() > 0) {
                        fav.moveToFirst();
                        // Updates by the _ID of the first matching row only.
                        favDB.update("ARCHKG_MYFAV", args, "_ID=" + fav.getString(0),
                                null);
                    } else {
                        favDB.insert("ARCHKG_MYFAV", null, args);
                    }
                    fav.close();

                    Toast.makeText(this, "佛已飛", Toast.LENGTH_SHORT).show();
                    favDB.close();
                } catch (Exception e) {
                    Toast.makeText(this, "數據庫出錯，請清除應用程式資料", Toast.LENGTH_SHORT)
                            .show();
                }
                break;
            case R.id.action_storymode:
                // Story mode gets only the topic id, and this screen finishes behind it.
                Intent storyIntent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("topicId", this.topicId);
                storyIntent.putExtras(bundle);
                storyIntent.setClass(this, StoryModeActivity.class);
                this.startActivity(storyIntent);
                this.finish();
                break;
            case R.id.action_webmode:
                // Web mode, like story mode, replaces this screen, at the page and position read.
                Intent web = new Intent(this, WebViewTopicActivity.class);
                // demandPage is currentPage - 1 because these extras use zero-based pages, the
                // same as an ArcHKG_ViewPost launch.
                web.putExtra("topicId", this.topicId).putExtra("title", this.title).putExtra("master", this.master)
                        .putExtra("pages", this.pageCount).putExtra("demandPage", this.currentPage - 1)
                        .putExtra("demandPos", currentFragmentPosition(this)).putExtra("incognito", this.incognito);
                this.startActivity(web);
                this.finish();
                break;
            case R.id.action_reply:
                this.showReplyDialog(null);
                break;
            case R.id.action_rategd:
                this.rateTopic(true);
                break;
            case R.id.action_ratebd:
                this.rateTopic(false);
                break;
            case R.id.action_view_topic_images:
                Intent imagesIntent = new Intent();
                Bundle imagesBundle = new Bundle();
                imagesBundle.putInt("launchMode", 0);
                imagesBundle.putString("topicId", this.topicId);
                imagesBundle.putString("topicName", this.title);
                imagesIntent.setClass(this, ViewImageActivity.class);
                imagesIntent.putExtras(imagesBundle);
                this.startActivity(imagesIntent);
                break;
            case R.id.action_seek_id:
                // Shows the topic id and a QR image of the topic's link. Ion fetches the image
                // from a chart service, with a placeholder while loading and a cross icon on
                // failure. Tapping the id or the image goes to the copy listeners along with the
                // clipboard, and the button closes the dialog.
                final Dialog idDialog = new Dialog(this, R.style.Theme_Bus_NoFrame);
                final ClipboardManager clipboard = (ClipboardManager) this
                        .getSystemService(Context.CLIPBOARD_SERVICE);
                View dialogView = this.getLayoutInflater().inflate(R.layout.show_postid,
                        null);
                TextView closeButton = (TextView) dialogView.findViewById(R.id.submitbt);
                TextView idField = (TextView) dialogView.findViewById(R.id.id_field);
                idField.setText(this.topicId);
                ImageView qrImage = (ImageView) dialogView.findViewById(R.id.qr_field);
                com.koushikdutta.ion.Ion
                        .with(qrImage).fitCenter().placeholder(R.drawable.ic_photo).error(R.drawable.ic_cross).load("http://chart.apis.google.com/chart?cht=qr&chs=400x400&chl=" + Uri.encode("http://forum14.hkgolden.com/view.aspx?type=EP&message="
                        + this.topicId));
                idField.setOnClickListener(new CopyTopicIdClickListener(this, clipboard));
                qrImage.setOnClickListener(new CopyTopicLinkClickListener(this, clipboard));
                closeButton.setOnClickListener(new DialogDismissClickListener(this, idDialog));
                idDialog.setCanceledOnTouchOutside(true);
                idDialog.setContentView(dialogView);
                idDialog.show();
                break;
            case R.id.action_share:
                SharedPreferences prefs = PreferenceManager
                        .getDefaultSharedPreferences(this);
                // With page sharing off the text carries just the topic link; with it on, the link
                // adds the one-based page, and pos sharing also adds the position read from the
                // current fragment. Both settings default to true, so page 2 at position 7 gives
                // &page=2&pos=7.
                boolean posSharing = prefs.getBoolean("enablePosSharing", true);
                this.currentPos = currentFragmentPosition(this);
                String shareText = prefs.getBoolean("enablePageSharing", true)
                        ? (posSharing ? this.topicTitle.getText().toString()
                        + "\n\nhttp://forum14.hkgolden.com/view.aspx?message=" + this.topicId
                        + "&page=" + this.currentPage + "&pos=" + this.currentPos
                        + "\n\nvia ArcHKG" : this.topicTitle.getText().toString()
                        + "\n\nhttp://forum14.hkgolden.com/view.aspx?message=" + this.topicId
                        + "&page=" + this.currentPage + "\n\nvia ArcHKG") : (this.topicTitle
                        .getText().toString() + "\n\nhttp://forum14.hkgolden.com/view.aspx?message="
                        + this.topicId + "\n\nvia ArcHKG");
                Intent shareIntent = new Intent("android.intent.action.SEND");
                shareIntent.setType("text/plain");
                shareIntent.putExtra("android.intent.extra.TEXT", shareText);
                this.startActivity(Intent.createChooser(shareIntent, "分享主題"));
                break;
            default:
                break;
        }

        // Each handled item breaks out of the switch and still reaches the superclass, whose
        // result is returned.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds pageCount fragments with zero-based page indexes. Each gets the topic id, the page
     * total and a start position: demandPos for the page at demandPage and 0 for the rest. For
     * example, pageCount 4 and demandPage 2 give pages 0 to 3, and only page 2 starts at
     * demandPos.
     */
    private void populatePages() {
        for (int i = 0; i < this.pageCount; i++) {
            ReplyListFragment pageFragment = new ReplyListFragment();
            Bundle pageArgs = new Bundle();
            pageArgs.putString("topicId", this.topicId);
            pageArgs.putInt("page", i);
            pageArgs.putInt("pages", this.pageCount);
            if (this.demandPage == i) {
                pageArgs.putInt("pos", this.demandPos);
            } else {
                pageArgs.putInt("pos", 0);
            }
            pageFragment.setArguments(pageArgs);
            this.fragments.add(pageFragment);
        }
        this.pageAdapter.notifyDataSetChanged();
    }

    /**
     * Shows currentPage over pageCount, such as 2/5, and appends a marker when incognito is set.
     */
    final void updatePageInfo() {
        if (this.incognito) {
            this.infoBar.setText("第 " + this.currentPage + "/" + this.pageCount + " 頁 - 無痕模式");
        } else {
            this.infoBar.setText("第 " + this.currentPage + "/" + this.pageCount + " 頁");
        }

    }

    /**
     * Rating needs the isLoggedIn flag in ArcHKGAccPref. The result goes to TopicRatingCallback
     * along with the same isLike.
     */
    private void rateTopic(boolean isLike) {
        // The flag is read on every call, so logging in or out elsewhere takes effect at once.
        boolean isLoggedIn = this.getSharedPreferences("ArcHKGAccPref", Context.MODE_PRIVATE).getBoolean("isLoggedIn", false);
        if (isLoggedIn) {
            RatingSubmitter ratingSubmitter = new RatingSubmitter(this);
            TopicRatingCallback ratingCallback = new TopicRatingCallback(this, isLike);
            ratingSubmitter.setListener(ratingCallback);
            ratingSubmitter.submitRating(isLike, this.topicId);
        } else {
            Toast.makeText(this, "請先登入", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Needs isLoggedIn and also a PrimaryUid other than "0"; a logged-in account with no stored
     * uid is treated as logged out. The dialog gets one semicolon-joined string. From replyTo it
     * is userId;username;myId;topicId;title. Without a quote, a fixed 0;1;2 prefix goes before
     * topicId;title, so both forms end in topicId;title.
     */
    private void showReplyDialog(String quote) {
        SharedPreferences mPref = this.getSharedPreferences("ArcHKGAccPref", Context.MODE_PRIVATE);
        String myId = "0";
        if (mPref.getBoolean("isLoggedIn", false)) {
            myId = mPref.getString("PrimaryUid", "0");
        }

        if (!myId.equals("0")) {
            ReplyDialogFragment replyDialog;
            if (quote != null) {
                replyDialog = ReplyDialogFragment
                        .newInstance(quote + ";" + myId + ";" + this.topicId + ";"
                                + this.title);
            } else {
                replyDialog = ReplyDialogFragment
                        .newInstance("0;1;2;" + this.topicId + ";" + this.title);
            }

            replyDialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.Theme_Bus_NoFrame);
            // Not cancelable, so a back press or an outside tap does not dismiss it.
            replyDialog.setCancelable(false);
            android.support.v4.app.FragmentManager fm = this.getSupportFragmentManager();
            replyDialog.show(fm.beginTransaction(), "REPLYDIALOG_FRAG");
        } else {
            Toast.makeText(this, "請先登入", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Looks the fragment up under the tag form android:switcher:<pager view id>:<position>.
     * findFragmentByTag returns null when no fragment holds that tag.
     */
    final ReplyListFragment currentFragment() {
        return (ReplyListFragment) this.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":"
                + this.viewPager.getCurrentItem());
    }

    public final void attachScrollListener(RecyclerView listView) {
        // Hands the reply list to the FAB together with a TopicScrollListener bound to this
        // activity.
        this.fab.attachToRecyclerView(listView, new TopicScrollListener(this));
    }

    /**
     * Takes fresh topic data. The counts are parsed as ints, so a non-numeric value throws
     * NumberFormatException. When the topic now has more pages than pageCount, fragments are
     * appended with the next indexes: pageCount 3 and pages 5 add pages 3 and 4, each told the
     * total is 5, and the pager then moves to demandPage. Earlier fragments keep the total they
     * were built with.
     */
    public final void updateTopicInfo(TopicInfo topicInfo) {
        this.title = topicInfo.getTitle();
        this.topicTitle.setText(topicInfo.getTitle());
        this.topicReplies.setText(topicInfo.getReplies());
        this.goodScoreText.setText(topicInfo.getRatingGood());
        this.badScoreText.setText(topicInfo.getRatingBad());
        int pages = Integer.parseInt(topicInfo.getPages());
        this.pageAdapter.notifyDataSetChanged();
        this.replyCount = Integer.parseInt(topicInfo.getReplies());
        int newPages = pages - this.pageCount;
        if (newPages > 0) {
            for (int i = 0; i < newPages; i++) {
                ReplyListFragment pageFragment = new ReplyListFragment();
                Bundle pageArgs = new Bundle();
                pageArgs.putString("topicId", this.topicId);
                pageArgs.putInt("page", this.fragments.size());
                pageArgs.putInt("pages", pages);
                // A new page that is the demanded one gets demandPos, so a link to a page beyond
                // the first known count still opens at its position.
                pageArgs.putInt("pos", this.fragments.size() == this.demandPage ? this.demandPos : 0);
                pageFragment.setArguments(pageArgs);
                this.fragments.add(pageFragment);
                this.pageAdapter.notifyDataSetChanged();
            }
            // Done here because the demanded page may exist only after this growth.
            this.viewPager.setCurrentItem(this.demandPage, true);
        }
        // pageCount takes the reported count even when it is not larger.
        this.pageCount = pages;
        this.updatePageInfo();
    }

    /**
     * The player fragment goes into youtubePlayerHolder, where setVideoMode(false) later looks it
     * up. The metadata request's response goes to VideoTitleResponseHandler.
     */
    public final void playVideo(String videoId) {
        // Switches the bars first, then adds the player for videoId and requests the video's
        // snippet from the YouTube Data API.
        this.setVideoMode(true);
        YouTubeVideoFragment playerFragment = YouTubeVideoFragment
                .newInstance(videoId);
        this.getSupportFragmentManager().beginTransaction().add(R.id.youtubePlayerHolder, playerFragment).commit();
        new com.loopj.android.http.AsyncHttpClient()
                .get("https://www.googleapis.com/youtube/v3/videos?id="
                + videoId
                + "&key=YOUR_YOUTUBE_API_KEY&part=snippet", new VideoTitleResponseHandler(this));
    }

    private void setVideoMode(boolean mode) {
        this.videoMode = mode;
        if (mode) {
            this.videoViewBar.setVisibility(View.VISIBLE);
            this.normalViewBar.setVisibility(View.GONE);
            this.videoPlayerHolder.setVisibility(View.VISIBLE);
        } else {
            // Expects the player that playVideo added to youtubePlayerHolder, and releases it
            // before the holder is hidden.
            YouTubeVideoFragment playerFragment = (YouTubeVideoFragment) this.getSupportFragmentManager()
                    .findFragmentById(R.id.youtubePlayerHolder);
            playerFragment.release();
            this.videoViewBar.setVisibility(View.GONE);
            this.normalViewBar.setVisibility(View.VISIBLE);
            this.videoPlayerHolder.setVisibility(View.GONE);
        }

    }

    public final void replyTo(String userId, String username) {
        // The quote is userId;username, and showReplyDialog appends the account id, topic id and
        // title to it.
        String replyTo = userId + ";" + username;
        this.showReplyDialog(replyTo);
    }

    public final void loadReplyCount() {
        // Runs only when a request is allowed, none is in flight and the reply count is above
        // zero. The s parameter is the MD5 hex of the current date as yyyyMMdd joined with a fixed
        // suffix, so it changes once a day; user_id is 0. RepliesResponseHandler receives the
        // result.
        if (this.repliesLoadable && !this.repliesLoading && this.replyCount > 0) {
            this.repliesLoading = true;
            this.loadMoreProgressField.setVisibility(View.VISIBLE);
            Animation fadeInAnimation = AnimationUtils.loadAnimation(this,
                    R.anim.fade_fast);
            this.loadMoreProgressField.startAnimation(fadeInAnimation);
            com.loopj.android.http.AsyncHttpClient client = new com.loopj.android.http.AsyncHttpClient();
            String timeString = (new SimpleDateFormat("yyyyMMdd")).format(new Date())
                    + "YOUR_API_SALT";
            String para = "?s=" + md5(timeString) + "&user_id=0&messageid="
                    + this.topicId + "&returntype=json";
            client.get("http://android-1-1.hkgolden.com/GetRepliesNum.aspx"
                    + para, new RepliesResponseHandler(this));
            // Cleared right after sending, so further calls return early until the timer below
            // restores it.
            this.repliesLoadable = false;
            // Allows the next reply count request after five seconds.
            (new ReplyEnableTimer(this, 5000L, 1000L)).start();
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        (new AnalyticsHelper(this.getApplicationContext())).reportActivityStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        (new AnalyticsHelper(this.getApplicationContext())).reportActivityStop(this);

        // Saves where the reader stopped unless incognito: ArchiveUnix in seconds, LastSeenPage
        // one-based, and LastSeenPos from the fragment shown. A row for this PostId is updated by
        // its _ID; otherwise a new row is inserted. onCreate subtracts 1 from LastSeenPage when it
        // resumes.
        try {
            if (!this.incognito) {
                this.currentPos = currentFragmentPosition(this);
                ArchkgDbHelper dbHelper = new ArchkgDbHelper(this);
                ContentValues post = new ContentValues();
                post.put("PostId", this.topicId);
                post.put("PostName", this.title);
                post.put("PostAuthor", this.master);
                post.put("ArchiveUnix", System.currentTimeMillis() / 1000L);
                post.put("LastSeenPage", this.currentPage);
                post.put("LastSeenPos", this.currentPos);
                SQLiteDatabase historyDb = dbHelper.getReadableDatabase();
                Cursor historyCursor = historyDb
                        .rawQuery("SELECT _ID FROM ARCHKG_HISTORY WHERE PostId like ?",
                                new String[]{String.valueOf(this.topicId)});
                if (historyCursor.getCount() > 0) {
                    historyCursor.moveToFirst();
                    historyDb.update("ARCHKG_HISTORY", post, "_ID=" + historyCursor.getString(0),
                            null);
                } else {
                    historyDb.insert("ARCHKG_HISTORY", null, post);
                }

                historyDb.close();
            }

        } catch (Exception e) {
            // Any failure while reading the position or writing the row shows a toast, and onStop
            // completes.
            Toast.makeText(this, "數據庫出錯，請清除應用程式資料", Toast.LENGTH_SHORT).show();
        }
    }
}
