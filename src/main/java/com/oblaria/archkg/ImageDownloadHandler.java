package com.oblaria.archkg;

import android.content.Context;

import java.io.File;

final class ImageDownloadHandler extends com.b.a.a.i {
    private ViewImageActivity activity;
    private String cacheKey;

    ImageDownloadHandler(ViewImageActivity activity, Context context, String cacheKey) {
        super(context);
        this.activity = activity;
        this.cacheKey = cacheKey;
    }

    @Override
    public final void a(File file) {
        ViewImageActivity.access$4200(activity, file, cacheKey);
        activity.hideProgress();
    }

    @Override
    public final void c() {
        activity.hideProgress();
    }
}
