/*
 * Keeps WebViewTopicActivity's one-based currentPage in step with the pager's zero-based position
 * and refreshes the page label on each selection; e.g. position 2 becomes page 3.
 */
package com.oblaria.archkg;

final class WebPageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {
    private WebViewTopicActivity activity;

    WebPageChangeListener(WebViewTopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageSelected(int position) {
        activity.currentPage = position + 1;
        activity.updatePageLabel();
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // no need to implement
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
        // no need to implement
    }
}
