/*
 * Keeps the activity's one-based currentPage in step with the pager's zero-based positions and
 * refreshes the page display on each selection; e.g. position 0 becomes page 1.
 */
package com.oblaria.archkg;

final class TopicPageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {
    private ViewTopicActivity activity;

    TopicPageChangeListener(ViewTopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageSelected(int position) {
        activity.currentPage = position + 1;
        activity.updatePageInfo();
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
