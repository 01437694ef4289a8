/*
 * Opens the profile screen for a tapped account: the row position indexes the activity's accounts
 * list, and that account's uid goes to ProfileActivity as the "uid" extra.
 */
package com.oblaria.archkg;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class AccountItemClickListener implements AdapterView.OnItemClickListener {
  private AccManageActivity activity;

  AccountItemClickListener(AccManageActivity activityref) {
    activity = activityref;
  }

  @Override
  public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
    Intent intent = new Intent();
    intent.putExtra("uid", activity.accounts.get(position).getUid());
    intent.setClass(activity, ProfileActivity.class);
    activity.startActivity(intent);
  }
}
