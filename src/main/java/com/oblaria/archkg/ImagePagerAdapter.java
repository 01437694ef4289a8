/*
 * Pager adapter that shows one image per URL, loading each page's image with Ion and using the
 * page's own view as the key the pager tracks.
 */
package com.oblaria.archkg;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.oblaria.archkgAlpha.R;

import java.util.ArrayList;

final class ImagePagerAdapter extends PagerAdapter {
    private ArrayList<String> imageUrls = new ArrayList<String>();
    private LayoutInflater inflater;

    public ImagePagerAdapter(ProfileActivity activity, ArrayList<String> imageUrls, LayoutInflater inflater)
    {
      // The caller's list is kept by reference, so later changes to it need notifyDataSetChanged
      // before the pager shows them.
      this.imageUrls = imageUrls;
      this.inflater = inflater;
    }

    public void destroyItem(ViewGroup container, int position, Object object) {
      container.removeView((View)object);
    }

    public int getCount()
    {
      return this.imageUrls.size();
    }

    public Object instantiateItem(ViewGroup container, int position) {
      // Inflated without a parent and then added to the container; the same view is returned so
      // isViewFromObject can match it by identity and destroyItem can remove it.
      View view = this.inflater.inflate(R.layout.dummy_imageview, null);
      ImageView imageView = (ImageView)view.findViewById(R.id.img);
      com.koushikdutta.ion.Ion.with(imageView).placeholder(R.drawable.ic_photo).error(R.drawable.ic_warning).fitCenter().load(this.imageUrls.get(position));
      container.addView(view);
      return view;
    }

    public boolean isViewFromObject(View view, Object object) {
      return view == object;
    }
}
