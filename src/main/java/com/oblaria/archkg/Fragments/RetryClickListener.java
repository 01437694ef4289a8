/*
 * Repeats the last failed page load with the start, limit and mode that
 * TopicLoadCallback.onFailure stored in retryArgs.
 */
package com.oblaria.archkg.Fragments;

import android.view.View;

final class RetryClickListener implements View.OnClickListener {
	private ReplyListFragment fragment;

	RetryClickListener(ReplyListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		fragment.loadPage(fragment.retryArgs.start,
				fragment.retryArgs.limit,
				fragment.retryArgs.mode);
	}
}
