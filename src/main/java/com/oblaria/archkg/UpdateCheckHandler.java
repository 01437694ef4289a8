/*
 * Receives the response to an update-check request and shows a dialog with both versions and the
 * release notes when the offered version differs from the running one. The body is read as JSON
 * with version, downloadLink and desc fields. A missing field or malformed JSON is printed, and no
 * dialog appears. The download button passes the link, version and notes to UpdateClickListener,
 * the cancel button only dismisses, and failed requests are ignored.
 */
package com.oblaria.archkg;

import cz.msebera.android.httpclient.Header;

import android.app.AlertDialog;

import com.oblaria.archkgAlpha.R;

import java.nio.charset.Charset;

import org.json.JSONObject;

final class UpdateCheckHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
    /**
     * Package-visible so that UpdateClickListener can start the download screen from this
     * activity.
     */
    final MainActivity activity;
    private String currentVersion;

    UpdateCheckHandler(MainActivity context, String version) {
        this.activity = context;
        currentVersion = version;
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, byte[] response) {
        // Other success codes are dropped without any message.
        if (statusCode == 200) {
            // The body is decoded with the platform default charset, not one taken from the
            // response headers.
            String thisResponse = new String(response, Charset.defaultCharset());
            try {
                JSONObject updateJson = new JSONObject(thisResponse);
                String newVersion = updateJson.getString("version");
                String downloadLink = updateJson.getString("downloadLink");
                String updateDesc = updateJson.getString("desc");
                // Any difference in the version string, not only a newer version, shows the
                // dialog. Equal strings show nothing.
                if (!newVersion.equals(currentVersion)) {
                    new AlertDialog.Builder(activity, 0)
                            .setIcon(R.drawable.ic_launcher)
                            .setTitle("內部測試版本更新")
                            .setMessage("最新版本: " + newVersion + "\n目前版本: " + currentVersion + "\n\n新版本資訊:\n\n" + updateDesc)
                            .setNegativeButton("取消", new DismissClickListener(this))
                            .setNeutralButton("下載", new UpdateClickListener(this, downloadLink, newVersion, updateDesc)).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable error) {
    }

}
