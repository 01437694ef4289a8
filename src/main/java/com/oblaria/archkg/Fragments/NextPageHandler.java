package com.oblaria.archkg.Fragments;

import cz.msebera.android.httpclient.Header;

import com.oblaria.archkg.Adapters.ErrorDialog;

import java.nio.charset.Charset;

/**
 * Loads the page after the current one and keeps the existing topics.
 */
final class NextPageHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
    final TopicListFragment topicFragment;
    final String topicId;

    NextPageHandler(TopicListFragment topicListFragment, String str) {
        this.topicFragment = topicListFragment;
        this.topicId = str;
    }

    @Override
    public final void onRetry(int i) {
    }

    @Override
    public final void onSuccess(int i, Header[] httpHeaderArr, byte[] bArr) {
        if (i == 200) {
            String str = new String(bArr, Charset.defaultCharset());
            TopicListFragment topicListFragment2 = this.topicFragment;
            // The new number is sent before page advances. For example, page 2 reports "3" and
            // then becomes 3.
            topicListFragment2.callback.openLink(this.topicId, "" + (topicListFragment2.page + 1));
            topicListFragment2.page++;
            topicListFragment2.searchType = this.topicId;
            // Unlike the first-page load, topics are not cleared, and loading is released before
            // parsing.
            topicListFragment2.loading = false;
            TopicListFragment.parseTopics(topicListFragment2, str);
        }
    }

    @Override
    public final void onFailure(int i, Header[] httpHeaderArr, byte[] bArr, Throwable th) {
        ErrorDialog errorDialog = new ErrorDialog(this.topicFragment.getActivity());
        errorDialog.setButtonText("重試");
        errorDialog.setListener(new NextPageRetryListener(this));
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
