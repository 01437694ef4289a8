/*
 * Handles the server's answer to a request for the next page of the current topic list. onStart
 * raises the loading flag. A 200 reply moves the page counter forward, records the type, clears
 * loading and hands the body to parseTopics, which adds to the list. A failure shows a retry
 * dialog whose NextPageRetryListener asks for the same type again.
 */
package com.oblaria.archkg.Fragments;

import cz.msebera.android.httpclient.Header;

import com.oblaria.archkg.Adapters.ErrorDialog;

import java.nio.charset.Charset;

final class NextPageHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
    final TopicListFragment topicFragment;
    final String type;

    NextPageHandler(TopicListFragment topicListFragment, String type) {
        this.topicFragment = topicListFragment;
        this.type = type;
    }

    @Override
    public final void onRetry(int retryNo) {
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        if (statusCode == 200) {
            String response = new String(responseBody, Charset.defaultCharset());
            TopicListFragment fragment = this.topicFragment;
            // The label is computed before the increment, so both agree: page 2 is reported as "3"
            // and page becomes 3.
            fragment.callback.openLink(this.type, "" + (fragment.page + 1));
            fragment.page++;
            fragment.searchType = this.type;
            // Loading is cleared before parsing, so the scroll listener can ask for another page
            // right after.
            fragment.loading = false;
            TopicListFragment.parseTopics(fragment, response);
        }
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        ErrorDialog errorDialog = new ErrorDialog(this.topicFragment.getActivity());
        errorDialog.setButtonText("重試");
        errorDialog.setListener(new NextPageRetryListener(this));
        if (statusCode == 0) {
            errorDialog.showErrorDialog("連線失敗", "高登出現問題或請檢查網路連線。");
        } else {
            errorDialog.showErrorDialog("讀取失敗", "讀取主題列表出現錯誤。\ncode: " + statusCode);
        }
    }

    @Override
    public final void onStart() {
        TopicListFragment.setLoading(this.topicFragment, true);
    }
}
