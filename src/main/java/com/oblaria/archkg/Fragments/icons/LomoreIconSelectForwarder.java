/*
 * Forwards the code of an emoticon tapped in the panel's grid to the fragment's host, whose
 * onEmoticonSelected receives it; host must be set before a tap.
 */
package com.oblaria.archkg.Fragments.icons;

import com.oblaria.archkg.Adapters.emoticon.EmoticonClickListener;

final class LomoreIconSelectForwarder implements EmoticonClickListener {
	private LomoreIconPanelFragment fragment;

	LomoreIconSelectForwarder(LomoreIconPanelFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onEmoticonClick(String code) {
		fragment.host.onEmoticonSelected(code);
	}
}
