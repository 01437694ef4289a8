package com.oblaria.archkg.Adapters.FAB;

/**
 * Told each time a list that a FloatingActionButton is attached to scrolls.
 */
public interface ScrollCallback {
    void onScrolled();
}
