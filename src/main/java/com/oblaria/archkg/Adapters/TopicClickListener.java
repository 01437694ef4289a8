/*
 * Forwards a row tap to the adapter's listener with the position captured at bind time.
 * setTopicListener must have been called first.
 */
package com.oblaria.archkg.Adapters;

import android.view.View;

final class TopicClickListener
  implements View.OnClickListener
{
  private TopicListAdapter adapter;
  private int position;

  TopicClickListener(TopicListAdapter adapter, int position)
  {
    this.adapter = adapter;
    this.position = position;
  }

  @Override
  public final void onClick(View view)
  {
    this.adapter.listener.onTopicClick(this.position);
  }
}
