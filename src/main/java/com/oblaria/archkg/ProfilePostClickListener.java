/*
 * Opens a topic from the profile's post list. The tapped position picks the title and topic id
 * from activity.openPostTexts and openPostMessageIds, and the other extras are fixed values, page
 * "1" and pages 1 among them.
 */
package com.oblaria.archkg;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

final class ProfilePostClickListener
  implements AdapterView.OnItemClickListener
{
  private ProfileActivity activity;

  ProfilePostClickListener(ProfileActivity activity)
  {
    this.activity = activity;
  }

  public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    // Both lists must match the list view's order and length, or get(position) returns the wrong
    // topic or throws.
    Bundle bundle = new Bundle();
    bundle.putString("page", "1");
    bundle.putString("master", "");
    bundle.putString("title", this.activity.openPostTexts.get(position));
    bundle.putInt("pages", 1);
    bundle.putInt("demandPage", 0);
    bundle.putInt("demandPos", 0);
    bundle.putString("topicId", this.activity.openPostMessageIds.get(position));
    bundle.putBoolean("natureSelect", true);
    bundle.putBoolean("incognito", false);
    Intent intent = new Intent();
    intent.putExtras(bundle);
    intent.setAction("ArcHKG_ViewPost");
    intent.setClass(this.activity, ViewTopicActivity.class);
    this.activity.startActivity(intent);
  }
}
