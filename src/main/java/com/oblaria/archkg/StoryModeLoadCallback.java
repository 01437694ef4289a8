/*
 * Handles the HTTP response for loading a topic into StoryModeActivity. The append flag separates
 * a first load from adding replies, and only a first load toggles the activity's loading state. A
 * 200 body that is non-empty and not an HTML page goes to handleTopicResponse; an empty or HTML
 * body shows an error dialog that finishes the activity.
 */
package com.oblaria.archkg;

import cz.msebera.android.httpclient.Header;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.oblaria.archkg.Adapters.ErrorDialog;

import java.nio.charset.Charset;

final class StoryModeLoadCallback extends AsyncHttpResponseHandler {

    final StoryModeActivity activity;

    private boolean append;

    StoryModeLoadCallback(StoryModeActivity context, boolean append) {
        this.activity = context;
        this.append = append;
    }

    @Override
    public final void onRetry(int retryCount) {

    }

    @Override
    public final void onSuccess(int status, Header[] headers, byte[] buffer) {
        // Any other status that reaches onSuccess is left without action.
        if (status == 200) {
            if (buffer.length > 0) {
                String body = new String(buffer, Charset.defaultCharset());

                // A body starting with "<!DOCTYPE" is taken as an HTML page rather than topic
                // data.
                if (!body.startsWith("<!DOCTYPE")) {
                    StoryModeActivity.handleTopicResponse(activity, body, append);
                    if (!append) {
                        StoryModeActivity.setLoading(activity, false);
                    }
                } else {
                    ErrorDialog errorDialog = new ErrorDialog(activity);
                    errorDialog.setListener(new ReadFailFinishListener(this));
                    errorDialog.showErrorDialog("讀取失敗", "請檢查主題 ID 是否正確。");
                }
            } else {
                ErrorDialog errorDialog = new ErrorDialog(activity);
                errorDialog.setListener(new ReadEmptyFinishListener(this));
                errorDialog.showErrorDialog("讀取失敗", "請檢查主題 ID 是否正確。");
            }
        }

    }

    @Override
    public final void onFailure(int status, Header[] headers, byte[] buffer, Throwable throwable) {
        ErrorDialog errorDialog = new ErrorDialog(activity);
        // No finish listener is attached on this path, unlike the 200 error cases.
        if (!append) {
            StoryModeActivity.setLoading(activity, false);
        }

        // Status 0 means no HTTP reply arrived, so it is shown as a connection problem; other
        // codes such as 404 are shown with their number.
        if (status == 0) {
            errorDialog.showErrorDialog("讀取主題", "請檢查網路連線");
        } else {
            errorDialog.showErrorDialog("讀取失敗", "連接高登時出現錯誤: " + status);
        }
    }

    @Override
    public final void onStart() {
        if (!append) {
            StoryModeActivity.setLoading(activity, true);
        }
    }

}
