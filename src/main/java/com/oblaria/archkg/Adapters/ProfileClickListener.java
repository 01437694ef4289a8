package com.oblaria.archkg.Adapters;

import android.content.Intent;
import android.view.View;

import com.oblaria.archkg.ProfileActivity;
import com.oblaria.archkg.core.ReplyDetail;

/**
 * Opens ProfileActivity with the reply's getId() under the extra "uid". It keeps the ReplyDetail
 * itself, not a position, so it always uses the item from bind time.
 */
final class ProfileClickListener
  implements View.OnClickListener
{
  private ReplyListAdapter adapter;
  private ReplyDetail item;

  ProfileClickListener(ReplyListAdapter paramReplyListAdapter, ReplyDetail paramReplyDetail)
  {
    this.adapter = paramReplyListAdapter;
    this.item = paramReplyDetail;
  }

  @Override
  public final void onClick(View paramView)
  {
    Intent localIntent = new Intent();
    localIntent.putExtra("uid", this.item.getId());
    localIntent.setClass(this.adapter.activity, ProfileActivity.class);
    this.adapter.activity.startActivity(localIntent);
  }
}
