/*
 * Processes the update manifest fetched by CheckUpdateClickListener. On HTTP 200 it reads version,
 * downloadLink and desc. If the version string differs from the installed one it shows a dialog
 * with negative and neutral buttons, otherwise a toast. Request failures are ignored.
 */
package com.oblaria.archkg;

import cz.msebera.android.httpclient.Header;

import android.app.AlertDialog;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.oblaria.archkgAlpha.R;

import java.nio.charset.Charset;

import org.json.JSONObject;

final class UpdateCheckCallback extends AsyncHttpResponseHandler {

	/**
	 * Package-visible so UpdateDownloadClickListener can reach the activity through
	 * holder.fragment.
	 */
	final CheckUpdateClickListener holder;
	
	private String currentVersion;
	
	UpdateCheckCallback(CheckUpdateClickListener fragment, String currentVersion) {
		holder = fragment;
		this.currentVersion = currentVersion;
	}

	@Override
	public final void onFailure(int status, Header[] headers, byte[] buffer, Throwable throwable) {
	}

	@Override
	public final void onSuccess(int status, Header[] headers, byte[] buffer) {
		if (status == 200) {
			String body = new String(buffer, Charset.defaultCharset());

			try {
				JSONObject result = new JSONObject(body);
				
				String version = result.getString("version");
				String downloadLink = result.getString("downloadLink");
				String desc = result.getString("desc");
				
				// Any difference counts as an update, not only a higher version: "1.2" installed
				// against "1.1" in the manifest still opens the dialog.
				if (!version.equals(currentVersion)) {
					
					AlertDialog.Builder updateDialog = new AlertDialog.Builder(
							holder.fragment.getActivity(),
							0);
					updateDialog.setIcon(R.drawable.ic_launcher);
					updateDialog.setTitle("內部測試版本更新");
					updateDialog.setMessage("最新版本: " + version
							+ "\n目前版本: " + currentVersion
							+ "\n\n新版本資訊:\n\n" + desc);
					updateDialog.setNegativeButton("取消", new UpdateCancelClickListener(this));
					updateDialog.setNeutralButton("下載", new UpdateDownloadClickListener(this, downloadLink, version, desc));
					updateDialog.show();
				} else {
					Toast.makeText(holder.fragment.getActivity(),
							"已經是最新版本", Toast.LENGTH_SHORT).show();
				}

			} catch (Exception x) {
				// A missing key or malformed JSON is only logged, and nothing is shown.
				x.printStackTrace();
			}

		}

	}

}
