/*
 * Binds forum replies to RecyclerView rows. Each row shows the author, a reply number that
 * continues across pages, a gender-coloured id, a formatted time, and the body rendered from HTML
 * into a fresh TextView. Replies from blocked users get a placeholder instead, and a tap on the
 * content area calls renderHtmlBody to show the real body. Click listeners created on each bind
 * connect the quote button to listener, the author name to the profile screen, and the content
 * area to re-rendering. Those listeners read items and activity directly.
 */
package com.oblaria.archkg.Adapters;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oblaria.archkg.ViewImageActivity;
import com.oblaria.archkg.Adapters.Widgets.LinkMovementHelper;
import com.oblaria.archkg.core.ReplyDetail;
import com.oblaria.archkgAlpha.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public final class ReplyListAdapter extends RecyclerView.Adapter
{
  /**
   * Shared by every placeholder TextView.
   */
  private static LinearLayout.LayoutParams matchWidthParams =
    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
  /**
   * Must be set before a quote button is tapped, because the adapter itself never assigns it.
   */
  public ReplyActionListener listener;
  /**
   * Replaced by the constructor's list and shared with the click listeners, which index it by the
   * bound position.
   */
  ArrayList<ReplyDetail> items = new ArrayList<ReplyDetail>();
  Activity activity;
  /**
   * Obtained from BitmapCache.getInstance, and initCache runs each time an adapter is constructed.
   */
  private BitmapCache helper;
  private int page;

  /**
   * pages is not stored. page is the zero-based page index used to number replies.
   */
  public ReplyListAdapter(Activity activity, ArrayList<ReplyDetail> items, int pages, int page)
  {
    this.activity = activity;
    this.items = items;
    this.page = page;
    this.helper = BitmapCache.getInstance();
    this.helper.initCache();
  }

  private float getFontSize()
  {
    // Read on every render, so a changed preference applies to rows bound afterwards. The stored
    // int becomes the float text size.
    return PreferenceManager.getDefaultSharedPreferences(this.activity).getInt("prefFontSize", 14);
  }

  final void renderHtmlBody(ReplyDetail reply, ReplyViewHolder holder)
  {
    // An empty blue div is swapped for a newline before HTML parsing.
    String body = reply.getBody().replace("<div style=\"color: #0000A0;\"></div>", "\n");
    try
    {
      TextView textView = new TextView(this.activity);
      new LinkMovementHelper(this.activity, this);
      textView.setMovementMethod(LinkMovementHelper.getMovementMethod(this.activity));
      Html.ImageGetter imageGetter = new FaceImageGetter(this.activity, textView);
      textView.setText(Html.fromHtml(body, imageGetter, new BusQuoteTagHandler()));
      // The font size preference is read as scaled pixels.
      textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, getFontSize());
      // Appends rather than replaces, so callers must clear contentContainer first.
      holder.contentContainer.addView(textView);
      textView.invalidate();
    }
    catch (Exception e)
    {
      // A failure is only logged, which leaves the container empty for this reply.
      e.printStackTrace();
    }
  }

  public final void openImageViewer(String imageUrl)
  {
    Intent intent = new Intent();
    Bundle bundle = new Bundle();
    // The image URL travels as imgTag, alongside launchMode 1, in the extras bundle.
    bundle.putInt("launchMode", 1);
    bundle.putString("imgTag", imageUrl);
    intent.setClass(this.activity, ViewImageActivity.class);
    intent.putExtras(bundle);
    this.activity.startActivity(intent);
  }

  @Override
  public final int getItemCount()
  {
    return this.items.size();
  }

  @Override
  public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
  {
    // Only position 0 on page 0 keeps number at 0. For example, page 0 position 3 gives #3, and page 2
    // position 3 gives 2*25+1+3 = #54.
    int number = 0;
    ReplyViewHolder viewHolder = (ReplyViewHolder)holder;
    ReplyDetail reply = this.items.get(position);
    viewHolder.usernameView.setText(reply.getAuthorName());
    // Reply number continues across pages of 25
    if ((position != 0) || (this.page != 0))
      number = this.page == 0 ? position - 1 + (this.page * 25 + 1) : this.page * 25 + 1 + position;
    // The value "F" gives red id text and anything else gives blue. getGender must not return
    // null here.
    if (reply.getGender().equals("F"))
      viewHolder.idView.setTextColor(this.activity.getResources().getColor(R.color.red));
    else
      viewHolder.idView.setTextColor(this.activity.getResources().getColor(R.color.blue));
    viewHolder.idView.setText("#" + number);
    // getDate must hold epoch milliseconds wrapped as /Date(...)/. Any other text left after
    // stripping the wrapper makes parseLong throw NumberFormatException.
    String dateText = reply.getDate().replace("/Date(", "").replace(")/", "");
    Date date = new Date(Long.parseLong(dateText));
    // A new formatter is built on each bind, using the device's default time zone and locale.
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy'/'MM'/'dd HH:mm");
    String shownDate = dateFormat.format(date);
    viewHolder.timeView.setText(shownDate);
    // Clears views left by the previous reply bound to this recycled holder.
    viewHolder.contentContainer.removeAllViews();
    if (reply.isBlocked())
    {
      // Blocked users get a placeholder; tapping the content renders the body
      String blockedText = "( Show Blocked User - " + reply.getAuthorName() + " )";
      LinearLayout container = viewHolder.contentContainer;
      try
      {
        TextView bodyText = new TextView(this.activity);
        new LinkMovementHelper(this.activity, this);
        bodyText.setMovementMethod(LinkMovementHelper.getMovementMethod(this.activity));
        bodyText.setMinHeight(20);
        // The placeholder matches the parent's width and wraps its height.
        bodyText.setLayoutParams(matchWidthParams);
        Html.ImageGetter faceIconGetter = new FaceImageGetter(this.activity, bodyText);
        bodyText.setText(Html.fromHtml(blockedText, faceIconGetter, new BusQuoteTagHandler()));
        bodyText.setTextSize(TypedValue.COMPLEX_UNIT_SP, getFontSize());
        container.addView(bodyText);
        bodyText.invalidate();
      }
      catch (Exception ex)
      {
        ex.printStackTrace();
      }
    }
    else
    {
      renderHtmlBody(reply, viewHolder);
    }
    // Listeners are rebuilt on every bind so the captured position and reply match the current
    // row.
    viewHolder.quoteButton.setOnClickListener(new QuoteClickListener(this, position));
    viewHolder.contentContainer.setOnClickListener(new ReplyContentClickListener(this, position, viewHolder));
    viewHolder.usernameView.setOnClickListener(new ProfileClickListener(this, reply));
  }

  @Override
  public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
  {
    // Inflated against parent without attaching, because RecyclerView attaches rows itself.
    View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.reply_list_row, parent, false);
    return new ReplyViewHolder(row);
  }
}
