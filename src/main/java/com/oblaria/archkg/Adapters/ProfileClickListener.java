package com.oblaria.archkg.Adapters;

import android.content.Intent;
import android.view.View;

import com.oblaria.archkg.ProfileActivity;
import com.oblaria.archkg.core.ReplyDetail;

/**
 * Opens ProfileActivity with the reply's getAuthorId() under the extra "uid". It keeps the ReplyDetail
 * itself, not a position, so it always uses the item from bind time.
 */
final class ProfileClickListener
  implements View.OnClickListener
{
  private ReplyListAdapter adapter;
  private ReplyDetail item;

  ProfileClickListener(ReplyListAdapter adapter, ReplyDetail item)
  {
    this.adapter = adapter;
    this.item = item;
  }

  @Override
  public final void onClick(View view)
  {
    Intent intent = new Intent();
    intent.putExtra("uid", this.item.getAuthorId());
    intent.setClass(this.adapter.activity, ProfileActivity.class);
    this.adapter.activity.startActivity(intent);
  }
}
