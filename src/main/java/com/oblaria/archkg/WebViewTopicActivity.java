/*
 * Shows one forum topic as a ViewPager of WebviewPagerFragment pages and records what the user did
 * with it. onCreate builds one fragment per page from the launching intent's extras and jumps to
 * the demanded page. showTopicInfo later refreshes the header and appends fragments when the topic
 * has grown. The options menu saves the topic to ARCHKG_MYFAV, shares it, rates it, replies or
 * opens the image viewer, and onStop upserts the current page and scroll position into
 * ARCHKG_HISTORY.
 */
package com.oblaria.archkg;

import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import com.oblaria.archkg.Adapters.ArchkgDbHelper;
import com.oblaria.archkg.Adapters.FAB.FloatingActionButton;
import com.oblaria.archkg.Adapters.TabFragmentAdapter;
import com.oblaria.archkg.Fragments.ReplyDialogFragment;
import com.oblaria.archkg.Fragments.WebviewPagerFragment;
import com.oblaria.archkg.core.RatingSubmitter;
import com.oblaria.archkg.core.TopicInfo;
import com.oblaria.archkgAlpha.R;

import java.util.ArrayList;

public class WebViewTopicActivity extends android.support.v7.app.AppCompatActivity {
  private String topicId;
  private String title;
  private String master;
  private int replyCount;
  private int demandPos;
  /**
   * Number of page fragments created so far; showTopicInfo replaces it with the server's count.
   */
  int pageCount;
  /**
   * Starts at 1 and feeds the page label, the share text's page parameter and the history row.
   */
  int currentPage = 1;
  private int demandPage;
  private boolean loaded = false;
  private Toolbar toolbar;

  ViewPager pager;
  private TabFragmentAdapter pagerAdapter;

  private ArrayList<WebviewPagerFragment> pageFragments = new ArrayList<WebviewPagerFragment>();

  private TextView titleView;
  private TextView repliesView;
  TextView goodScoreText;
  TextView badScoreText;
  private TextView infoBar;

  private FloatingActionButton fab;

  @Override
  protected void onCreate (Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_webview_topic);
    Bundle bundle = getIntent().getExtras();

    // getExtras() must not be null, and missing int extras read as 0, so without "pages" no
    // fragment is made.
    pageCount = bundle.getInt("pages");
    demandPage = bundle.getInt("demandPage");
    title = bundle.getString("title");
    topicId = bundle.getString("topicId");
    demandPos = bundle.getInt("demandPos");
    master = bundle.getString("master");

    toolbar = (Toolbar) findViewById(R.id.toolbar);

    titleView = (TextView) findViewById(R.id.topic_title);
    repliesView = (TextView) findViewById(R.id.topic_replys);
    goodScoreText = (TextView) findViewById(R.id.topic_rating_good);
    badScoreText = (TextView) findViewById(R.id.topic_rating_bad);

    fab = (FloatingActionButton) findViewById(R.id.fab);
    fab.setOnClickListener(new WebReplyFabClickListener(this));

    infoBar = (TextView) findViewById(R.id.infoBar);
    infoBar.setOnClickListener(new WebPageMenuClickListener(this));

    pager = (ViewPager) findViewById(R.id.viewPager);
    pager.setOnPageChangeListener(new WebPageChangeListener(this));
    pagerAdapter = new TabFragmentAdapter(getSupportFragmentManager(), pageFragments);

    setSupportActionBar(toolbar);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    // Each fragment gets its zero-based page index and the total count; for example, pages = 3
    // gives fragments for pages 0, 1 and 2.
    for (int i = 0; i < pageCount; i++) {
      WebviewPagerFragment webviewPage = new WebviewPagerFragment();
      bundle = new Bundle();
      bundle.putString("topicId", topicId);
      bundle.putInt("page", i);
      bundle.putInt("pages", pageCount);

      // demandPage is a pager index, like i. Only the fragment for that page gets the saved scroll
      // position.
      if (i == demandPage)
        bundle.putInt("demandPos", demandPos);

      webviewPage.setArguments(bundle);
      pageFragments.add(webviewPage);
      pagerAdapter.notifyDataSetChanged();
    }

