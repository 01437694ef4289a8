/*
 * Receives taps and long presses on topic rows, identified by adapter position.
 */
package com.oblaria.archkg.Adapters;

import android.view.View;

public abstract interface TopicActionListener
{
  public abstract void onTopicClick(int position);

  public abstract void onTopicLongClick(int position, View view);
}
