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

/**
 * Shows ForumBoard items as topic rows. Display preferences are read once in the constructor, so a
 * changed setting needs a new adapter.
 */
public final class TopicListAdapter extends RecyclerView.Adapter
{
  TopicActionListener listener;
  private Context context;
  private int fontSize = 14;
  private boolean singleLine = false;
  private boolean simpleList = false;
  private ArrayList topics;

  public TopicListAdapter(Activity paramActivity, ArrayList paramArrayList)
  {
    // The application context is kept, so the adapter holds no reference to the Activity.
    this.context = paramActivity.getApplicationContext();
    this.topics = paramArrayList;
    SharedPreferences localSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.context);
    this.simpleList = localSharedPreferences.getBoolean("enableSimpleTopicList", false);
    this.singleLine = localSharedPreferences.getBoolean("enableSingleLineTopicName", false);
    // Topic-list font size uses its own key, separate from the reply font size, with a default of
    // 14.
    this.fontSize = localSharedPreferences.getInt("prefFontSize_topicList", 14);
  }

  public final void setTopicListener(TopicActionListener paramTopicActionListener)
  {
    this.listener = paramTopicActionListener;
  }

  @Override
  public final int getItemCount()
  {
    return this.topics.size();
  }

  @Override
  public final void onBindViewHolder(RecyclerView.ViewHolder paramViewHolder, int paramInt)
  {
    TopicViewHolder localTopicViewHolder = (TopicViewHolder)paramViewHolder;
    ForumBoard localForumBoard = (ForumBoard)this.topics.get(paramInt);
    localTopicViewHolder.titleView.setText(localForumBoard.getCode());
    // setTextSize(float) takes scaled pixels.
    localTopicViewHolder.titleView.setTextSize(this.fontSize);
    localTopicViewHolder.titleView.setSingleLine(this.singleLine);
    localTopicViewHolder.authorView.setText(localForumBoard.getDescription());
    // The comment count and rating are set only for the full layout.
    if (!this.simpleList)
    {
      localTopicViewHolder.commentsView.setText(localForumBoard.getImageUrl());
      // getIconUrl must hold an integer, or parseInt throws. Positive values get a "+", so "5"
      // shows as "+5", while "0" and "-3" show unchanged.
      if (Integer.parseInt(localForumBoard.getIconUrl()) > 0)
        localTopicViewHolder.ratingView.setText("+" + localForumBoard.getIconUrl());
      else
        localTopicViewHolder.ratingView.setText(localForumBoard.getIconUrl());
    }
    localTopicViewHolder.rowView.setOnClickListener(new TopicClickListener(this, paramInt));
    localTopicViewHolder.rowView.setOnLongClickListener(new TopicLongClickListener(this, paramInt));
    // 400 means no indicator colour
    int i = localForumBoard.getIndex();
    if (i != 400)
    {
      // The index is used directly as an ARGB colour int.
      ColorDrawable localColorDrawable = new ColorDrawable(i);
      localTopicViewHolder.postIndicatorView.setBackground(localColorDrawable);
    }
  }

  @Override
  public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup paramViewGroup, int paramInt)
  {
    View localView = !this.simpleList
      ? LayoutInflater.from(paramViewGroup.getContext()).inflate(R.layout.topic_list_row, paramViewGroup, false)
      : LayoutInflater.from(paramViewGroup.getContext()).inflate(R.layout.topic_list_row_simple, paramViewGroup, false);
    return new TopicViewHolder(localView);
  }

  /**
   * Bind sets the indicator background only when the colour is not 400. Clearing it here stops a
   * reused row from showing the previous topic's colour.
   */
  @Override
  public final void onViewRecycled(RecyclerView.ViewHolder paramViewHolder)
  {
    ((TopicViewHolder)paramViewHolder).postIndicatorView.setBackground(null);
  }
}
