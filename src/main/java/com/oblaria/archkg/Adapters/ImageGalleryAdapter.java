/*
 * Backs a gallery widget with a list of image URLs. Each position inflates a row layout, wraps its
 * image view in a holder, and has Ion load the URL into it asynchronously with a referer header
 * set. Only the count and the views come from this adapter; item objects and ids are not provided.
 */
package com.oblaria.archkg.Adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.oblaria.archkgAlpha.R;

import java.util.ArrayList;

public final class ImageGalleryAdapter extends BaseAdapter
{
  private Activity activity;
  private LayoutInflater inflater;
  /**
   * Replaced by the constructor's list, which is kept by reference, so getCount follows later
   * changes to that list.
   */
  private ArrayList<String> urls = new ArrayList<String>();

  public ImageGalleryAdapter(Activity activity, ArrayList<String> urls)
  {
    this.activity = activity;
    this.inflater = this.activity.getLayoutInflater();
    this.urls = urls;
  }

  @Override
  public final int getCount()
  {
    return this.urls.size();
  }

  @Override
  public final Object getItem(int position)
  {
    return null;
  }

  @Override
  public final long getItemId(int position)
  {
    return 0L;
  }

  @Override
  public final View getView(int position, View convertView, ViewGroup parent)
  {
    // convertView is not reused, so every call inflates a fresh row and a new holder.
    View view = this.inflater.inflate(R.layout.view_gallery_items, null);
    ImageGalleryViewHolder viewHolder = new ImageGalleryViewHolder(this, (ImageView)view.findViewById(R.id.iconImage));
    view.setTag(viewHolder);
    // Load the image with a referer header
    com.koushikdutta.ion.Ion.with(this.activity).load(this.urls.get(position)).setHeader("referer", "http://forum14.hkgolden.com")
      .intoImageView(viewHolder.imageView);
    return view;
  }
}
