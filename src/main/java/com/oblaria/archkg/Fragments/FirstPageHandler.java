package com.oblaria.archkg.Fragments;

import cz.msebera.android.httpclient.Header;

import com.oblaria.archkg.Adapters.ErrorDialog;

import java.nio.charset.Charset;

/**
 * Loads the first page of a topic list and replaces whatever topics the fragment held.
 */
final class FirstPageHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
    final TopicListFragment topicFragment;
    final String topicId;
    final String topicTitle;
    final boolean showHeader;

    FirstPageHandler(TopicListFragment topicListFragment, String str, String str2, boolean z) {
        this.topicFragment = topicListFragment;
        this.topicId = str;
        this.topicTitle = str2;
        this.showHeader = z;
    }

    @Override
    public final void onRetry(int i) {
    }

    @Override
    public final void onSuccess(int i, Header[] httpHeaderArr, byte[] bArr) {
        // Statuses other than 200 reach this method without any effect.
        if (i == 200) {
            // The body is decoded with the platform default charset.
            String str = new String(bArr, Charset.defaultCharset());
            TopicListFragment topicListFragment2 = this.topicFragment;
            topicListFragment2.callback.openLink(this.topicId, "1");
            // Both lists are emptied first, so the parsed page replaces the list rather than
            // extending it.
            topicListFragment2.seenIds.clear();
            topicListFragment2.topics.clear();
            TopicListFragment.setPage(topicListFragment2, 1);
            topicListFragment2.searchType = this.topicId;
            TopicListFragment.parseTopics(topicListFragment2, str);
        }
    }

    @Override
    public final void onFailure(int i, Header[] httpHeaderArr, byte[] bArr, Throwable th) {
        ErrorDialog errorDialog = new ErrorDialog(this.topicFragment.getActivity());
        errorDialog.setButtonText("重試");
        errorDialog.setListener(new FirstPageRetryListener(this));
        // Status 0 gets the connection message. Any other status shows its numeric code.
        if (i == 0) {
            errorDialog.showErrorDialog("連線失敗", "高登出現問題或請檢查網路連線。");
        } else {
            errorDialog.showErrorDialog("讀取失敗", "讀取主題列表出現錯誤。\ncode: " + i);
        }
        this.topicFragment.getActivity();
    }

    @Override
    public final void onStart() {
        TopicListFragment.setLoading(this.topicFragment, true);
    }
}