    // The adapter is attached only after the list is filled, and scrollToDemandPage needs it
    // attached to move the pager to demandPage.
    updatePageLabel();
    pager.setAdapter(pagerAdapter);
    scrollToDemandPage();
    titleView.setText(title);
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.menu_view_post, menu);
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    int id = item.getItemId();

    switch (id) {
      case R.id.action_fav:
        try {
          SQLiteDatabase favDb;
          ArchkgDbHelper dbHelper;
          Cursor favCursor;
          // Upserts this topic into ARCHKG_MYFAV by PostId match, updating an existing row through
          // its _ID or inserting a new one, with LastReplyUnix written as 0.
          dbHelper = new ArchkgDbHelper(this);
          ContentValues favRow = new ContentValues();
          favRow.put("PostId", topicId);
          favRow.put("PostName", title);
          favRow.put("PostAuthor", master);
          favRow.put("PostReplies", replyCount);
          favRow.put("PostLastReply", replyCount);
          favRow.put("LastReplyUnix", 0);
          favDb = dbHelper.getReadableDatabase();
          favCursor = favDb.rawQuery( "SELECT _ID FROM ARCHKG_MYFAV WHERE PostId like ?",
              new String[] { String.valueOf(topicId) });

          if ( favCursor.getCount() > 0 ) {
            favCursor.moveToFirst();
            favDb.update("ARCHKG_MYFAV", favRow, "_ID=" + favCursor.getString(0), null);
          } else {
            favDb.insert("ARCHKG_MYFAV", null, favRow);
          }

          Toast.makeText(this, "佛已飛", Toast.LENGTH_SHORT).show();
          favDb.close();
        } catch (Exception e) {
          Toast.makeText(this, "數據庫出錯，請清除應用程式資料", Toast.LENGTH_SHORT).show();
        }
        break;

      case R.id.action_share:
        Intent intent = new Intent(android.content.Intent.ACTION_SEND);
        intent.setType("text/plain");

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Both options default to true. The position is appended only together with the page, so
        // with page sharing off no pos parameter appears; topic 123 on page 2 at position 40 ends
        // in "123&page=2&pos=40".
        boolean appendPos = prefs.getBoolean("enablePosSharing", true);
        boolean appendPage = prefs.getBoolean("enablePageSharing", true);

        String shareString = titleView.getText().toString() + "\n\nhttp://forum14.hkgolden.com/view.aspx?message=" + topicId;

        if (appendPage) {
          shareString += "&page=" + currentPage;

          if (appendPos)
            shareString += "&pos=" + getCurrentViewPosition();
        }

        shareString += "\n\nvia ArcHKG";

        intent.putExtra(android.content.Intent.EXTRA_TEXT, shareString);
        startActivity(Intent.createChooser(intent, "分享主題"));

        break;

      case R.id.action_rategd:
        rate(true);
        break;

      case R.id.action_ratebd:
        rate(false);
        break;

      case R.id.action_reply:
        showReplyDialog(null);
        break;

      case R.id.action_view_topic_images:
        intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt("launchMode", 0);
        bundle.putString("topicId", topicId);
        bundle.putString("topicName", title);

        intent.setClass(this, ViewImageActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
        break;

      //然後把back_button設為finish activity
      case android.R.id.home:
        finish();
        break;

      default:
    }

    // Every case, handled or not, ends here, so the method returns the superclass's result.
    return super.onOptionsItemSelected(item);
  }

  @Override
  protected void onStop() {
    super.onStop();

    try {
      SQLiteDatabase historyDb;
      ArchkgDbHelper dbHelper;
      dbHelper = new ArchkgDbHelper(this);
      //準備寫入資料庫
      ContentValues historyRow = new ContentValues();
      historyRow.put("PostId", topicId);
      historyRow.put("PostName", title);
      historyRow.put("PostAuthor", master);
      // ArchiveUnix holds seconds, so 1450000000123 ms becomes 1450000000.
      historyRow.put("ArchiveUnix", System.currentTimeMillis() / 1000L);
      historyRow.put("LastSeenPage", currentPage);
      historyRow.put("LastSeenPos", getCurrentViewPosition());
      historyDb = dbHelper.getReadableDatabase();
      // Uses the same PostId-keyed upsert as the favourites, so revisiting a topic updates its
      // existing row instead of adding another.
      Cursor historyCursor = historyDb.rawQuery("SELECT _ID FROM ARCHKG_HISTORY WHERE PostId like ?",
          new String[] { String.valueOf(topicId) });

      if ( historyCursor.getCount() > 0 ) {
        historyCursor.moveToFirst();
        historyDb.update("ARCHKG_HISTORY", historyRow, "_ID=" + historyCursor.getString(0), null);
      } else {
        historyDb.insert("ARCHKG_HISTORY", null, historyRow);
      }

      historyDb.close();
    } catch (Exception e) {
      Toast.makeText(this, "數據庫出錯，請清除應用程式資料", Toast.LENGTH_SHORT).show();
    }
  }

  /**
   * Opens the reply dialog only for a logged-in user whose PrimaryUid is not "0"; anyone else gets
   * a login toast. The dialog's single argument is a ";"-joined string, so replyToPost("55", "3")
   * by user 7 on topic 100 gives "55;3;7;100;<title>".
   */
  void showReplyDialog(String preFillString) {

    SharedPreferences prefs = getSharedPreferences("ArcHKGAccPref", MODE_PRIVATE);
    Boolean isLoggedIn = prefs.getBoolean("isLoggedIn", false);
    String userID = "0";

    if (isLoggedIn)
      userID = prefs.getString("PrimaryUid", "0");

    if (!userID.equals("0")) {

      ReplyDialogFragment replyDialog;

      if (preFillString != null) {
        replyDialog = ReplyDialogFragment.newInstance(preFillString + ";" + userID + ";" + topicId + ";" + title);
      } else {
        replyDialog = ReplyDialogFragment.newInstance("0;1;2" + ";" + topicId + ";" + title);
      }

      // With cancelable off, back presses and outside taps don't dismiss the dialog.
      replyDialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.Theme_Bus_NoFrame);
      replyDialog.setCancelable(false);
      replyDialog.show(getSupportFragmentManager().beginTransaction(), "REPLYDIALOG_FRAG");

    } else {
      Toast.makeText(this, "請先登入", Toast.LENGTH_SHORT).show();
    }
  }

  /**
   * Rating checks only the isLoggedIn flag, not a uid; the result comes back through
   * WebRatingCallback, which is given the chosen direction.
   */
  private void rate(boolean isRatingGood) {

    SharedPreferences prefs = getSharedPreferences("ArcHKGAccPref", MODE_PRIVATE);
    Boolean isLoggedIn = prefs.getBoolean("isLoggedIn", false);

    if (isLoggedIn) {
      RatingSubmitter ratingSubmitter = new RatingSubmitter(this);
      ratingSubmitter.setListener(new WebRatingCallback(this, isRatingGood));
      ratingSubmitter.submitRating(isRatingGood, topicId);
    } else {
      Toast.makeText(this, "請先登入", Toast.LENGTH_SHORT).show();
    }
  }

  /**
   * For example, currentPage 2 of pageCount 5 shows "第 2/5 頁".
   */
  final void updatePageLabel() {
    infoBar.setText("第 " + currentPage + "/" + pageCount + " 頁");
  }

  /**
   * Finds the visible page's fragment by the tag "android:switcher:<pager id>:<current index>" and
   * asks it for its scroll position; if no fragment has that tag, the lookup yields null and the
   * call throws.
   */
  private int getCurrentViewPosition() {
    return ((WebviewPagerFragment) getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + pager.getCurrentItem())).getViewPosition();
  }

  /**
   * Non-numeric pages or replies make parseInt throw.
   */
  public final void showTopicInfo(TopicInfo info) {
    // Adopts the server's title, so later favourites, history rows and reply dialogs use it.
    title = info.getTitle();
    titleView.setText(info.getTitle());
    repliesView.setText(info.getReplies());
    goodScoreText.setText(info.getRatingGood());
    badScoreText.setText(info.getRatingBad());


    int newPageCount = Integer.parseInt(info.getPages());

    pagerAdapter.notifyDataSetChanged();
    // replyCount is set only here, so a favourite saved before this call stores 0 replies.
    replyCount = Integer.parseInt(info.getReplies());

    // Only growth adds pages: with 3 pages and a new count of 5, delta is 2 and fragments for
    // pages 3 and 4 are appended. An equal or smaller count adds nothing, and only pageCount and
    // the label change.
    int delta = newPageCount - pageCount;
    int oldPagesCount = pageCount;

    if (delta > 0) {

      for (int i = 0; i < delta; i++) {
        WebviewPagerFragment webviewPage = new WebviewPagerFragment();
        Bundle bundle = new Bundle();
        bundle.putString("topicId", topicId);
        bundle.putInt("page", i + oldPagesCount);
        bundle.putInt("pages", newPageCount);

        if (i + oldPagesCount == demandPage)
          bundle.putInt("demandPos", demandPos);

        bundle.putInt("pos", 0);
        webviewPage.setArguments(bundle);
        pageFragments.add(webviewPage);
        pagerAdapter.notifyDataSetChanged();
      }
      // The demanded page may exist only now.
      scrollToDemandPage();
    }

    pageCount = newPageCount;
    updatePageLabel();
  }

  public final void replyToPost(String postId, String floorNumber) {
    showReplyDialog(postId + ";" + floorNumber);
  }

  public final void scrollToDemandPage() {
    // ViewPager clamps an index past the last page to the last one, so this can land short of
    // demandPage until that fragment exists.
    pager.setCurrentItem(demandPage, true);
  }
}
