package com.oblaria.archkg.Adapters;

import android.view.View;

final class TopicLongClickListener
  implements View.OnLongClickListener
{
  private TopicListAdapter adapter;
  private int position;

  TopicLongClickListener(TopicListAdapter paramTopicListAdapter, int paramInt)
  {
    this.adapter = paramTopicListAdapter;
    this.position = paramInt;
  }

  @Override
  public final boolean onLongClick(View paramView)
  {
    this.adapter.listener.onTopicLongClick(this.position, paramView);
    // Returning false leaves the long click unconsumed, so the view's own long-click handling
    // still runs.
    return false;
  }
}
