package com.oblaria.archkg.Adapters;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

public final class BitmapCache 
{
	private static BitmapCache instance = null;
	private LruCache<String, Bitmap> cache;
	
    /**
     * Created lazily, with its cache, so every screen can read it first.
     */
    public final static BitmapCache getInstance()
    {
        if ( instance == null )
        {
           instance = new BitmapCache();
           instance.initCache();
        }
        return instance;
     }
    
    /**
     * A null url returns null.
     */
    public final Bitmap getBitmap(String url)
    {
    	Bitmap bitmap = null;
    	if (url != null)
    	{
    		bitmap = (Bitmap) this.cache.get(url);
    	}
    	return bitmap;
    }
    
    /**
     * An existing entry for the url is kept, not replaced.
     */
    public final void putBitmap(String url, Bitmap bitmap)
    {
    	if (this.cache != null)
    	{
    		Bitmap data = (Bitmap) this.cache.get(url);
    		if (data == null)
    		{
    			this.cache.put(url, bitmap);
    		}
    	}
    }
    
    public final void initCache()
    {
        // An eighth of the max heap in KB: a 64 MB heap gives 8192 KB.
        int cacheSize = (int) (Runtime.getRuntime().maxMemory() / 1024) / 8;
        System.out.println("cache size = " + cacheSize);
        
        this.cache = new BitmapLruCache(this, cacheSize);
    }
    
}
