/*
 * Builds one clickable text tab per pager page inside a horizontal strip and draws an underline
 * beneath the selected tab. A tap on a tab moves the pager, and a page change moves the underline
 * through TabStrip.select, so the two stay in step in both directions.
 */
package com.oblaria.archkg.Adapters.Widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A strip of tabs over a ViewPager, one per page with the page's title; the selected tab is
 * underlined in the colour its ColorProvider gives.
 */
public class SlidingTabLayout extends HorizontalScrollView {
    private final TabStrip strip;
    private boolean distributeEvenly;
    private ColorProvider colorizer;

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Lets the strip stretch to the full width when the tabs are narrower than the screen,
        // which the even layout relies on.
        setFillViewport(true);
        strip = new TabStrip(context);
        addView(strip, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    public final void setDistributeEvenly(boolean distributeEvenly) {
        // Read only when setViewPager creates the tabs, so it must be set before that call.
        this.distributeEvenly = distributeEvenly;
    }

    public final void setCustomTabColorizer(ColorProvider colorizer) {
        this.colorizer = colorizer;
        // The strip, not this view, draws the underline, so the strip is the one redrawn.
        strip.invalidate();
    }

    public final void setViewPager(final ViewPager viewPager) {
        strip.removeAllViews();
        // The pager must have its adapter before this call. The tab count and titles are read once
        // here, so a later change to the adapter shows only after setViewPager runs again.
        PagerAdapter adapter = viewPager.getAdapter();
        // 12 dp on every side, e.g. 24 px at density 2.
        int padding = Math.round(12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setTextColor(Color.WHITE);
            tab.setPadding(padding, padding, padding, padding);
            final int page = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    viewPager.setCurrentItem(page);
                }
            });
            strip.addView(tab, distributeEvenly
                    ? new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                strip.select(position);
            }
        });
        // Marks the starting page, because onPageSelected fires only on later changes; each call
        // also adds another page-change listener.
        strip.select(viewPager.getCurrentItem());
    }

    private final class TabStrip extends LinearLayout {
        private final Paint indicator = new Paint();
        private int selected;

        TabStrip(Context context) {
            super(context);
            // LinearLayout skips onDraw unless this is cleared, so without it no underline would
            // appear.
            setWillNotDraw(false);
        }

        void select(int position) {
            selected = position;
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            View tab = getChildAt(selected);
            // No child exists at the selected index before the tabs are added, so nothing is drawn
            // then.
            if (tab != null) {
                indicator.setColor(colorizer != null ? colorizer.getColor(selected) : Color.WHITE);
                // The bar is 3 dp tall along the bottom edge, spanning the tab from left to right,
                // and it is white when no ColorProvider is set.
                int thickness = Math.round(3 * getResources().getDisplayMetrics().density);
                canvas.drawRect(tab.getLeft(), getHeight() - thickness, tab.getRight(), getHeight(), indicator);
            }
        }
    }
}
