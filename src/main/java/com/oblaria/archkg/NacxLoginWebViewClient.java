package com.oblaria.archkg;

import android.app.Dialog;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class NacxLoginWebViewClient extends WebViewClient {

    private NacxLoginClickListener loginListener;
    private Dialog dialog;

    NacxLoginWebViewClient(NacxLoginClickListener loginListener, Dialog dialog) {
        this.loginListener = loginListener;
        this.dialog = dialog;
    }

    /**
     * Every navigation is loaded. The dialog closes once the redirect brings a token.
     */
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        // The token is cut after the 13 characters of "access_token=" and up to the next "&", or
        // the end. For example, access_token=abc&expires_in=3600 gives abc.
        if (url.contains("access_token")) {
            // the OAuth redirect carries the token in the URL
            int start = url.indexOf("access_token=") + 13;
            int end = url.indexOf("&", start);
            String token = url.substring(start, end < 0 ? url.length() : end);
            this.loginListener.fragment.prefs.edit()
                    .putBoolean("nacxLoggedIn", true)
                    .putString("nacxToken", token)
                    .apply();
            this.loginListener.fragment.refreshSummaries();
            dialog.dismiss();
        }
        return true;
    }

}
