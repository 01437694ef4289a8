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
import com.oblaria.archkg.core.UserInfo;
import com.oblaria.archkgAlpha.R;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

/**
 * Shows the images linked in a topic's messages as a grid, taken from the "cache" argument or from
 * a fresh request.
 */
public final class GalleryFragment extends Fragment {
	/**
	 * Lowercase hex MD5 of the text's default-charset bytes. 16 digest bytes give 32 characters.
	 * Returns "" when MD5 is unavailable.
	 */
	private static String md5Hex(final String str) {
		MessageDigest localMessageDigest = null;
		String str1 = "";
		try {
			localMessageDigest = MessageDigest.getInstance("MD5");
			localMessageDigest.update(str.getBytes());
			byte[] arrayOfByte = localMessageDigest.digest();
			StringBuilder localStringBuilder = new StringBuilder();
			byte[] arrayOfByte2 = arrayOfByte;
			int j = arrayOfByte2.length;
			for (int i = 0; i < j; i++) {
				int k = arrayOfByte2[i];
				// Masking with 0xFF keeps negative bytes positive, so -1 becomes "ff" and not
				// "ffffffff".
				String localHex = Integer.toHexString(k & 0xFF);
				// Pads single digits, so 0x0A yields "0a" and every byte takes exactly two
				// characters.
				for (; localHex.length() < 2; localHex = "0" + localHex);
				localStringBuilder = localStringBuilder.append(localHex);
			}
			str1 = localStringBuilder.toString();
			return str1;
		} catch (NoSuchAlgorithmException localNoSuchAlgorithmException) {
			localNoSuchAlgorithmException.printStackTrace();
			str1 = "";
		}
		return str1;
	}

	ImageGalleryAdapter adapter;

	MessagesCallback host;

	ArrayList imageUrls = new ArrayList();

	ArrayList rawLines = new ArrayList();
	private boolean fromCache = false;
	private GridView gridView;
	private int demandIndex = 0;
	private ProgressBar progressBar;

	/**
	 * Hides the spinner, scrolls to demandIndex and hands the current list to host.
	 */
	final void refreshGrid() {
		this.progressBar.setVisibility(View.GONE);
		this.gridView.smoothScrollToPosition(this.demandIndex);
		this.host.onMessagesLoaded(this.imageUrls);
	}

	// Collects the non-GIF image links found in the loaded messages into imageUrls.
	static void parseImageUrls(GalleryFragment fragment) {
		int i = 0;
		while (i < fragment.rawLines.size()) {
			String[] parts = ((String) fragment.rawLines.get(i))
					.replaceAll("<a href=\\\"([^\\\"]*)\\\"( target=\\\"_blank\\\" | target=\\\"_blank\\\"|)><img  src=\"(http://|https://)(.*?)\"   /></a>",
					":::fanyseparate:::[fany_app_img]http://$4[/fany_app_img]:::fanyseparate:::")
					.split(":::fanyseparate:::");
			synchronized (parts) {
				for (String part : parts) {
					// Only fragments carrying both markers are images. The rest is surrounding
					// text.
					if (part != "" && part != null && part.contains("[fany_app_img]") && part.contains("[/fany_app_img]")) {
						String imageUrl = part.replace("[fany_app_img]", "").replace("[/fany_app_img]", "");
						// Duplicates are skipped, as are URLs containing ".gif" or ".GIF"
						// anywhere. Only those two spellings are matched.
						if (Arrays.asList(fragment.imageUrls.toArray()).indexOf(imageUrl) == -1 && !imageUrl.contains(".gif")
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
	public final void onAttach(Activity paramActivity) {
		super.onAttach(paramActivity);
		// The activity must implement MessagesCallback, or this cast throws.
		this.host = ((MessagesCallback) paramActivity);
	}

	@Override
	public final View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle paramBundle) {
		Bundle localBundle = getArguments();
		// Arguments are required. "topicId" is sent as the message parameter.
		String str1 = localBundle.getString("topicId");
		this.demandIndex = localBundle.getInt("demandIndex");
		// A "cache" list replaces imageUrls and skips the network request.
		if (getArguments().getStringArrayList("cache") != null) {
			this.imageUrls = getArguments().getStringArrayList("cache");
			this.fromCache = true;
		}
		View view = inflater.inflate(R.layout.fragment_view_gallery, container,
				false);
		this.gridView = ((GridView) view.findViewById(R.id.gridview));
		this.progressBar = ((ProgressBar) view.findViewById(R.id.progressBar));
		ImageGalleryAdapter imageAdapter = new ImageGalleryAdapter(
				getActivity(), this.imageUrls);
		this.adapter = imageAdapter;
		this.gridView.setAdapter(this.adapter);
		this.gridView
				.setOnItemClickListener(new ReplyListItemClickListener(this));
		if (!this.fromCache) {
			new UserInfo();
			com.loopj.android.http.AsyncHttpClient localHttpClient = new com.loopj.android.http.AsyncHttpClient();
			com.loopj.android.http.RequestParams localRequestParams = new com.loopj.android.http.RequestParams();
			SimpleDateFormat localSimpleDateFormat = new SimpleDateFormat(
					"yyyyMMdd");
			Date date = new Date();
			// The token is the MD5 of the local-time yyyyMMdd date followed by the salt, so it
			// changes each day.
			String str2 = md5Hex(localSimpleDateFormat.format(date)
					+ "YOUR_API_SALT");
			localRequestParams.put("s", str2);
			localRequestParams.put("filtermode", "N");
			localRequestParams.put("user_id", 0);
			localRequestParams.put("message", str1);
			localRequestParams.put("sensormode", "N");
			localRequestParams.put("returntype", "json");
			localRequestParams.put("limit", 1001);
			localRequestParams.put("start", 0);
			localHttpClient.post("http://android-1-1.hkgolden.com/newView.aspx",
					localRequestParams, new MessagesResponseHandler(this));
		} else {
			this.adapter.notifyDataSetChanged();
			refreshGrid();
		}
		return view;
	}

	@Override
	public final void onPause() {
		// The host receives the list on every pause, not only after loading.
		this.host.onMessagesLoaded(this.imageUrls);
		super.onPause();
	}
}
