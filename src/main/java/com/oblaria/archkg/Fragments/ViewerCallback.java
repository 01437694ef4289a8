/*
 * Host hooks that ImageViewerFragment calls for image taps and failures.
 */
package com.oblaria.archkg.Fragments;

public interface ViewerCallback
{
	public void onImageTap();
	public void onImageError();
}
