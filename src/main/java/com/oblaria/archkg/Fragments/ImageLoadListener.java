/*
 * Receives the Ion bitmap load result for ImageViewerFragment: a non-null bitmap is shown in the
 * PhotoView and the spinner hidden, while a null bitmap reports failure through the fragment's
 * callback, which onAttach must already have set.
 */
package com.oblaria.archkg.Fragments;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ProgressBar;

import uk.co.senab.photoview.PhotoView;

final class ImageLoadListener implements com.koushikdutta.async.future.FutureCallback<Bitmap>
{
	private ImageViewerFragment fragment;
	private PhotoView photoView;
	private ProgressBar progressBar;

	ImageLoadListener(ImageViewerFragment fragment, PhotoView photoView, ProgressBar progressBar)
	{
		this.fragment = fragment;
		this.photoView = photoView;
		this.progressBar = progressBar;
	}

	@Override
	public void onCompleted(Exception e, Bitmap bmp)
	{
		if(bmp != null)
		{
			photoView.setImageBitmap( bmp );
			progressBar.setVisibility(View.GONE);
		}
		else
		{
			// report the load failure
			fragment.callback.onImageError();
		}
	}

}
