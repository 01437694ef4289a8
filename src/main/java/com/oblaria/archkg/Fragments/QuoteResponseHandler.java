/*
 * Handles the reply to a quote request made by the reply dialog. Both callbacks first end the
 * dialog's loading state through done. A JSON reply whose success is true then replaces the reply
 * text; any other outcome shows a failure toast.
 */
package com.oblaria.archkg.Fragments;

import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

import java.nio.charset.Charset;

/**
 * Puts the quoted message, as QuoteMessage.aspx gives it in Message_Body, into the reply dialog.
 */
final class QuoteResponseHandler extends AsyncHttpResponseHandler {
    private ReplyDialogFragment fragment;

    QuoteResponseHandler(ReplyDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        // done toggles the progress bar, so it assumes the bar was toggled on when the request
        // began. Each response toggles it once.
        done();
        try {
            JSONObject response = new JSONObject(new String(responseBody, Charset.defaultCharset()));
            // A false success, a missing key or bad JSON falls through to the toast below. On
            // success, the quote replaces any text already typed and the cursor moves to the end.
            if (response.getBoolean("success")) {
                fragment.contentField.setText(response.getString("Message_Body"));
                fragment.contentField.setSelection(fragment.contentField.length());
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Toast.makeText(fragment.getActivity(), "引文載入失敗", Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        done();
        Toast.makeText(fragment.getActivity(), "引文載入失敗", Toast.LENGTH_SHORT).show();
    }

    private void done() {
        fragment.toggleProgressBar();
        fragment.setHeaderTitle(null);
    }
}
