/*
 * On click, opens a title-less, cancelable dialog holding a WebView that loads an OAuth
 * authorization page asking for a token response. NacxLoginWebViewClient watches the redirects,
 * stores the token and closes the dialog.
 */
package com.oblaria.archkg;

import android.app.Dialog;
import android.preference.Preference;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;

import com.oblaria.archkgAlpha.R;

final class NacxLoginClickListener implements Preference.OnPreferenceClickListener {

    /**
     * Read by NacxLoginWebViewClient to reach the fragment's prefs and refreshSummaries.
     */
    final NacxFragment fragment;

    NacxLoginClickListener(NacxFragment f) {
        this.fragment = f;
    }

    @Override
    public final boolean onPreferenceClick(Preference p) {
        final Dialog dialog = new Dialog(fragment.getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dummy_webview);
        dialog.setCancelable(true);

        WebView webview = (WebView) dialog.findViewById(R.id.webView);

        webview.setScrollbarFadingEnabled(false);
        webview.getSettings().setJavaScriptEnabled(true);

        webview.loadUrl("https://api.na.cx/oauth2/auth?client_id=YOUR_CLIENT_ID&response_type=token"
                + "&scope=iris.album.read%20iris.album.write%20iris.image.write");

        webview.setWebViewClient(new NacxLoginWebViewClient(this, dialog));

        // Resizes the dialog window when the soft keyboard opens, so the page's input fields are
        // not covered.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        dialog.show();

        return false;
    }
}
