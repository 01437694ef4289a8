package com.oblaria.archkg.Fragments;

final class ImageTapListener implements uk.co.senab.photoview.PhotoViewAttacher.OnPhotoTapListener
{
	private ImageViewerFragment fragment;

	ImageTapListener(ImageViewerFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onPhotoTap(android.view.View view, float x, float y)
	{
		// notify the callback that the image has been tapped
		if (fragment.callback != null)
			fragment.callback.onImageTap();
	}

}
