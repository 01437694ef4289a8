/*
 * Shows the images posted in one topic as a grid and reports the image links to the host activity.
 * When the arguments carry a "cache" list, that list is shown at once. Otherwise onCreateView
 * posts a signed request for the topic's messages, and the response goes to
 * MessagesResponseHandler. parseImageUrls pulls image links out of the lines in rawLines, and
 * refreshGrid then hides the spinner and scrolls to demandIndex. The same imageUrls list backs the
 * adapter and is handed to the host, again in onPause.
 */
package com.oblaria.archkg.Fragments;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ProgressBar;

import com.oblaria.archkg.Adapters.ImageGalleryAdapter;
import com.oblaria.archkgAlpha.R;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public final class GalleryFragment extends Fragment {
	/**
	 * Returns the lowercase hex MD5 of the text's bytes in the platform default charset, or "" if
	 * MD5 is unavailable.
	 */
	private static String md5Hex(final String text) {
		MessageDigest messageDigest = null;
		String result = "";
		try {
			messageDigest = MessageDigest.getInstance("MD5");
			messageDigest.update(text.getBytes());
			byte[] digest = messageDigest.digest();
			StringBuilder builder = new StringBuilder();
			int length = digest.length;
			for (int i = 0; i < length; i++) {
				int b = digest[i];
				String hex = Integer.toHexString(b & 0xFF);
				// Pads to two digits, so byte 0x0A gives "0a" and the result is always 32
				// characters.
				for (; hex.length() < 2; hex = "0" + hex);
				builder.append(hex);
			}
			result = builder.toString();
			return result;
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
			result = "";
		}
		return result;
	}

	ImageGalleryAdapter adapter;

	MessagesCallback host;

	ArrayList<String> imageUrls = new ArrayList<String>();

	ArrayList<String> rawLines = new ArrayList<String>();
	private boolean fromCache = false;
	private GridView gridView;
	private int demandIndex = 0;
	private ProgressBar progressBar;

	final void refreshGrid() {
		this.progressBar.setVisibility(View.GONE);
		this.gridView.smoothScrollToPosition(this.demandIndex);
		this.host.onMessagesLoaded(this.imageUrls);
	}

	// Collects the non-GIF image links found in the loaded messages into imageUrls.
	static void parseImageUrls(GalleryFragment fragment) {
		int i = 0;
		while (i < fragment.rawLines.size()) {
			String[] parts = fragment.rawLines.get(i)
					.replaceAll("<a href=\\\"([^\\\"]*)\\\"( target=\\\"_blank\\\" | target=\\\"_blank\\\"|)><img  src=\"(http://|https://)(.*?)\"   /></a>",
					":::fanyseparate:::[fany_app_img]http://$4[/fany_app_img]:::fanyseparate:::")
					.split(":::fanyseparate:::");
			synchronized (parts) {
				for (String part : parts) {
					if (part != "" && part != null && part.contains("[fany_app_img]") && part.contains("[/fany_app_img]")) {
						String imageUrl = part.replace("[fany_app_img]", "").replace("[/fany_app_img]", "");
						// Links already in the list, and any containing .gif or .GIF anywhere, are
						// skipped.
						if (fragment.imageUrls.indexOf(imageUrl) == -1 && !imageUrl.contains(".gif")
								&& !imageUrl.contains(".GIF")) {
							fragment.imageUrls.add(imageUrl);
						}
						fragment.adapter.notifyDataSetChanged();
					}
				}
				i++;
			}
		}
		fragment.refreshGrid();
	}

	@Override
	public final void onAttach(Activity activity) {
		super.onAttach(activity);
		// The activity must implement MessagesCallback, or this cast throws ClassCastException.
		this.host = (MessagesCallback) activity;
	}

	@Override
	public final View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		Bundle args = getArguments();
		String topicId = args.getString("topicId");
		this.demandIndex = args.getInt("demandIndex");
		// A cached list replaces imageUrls before the adapter is built, so the adapter shows it
		// and no request is sent.
		if (getArguments().getStringArrayList("cache") != null) {
			this.imageUrls = getArguments().getStringArrayList("cache");
			this.fromCache = true;
		}
		View view = inflater.inflate(R.layout.fragment_view_gallery, container,
				false);
		this.gridView = (GridView) view.findViewById(R.id.gridview);
		this.progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
		this.adapter = new ImageGalleryAdapter(
				getActivity(), this.imageUrls);
		this.gridView.setAdapter(this.adapter);
		this.gridView
				.setOnItemClickListener(new GalleryItemClickListener(this));
		if (!this.fromCache) {
			com.loopj.android.http.AsyncHttpClient client = new com.loopj.android.http.AsyncHttpClient();
			com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
			SimpleDateFormat dateFormat = new SimpleDateFormat(
					"yyyyMMdd");
			Date date = new Date();
			// The signature is the MD5 of today's date as yyyyMMdd followed by a fixed suffix, so
			// it changes each day.
			String signature = md5Hex(dateFormat.format(date)
					+ "YOUR_API_SALT");
			params.put("s", signature);
			params.put("filtermode", "N");
			params.put("user_id", 0);
			params.put("message", topicId);
			params.put("sensormode", "N");
			params.put("returntype", "json");
			// Asks for up to 1001 messages from the first one.
			params.put("limit", 1001);
			params.put("start", 0);
			client.post("http://android-1-1.hkgolden.com/newView.aspx",
					params, new MessagesResponseHandler(this));
		} else {
			this.adapter.notifyDataSetChanged();
			refreshGrid();
		}
		return view;
	}

	@Override
	public final void onPause() {
		this.host.onMessagesLoaded(this.imageUrls);
		super.onPause();
	}
}
