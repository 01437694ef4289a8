package com.oblaria.archkg.Adapters;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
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

/**
 * Binds reply rows. The content area is rebuilt on every bind, either from the reply's HTML body
 * or from a blocked-user placeholder.
 */
public final class ReplyListAdapter extends RecyclerView.Adapter
{
  /**
   * Shared by every placeholder TextView. -1 and -2 are MATCH_PARENT width and WRAP_CONTENT
   * height.
   */
  private static LinearLayout.LayoutParams matchWidthParams =
    new LinearLayout.LayoutParams(-1, -2);
  public ReplyActionListener listener;
  ArrayList items = new ArrayList();
  Activity activity;
  private BitmapCache helper;
  private int page;

  /**
   * paramInt1 is not stored. paramInt2 is the zero-based page index used to number replies.
   */
  public ReplyListAdapter(Activity paramActivity, ArrayList paramArrayList, int paramInt1, int paramInt2)
  {
    this.activity = paramActivity;
    this.items = paramArrayList;
    this.page = paramInt2;
    this.helper = BitmapCache.getInstance();
    this.helper.initCache();
  }

  private float getFontSize()
  {
    // The preference is stored as an int, with a default of 14, and is widened to float for
    // setTextSize.
    return PreferenceManager.getDefaultSharedPreferences(this.activity).getInt("prefFontSize", 14);
  }

  /**
   * Each call appends a new TextView, so callers must clear contentContainer first or the body
   * shows twice. If an exception occurs it is logged and the row is left without a body.
   */
  final void renderHtmlBody(ReplyDetail paramReplyDetail, ReplyViewHolder paramReplyViewHolder)
  {
    String body = paramReplyDetail.getBody().replace("<div style=\"color: #0000A0;\"></div>", "\n");
    try
    {
      TextView localTextView = new TextView(this.activity);
      new LinkMovementHelper(this.activity, this);
      localTextView.setMovementMethod(LinkMovementHelper.getMovementMethod(this.activity));
      Html.ImageGetter localImageGetter = new FaceImageGetter(this.activity, localTextView);
      localTextView.setText(Html.fromHtml(body, localImageGetter, new BusQuoteTagHandler2()));
      // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so the font size preference is read as scaled
      // pixels.
      localTextView.setTextSize(2, getFontSize());
      paramReplyViewHolder.contentContainer.addView(localTextView);
      localTextView.invalidate();
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }

  public final void openImageViewer(String paramString)
  {
    Intent localIntent = new Intent();
    Bundle localBundle = new Bundle();
    localBundle.putInt("launchMode", 1);
    localBundle.putString("imgTag", paramString);
    localIntent.setClass(this.activity, ViewImageActivity.class);
    localIntent.putExtras(localBundle);
    this.activity.startActivity(localIntent);
  }

  @Override
  public final int getItemCount()
  {
    return this.items.size();
  }

  @Override
  public final void onBindViewHolder(RecyclerView.ViewHolder paramViewHolder, int paramInt)
  {
    // Only position 0 on page 0 keeps j at 0. For example, page 0 position 3 gives #3, and page 2
    // position 3 gives 2*25+1+3 = #54.
    int j = 0;
    ReplyViewHolder localReplyViewHolder = (ReplyViewHolder)paramViewHolder;
    ReplyDetail localReplyDetail = (ReplyDetail)this.items.get(paramInt);
    localReplyViewHolder.usernameView.setText(localReplyDetail.getTime());
    // Reply number continues across pages of 25
    if ((paramInt != 0) || (this.page != 0))
      j = this.page == 0 ? paramInt - 1 + (this.page * 25 + 1) : this.page * 25 + 1 + paramInt;
    // The value "F" gives red id text and anything else gives blue. getAvatarUrl must not return
    // null here.
    if (localReplyDetail.getAvatarUrl().equals("F"))
      localReplyViewHolder.idView.setTextColor(this.activity.getResources().getColor(R.color.red));
    else
      localReplyViewHolder.idView.setTextColor(this.activity.getResources().getColor(R.color.blue));
    localReplyViewHolder.idView.setText("#" + j);
    // Stripping the "/Date(" and ")/" wrappers must leave plain epoch milliseconds. Any other text
    // makes parseLong throw, and nothing here catches it, so the bind fails.
    String replyOwnerText = localReplyDetail.getQuoteOwner().replace("/Date(", "").replace(")/", "");
    Date replyOwnerDate = new Date(Long.parseLong(replyOwnerText));
    // The output uses the device's default time zone and a 24-hour clock.
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy'/'MM'/'dd HH:mm");
    String replyerDate = dateFormat.format(replyOwnerDate);
    localReplyViewHolder.timeView.setText(replyerDate);
    // Recycled holders still carry the previous reply's views, so they are removed before new ones
    // are added.
    localReplyViewHolder.contentContainer.removeAllViews();
    if (localReplyDetail.isHighlighted())
    {
      // Blocked users get a placeholder; tapping the content renders the body
      String strBlockedUser = "( Show Blocked User - " + localReplyDetail.getTime() + " )";
      LinearLayout localLinearLayout = localReplyViewHolder.contentContainer;
      try
      {
        TextView bodyText = new TextView(this.activity);
        new LinkMovementHelper(this.activity, this);
        bodyText.setMovementMethod(LinkMovementHelper.getMovementMethod(this.activity));
        bodyText.setMinHeight(20);
        bodyText.setLayoutParams(matchWidthParams);
        Html.ImageGetter faceIconGetter = new FaceImageGetter(this.activity, bodyText);
        bodyText.setText(Html.fromHtml(strBlockedUser, faceIconGetter, new BusQuoteTagHandler2()));
        bodyText.setTextSize(2, getFontSize());
        localLinearLayout.addView(bodyText);
        bodyText.invalidate();
      }
      catch (Exception ex)
      {
        ex.printStackTrace();
      }
    }
    else
    {
      renderHtmlBody(localReplyDetail, localReplyViewHolder);
    }
    // These listeners capture the bind-time position and read items only when clicked, so the list
    // must not change without a rebind.
    localReplyViewHolder.quoteButton.setOnClickListener(new QuoteClickListener(this, paramInt));
    localReplyViewHolder.contentContainer.setOnClickListener(new ReplyContentClickListener(this, paramInt, localReplyViewHolder));
    localReplyViewHolder.usernameView.setOnClickListener(new ProfileClickListener(this, localReplyDetail));
  }

  @Override
  public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup paramViewGroup, int paramInt)
  {
    View localView = LayoutInflater.from(paramViewGroup.getContext()).inflate(R.layout.reply_list_row, paramViewGroup, false);
    return new ReplyViewHolder(localView);
  }
}
