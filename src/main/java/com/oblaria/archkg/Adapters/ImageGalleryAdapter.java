package com.oblaria.archkg.Adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.oblaria.archkgAlpha.R;

import java.util.ArrayList;

/**
 * getItem and getItemId return null and 0 for every position. Only getCount and getView read the
 * URL list.
 */
public final class ImageGalleryAdapter extends BaseAdapter
{
  private Activity activity;
  private LayoutInflater inflater;
  private ArrayList urls = new ArrayList();

  public ImageGalleryAdapter(Activity paramActivity, ArrayList paramArrayList)
  {
    this.activity = paramActivity;
    this.inflater = this.activity.getLayoutInflater();
    this.urls = paramArrayList;
  }

  @Override
  public final int getCount()
  {
    return this.urls.size();
  }

  @Override
  public final Object getItem(int paramInt)
  {
    return null;
  }

  @Override
  public final long getItemId(int paramInt)
  {
    return 0L;
  }

  @Override
  public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    // A new row is inflated on every call, so each call also starts a new image load.
    View localView = this.inflater.inflate(R.layout.view_gallery_items, null);
    ImageGalleryViewHolder localImageGalleryViewHolder = new ImageGalleryViewHolder(this, (ImageView)localView.findViewById(R.id.iconImage));
    localView.setTag(localImageGalleryViewHolder);
    // Load the image with a referer header
    ((com.koushikdutta.ion.builder.Builders.Any.B)((com.koushikdutta.ion.builder.Builders.Any.B)com.koushikdutta.ion.Ion.with(this.activity).load((String)this.urls.get(paramInt))).setHeader("referer", "http://forum14.hkgolden.com"))
      .intoImageView(localImageGalleryViewHolder.imageView);
    return localView;
  }
}
