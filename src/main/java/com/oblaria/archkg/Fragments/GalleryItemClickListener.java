/*
 * Passes a tap in the gallery list to its host as the position and the image URL at that position.
 * With no host, the tap is ignored.
 */
package com.oblaria.archkg.Fragments;

import android.view.View;
import android.widget.AdapterView;

final class GalleryItemClickListener implements AdapterView.OnItemClickListener
{
	private GalleryFragment gallery;

	GalleryItemClickListener(GalleryFragment gallery)
	{
		this.gallery = gallery;
	}

	@Override
	public void onItemClick(AdapterView<?> a, View v, int pos, long id)
	{
		if(gallery.host != null)
			// notify the host of the selected item
			gallery.host.onItemSelected(pos, gallery.imageUrls.get(pos));
	}

}
