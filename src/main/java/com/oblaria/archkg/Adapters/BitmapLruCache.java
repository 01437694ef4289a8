package com.oblaria.archkg.Adapters;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

final class BitmapLruCache extends LruCache<String, Bitmap> 
{
	BitmapLruCache(BitmapCache bitmapCache, int cacheSize) 
	{
		super(cacheSize);

	}

	/**
	 * Kilobytes, matching the budget in initCache; a bitmap under 1 KB counts as 0.
	 */
	@Override
	protected final int sizeOf(String key, Bitmap bitmap) {
		// The cache size will be measured in kilobytes rather than
		// number of items.
		return bitmap.getRowBytes() * bitmap.getHeight() / 1024;
	}
	
}
