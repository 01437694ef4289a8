/*
 * Binds forum topics to RecyclerView rows, choosing a full or a simple row layout from
 * preferences. The layout choice, single-line titles and title size are read once in the
 * constructor, so changing them needs a new adapter. Each bind sets the text, attaches click and
 * long-click listeners that forward positions to listener, and paints a status colour strip when
 * one is given. onViewRecycled clears that strip.
 */
package com.oblaria.archkg.Adapters;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.oblaria.archkg.core.ForumBoard;
import com.oblaria.archkgAlpha.R;

import java.util.ArrayList;

public final class TopicListAdapter extends RecyclerView.Adapter
{
  /**
   * Set through setTopicListener. The click listeners read it directly when a tap happens.
   */
  TopicActionListener listener;
  private Context context;
  private int fontSize = 14;
  private boolean singleLine = false;
  private boolean simpleList = false;
  private ArrayList<ForumBoard> topics;

  public TopicListAdapter(Activity activity, ArrayList<ForumBoard> topics)
  {
    // Uses the application context, so the adapter holds no reference to the activity.
    this.context = activity.getApplicationContext();
    this.topics = topics;
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this.context);
    this.simpleList = prefs.getBoolean("enableSimpleTopicList", false);
    this.singleLine = prefs.getBoolean("enableSingleLineTopicName", false);
    this.fontSize = prefs.getInt("prefFontSize_topicList", 14);
  }

  public final void setTopicListener(TopicActionListener listener)
  {
    this.listener = listener;
  }

  @Override
  public final int getItemCount()
  {
    return this.topics.size();
  }

  @Override
  public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
  {
    TopicViewHolder viewHolder = (TopicViewHolder)holder;
    ForumBoard topic = this.topics.get(position);
    viewHolder.titleView.setText(topic.getTitle());
    // setTextSize with a bare float is in scaled pixels.
    viewHolder.titleView.setTextSize(this.fontSize);
    viewHolder.titleView.setSingleLine(this.singleLine);
    viewHolder.authorView.setText(topic.getAuthor());
    // Simple rows show only the title and author, and their replies and rating views are left
    // untouched.
    if (!this.simpleList)
    {
      viewHolder.commentsView.setText(topic.getReplies());
      // getRating must hold an integer, or parseInt throws. Positive values get a "+", so "5"
      // shows as "+5", while "0" and "-3" show unchanged.
      if (Integer.parseInt(topic.getRating()) > 0)
        viewHolder.ratingView.setText("+" + topic.getRating());
      else
        viewHolder.ratingView.setText(topic.getRating());
    }
    viewHolder.rowView.setOnClickListener(new TopicClickListener(this, position));
    viewHolder.rowView.setOnLongClickListener(new TopicLongClickListener(this, position));
    // 400 means no indicator colour
    int color = topic.getStatusColor();
    if (color != 400)
    {
      // The status colour is used directly as an ARGB colour int.
      ColorDrawable indicator = new ColorDrawable(color);
      viewHolder.postIndicatorView.setBackground(indicator);
    }
  }

  @Override
  public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
  {
    // viewType is ignored, and every row uses the layout chosen by the simpleList preference.
    View row = !this.simpleList
      ? LayoutInflater.from(parent.getContext()).inflate(R.layout.topic_list_row, parent, false)
      : LayoutInflater.from(parent.getContext()).inflate(R.layout.topic_list_row_simple, parent, false);
    return new TopicViewHolder(row);
  }

  /**
   * Clears the colour strip because onBindViewHolder sets it only for colours other than 400.
   * Without this, a reused row would keep the previous topic's colour.
   */
  @Override
  public final void onViewRecycled(RecyclerView.ViewHolder holder)
  {
    ((TopicViewHolder)holder).postIndicatorView.setBackground(null);
  }
}
