/*
 * Shows three pages of hot topics in a tabbed ViewPager and opens a chosen topic in
 * ViewTopicActivity through openTopic. onCreate first styles the toolbar, background, status bar
 * and recents entry from ThemeHelper's background value. It then attaches the pager, fills it with
 * fragments and links the sliding tabs. The tab strip takes the toolbar colour chosen during
 * styling.
 */
package com.oblaria.archkg;

import android.app.ActivityManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.oblaria.archkg.Adapters.ErrorDialog;
import com.oblaria.archkg.Adapters.ThemeHelper;
import com.oblaria.archkg.Adapters.TitledFragmentAdapter;
import com.oblaria.archkg.Adapters.Widgets.SlidingTabLayout;
import com.oblaria.archkg.Fragments.HotTopicsFragment;
import com.oblaria.archkg.Fragments.TopicOpenListener;
import com.oblaria.archkgAlpha.R;

import java.util.ArrayList;

public class WhatsHotActivity
  extends android.support.v7.app.AppCompatActivity
  implements TopicOpenListener
{
  private ViewPager pager;
  private TitledFragmentAdapter pagerAdapter;

  private ArrayList<HotTopicsFragment> pageFragments = new ArrayList<HotTopicsFragment>();
  private Toolbar toolbar;
  private SlidingTabLayout tabLayout;
  /**
   * Set in every branch of the theme switch and reused for the tab strip background.
   */
  private int toolbarColor;

  /**
   * Creates the fragments for page indices 0, 1 and 2. It runs after the adapter is attached, so
   * each notifyDataSetChanged lets the pager pick up the new page.
   */
  private void populatePages() {
    for (int i = 0; i < 3; i++) {
      HotTopicsFragment topicsFragment = new HotTopicsFragment();
      Bundle bundle = new Bundle();
      bundle.putInt("page", i);
      topicsFragment.setArguments(bundle);
      pageFragments.add(topicsFragment);
      pagerAdapter.notifyDataSetChanged();
    }
  }

  @Override
  public final void openTopic(boolean is14pt, boolean onMobile, String topicId,
                              String master, String title, int page, int pos) {
    // The int page argument becomes the "pages" count, and every topic opens at pager index 0 and
    // position 0, with "natureSelect" set and "incognito" off.
    Bundle bundle = new Bundle();
    bundle.putString("page", "0");
    bundle.putString("master", master);
    bundle.putString("title", title);
    bundle.putInt("pages", page);
    bundle.putInt("demandPage", 0);
    bundle.putInt("demandPos", 0);
    bundle.putBoolean("natureSelect", true);
    bundle.putBoolean("incognito", false);
    bundle.putString("topicId", topicId);
    Intent intent = new Intent();
    intent.putExtras(bundle);
    intent.setAction("ArcHKG_ViewPost");
    intent.setClass(this, ViewTopicActivity.class);
    startActivity(intent);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_whats_hot);

    toolbar = (Toolbar) findViewById(R.id.toolbar);
    LinearLayout rootLayer = (LinearLayout) findViewById(R.id.rootLayer);
    ThemeHelper themeHelper = new ThemeHelper(this);
    String className = getClass().getSimpleName();
    int bg = themeHelper.getThemeBackground();

    // 0 selects the classic colours; 1024 selects a custom theme whose toolbar and background
    // drawables ThemeHelper supplies for this class name; any other value is used as a background
    // resource id with the adaptive toolbar colour.
    switch (bg) {
      case 0:
        toolbarColor = getResources().getColor(R.color.primaryOld);
        toolbar.setBackgroundResource(R.color.primaryOld);
        break;
      case 1024:
        // getToolbarDrawable must return a ColorDrawable here, since its colour is read back for
        // the tabs; any other drawable type makes the cast throw.
        ColorDrawable toolbarDrawable = (ColorDrawable) themeHelper.getToolbarDrawable(className);
        toolbar.setBackground(toolbarDrawable);
        toolbarColor = toolbarDrawable.getColor();
        rootLayer.setBackground(themeHelper.getBackgroundDrawable(className));
        break;
      default:
        toolbarColor = getResources().getColor(R.color.adaptive_toolbar);
        toolbar.setBackgroundResource(R.color.adaptive_toolbar);
        rootLayer.setBackgroundResource(bg);
        break;
    }

    // Status-bar colour and task descriptions need API 21, so older devices keep the default
    // window.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

      Window window = getWindow();
      LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) toolbar.getLayoutParams();

      // The classic and custom themes draw an opaque coloured status bar, so the toolbar needs no
      // top margin.
      if (bg == 0) {

        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS,
            WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(R.color.themeClassicStatusBar));
        rootLayer.setBackgroundColor(getResources().getColor(R.color.primary_darkOld));

        params.setMargins(0, 0, 0, 0);
        toolbar.setLayoutParams(params);

      } else if (bg == 1024) {

        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS,
            WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(themeHelper.getStatusBarColor(className));

        params.setMargins(0, 0, 0, 0);
        toolbar.setLayoutParams(params);

      } else {

        // Image backgrounds get a translucent status bar that the layout extends under, so the
        // toolbar is pushed down 25 dp; at density 1.5 that is ceil(37.5) = 38 px.
        window.clearFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
            WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        float pxDimen = getResources().getDisplayMetrics().density;
        int topMargin = (int) Math.ceil(25 * pxDimen); //25dp in pixels
        params.setMargins(0, topMargin, 0, 0);
        toolbar.setLayoutParams(params);
      }

      // TaskDescription takes a Bitmap, so the launcher icon is used directly when it is a
      // BitmapDrawable and is otherwise drawn onto an ARGB_8888 bitmap of its intrinsic size.
      Drawable drawableIcon = getDrawable(R.drawable.ic_launcher);
      Bitmap drawableBitmap;

      if (drawableIcon instanceof BitmapDrawable) {
        drawableBitmap = ((BitmapDrawable) drawableIcon).getBitmap();
      } else {
        drawableBitmap = Bitmap.createBitmap(drawableIcon.getIntrinsicWidth(),
            drawableIcon.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(drawableBitmap);
        drawableIcon.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawableIcon.draw(canvas);
      }

      int taskBarColor = themeHelper.getRecentBarColor(bg, className);
      android.app.ActivityManager.TaskDescription taskDescription = new android.app.ActivityManager.TaskDescription("今期流行",
          drawableBitmap, taskBarColor);
      setTaskDescription(taskDescription);
    }

    pager = (ViewPager) findViewById(R.id.viewPager);
    pagerAdapter = new TitledFragmentAdapter(getSupportFragmentManager(), pageFragments);
    tabLayout = (SlidingTabLayout) findViewById(R.id.slidingTabLayout);

    pager.setAdapter(pagerAdapter);
    // A limit of 3 covers all three pages, so no page is destroyed when swiping between tabs.
    pager.setOffscreenPageLimit(3);

    populatePages();
    tabLayout.setDistributeEvenly(true);
    tabLayout.setBackgroundColor(toolbarColor);
    tabLayout.setCustomTabColorizer(new WhatsHotColorProvider(this));
    tabLayout.setViewPager(pager);

    toolbar.setTitle("今期流行");
    setSupportActionBar(toolbar);

    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
  }

  @Override
  public boolean onCreateOptionsMenu (Menu menu) {
    getMenuInflater().inflate(R.menu.menu_whats_hot, menu);
    return true;
  }

  @Override
  public boolean onOptionsItemSelected (MenuItem item) {
    int id = item.getItemId();

    // About is fully handled and returns true; home finishes the activity but, like other items,
    // still returns the superclass's result.
    if (id == R.id.about) {
      ErrorDialog errorDialog = new ErrorDialog(this);
      errorDialog.showErrorDialog("關於今期流行", "「今期流行」 熱門主題搜尋服務由\n Grab Gold 高登打包網提供。\n http://grabgold.tk");
      return true;

    } else if (id == android.R.id.home) {
      finish();
    }

    return super.onOptionsItemSelected(item);
  }
}
