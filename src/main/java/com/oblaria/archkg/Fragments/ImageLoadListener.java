package com.oblaria.archkg.Fragments;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ProgressBar;

import uk.co.senab.photoview.PhotoView;

final class ImageLoadListener implements com.koushikdutta.async.future.FutureCallback
{
	private ImageViewerFragment fragment;
	private PhotoView photoView;
	private ProgressBar progressBar;

	ImageLoadListener(ImageViewerFragment f, PhotoView p, ProgressBar pb)
	{
		this.fragment = f;
		this.photoView = p;
		this.progressBar = pb;
	}

	@Override
	public void onCompleted(Exception e, Object o)
	{
		// the loaded result is a bitmap
		Bitmap bmp = (Bitmap)o;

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
