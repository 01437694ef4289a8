/*
 * Handles the reply to the login request. A 200 body is decoded as text and passed to
 * AddAccountActivity.handleLoginResponse, while a failed request shows an error dialog carrying
 * the status code. Both of these paths end with finishLogin(activity, false).
 */
package com.oblaria.archkg;

import cz.msebera.android.httpclient.Header;

import java.nio.charset.Charset;

import com.oblaria.archkg.Adapters.ErrorDialog;

final class LoginResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
    private AddAccountActivity activity;

    LoginResponseHandler(AddAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        // Any other success status skips both calls, including finishLogin.
        if (statusCode == 200) {  // 200 = HTTP OK
            // Decoded with the platform default charset.
            String strResponse = new String(responseBody, Charset.defaultCharset());
            AddAccountActivity.handleLoginResponse(activity, strResponse);
            AddAccountActivity.finishLogin(activity, false);
        }
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        ErrorDialog dialog = new ErrorDialog(activity);
        dialog.showErrorDialog("登入失敗", "連接高登伺服器時出現錯誤: " + statusCode);
        AddAccountActivity.finishLogin(activity, false);
    }

    /**
     * Empty, so nothing extra happens when the request starts or is retried.
     */
    @Override
    public final void onStart() {

    }

    @Override
    public final void onRetry(int retryNo) {

    }
}
