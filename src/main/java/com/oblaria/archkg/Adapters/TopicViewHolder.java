/*
 * Caches a topic row's views when the holder is created, for TopicListAdapter to fill during
 * binding. rowView is the whole row, which receives the click listeners.
 */
package com.oblaria.archkg.Adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.oblaria.archkgAlpha.R;

public final class TopicViewHolder extends RecyclerView.ViewHolder
{
  protected TextView authorView;
  protected TextView commentsView;
  protected TextView postIndicatorView;
  protected View rowView;
  protected TextView ratingView;
  protected TextView titleView;

  public TopicViewHolder(View itemView)
  {
    super(itemView);
    this.rowView = itemView;
    this.titleView = ((TextView)itemView.findViewById(R.id.topic_title));
    this.authorView = ((TextView)itemView.findViewById(R.id.topic_author));
    this.commentsView = ((TextView)itemView.findViewById(R.id.topic_comments));
    this.ratingView = ((TextView)itemView.findViewById(R.id.topic_rating));
    // Only this view's background is used, and it is painted with the topic's status colour.
    this.postIndicatorView = ((TextView)itemView.findViewById(R.id.postIndicator));
  }
}
