/*
 * Shows one page of a topic's replies in a RecyclerView. onCreateView reads pages, page and pos
 * from the arguments, builds the adapter over the shared replies list, wires the retry, scroll and
 * reply-action listeners, reads the user id and requests the page. TopicLoadCallback then fills
 * replies, and on failure it saves its arguments in retryArgs and shows the reload panel, whose
 * button replays them.
 */
package com.oblaria.archkg.Fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.oblaria.archkg.Adapters.ReplyListAdapter;
import com.oblaria.archkg.ViewTopicActivity;
import com.oblaria.archkg.core.ReplyDetail;
import com.oblaria.archkgAlpha.R;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public final class ReplyListFragment extends Fragment {
	ReplyListAdapter adapter;
	RecyclerView replyList;
	LinearLayoutManager layoutManager;
	LinearLayout reloadField;
	private ProgressBar progressBar;
	private Button refreshButton;
	ImageView warnIcon;
	TextView warnText;
	/**
	 * Reply index to scroll to after the first load; 0 means no scroll.
	 */
	int pos = 0;
	private String topicId = "0";
	private String userId;
	/**
	 * Written by TopicLoadCallback.onFailure and read by RetryClickListener, so a retry repeats
	 * the exact failed request.
	 */
	RetryArgs retryArgs = new RetryArgs();
	/**
	 * page is zero-based and pages is the total; firstVisiblePos is kept current by
	 * ReplyScrollListener.
	 */
	int page, pages, firstVisiblePos;
	/**
	 * The same list object is handed to the adapter, so TopicLoadCallback mutates it in place and
	 * only needs notifyDataSetChanged.
	 */
	ArrayList<ReplyDetail> replies = new ArrayList<>();


	// Lower-case hex MD5 of the given text, or an empty string if MD5 is unavailable.
	private static String md5Hex(String s) {
		String hash = "";
		try {
			MessageDigest m = MessageDigest.getInstance("MD5");
			m.update(s.getBytes());
			byte[] bytes = m.digest();
			StringBuilder sb = new StringBuilder();
			for (byte aByte : bytes) {
				// Masking turns the signed byte into 0..255, e.g. -1 becomes 255 and gives "ff"; a
				// byte of 10 gives "a", padded to "0a" so every byte adds exactly two digits.
				String h = Integer.toHexString(0xFF & aByte);
				while (h.length() < 2) {
					h = "0" + h;
				}
				sb.append(h);
			}
			hash = sb.toString();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}

		return hash;
	}

	public final int getReplyCount() {
		return replies.size();
	}

	public final int getCurrentPosition() {
		return firstVisiblePos;
	}

	/**
	 * start is the zero-based offset of the first reply and limit the count; mode is passed
	 * through to TopicLoadCallback, where mode 0 clears the list before adding and other modes
	 * append.
	 */
	public final void loadPage(int start, int limit, int mode) {
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		// The token is the MD5 of today's date as yyyyMMdd, then a fixed prefix, the user id and a
		// fixed suffix, so it changes every day and differs per user.
		params.put("s", md5Hex(new SimpleDateFormat("yyyyMMdd").format(new Date()) + "YOUR_SALT_PREFIX" +
				userId + "YOUR_SALT_SUFFIX"));
		params.put("filtermode", "N");
		// userId must already be set, which onCreateView does before its first call; the guest
		// marker is sent as user 0.
		params.put("user_id", userId.equals("%GUEST%") ? 0 : userId);
		params.put("message", topicId);
		params.put("sensormode", "N");
		params.put("returntype", "json");
		params.put("limit", limit);
		params.put("start", start);
		// The callback receives mode, start and limit so it can store them for a retry if the
		// request fails.
		client.post("http://android-1-1.hkgolden.com/newView.aspx",
				params, new TopicLoadCallback(this, mode, start, limit));
	}

	public final void setProgressVisible(boolean visible) {
		if (visible) {
			progressBar.setVisibility(View.VISIBLE);
		} else {
			progressBar.setVisibility(View.GONE);
		}
	}

	public final LinearLayoutManager getLayoutManager() {
		return layoutManager;
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final Bundle extras = getArguments();
		pages = extras.getInt("pages");
		page = extras.getInt("page");
		pos = extras.getInt("pos");
		View view = inflater.inflate(R.layout.topicview_pager_layout, container, false);
		replyList = view.findViewById(R.id.replyList);
		progressBar = view.findViewById(R.id.progressBar);
		reloadField = view.findViewById(R.id.reloadField);
		// The retry panel stays hidden until a request fails.
		reloadField.setVisibility(View.GONE);
		warnIcon = view.findViewById(R.id.network_warn_indicator);
		warnText = view.findViewById(R.id.network_warn_info);
		refreshButton = view.findViewById(R.id.network_warn_refresh);
		refreshButton.setOnClickListener(new RetryClickListener(this));
		layoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
		replyList.setLayoutManager(layoutManager);
		adapter = new ReplyListAdapter(getActivity(), replies, pages, page);
		replyList.setAdapter(adapter);
		replyList.setOnScrollListener(new ReplyScrollListener(this));
		adapter.listener = new ReplyActionBridge(this);
		// topicId and userId are read before loadPage because the request parameters use both.
		topicId = extras.getString("topicId");
		userId = getActivity().getSharedPreferences("ArcHKGAccPref", Context.MODE_PRIVATE).getString("PrimaryUid", "%GUEST%");
		// Page 0 asks for 26 replies from offset 0; later pages ask for 25 from page*25+1, so page
		// 2 asks for offset 51.
		loadPage(page == 0 ? 0 : page * 25 + 1, page == 0 ? 26 : 25, 0);
		((ViewTopicActivity) getActivity()).attachScrollListener(replyList);

		return view;
	}
}
