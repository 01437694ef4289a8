/*
 * Forwards a long press with its bind-time position and the pressed view. Returning false leaves
 * the event unconsumed.
 */
package com.oblaria.archkg.Adapters;

import android.view.View;

final class TopicLongClickListener
  implements View.OnLongClickListener
{
  private TopicListAdapter adapter;
  private int position;

  TopicLongClickListener(TopicListAdapter adapter, int position)
  {
    this.adapter = adapter;
    this.position = position;
  }

  @Override
  public final boolean onLongClick(View view)
  {
    this.adapter.listener.onTopicLongClick(this.position, view);
    return false;
  }
}
