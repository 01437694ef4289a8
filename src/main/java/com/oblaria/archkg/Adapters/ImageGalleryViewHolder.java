/*
 * Holds the gallery row's image view and is stored as the row's tag.
 */
package com.oblaria.archkg.Adapters;

import android.widget.ImageView;

final class ImageGalleryViewHolder
{
  ImageView imageView;

  public ImageGalleryViewHolder(ImageGalleryAdapter adapter, ImageView imageView)
  {
    this.imageView = imageView;
  }
}
