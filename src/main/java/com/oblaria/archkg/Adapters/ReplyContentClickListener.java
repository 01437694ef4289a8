/*
 * Re-renders a reply's full HTML body when its content area is tapped, which replaces a
 * blocked-user placeholder with the real text.
 */
package com.oblaria.archkg.Adapters;

import android.view.View;

import com.oblaria.archkg.core.ReplyDetail;

final class ReplyContentClickListener
  implements View.OnClickListener
{
  private ReplyListAdapter adapter;
  private ReplyViewHolder holder;
  private int position;

  ReplyContentClickListener(ReplyListAdapter adapter, int position, ReplyViewHolder holder)
  {
    this.adapter = adapter;
    this.position = position;
    this.holder = holder;
  }

  @Override
  public final void onClick(View view)
  {
    // The position captured at bind time is looked up when the click happens.
    ReplyDetail reply = this.adapter.items.get(this.position);
    // Cleared first because renderHtmlBody appends a new TextView rather than replacing one.
    this.holder.contentContainer.removeAllViews();
    this.adapter.renderHtmlBody(reply, this.holder);
  }
}
