package com.oblaria.archkg;

final class WebPageChangeListener implements android.support.v4.view.da {
    private WebViewTopicActivity activity;

    WebPageChangeListener(WebViewTopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(int position) {
        activity.currentPage = position + 1;
        activity.updatePageInfo();
    }

    @Override
    public final void a(int position, float positionOffset, int positionOffsetPixels) {
        // no need to implement
    }

    @Override
    public final void b(int state) {
        // no need to implement
    }
}
