/*
 * Handles the topic's reply-count check. It reads totalReplies from the first entry of "rcList",
 * compares it with the activity's replyCount, and shows a banner. When the counts differ, it fills
 * the free slots of the current page, appends ReplyListFragments for any extra pages, and updates
 * the page count. A NewReplyFadeTimer then hides the banner.
 */
package com.oblaria.archkg;

import cz.msebera.android.httpclient.Header;

import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.oblaria.archkgAlpha.R;
import com.oblaria.archkg.Fragments.ReplyListFragment;

import java.nio.charset.Charset;

import org.json.JSONArray;
import org.json.JSONObject;

final class RepliesResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
    final ViewTopicActivity activity;

    RepliesResponseHandler(ViewTopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        // Cleared first, so another load can be requested even if parsing below throws.
        activity.repliesLoading = false;
        try {
            if (statusCode == 200) { // 200 = OK
                String strResponse = new String(responseBody, Charset.defaultCharset());
                JSONObject response = new JSONObject(strResponse);
                JSONArray posts = response.getJSONArray("rcList");

                // get the number of replies of this topic
                int totalReplies = posts.getJSONObject(0).getInt("totalReplies");

                activity.loadMoreProgressField.setVisibility(View.GONE);

                // e.g. 40 replies on the server against 30 known gives 10.
                int replyDiff = totalReplies - activity.replyCount;

                if (replyDiff == 0) {    // no diff
                    activity.newReplyText.setText("沒有新回覆");
                    activity.newReplyBanner.setVisibility(View.VISIBLE);
                    activity.newReplyBanner.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.fade_fast));
                } else {                // add new replies
                    activity.newReplyText.setText(replyDiff + " 個新回覆");
                    activity.newReplyBanner.setVisibility(View.VISIBLE);
                    activity.newReplyBanner.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.fade_fast));

                    // 25 is number of replies per page; the first page also holds the opening post #0
                    int replyDiffInLastPage = activity.currentFragment().getReplyCount() - (activity.currentPage == 1 ? 1 : 0);
                    // e.g. 5 replies shown on page 2 leave 20 free slots, so loadPage gets
                    // replyCount + 1 and 20; on page 1 the opening post is not counted.
                    int remainingLastPageReplies = 25 - replyDiffInLastPage;
                    int newTotalPages = ViewTopicActivity.pagesForReplies(activity, totalReplies);

                    if (remainingLastPageReplies > 0) { // need to add only in last page
                        ReplyListFragment f = activity.currentFragment();
                        f.loadPage(activity.replyCount + 1, remainingLastPageReplies, 1);
                    }

                    if (newTotalPages > activity.fragments.size()) {    // more pages also
                        int delta = newTotalPages - activity.fragments.size();
                        for (int i=1; i<=delta; i++) { // create additional ReplyListFragments
                            ReplyListFragment f = new ReplyListFragment();

                            Bundle bundle = new Bundle();
                            bundle.putString("topicId", activity.topicId);
                            // Taken before the add below, so it is the new fragment's zero-based
                            // index; with 2 fragments the new ones get 2, then 3.
                            bundle.putInt("page", activity.fragments.size());
                            bundle.putInt("pages", newTotalPages);
                            bundle.putInt("pos", 0);
                            f.setArguments(bundle);

                            // The list grows on every pass, which gives each new fragment a
                            // different page value; the pager adapter is notified after each add.
                            activity.fragments.add(f);

                            // update ViewPager
                            activity.pageAdapter.notifyDataSetChanged();
                        }
                    }

                    activity.pageCount = newTotalPages;
                    activity.updatePageInfo();
                }

                // Started in both branches, so the banner hides again about three seconds after it
                // appears.
                NewReplyFadeTimer timer = new NewReplyFadeTimer(this, 3000, 1000);
                timer.start();
            }
        } catch (Exception e) {
            // Any JSON or view error is only printed.
            e.printStackTrace();
        }
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        activity.repliesLoading = false;
        activity.loadMoreProgressField.setVisibility(View.GONE);
    }
}
