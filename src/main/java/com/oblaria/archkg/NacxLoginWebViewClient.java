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
     * Every navigation is loaded. The dialog then closes, whether or not a token was found.
     */
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        // The token is cut after the 13 characters of "access_token=" and up to "&expires_in". For
        // example, access_token=abc&expires_in=3600 gives abc. Without "&expires_in", substring
        // throws.
        if (url.contains("access_token")) {
            // the OAuth redirect carries the token in the URL
            String token = url.substring(url.indexOf("access_token=") + 13,
                    url.indexOf("&expires_in"));
            this.loginListener.fragment.prefs.edit()
                    .putBoolean("nacxLoggedIn", true)
                    .putString("nacxToken", token)
                    .apply();
            this.loginListener.fragment.refreshSummaries();
        }
        dialog.dismiss();
        return true;
    }

}
