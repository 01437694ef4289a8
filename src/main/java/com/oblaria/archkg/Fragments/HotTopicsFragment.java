/*
 * Loads one tab of a hot-topic list into a RecyclerView and opens a tapped topic. onCreateView
 * puts a TopicListAdapter over the topics list and posts the tab number. The reply arrives in
 * onCompleted, which refills topics and notifies the adapter. Clicks read topics by position, so
 * they see whatever the last reply filled in.
 */
package com.oblaria.archkg.Fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.oblaria.archkg.Adapters.TopicActionListener;
import com.oblaria.archkg.Adapters.TopicListAdapter;
import com.oblaria.archkg.core.ForumBoard;
import com.oblaria.archkgAlpha.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * One tab of the hot-topic service's lists: "page" 0 is the hottest topics, 1 the newest and 2 the
 * fastest rising. A tap opens the topic through the host's TopicOpenListener.
 */
public final class HotTopicsFragment extends Fragment implements TopicActionListener, FutureCallback<String> {
    private final ArrayList<ForumBoard> topics = new ArrayList<ForumBoard>();
    private TopicListAdapter adapter;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView list = (RecyclerView) inflater.inflate(R.layout.fragment_topiclist, container, false);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new TopicListAdapter(getActivity(), topics);
        adapter.setTopicListener(this);
        list.setAdapter(adapter);
        // Each new view sends a fresh request, with the tab taken from the "page" argument. For
        // example, page 2 posts {"latest":false,"tab":2}.
        Ion.with(getActivity()).load("http://hot-topics.example/hot")
                .setBodyParameter("option", "{\"latest\":false,\"tab\":" + getArguments().getInt("page") + "}")
                .asString().setCallback(this);
        return list;
    }

    @Override
    public final void onCompleted(Exception exception, String response) {
        try {
            // The exception argument is not checked, so a failed request fails the parse and lands
            // in the catch. The old list is cleared only once items is found.
            JSONArray items = new JSONObject(response).getJSONArray("items");
            topics.clear();
            for (int i = 0; i < items.length(); i++) {
                // 400: no indicator colour
                topics.add(ItemsCallback.topicFrom(items.getJSONObject(i), 400));
            }
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onTopicClick(int position) {
        // The host activity must implement TopicOpenListener, or the cast throws. The page count
        // is replies / 25 + 1 in integer division, so 30 replies gives 2 and 24 gives 1.
        ForumBoard topic = topics.get(position);
        ((TopicOpenListener) getActivity()).openTopic(false, true, topic.getTopicId(), topic.getAuthor(), topic.getTitle(),
                Integer.parseInt(topic.getReplies()) / 25 + 1, 0);
    }

    @Override
    public final void onTopicLongClick(int position, View view) {
        // The lists have no page menu; a long press opens the topic like a tap.
        onTopicClick(position);
    }
}
