/*
 * Finishes the hosting activity once the user submits the dialog shown when the topic response is
 * an HTML page starting with <!DOCTYPE.
 */
package com.oblaria.archkg.Fragments;

import com.oblaria.archkg.Adapters.OnSubmitListener;

final class InvalidTopicFinishCallback implements OnSubmitListener {
	private TopicLoadCallback loadCallback;

	InvalidTopicFinishCallback(TopicLoadCallback loadCallback) {
		this.loadCallback = loadCallback;
	}

	@Override
	public final void onSubmit() {
		loadCallback.fragment.getActivity().finish();
	}
}
