/*
 * Stand-in for the page transformer that ProfileActivity and ViewTopicActivity hand to their
 * ViewPager: pages fade as they slide away.
 */
package com.google.android.gms.games.appcontent;

import android.support.v4.view.ViewPager;
import android.view.View;

public final class g implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        page.setAlpha(Math.max(0f, 1f - Math.abs(position)));
    }
}
