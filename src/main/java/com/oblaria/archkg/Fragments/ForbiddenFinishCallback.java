/*
 * Finishes the reply list's activity once the user submits the dialog shown when the server
 * refuses access to a topic.
 */
package com.oblaria.archkg.Fragments;

import com.oblaria.archkg.Adapters.OnSubmitListener;

final class ForbiddenFinishCallback implements OnSubmitListener {
	private ReplyListFragment fragment;

	ForbiddenFinishCallback(ReplyListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onSubmit() {
		fragment.getActivity().finish();
	}
}
