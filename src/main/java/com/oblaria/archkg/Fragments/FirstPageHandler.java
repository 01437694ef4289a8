/*
 * Handles the server's answer to a request for the first page of a topic list of one type. onStart
 * raises the fragment's loading flag. On a 200 reply the host is told page "1" of the type is
 * open, seen ids and topics are emptied, and page and search type are reset before parseTopics
 * fills the list. On failure an error dialog offers a retry through FirstPageRetryListener, which
 * reuses this handler's type, user id and filter.
 */
package com.oblaria.archkg.Fragments;

import cz.msebera.android.httpclient.Header;

import com.oblaria.archkg.Adapters.ErrorDialog;

import java.nio.charset.Charset;

final class FirstPageHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
    final TopicListFragment topicFragment;
    final String type;
    final String userId;
    final boolean filter;

    FirstPageHandler(TopicListFragment topicListFragment, String type, String userId, boolean filter) {
        this.topicFragment = topicListFragment;
        this.type = type;
        this.userId = userId;
        this.filter = filter;
    }

    @Override
    public final void onRetry(int retryNo) {
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        // Other success codes do nothing, so the list and the loading flag stay as they were.
        if (statusCode == 200) {
            String response = new String(responseBody, Charset.defaultCharset());
            TopicListFragment fragment = this.topicFragment;
            fragment.callback.openLink(this.type, "1");
            fragment.seenIds.clear();
            fragment.topics.clear();
            TopicListFragment.setPage(fragment, 1);
            fragment.searchType = this.type;
            TopicListFragment.parseTopics(fragment, response);
        }
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        ErrorDialog errorDialog = new ErrorDialog(this.topicFragment.getActivity());
        errorDialog.setButtonText("重試");
        errorDialog.setListener(new FirstPageRetryListener(this));
        // Status 0 means no HTTP reply arrived, so the connection message is shown; any other code
        // is shown in the read-error text.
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
