/*
 * Fetches one remote image for a FaceImageGetter on a background thread and hands it back on the
 * UI thread. The URL passed to execute is first looked up in the shared BitmapCache. On a miss the
 * bitmap is downloaded and passed through the getter's scaleToFit, which also caches it.
 * onPostExecute sizes the placeholder the getter already returned, gives it the image, and sets
 * the TextView's text to itself.
 */
package com.oblaria.archkg.Adapters;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.util.Log;

import com.oblaria.archkg.Adapters.Widgets.PlaceholderDrawable;

import java.io.BufferedInputStream;
import java.net.URL;
import java.net.URLConnection;

public final class FaceImageLoader extends AsyncTask {
    private FaceImageGetter faceGetter;
    private PlaceholderDrawable placeholder;

    public FaceImageLoader(FaceImageGetter get,
                              PlaceholderDrawable holder) {
        this.faceGetter = get;
        this.placeholder = holder;
        get.imageCache = BitmapCache.getInstance();
    }

    /**
     * Returns null on any failure, including a stream that BitmapFactory cannot decode; a null
     * here sends scaleToFit into its exception path.
     */
    private static Bitmap downloadBitmap(String url) {
        try {
            URL address = new URL(url);
            URLConnection conn = address.openConnection();
            conn.connect();

            BufferedInputStream biStream = new BufferedInputStream(conn
                    .getInputStream());

            try {
                return BitmapFactory.decodeStream(biStream);
            } finally {
                biStream.close();
            }
        } catch (Exception e) {
            // Failed downloads yield null
        }
        return null;
    }

    private Object[] loadImage(String... params) {
        String downloadUrl = String.valueOf(params[0]);
        Bitmap cachedImage = faceGetter.imageCache.getBitmap(downloadUrl);
        Drawable drawable;

        if (cachedImage == null) {
            drawable = faceGetter.scaleToFit(downloadBitmap(downloadUrl), downloadUrl);
        } else {
            // cached
            drawable = new BitmapDrawable(faceGetter.context.getResources(),
                    cachedImage);
        }

        try {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable
                    .getIntrinsicHeight());
        } catch (Exception e) {
            Log.e("debug", downloadUrl);
            e.printStackTrace();
        }

        return new Object[]{drawable, downloadUrl};
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // The cast holds because FaceImageGetter passes a String[] as the varargs array.
        return loadImage((String[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        Object[] details = (Object[]) result;
        Drawable drawable = (Drawable) details[0];
        placeholder.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable
                .getIntrinsicHeight());
        placeholder.setDrawable(drawable);
        // Re-setting the same text makes the TextView lay out and draw again using the
        // placeholder's new size and image.
        faceGetter.textView.setText(faceGetter.textView.getText());
    }
}
