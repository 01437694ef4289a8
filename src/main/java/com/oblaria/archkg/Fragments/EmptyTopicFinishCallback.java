/*
 * Finishes the hosting activity once the user submits the error dialog shown when a topic request
 * returns an empty body.
 */
package com.oblaria.archkg.Fragments;

import com.oblaria.archkg.Adapters.OnSubmitListener;

final class EmptyTopicFinishCallback implements OnSubmitListener {
	private TopicLoadCallback loadCallback;

	EmptyTopicFinishCallback(TopicLoadCallback loadCallback) {
		this.loadCallback = loadCallback;
	}

	@Override
	public final void onSubmit() {
		loadCallback.fragment.getActivity().finish();
	}
}
