/*
 * Looks up a reply row's views once, when the holder is created, so binding only sets their
 * content. ReplyListAdapter and its click listeners reach these fields directly.
 */
package com.oblaria.archkg.Adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oblaria.archkgAlpha.R;

public final class ReplyViewHolder extends RecyclerView.ViewHolder
{
  protected LinearLayout contentContainer;
  protected TextView idView;
  protected TextView quoteButton;
  protected TextView timeView;
  protected TextView usernameView;

  public ReplyViewHolder(View itemView)
  {
    super(itemView);
    this.idView = ((TextView)itemView.findViewById(R.id.replyview_list_row_id));
    this.usernameView = ((TextView)itemView.findViewById(R.id.replyview_list_row_username));
    this.timeView = ((TextView)itemView.findViewById(R.id.replyview_list_row_time));
    this.quoteButton = ((TextView)itemView.findViewById(R.id.replyview_list_row_quote_button));
    // Body TextViews are added to this container at bind time rather than declared in the layout.
    this.contentContainer = ((LinearLayout)itemView.findViewById(R.id.reply_content_container));
  }
}
