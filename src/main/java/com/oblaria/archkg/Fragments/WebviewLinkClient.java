package com.oblaria.archkg.Fragments;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.oblaria.archkg.ProfileActivity;
import com.oblaria.archkg.ViewImageActivity;
import com.oblaria.archkg.WebViewTopicActivity;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;

final class WebviewLinkClient extends WebViewClient {
	private WebviewPagerFragment fragment;

	WebviewLinkClient(WebviewPagerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		try {
			if (url.startsWith("archkg://")) {
				// Decoding undoes percent-encoding the web view may apply to names in the link.
				String deepLink = URLDecoder.decode(url.replace("archkg://", ""), "UTF-8");
				if (deepLink.startsWith("quote")) {
					// "quote/55;name;0" splits into 55, name and 0; index 0 quotes the fragment's
					// postId instead of the reply id.
					String[] params = deepLink.replace("quote/", "").split(";");
					((WebViewTopicActivity) fragment.getActivity()).replyToPost(params[2].equals("0") ? fragment.postId : params[0], params[1]);
				} else if (deepLink.startsWith("username")) {
					WebViewTopicActivity ctx = (WebViewTopicActivity) fragment.getActivity();
					// Everything after "username/" is taken as the profile id.
					final String userId = deepLink.replace("username/", "");
					Intent intent = new Intent();
					intent.putExtra("uid", userId);
					intent.setClass(ctx, ProfileActivity.class);
					ctx.startActivity(intent);
				}
			} else {
				if (fragment.isImgUrl(url)) {
					Intent intent = new Intent();
					Bundle mBundle = new Bundle();
					mBundle.putInt("launchMode", 1);
					mBundle.putString("imgTag", url);
					intent.setClass(fragment.getActivity(), ViewImageActivity.class);
					intent.putExtras(mBundle);
					fragment.getActivity().startActivity(intent);
				} else {
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse(url));
					fragment.startActivity(intent);
				}
			}
		} catch (Exception e) {
			// Exceptions, such as a quote link with too few fields, are only logged, and the tap
			// is still consumed.
			e.printStackTrace();
		}

		// Returning true keeps the web view from navigating away from the generated page.
		return true;
	}

	// Remote GIFs are re-encoded as PNG; faces are served from the icon resolver.
	@Override
	public final WebResourceResponse shouldInterceptRequest(WebView view, String url) {
		try {
			if (!url.startsWith("file:///")) {
				while (true) {
					HttpURLConnection conn = (HttpURLConnection) (new URL(url)).openConnection();
					// Redirects are followed by this loop, so each 301 or 302 opens a new
					// connection to the Location URL.
					conn.setInstanceFollowRedirects(false);
					conn.setRequestMethod("GET");
					conn.setRequestProperty("User-Agent",
							"Mozilla/5.0 ;Macintosh; Intel Mac OS X 10_10_2; AppleWebKit/537.36 ;KHTML, like Gecko; Chrome/40.0.2214.111 Safari/537.36");
					conn.setRequestProperty("Referer", "https://www.google.co.jp/");
					conn.setConnectTimeout(5000);
					conn.setReadTimeout(5000);
					conn.connect();
					int responseCode = conn.getResponseCode();
					switch (responseCode) {
						case 301:
						case 302:
							String redirectUrl = conn.getHeaderField("Location");
							url = redirectUrl;
							conn.disconnect();
							continue;
						default:
							// A response without a content type throws here and falls through to
							// default loading.
							if (conn.getContentType().endsWith("gif")) {
								InputStream inputStream = new BufferedInputStream(conn.getInputStream());
								ByteArrayOutputStream imgStream = new ByteArrayOutputStream();
								byte[] buffer = new byte[16384];
								for (int count; (count = inputStream.read(buffer)) != -1; ) {
									imgStream.write(buffer, 0, count);
								}
								imgStream.close();
								inputStream.close();
								conn.disconnect();
								byte[] source = imgStream.toByteArray();
								// BitmapFactory decodes a GIF to a single still frame, so
								// animation is lost.
								Bitmap frame = BitmapFactory.decodeByteArray(source, 0, source.length);
								ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
								// PNG is lossless, so the quality argument of 0 has no effect.
								frame.compress(Bitmap.CompressFormat.PNG, 0, byteArrayOutputStream);
								return new WebResourceResponse("image/png", "utf-8", new ByteArrayInputStream(byteArrayOutputStream.toByteArray()));
							} else {
								// Non-GIF responses are thrown to the catch so the web view loads
								// them itself.
								throw new Exception();
							}
					}
				}
			} else if (url.startsWith("file:///faces/")) {
				Bitmap icon = fragment.iconResolver.getSmileyBitmap(url.replace("file://", ""));
				ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
				icon.compress(Bitmap.CompressFormat.PNG, 0, byteArrayOutputStream);
				return new WebResourceResponse("image/png", "utf-8", new ByteArrayInputStream(byteArrayOutputStream.toByteArray()));
			}
			// The page's own files, such as its script, load from the app's assets.
			return super.shouldInterceptRequest(view, url);
		} catch (Exception e) {
			e.printStackTrace();

			return super.shouldInterceptRequest(view, url);
		}
	}
}
