package com.oblaria.archkg.Adapters;

import android.view.View;

import com.oblaria.archkg.core.ReplyDetail;

/**
 * Passes the reply's author and time to the adapter's listener. The listener must be set before
 * any click, or this throws NullPointerException.
 */
final class QuoteClickListener
  implements View.OnClickListener
{
  private ReplyListAdapter adapter;
  private int position;

  QuoteClickListener(ReplyListAdapter paramReplyListAdapter, int paramInt)
  {
    this.adapter = paramReplyListAdapter;
    this.position = paramInt;
  }

  @Override
  public final void onClick(View paramView)
  {
    ReplyDetail localReplyDetail = (ReplyDetail)this.adapter.items.get(this.position);
    this.adapter.listener.onQuoteClick(localReplyDetail.getAuthor(), localReplyDetail.getTime());
  }
}
