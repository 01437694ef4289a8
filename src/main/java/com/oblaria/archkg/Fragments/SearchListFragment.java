package com.oblaria.archkg.Fragments;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.loopj.android.http.AsyncHttpClient;
import com.oblaria.archkg.Adapters.TopicActionListener;
import com.oblaria.archkg.Adapters.TopicListAdapter;
import com.oblaria.archkg.MainActivity;
import com.oblaria.archkg.core.ForumBoard;
import com.oblaria.archkgAlpha.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Topics that match a search: by title, or by author when the query starts with "@". The rows are
 * the topic list's, and a tap opens the topic through the host's TopicActions.
 */
public final class SearchListFragment extends Fragment implements TopicActionListener {
    boolean loading;
    private String query;
    private final ArrayList<ForumBoard> topics = new ArrayList<ForumBoard>();
    private TopicListAdapter adapter;

    /**
     * MainActivity calls this right after committing the fragment, before it is attached, so the
     * request waits for onCreateView.
     */
    public final void search(String query) {
        this.query = query;
    }

    static void setProgressShown(SearchListFragment fragment, boolean shown) {
        MainActivity activity = (MainActivity) fragment.getActivity();
        if (shown) {
            activity.showLoading();
        } else {
            activity.hideLoading();
        }
    }

    static void parseResults(SearchListFragment fragment, String response) throws JSONException {
        JSONArray list = new JSONObject(response).getJSONArray("topic_list");
        fragment.topics.clear();
        for (int i = 0; i < list.length(); i++) {
            JSONObject item = list.getJSONObject(i);
            ForumBoard topic = new ForumBoard();
            topic.setTopicId(item.getString("Message_ID"));
            topic.setTitle(item.getString("Message_Title"));
            topic.setAuthor(item.getString("Author_Name"));
            topic.setReplies(item.getString("Total_Replies"));
            topic.setRating(item.getString("Rating"));
            // 400: no indicator colour
            topic.setStatusColor(400);
            fragment.topics.add(topic);
        }
        fragment.adapter.notifyDataSetChanged();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView list = (RecyclerView) inflater.inflate(R.layout.fragment_topiclist, container, false);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new TopicListAdapter(getActivity(), topics);
        adapter.setTopicListener(this);
        list.setAdapter(adapter);
        new AsyncHttpClient().get("http://android-1-1.hkgolden.com/Search.aspx?user_id=0&returntype=json&q="
                + Uri.encode(query), new SearchResponseHandler(this));
        return list;
    }

    @Override
    public final void onTopicClick(int position) {
        ForumBoard topic = topics.get(position);
        ((TopicActions) getActivity()).loadThread(false, true, topic.getTopicId(), topic.getAuthor(), topic.getTitle(),
                Integer.parseInt(topic.getReplies()) / 25 + 1, 0);
    }

    @Override
    public final void onTopicLongClick(int position, View view) {
        // Search results have no page menu; a long press opens the topic like a tap.
        onTopicClick(position);
    }
}
