package com.oblaria.archkg.Fragments.icons;

import com.oblaria.archkg.Adapters.emoticon.EmoticonClickListener;

final class IconSelectForwarder implements EmoticonClickListener {
	private IconPanelFragment fragment;

	IconSelectForwarder(IconPanelFragment iconPanelFragment) {
		this.fragment = iconPanelFragment;
	}

	@Override
	public final void onEmoticonClick(String s) {
		// host is read at click time, so it follows the latest onAttach.
		fragment.host.onEmoticonSelected(s);
	}
}
