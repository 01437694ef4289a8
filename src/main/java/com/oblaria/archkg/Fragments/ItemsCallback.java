package com.oblaria.archkg.Fragments;

import com.oblaria.archkg.core.ForumBoard;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fills the topic list from a JSON object holding "len" and an "items" array.
 */
final class ItemsCallback implements com.koushikdutta.async.future.FutureCallback<String>
{
    private boolean appendMode;
    private TopicListFragment topicFragment;

    ItemsCallback(TopicListFragment topicListFragment, boolean appendMode)
    {
        topicFragment = topicListFragment;
        this.appendMode = appendMode;
    }

    /**
     * One item of the hot-topic service as a topic row: "id", "t", "a", "r" and "s" hold the topic
     * id, title, author, replies and rating.
     */
    static ForumBoard topicFrom(JSONObject item, int statusColor) throws JSONException
    {
        ForumBoard topic = new ForumBoard();
        topic.setTopicId(item.getString("id"));
        topic.setTitle(item.getString("t"));
        topic.setAuthor(item.getString("a"));
        topic.setReplies(item.getString("r"));
        topic.setRating(item.getString("s"));
        topic.setStatusColor(statusColor);
        return topic;
    }

    @Override
    public final void onCompleted(Exception exception, String response)
    {
        // The exception argument is never read.
        // Any parse or field error skips every later step, including clearing loading.
        try
        {
            JSONObject json = new JSONObject(response);
            // With "len" 0 the current list is left as it was, but the switch to "BW" below still
            // runs.
            if(json.getInt("len") != 0)
            {
                // A first page replaces the list; a next page is added to it.
                if(!appendMode)
                {
                    topicFragment.seenIds.clear();
                    topicFragment.topics.clear();
                }
                JSONArray items = json.getJSONArray("items");
                for(int i = 0; i < items.length(); i++)
                {
                    JSONObject item = items.getJSONObject(i);
                    ForumBoard forumBoard = topicFrom(item, topicFragment.getStatusColor(item.getString("id")));
                    // seenIds is cleared above for a first page only, so a next page also drops
                    // ids that an earlier page showed.
                    if(topicFragment.sameTopicFilter)
                    {
                        if(!topicFragment.hasSeenId(item.getString("id")))
                        {
                            topicFragment.topics.add(forumBoard);
                            topicFragment.seenIds.add(item.getString("id"));
                        }
                    } else
                    {
                        topicFragment.topics.add(forumBoard);
                    }
                }
                topicFragment.adapter.notifyDataSetChanged();
            }
            topicFragment.callback.openLink("BW", "" + (appendMode ? TopicListFragment.incrementPage(topicFragment, 1) : topicFragment.page));
            topicFragment.searchType = "BW";
            // When not appending, the first page is loaded after switching to "BW".
            if(!appendMode)
                TopicListFragment.setPage(topicFragment, 1);
            topicFragment.loading = false;
        }
        catch(Exception e)
        {
            topicFragment.loading = false;
        }
    }
}
