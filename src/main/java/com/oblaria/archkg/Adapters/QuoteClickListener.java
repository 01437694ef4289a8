package com.oblaria.archkg.Adapters;

import android.view.View;

import com.oblaria.archkg.core.ReplyDetail;

/**
 * Passes the reply's id and author name to the adapter's listener. The listener must be set before
 * any click, or this throws NullPointerException.
 */
final class QuoteClickListener
  implements View.OnClickListener
{
  private ReplyListAdapter adapter;
  private int position;

  QuoteClickListener(ReplyListAdapter adapter, int position)
  {
    this.adapter = adapter;
    this.position = position;
  }

  @Override
  public final void onClick(View view)
  {
    ReplyDetail reply = this.adapter.items.get(this.position);
    this.adapter.listener.onQuoteClick(reply.getReplyId(), reply.getAuthorName());
  }
}
