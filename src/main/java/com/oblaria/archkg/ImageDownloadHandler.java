/*
 * Receives one image download that the HTTP library has saved to a file. On success the file is
 * stored in the activity's cache under the given key. Success and failure both call
 * advanceDownload, so the sequence moves on even when one image fails.
 */
package com.oblaria.archkg;

import android.content.Context;

import java.io.File;

final class ImageDownloadHandler extends com.loopj.android.http.FileAsyncHttpResponseHandler {
    private ViewImageActivity activity;
    private String cacheKey;

    ImageDownloadHandler(ViewImageActivity activity, Context context, String cacheKey) {
        super(context);
        this.activity = activity;
        this.cacheKey = cacheKey;
    }

    @Override
    public final void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, File file) {
        ViewImageActivity.saveImage(activity, file, cacheKey);
        activity.advanceDownload();
    }

    @Override
    public final void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, Throwable throwable, File file) {
        activity.advanceDownload();
    }
}
