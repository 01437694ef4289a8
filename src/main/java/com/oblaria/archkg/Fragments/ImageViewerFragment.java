/*
 * Shows one remote image in a zoomable PhotoView. On attach the host activity is cast to
 * ViewerCallback, so the host must implement it. onCreateView reads the "imgUrl" argument and
 * starts an Ion bitmap request with a referer header. ImageLoadListener and ImageTapListener then
 * fill the view and pass taps or failures to the host.
 */
package com.oblaria.archkg.Fragments;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.oblaria.archkgAlpha.R;

import uk.co.senab.photoview.PhotoView;

public final class ImageViewerFragment extends Fragment
{
	// notified when the image is tapped or fails to load
	ViewerCallback callback;

	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);
		// Throws ClassCastException if the host activity does not implement ViewerCallback.
		this.callback = (ViewerCallback) activity;
	}

	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		String imageUrl = getArguments().getString("imgUrl");

        View v = inflater.inflate(R.layout.fragment_view_singleimage, container, false);
        // Any exception while wiring the views or building the request is reported as an image
        // error, and the inflated view is still returned.
        try
        {
        	PhotoView photoView = (PhotoView)v.findViewById(R.id.contentImage);
        	ProgressBar progressBar = (ProgressBar)v.findViewById(R.id.progressBar);

        	photoView.setMaximumScale(16.0f);
        	photoView.setOnPhotoTapListener(new ImageTapListener(this));

        	com.koushikdutta.ion.builder.Builders.Any.B reqBuilder = com.koushikdutta.ion.Ion.with(this).load(imageUrl);
        	reqBuilder = reqBuilder.setHeader("referer", "http://forum14.hkgolden.com");

        	reqBuilder.withBitmap().asBitmap().setCallback(new ImageLoadListener(this, photoView, progressBar));
        }
        catch(Exception e)
        {
        	// report the failure to the host
        	callback.onImageError();
        }

        return v;
	}

}
