package com.oblaria.archkg.Adapters;

import android.view.View;

/**
 * Reports the bind-time position. setTopicListener must have been called before any click.
 */
final class TopicClickListener
  implements View.OnClickListener
{
  private TopicListAdapter adapter;
  private int position;

  TopicClickListener(TopicListAdapter paramTopicListAdapter, int paramInt)
  {
    this.adapter = paramTopicListAdapter;
    this.position = paramInt;
  }

  @Override
  public final void onClick(View paramView)
  {
    this.adapter.listener.onTopicClick(this.position);
  }
}
