/*
 * Shows the profile of the user whose uid arrives in the launching intent: name, uid, join date,
 * gift counts, a swiping photo pager and two lists of post links. onCreate styles the screen,
 * switches to the progress panel and starts a ProfileLoader on a background thread. Results can
 * come back to the main thread through the handler field. showProfile and finishLoading are the
 * static entry points that fill the views and hide the progress panel. showProfile parses the
 * responses with regexes and Jsoup, fills index-aligned text and message-id lists behind two
 * adapters, and starts a photo rotation timer that onDestroy cancels.
 */
package com.oblaria.archkg;

import android.app.ActivityManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oblaria.archkgAlpha.R;
import com.oblaria.archkg.Adapters.ThemeHelper;
import com.oblaria.archkg.core.AnalyticsHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Timer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class ProfileActivity extends AppCompatActivity {

    private Toolbar toolbar;
    private LinearLayout progressInfo;
    private LinearLayout mainContent;

    // Main content
    String         uid;
    TextView       usernameView;
    TextView       userIdView;
    TextView       joinDateView;
    TextView       beerView;
    TextView       plasticView;
    TextView       accBlockView;
    ArrayAdapter<String> openPostAdapter;
    ArrayAdapter<String> lmRecordAdapter;
    /**
     * Each text list is index-aligned with the id list after it: entry i of openPostTexts and
     * entry i of openPostMessageIds come from the same row, and the same holds for the lmRecord
     * pair, so one list position indexes both.
     */
    ArrayList<String> openPostTexts = new ArrayList<String>();
    ArrayList<String> openPostMessageIds = new ArrayList<String>();
    ArrayList<String> lmRecordTexts = new ArrayList<String>();
    ArrayList<String> lmRecordMessageIds = new ArrayList<String>();
    String         username;
    TextView       infoText;
    ListView       openPostList;
    ListView       lmRecordList;

    // Photo Swipe Page
    ArrayList<String> picUrls = new ArrayList<String>();
    LinearLayout     pagerContainer;
    ViewPager        viewPager;
    ImagePagerAdapter pagerAdapter;
    int              currentPage = 0;
    Timer            rotationTimer;

    /**
     * Created while the activity is constructed on the main thread, so this Handler is bound to
     * the main looper and messages posted from the loader thread are handled there by
     * ProfileLoadHandler.
     */
    Handler handler = new Handler(new ProfileLoadHandler(this));

    /**
     * Makes the list exactly as tall as all its rows, so it needs no scrolling of its own. Each
     * row is built and measured unconstrained, then one divider is added between each pair of
     * rows: three 48 px rows with 2 px dividers give 144 + 2 × 2 = 148 px. A list without an
     * adapter is left unchanged.
     */
    private static void setListViewHeight(ListView listView){
        ListAdapter listAdapter = listView.getAdapter();
        if(listAdapter == null){
            return;
        }
        else{
            int totalHeight = 0;
            for(int i=0; i<listAdapter.getCount(); i++){
                View listItem = listAdapter.getView(i,null,listView);
                listItem.measure(0,0);
                totalHeight += listItem.getMeasuredHeight();
            }
            ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();
            layoutParams.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount()-1));
            listView.setLayoutParams(layoutParams);
        }
    }

    // Fills the profile views from the loaded responses
    static void showProfile(ProfileActivity activity, Bundle data) {
        int lmRecordIndex = 0;
        String proPicResp = data.getString("proPicResp");
        String giftResp = data.getString("giftResp");
        boolean isMale = data.getBoolean("isMale");
        activity.username = data.getString("username");
        String joinDate = data.getString("joindate");
        Document openPostDoc = Jsoup.parse(data.getString("openPostResp"), "utf-8");
        Document lmRecordDoc = Jsoup.parse(data.getString("lmRecordResp"), "utf-8");
        Elements openPostBodies = openPostDoc.select("#history > tbody");
        Elements lmRecordBodies = lmRecordDoc.select("#history > tbody");
        // Group 1 is the count after "X ", and group 2 is the span id that names which gift it
        // counts; the three ids map to the beer, plastic and block views below.
        Pattern giftPattern = Pattern.compile("X ([0-9]+)<span id=\"(ctl00_ContentPlaceHolder1_lb_beer|ctl00_ContentPlaceHolder1_lb_clown|ctl00_ContentPlaceHolder1_lb_block)\"></span>");
        // Every src attribute holding an http or https URL becomes one pager page, in document
        // order; when none is found the pager container is hidden.
        Matcher picMatcher = Pattern.compile("src=\"(http://|https://)(.*?)\"").matcher(proPicResp);
        while (picMatcher.find()) {
            String scheme = picMatcher.group(1);
            String address = picMatcher.group(2);
            activity.picUrls.add(scheme + address);
            activity.pagerAdapter.notifyDataSetChanged();
        }
        if (activity.picUrls.size() == 0) {
            activity.pagerContainer.setVisibility(View.GONE);
        }
        Matcher giftMatcher = giftPattern.matcher(giftResp);
        while (giftMatcher.find()) {
            String giftId = giftMatcher.group(2);
            String count = giftMatcher.group(1);
            if (giftId.equals("ctl00_ContentPlaceHolder1_lb_beer")) {
                activity.beerView.setText(count);
                continue;
            }
            if (giftId.equals("ctl00_ContentPlaceHolder1_lb_clown")) {
                activity.plasticView.setText(count);
                continue;
            }
            // Only the block id reaches this line, because the regex admits just three ids and the
            // other two continue above.
            activity.accBlockView.setText(count);
        }
        activity.usernameView.setTextColor(isMale ? activity.getResources().getColor(R.color.blue)
                : activity.getResources().getColor(R.color.red));
        activity.usernameView.setText(activity.username);
        activity.joinDateView.setText(joinDate);
        activity.userIdView.setText(activity.uid);
        try {
            // get(0) throws when a response has no #history table body. The catch then leaves both
            // lists without adapters and starts no rotation timer, while the fields set earlier
            // stay shown.
            Element openPostBody = openPostBodies.get(0);
            Element lmRecordBody = lmRecordBodies.get(0);
            activity.openPostAdapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, activity.openPostTexts);
            activity.openPostList.setAdapter(activity.openPostAdapter);
            activity.openPostList.setOnItemClickListener(new ProfilePostClickListener(activity));
            activity.lmRecordAdapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, activity.lmRecordTexts);
            activity.lmRecordList.setAdapter(activity.lmRecordAdapter);
            activity.lmRecordList.setOnItemClickListener(new ProfileReplyClickListener(activity));
            Iterator<Element> iterator = openPostBody.children().iterator();
            int openPostIndex = 0;
            while (iterator.hasNext()) {
                Element row = iterator.next();
                // Skip the first two rows
                if (openPostIndex > 1) {
                    // The first child of the row's first cell is the link: its inner HTML becomes
                    // the list text and its message query parameter the id. A row with empty link
                    // text adds to neither list, which keeps the two aligned. A row without those
                    // children throws, and the remaining rows are not parsed.
                    Element link = row.child(0).child(0);
                    Uri uri = Uri.parse(link.attr("href"));
                    if (!link.html().isEmpty()) {
                        activity.openPostTexts.add(link.html());
                        activity.openPostMessageIds.add(uri.getQueryParameter("message"));
                        activity.openPostAdapter.notifyDataSetChanged();
                    }
                }
                openPostIndex++;
            }
            for (Element row : lmRecordBody.children()) {
                // Skip the first two rows
                if (lmRecordIndex > 1) {
                    // Same row layout as the open-post table; each id lands in lmRecordMessageIds
                    // at the same index as its text.
                    Element link = row.child(0).child(0);
                    Uri uri = Uri.parse(link.attr("href"));
                    if (!link.html().isEmpty()) {
                        activity.lmRecordTexts.add(link.html());
                        activity.lmRecordMessageIds.add(uri.getQueryParameter("message"));
                        activity.lmRecordAdapter.notifyDataSetChanged();
                    }
                }
                lmRecordIndex++;
            }
            // Run after both lists are filled, because the heights are measured from the current
            // adapter contents.
            setListViewHeight(activity.openPostList);
            setListViewHeight(activity.lmRecordList);
            // Rotation starts at once and repeats every 5000 ms, and only when there are photos.
            // Timer runs its task on its own thread; onDestroy cancels it.
            if (activity.picUrls.size() > 0) {
                activity.rotationTimer = new Timer();
                activity.rotationTimer.scheduleAtFixedRate(new ProfileRotationTask(activity), 0L, 5000L);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides the progress panel and shows the main content.
     */
    static void finishLoading(ProfileActivity activity, boolean isLoading) {
        activity.setLoadingState(false);
    }

    /**
     * The progress panel and the main content are always shown opposite each other.
     */
    private void setLoadingState(boolean isLoading){
        progressInfo.setVisibility(isLoading ? View.VISIBLE : View.GONE);
        mainContent.setVisibility(isLoading ? View.GONE : View.VISIBLE);
    }

    /**
     * The views and the pager adapter are set up before the loader thread starts, because
     * showProfile writes to them; setLoadingState(true) keeps the empty content hidden until then.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);

        toolbar = (Toolbar) findViewById(R.id.toolbar);

        mainContent = (LinearLayout) findViewById(R.id.mainContent);
        pagerContainer = (LinearLayout) findViewById(R.id.pagerContainer);

        usernameView = (TextView) findViewById(R.id.username);
        userIdView = (TextView) findViewById(R.id.userid);
        joinDateView = (TextView) findViewById(R.id.joindate);
        beerView = (TextView) findViewById(R.id.acc_beer);
        plasticView = (TextView) findViewById(R.id.acc_plastic);
        accBlockView = (TextView) findViewById(R.id.acc_block);
        openPostList = (ListView) findViewById(R.id.openPostList);
        lmRecordList = (ListView) findViewById(R.id.lmRecordList);

        progressInfo = (LinearLayout) findViewById(R.id.progressInfo);
        infoText = (TextView) findViewById(R.id.infoText);

        toolbar.setTitle("起底");
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        pagerAdapter = new ImagePagerAdapter(this,picUrls,getLayoutInflater());
        // The first argument makes the pager draw its pages in reverse order.
        viewPager.setPageTransformer(true,new com.google.android.gms.games.appcontent.g());
        viewPager.setAdapter(pagerAdapter);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        final RelativeLayout rootLayer = (RelativeLayout) findViewById(R.id.rootLayer);

        ThemeHelper themeHelper = new ThemeHelper(this);
        String tag = getClass().getSimpleName();
        int themeId = themeHelper.getThemeBackground();
        // Same theme id scheme: 0 gives the classic colours, 1024 gives ThemeHelper drawables
        // keyed by this class's simple name, and any other value is a background drawable resource
        // id.
        switch (themeId) {
            case 0:
                toolbar.setBackgroundResource(R.color.primaryOld);
                break;
            case 1024:
                toolbar.setBackground(themeHelper.getToolbarDrawable(tag));
                rootLayer.setBackground(themeHelper.getBackgroundDrawable(tag));
                break;
            default:
                toolbar.setBackgroundResource(R.color.adaptive_toolbar);
                rootLayer.setBackgroundResource(themeId);
                break;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) toolbar.getLayoutParams();
            if(themeId == 0) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS,
                        WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(getResources().getColor(R.color.themeClassicStatusBar));
                rootLayer.setBackgroundColor(getResources().getColor(R.color.primary_darkOld));
                lp.setMargins(0,0,0,0);
                toolbar.setLayoutParams(lp);
            } else if (themeId == 1024){
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS,
                        WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(themeHelper.getStatusBarColor(tag));
                lp.setMargins(0,0,0,0);
                toolbar.setLayoutParams(lp);
            } else {
                // Translucent status bar for image themes: the toolbar is lowered by 25 dp,
                // rounded up to whole pixels.
                window.clearFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                        WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                lp.setMargins(0, (int) Math.ceil(25 * this.getResources().getDisplayMetrics().density), 0,0);
                toolbar.setLayoutParams(lp);
            }

            Drawable icon = getDrawable(R.drawable.ic_launcher);
            Bitmap bitmap;

            // Bitmap for the recent-apps card: used directly when the icon is bitmap-backed,
            // otherwise drawn at its intrinsic size.
            if (icon instanceof BitmapDrawable) {
                BitmapDrawable bitmapDrawable = (BitmapDrawable) icon;
                bitmap = bitmapDrawable.getBitmap();
            } else {
                bitmap = Bitmap.createBitmap(icon.getIntrinsicWidth(), icon.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                icon.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                icon.draw(canvas);
            }

            int color = themeHelper.getRecentBarColor(themeId,tag);
            ActivityManager.TaskDescription taskDescription = new ActivityManager.TaskDescription("起底", bitmap, color);
            setTaskDescription(taskDescription);
        }

        Intent intent = getIntent();
        // Passed to the loader, shown in userIdView and sent to analytics; a missing extra leaves
        // it null.
        uid = intent.getStringExtra("uid");

        setLoadingState(true);
        new Thread(new ProfileLoader(this, uid)).start();

        new AnalyticsHelper(this).trackProfileView(uid);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_profile, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            // Up finishes the activity and consumes the event; other items go to the superclass.
            case android.R.id.home: finish();
                return true;
            default: break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Start and stop of this screen are reported through AnalyticsHelper with the application
     * context.
     */
    @Override
    public void onStart() {
        super.onStart();
        new AnalyticsHelper(getApplicationContext()).reportActivityStart(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        new AnalyticsHelper(getApplicationContext()).reportActivityStop(this);
    }

    /**
     * Cancels the photo rotation so its timer thread stops once the activity is gone; the timer
     * exists only when photos were loaded.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (rotationTimer != null) {
            rotationTimer.cancel();
        }
    }
}
