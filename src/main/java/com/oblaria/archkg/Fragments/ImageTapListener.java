package com.oblaria.archkg.Fragments;

final class ImageTapListener implements uk.co.senab.photoview.g
{
	private ImageViewerFragment fragment;

	ImageTapListener(ImageViewerFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void a()
	{
		// notify the callback that the image has been tapped
		if (fragment.callback != null)
			fragment.callback.onImageTap();
	}

}
