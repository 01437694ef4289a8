/*
 * Runs a search when the user submits a query. The field loses focus, the title shows the query
 * and the action view collapses; only then is the search opened and the loading state shown.
 */
package com.oblaria.archkg;

import android.support.v7.widget.SearchView;
import android.view.MenuItem;

final class SearchQueryListener implements SearchView.OnQueryTextListener {
    private MainActivity activity;
    private MenuItem menuItem;

    SearchQueryListener(MainActivity activity, MenuItem menuItem) {
        this.activity = activity;
        this.menuItem = menuItem;
    }

    @Override
    public final boolean onQueryTextChange(String newText) {
        // false leaves typing to SearchView's default handling.
        return false;
    }

    @Override
    public final boolean onQueryTextSubmit(String query) {
        activity.searchView.clearFocus();
        MainActivity.setTitleText(activity, query);
        activity.searchView.setIconified(true);
        android.support.v4.view.MenuItemCompat.collapseActionView(menuItem);

        MainActivity.openSearch(activity, query);
        activity.showLoading();

        // false also lets SearchView carry out its default submit action.
        return false;
    }
}
