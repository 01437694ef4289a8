package com.oblaria.archkg.Adapters.Widgets;

/**
 * Gives SlidingTabLayout the indicator colour of each tab.
 */
public interface ColorProvider {
    int getColor(int position);
}
