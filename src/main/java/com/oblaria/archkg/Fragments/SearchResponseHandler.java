/*
 * Drives the asynchronous search request for a SearchListFragment. It shows the fragment's
 * progress indicator and sets its loading flag when the request starts, and hides the indicator
 * when the request ends. On a 200 reply whose JSON "success" field is true, it hands the body to
 * SearchListFragment.parseResults.
 */
package com.oblaria.archkg.Fragments;

import cz.msebera.android.httpclient.Header;

import java.nio.charset.Charset;

import org.json.JSONObject;

final class SearchResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
    // Request failed: nothing to do
    @Override
    public final void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
    }

    // Request started
    @Override
    public final void onStart() {
        SearchListFragment.setProgressShown(fragment, true);
        fragment.loading = true;
    }

    // Request finished
    @Override
    public final void onFinish() {
        SearchListFragment.setProgressShown(fragment, false);
    }

    // Request succeeded
    @Override
    public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        SearchListFragment.setProgressShown(fragment, false);
        if (statusCode == 200) {
            // The body is decoded with the platform default charset.
            String response = new String(responseBody, Charset.defaultCharset());
            try {
                // loading is cleared after any parsed 200 reply, even when success is false. A
                // JSON error skips that step, and loading stays set.
                if (new JSONObject(response).getBoolean("success"))
                    SearchListFragment.parseResults(fragment, response);
                fragment.loading = false;
                return;
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        } else {
            return;
        }
    }

    private SearchListFragment fragment;

    SearchResponseHandler(SearchListFragment searchResultsFragment) {
        fragment = searchResultsFragment;
    }
}
