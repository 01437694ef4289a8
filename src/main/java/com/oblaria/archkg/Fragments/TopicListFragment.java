/*
 * Shows a paged list of forum topics in a RecyclerView whose adapter wraps the shared topics list.
 * reloadTopics fetches the first page (a POST for type "BW", a signed GET otherwise), and
 * loadNextPage asks for the page after page. Response handlers receive this fragment, and
 * parseTopics turns a JSON reply into ForumBoard items. Each item is tagged with a colour from
 * local history and favourite tables, and repeats are optionally skipped through seenIds. The
 * context menu builds a page picker for the topic at selectedPosition and passes the choice to the
 * host through TopicActions. onAttach must run before onCreateView, since it sets callback and the
 * colours.
 */
package com.oblaria.archkg.Fragments;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.ViewGroup;

import com.loopj.android.http.AsyncHttpClient;
import com.oblaria.archkg.MainActivity;
import com.oblaria.archkg.Adapters.ArchkgDbHelper;
import com.oblaria.archkg.Adapters.TopicListAdapter;
import com.oblaria.archkg.core.ForumBoard;
import com.oblaria.archkgAlpha.R;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public final class TopicListFragment extends Fragment {
    /**
     * Sets the fragment's page to 1 and returns 1 for any value passed.
     */
    static int setPage(TopicListFragment fragment, int value) {
        fragment.page = 1;
        return 1;
    }

    // Query string for the topic list; "s" is an MD5 signature of the current date and the API key
    private static String buildQueryUrl(String type, String pageNumber, boolean filter) {
        // The signature is the lowercase hex MD5 of the current local date as yyyyMMdd, joined by
        // underscores with fixed tokens and the API secret, so the same call made on different
        // days gives different signatures.
        String signature = md5Hex((new SimpleDateFormat("yyyyMMdd")).format(new Date()) + "_HKGOLDEN_" + "%GUEST%" + "_" + "YOUR_API_SECRET");
        // Only type, the page number and the filter flag vary. filtermode is Y when filter is
        // true, and the page string, e.g. "2", is appended last.
        String query = "?s=" + signature + "&filtermode=" + (filter ? "Y" : "N") + "&block=" + "Y" + "&user_id=" + "0" + "&type=" + type + "&sensormode=N" + "&returntype=" + "json" + "&page=" + pageNumber;
        // The full query, signature included, is written to the error log under tag "debug".
        Log.e("debug", query);
        return query;
    }

    /**
     * Loads hot topics by POST instead of the GET used for other types. page -1 marks a fresh
     * load, which resets page to 1 and asks for page 1. Otherwise it asks for page + 1 without
     * changing page here.
     */
    private void loadHotTopics(Context context) {
        boolean firstPage;
        if (page == -1) {
            firstPage = true;
        } else {
            firstPage = false;
        }
        // Set before the request is sent; this method never clears it.
        loading = true;
        if (firstPage)
            page = 1;
        // Built by hand; a next page asks for the one after the last loaded, so after page 1 it
        // gives {"latest":true,"page":2}.
        String option = "{\"latest\":true,\"page\":" + (firstPage ? page : page + 1) + "}";
        // Ion posts the option JSON as the form field "option". The reply arrives as a string in
        // ItemsCallback, whose second argument is true for a further page.
        com.koushikdutta.ion.Ion.with(context).load("http://hot-topics.example/hot").setBodyParameter("option", option)
                .asString().setCallback(new ItemsCallback(this, !firstPage));
    }

    /**
     * The host activity must be a MainActivity, or the cast throws ClassCastException.
     */
    static void setLoading(TopicListFragment fragment, boolean shown) {
        if (shown) {
            ((MainActivity) fragment.getActivity()).showLoading();
        } else {
            ((MainActivity) fragment.getActivity()).hideLoading();
        }
    }

    /**
     * Pre-increments and returns the new page, so a page of 1 becomes 2 and 2 is returned.
     */
    static int incrementPage(TopicListFragment fragment, int value) {
        return ++fragment.page;
    }

    /**
     * Returns the MD5 digest as 32 lowercase hex characters. Each byte is masked with 0xff so
     * negative bytes map to 00..ff, and the inner loop pads single digits, so 0x0a gives "0a", not
     * "a". getBytes uses the platform default charset. If MD5 is unavailable the result is an
     * empty string.
     */
    private static String md5Hex(String text) {
        String result;
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(text.getBytes());
            byte[] digest = messageDigest.digest();
            StringBuilder builder = new StringBuilder();
            int length = digest.length;
            for (int i = 0; i < length; i++) {
                String hex;
                for (hex = Integer.toHexString(digest[i] & 0xff); hex.length() < 2; hex = "0" + hex)
                    ;
                builder.append(hex);
            }
            result = builder.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            result = "";
        }
        return result;
    }

    /**
     * Appends each entry of "topic_list" to topics and refreshes the adapter. Nothing is cleared
     * first, so pages accumulate. If "success" is false, nothing is added and the adapter is not
     * notified. A JSON error stops at the failing entry, keeps the entries already added, and
     * still notifies the adapter.
     */
    static void parseTopics(TopicListFragment fragment, String response) {
        try {
            JSONObject object = new JSONObject(response);
            if (object.getBoolean("success")) {
                JSONArray topicArray = object.getJSONArray("topic_list");
                for (int i = 0; i < topicArray.length(); i++) {
                    JSONObject topicObject = topicArray.getJSONObject(i);
                    ForumBoard topic = new ForumBoard();
                    topic.setTopicId(topicObject.getString("Message_ID"));
                    topic.setTitle(topicObject.getString("Message_Title"));
                    // These fields are read but not stored. getString throws when a key is
                    // missing, so they must still be present for the entry to be parsed.
                    topicObject.getString("Author_ID");
                    topic.setAuthor(topicObject.getString("Author_Name"));
                    topicObject.getString("Last_Reply_Date");
                    topicObject.getString("MessageDate");
                    topic.setReplies(topicObject.getString("Total_Replies"));
                    topicObject.getString("Message_Status");
                    topic.setRating(topicObject.getString("Rating"));
                    topicObject.getString("iconType");
                    // Each topic costs a database lookup through getStatusColor on the calling
                    // thread.
                    topic.setStatusColor(fragment.getStatusColor(topicObject.getString("Message_ID")));
                    // With the filter off, duplicates across pages are kept and seenIds is not
                    // updated.
                    if (fragment.sameTopicFilter) {
                        // Skip topics already listed on an earlier page
                        if (!fragment.hasSeenId(topicObject.getString("Message_ID"))) {
                            fragment.topics.add(topic);
                            fragment.seenIds.add(topicObject.getString("Message_ID"));
                        }
                    } else {
                        fragment.topics.add(topic);
                    }
                }
                fragment.adapter.notifyDataSetChanged();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            fragment.adapter.notifyDataSetChanged();
        }
    }

    static void setBackToTopVisible(TopicListFragment fragment, boolean shown) {
        if (shown) {
            ((MainActivity) fragment.getActivity()).enableRefresh();
        } else {
            ((MainActivity) fragment.getActivity()).disableRefresh();
        }
    }

    /**
     * Sorts seenIds in place, then binary-searches an array copy; binarySearch needs ascending
     * order, and both sides use natural String order.
     */
    final boolean hasSeenId(String id) {
        Collections.sort(seenIds);
        return Arrays.binarySearch(seenIds.toArray(), id) >= 0;
    }

    /**
     * For "BW" it calls loadHotTopics with the attached activity's application context, which
     * requests the next page once page is no longer -1. Other types GET page + 1 with the filter
     * mode saved by the last reloadTopics. page itself is not changed here.
     */
    public final void loadNextPage(String type) {
        if (type.equals("BW")) {
            loadHotTopics(activity.getApplicationContext());
        } else {
            AsyncHttpClient httpClient = new AsyncHttpClient();
            String url = ForumBoard.getTopicsUrl() + buildQueryUrl(type, "" + (page + 1), filterMode);
            NextPageHandler nextPageHandler = new NextPageHandler(this, type);
            httpClient.get(url, nextPageHandler);
        }
    }

    @Override
    public final void onAttach(Activity attachedActivity) {
        super.onAttach(attachedActivity);
        // A host that does not implement TopicActions fails here with ClassCastException.
        // onCreateView calls callback.refresh(), so it relies on this assignment.
        callback = (TopicActions) attachedActivity;
        // Preferences are read once per attach, so later changes take effect only on the next
        // attach.
        sameTopicFilter = PreferenceManager.getDefaultSharedPreferences(attachedActivity).getBoolean("enableSameTopicFilter", false);
        int historyDefault = getResources().getColor(R.color.post_history);
        int myFavDefault = getResources().getColor(R.color.post_myfav);
        int repliedDefault = getResources().getColor(R.color.post_replied);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(attachedActivity);
        // Saved colours override the resource defaults read above.
        historyColor = prefs.getInt("topiclist_indicator_history", historyDefault);
        myFavColor = prefs.getInt("topiclist_indicator_myfav", myFavDefault);
        repliedColor = prefs.getInt("topiclist_indicator_replied", repliedDefault);
        activity = attachedActivity;
    }

    @Override
    public final boolean onContextItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            default:
                break;

            // Page picked from the "select page" submenu
            case 8080: {
                // selectedPosition must still hold a valid index, since topics.get(-1) throws.
                ForumBoard topic = topics.get(selectedPosition);
                // The reply count is stored as text, and a non-numeric value throws
                // NumberFormatException.
                int replies = Integer.parseInt(topic.getReplies());
                // replies / 25 + 1 is the page count, e.g. 60 gives 3. item.getOrder() is the picked
                // zero-based page. Clearing selectedPosition means the next pick needs a fresh
                // selection.
                callback.loadThread(false, false, topic.getTopicId(), topic.getAuthor(), topic.getTitle(), replies / 25 + 1, item.getOrder());
                selectedPosition = -1;
                break;
            }

            // Page picked from the incognito submenu
            case 8081: {
                ForumBoard topic = topics.get(selectedPosition);
                int replies = Integer.parseInt(topic.getReplies());
                // Same as the case above except that the first argument is true.
                callback.loadThread(true, false, topic.getTopicId(), topic.getAuthor(), topic.getTitle(), replies / 25 + 1, item.getOrder());
                selectedPosition = -1;
                break;
            }

            // Rebuilds the submenu each time so it matches the selected topic. Items carry id 8080
            // and their zero-based index as order, labelled with the one-based number. For
            // example, 50 replies give 50 / 25 + 1 = 3 entries with orders 0, 1 and 2.
            case R.id.action_selectpage: {
                if (selectedPosition != -1) {
                    SubMenu subMenu = item.getSubMenu();
                    subMenu.clear();
                    subMenu.setHeaderTitle("\u9078\u64c7\u9801\u6578");
                    int pages = Integer.parseInt(topics.get(selectedPosition).getReplies());
                    pages = pages / 25 + 1;
                    for (int p = 0; p < pages; p++)
                        subMenu.add(0, 8080, p, (new StringBuilder()).append("\u7b2c").append(p + 1).append("\u9801").toString());

                    getActivity().invalidateOptionsMenu();
                }
                break;
            }

            // Same build as above, but with id 8081, so picks reach the incognito case.
            case R.id.action_incognito: {
                if (selectedPosition != -1) {
                    SubMenu subMenu = item.getSubMenu();
                    subMenu.clear();
                    subMenu.setHeaderTitle("\u4ee5\u7121\u75d5\u6a21\u5f0f\u958b\u555f - \u9078\u64c7\u9801\u6578");
                    int pages = Integer.parseInt(topics.get(selectedPosition).getReplies());
                    pages = pages / 25 + 1;
                    for (int p = 0; p < pages; p++)
                        subMenu.add(0, 8081, p, (new StringBuilder()).append("\u7b2c").append(p + 1).append("\u9801").toString());

                    getActivity().invalidateOptionsMenu();
                }
                break;
            }
        }
        // Returns true for every id, including unhandled ones, so the selection is always treated
        // as consumed here.
        return true;
    }

    @Override
    public final void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, view, menuInfo);
        getActivity().getMenuInflater().inflate(R.menu.menu_topiclist, menu);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_topiclist, container, false);
        // This runs before the adapter below exists.
        callback.refresh();
        topicList = (RecyclerView) view.findViewById(R.id.topicList);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity().getApplicationContext());
        topicList.setLayoutManager(manager);
        // The adapter wraps the same topics list that parseTopics appends to, so its
        // notifyDataSetChanged redraws these rows.
        adapter = new TopicListAdapter(getActivity(), topics);
        topicList.setClickable(true);
        topicList.setAdapter(adapter);
        topicList.setOnScrollListener(new PageScrollListener(this, manager));
        adapter.setTopicListener(new ItemActionListener(this));
        return view;
    }

    // Indicator colour: favourite, replied, visited, or 400 when the topic is in neither table
    final int getStatusColor(String postId) {
        boolean inHistory = false;
        boolean replied = false;
        boolean inMyFav = false;
        try {
            SQLiteDatabase database = (new ArchkgDbHelper(getActivity())).getReadableDatabase();
            // PostId is matched with LIKE, so % or _ in an id act as wildcards. Only the first row
            // is read.
            Cursor cursor = database.rawQuery("SELECT Replied , PostAuthor FROM ARCHKG_HISTORY WHERE PostId like ?", new String[]{postId});
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                replied = cursor.getInt(0) > 0;
                inHistory = true;
            }
            Cursor favCursor = database.rawQuery("SELECT PostId , PostAuthor FROM ARCHKG_MYFAV WHERE PostId like ?", new String[]{postId});
            if (favCursor.getCount() > 0) {
                favCursor.moveToFirst();
                // A favourite counts only when the stored id equals postId exactly.
                inMyFav = favCursor.getString(0).equals(postId);
            }
            cursor.close();
            favCursor.close();
            database.close();
        } catch (Exception exception) {
            // A database error is printed, and the result uses whatever flags were set before the
            // error.
            exception.printStackTrace();
        }
        return inMyFav ? myFavColor : replied ? repliedColor : inHistory ? historyColor : 400;
    }

    /**
     * For "BW", page -1 makes loadHotTopics start again from page 1, and userId and filter are not
     * stored on that path. Other types store the user name ("%GUEST%" for "0") and the filter
     * mode, then GET page 1, and the handler receives type, userId and filter.
     */
    public final void reloadTopics(String type, String userId, boolean filter, Context context) {
        if (type.equals("BW")) {
            page = -1;
            loadHotTopics(context);
            return;
        }
        if (userId.equals("0")) {
            userName = "%GUEST%";
        } else {
            userName = userId;
        }
        filterMode = filter;
        AsyncHttpClient httpClient = new AsyncHttpClient();
        String url = ForumBoard.getTopicsUrl() + buildQueryUrl(type, "1", filter);
        FirstPageHandler firstPageHandler = new FirstPageHandler(this, type, userId, filter);
        httpClient.get(url, firstPageHandler);
    }

    public final void scrollToTop() {
        // topicList is assigned in onCreateView, so this needs the view to exist.
        topicList.smoothScrollToPosition(0);
    }

    TopicActions callback;
    TopicListAdapter adapter;
    private int historyColor;
    String searchType;
    private boolean filterMode;
    private RecyclerView topicList;
    private int myFavColor;
    private int repliedColor;
    /**
     * Ids recorded while the same-topic filter is on; hasSeenId sorts it on each check.
     */
    ArrayList<String> seenIds;
    ArrayList<ForumBoard> topics;
    private String userName;
    boolean sameTopicFilter;
    boolean loading;
    Activity activity;
    /**
     * Last page requested; -1 tells loadHotTopics to start a fresh load.
     */
    int page;
    /**
     * -1 means no topic is selected, which the submenu builders check.
     */
    int selectedPosition;

    /**
     * Starts at page 1 with empty lists, no selection and no load in flight.
     */
    public TopicListFragment() {
        page = 1;
        topics = new ArrayList<ForumBoard>();
        seenIds = new ArrayList<String>();
        selectedPosition = -1;
        loading = false;
    }
}
